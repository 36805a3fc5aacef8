/* Stand-in for the platform's exception thrown when a resource restriction is exceeded. */
package com.fr.restriction;

public class MemoryAlarmException extends RuntimeException {

    public MemoryAlarmException(String message) {
        super(message);
    }
}
