/* Stand-in for the platform's socket.io disconnect registration: a listener and the namespace it serves. */
package com.fr.web.socketio;

import com.corundumstudio.socketio.listener.DisconnectListener;

public class DisconnectHolder {

    private final DisconnectListener listener;
    private String namespace;

    private DisconnectHolder(DisconnectListener listener) {
        this.listener = listener;
    }

    public static DisconnectHolder build(DisconnectListener listener) {
        return new DisconnectHolder(listener);
    }

    public DisconnectHolder namespace(String namespace) {
        this.namespace = namespace;
        return this;
    }

    public DisconnectListener getListener() {
        return listener;
    }

    public String getNamespace() {
        return namespace;
    }
}
