/*
 * Stand-in for the platform's socket.io server: a netty-socketio server on 127.0.0.1 that serves the
 * connect, disconnect and event registrations the modules added, and sends events to its clients.
 */
package com.fr.web.socketio;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.DefaultExceptionListener;
import com.fr.log.FineLoggerFactory;
import com.fr.module.Module;

import java.util.UUID;

public class WebSocketToolBox {

    private static volatile SocketIOServer server;

    /** Starts the server at that port with every holder the module's activators registered. */
    @SuppressWarnings("unchecked")
    public static void start(Module module, int port) {
        Configuration configuration = new Configuration();
        configuration.setHostname("127.0.0.1");
        configuration.setPort(port);
        configuration.setExceptionListener(new DefaultExceptionListener() {
            @Override
            public void onConnectException(Exception e, SocketIOClient client) {
                // a connect listener that throws refuses the client
                FineLoggerFactory.getLogger().error("socket-client@" + client.getSessionId() + " refused: " + e.getMessage());
                client.disconnect();
            }
        });
        SocketIOServer created = new SocketIOServer(configuration);
        for (ConnectHolder holder : module.getMutable(ConnectKey.KEY)) {
            created.addNamespace(holder.getNamespace()).addConnectListener(holder.getListener());
        }
        for (DisconnectHolder holder : module.getMutable(DisconnectKey.KEY)) {
            created.addNamespace(holder.getNamespace()).addDisconnectListener(holder.getListener());
        }
        for (EventHolder holder : module.getMutable(EventKey.KEY)) {
            created.addNamespace(holder.getNamespace()).addEventListener(holder.getEvent(), holder.getType(), holder.getListener());
        }
        created.start();
        server = created;
    }

    public static void stop() {
        SocketIOServer running = server;
        server = null;
        if (running != null) {
            running.stop();
        }
    }

    /** Sends the event to the client of that session id in that namespace; nothing happens when none is connected. */
    public static void sendEvent(String namespace, String clientId, String event, Object... args) {
        SocketIOServer running = server;
        SocketIONamespace space = running == null ? null : running.getNamespace(namespace);
        SocketIOClient client = space == null ? null : space.getClient(UUID.fromString(clientId));
        if (client != null) {
            client.sendEvent(event, args);
        }
    }
}
