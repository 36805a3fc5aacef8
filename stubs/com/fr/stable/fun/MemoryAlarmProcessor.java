/* Stand-in for the platform's memory alarm hook: throws when memory is too short to go on. */
package com.fr.stable.fun;

public interface MemoryAlarmProcessor {
    void interruptIfConditionMet(Object... objects);
}
