/* Stand-in for the platform's event type: a marker whose parameter type is T. */
package com.fr.event;

public interface Event<T> {
}
