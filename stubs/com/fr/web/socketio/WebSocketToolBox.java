/* Stand-in for the platform's socket.io server: keeps the connected clients by session id and sends them events. */
package com.fr.web.socketio;

import com.corundumstudio.socketio.SocketIOClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebSocketToolBox {

    private static final Map<String, SocketIOClient> CLIENTS = new ConcurrentHashMap<String, SocketIOClient>();

    public static void register(String sessionId, SocketIOClient client) {
        CLIENTS.put(sessionId, client);
    }

    /** Sends the event to the client of that session id; nothing happens when none is connected. */
    public static void sendEvent(String namespace, String clientId, String event, Object... args) {
        SocketIOClient client = CLIENTS.get(clientId);
        if (client != null) {
            client.sendEvent(event, args);
        }
    }
}
