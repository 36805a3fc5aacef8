/* Stand-in for the platform's event listener. */
package com.fr.event;

public interface Listener<T> {
    void on(Event event, T param);
}
