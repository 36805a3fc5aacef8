/* Stand-in for the platform's socket.io event registration: event name, data type, listener and namespace. */
package com.fr.web.socketio;

import com.corundumstudio.socketio.listener.DataListener;

public class EventHolder<T> {

    private final String event;
    private final Class<T> type;
    private final DataListener<T> listener;
    private String namespace;

    private EventHolder(String event, Class<T> type, DataListener<T> listener) {
        this.event = event;
        this.type = type;
        this.listener = listener;
    }

    public static <T> EventHolder<T> build(String event, Class<T> type, DataListener<T> listener) {
        return new EventHolder<T>(event, type, listener);
    }

    public EventHolder<T> namespace(String namespace) {
        this.namespace = namespace;
        return this;
    }

    public String getEvent() {
        return event;
    }

    public Class<T> getType() {
        return type;
    }

    public DataListener<T> getListener() {
        return listener;
    }

    public String getNamespace() {
        return namespace;
    }
}
