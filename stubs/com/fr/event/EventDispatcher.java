/* Stand-in for the platform's event bus: keeps listeners per event and calls them synchronously on fire. */
package com.fr.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventDispatcher {

    private static final Map<Event<?>, List<Listener<?>>> LISTENERS = new HashMap<Event<?>, List<Listener<?>>>();

    public static synchronized <T> void listen(Event<T> event, Listener<T> listener) {
        List<Listener<?>> list = LISTENERS.get(event);
        if (list == null) {
            list = new ArrayList<Listener<?>>();
            LISTENERS.put(event, list);
        }
        list.add(listener);
    }

    public static <T> void listen(Event<T>[] events, Listener<T> listener) {
        for (Event<T> event : events) {
            listen(event, listener);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> void fire(Event<T> event, T param) {
        List<Listener<?>> list;
        synchronized (EventDispatcher.class) {
            list = LISTENERS.get(event);
            list = list == null ? new ArrayList<Listener<?>>() : new ArrayList<Listener<?>>(list);
        }
        for (Listener<?> listener : list) {
            ((Listener<T>) listener).on(event, param);
        }
    }
}
