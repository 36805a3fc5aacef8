/* Stand-in for the platform's socket.io connect registration: a listener and the namespace it serves. */
package com.fr.web.socketio;

import com.corundumstudio.socketio.listener.ConnectListener;

public class ConnectHolder {

    private final ConnectListener listener;
    private String namespace;

    private ConnectHolder(ConnectListener listener) {
        this.listener = listener;
    }

    public static ConnectHolder build(ConnectListener listener) {
        return new ConnectHolder(listener);
    }

    public ConnectHolder namespace(String namespace) {
        this.namespace = namespace;
        return this;
    }

    public ConnectListener getListener() {
        return listener;
    }

    public String getNamespace() {
        return namespace;
    }
}
