package com.fr.test;

import com.fr.module.Activator;
import com.fr.module.Module;
import com.fr.stable.db.DBContext;
import com.fr.web.socketio.WebSocketToolBox;
import com.fr.workspace.LocalWorkspace;
import com.fr.workspace.WorkContext;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.WebSocket;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Does the platform's part for tests: a module with an in-memory database, the workspace switched
 * to a folder, then prepare() and start() of each activator; the socket.io server as the start runs
 * it, and designers' clients of it.
 */
public final class TestPlatform {

    private TestPlatform() {
    }

    public static Module start(File workspace, Activator... activators) {
        WorkContext.switchTo(new LocalWorkspace(workspace.getAbsolutePath()));
        Module module = new Module("test");
        module.setSingleton(DBContext.class, new DBContext());
        for (Activator activator : activators) {
            module.addActivator(activator);
        }
        module.start();
        return module;
    }

    /** Serves the module's socket.io registrations on a free loopback port, which it returns. */
    public static int startSockets(Module module) throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        WebSocketToolBox.start(module, port);
        return port;
    }

    /** A designer's client on /workspace, once the server has answered its connect. */
    public static Socket designer(int port, String token, String id) throws Exception {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.reconnection = false;
        options.transports = new String[]{WebSocket.NAME};
        options.query = (token == null ? "" : "token=" + token + "&") + "id=" + id;
        Socket socket = IO.socket("http://127.0.0.1:" + port + "/workspace", options);
        CountDownLatch answered = new CountDownLatch(1);
        for (String event : new String[]{Socket.EVENT_CONNECT, Socket.EVENT_DISCONNECT, Socket.EVENT_CONNECT_ERROR}) {
            socket.on(event, args -> answered.countDown());
        }
        socket.connect();
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        return socket;
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
