/*
 * Tests how designer socket connections and workspace server events mark remote designers online,
 * using a started platform whose sockets listen on a port from TestPlatform. tokens connects with
 * a JWT for d1 while d9 is already logged in. It shows that d1 sits in both the online user map
 * and the socket client list until the socket closes, and that a token signed with another key, or
 * no token, is refused. serverEvents fires heartbeat, disconnect and connect events. tearDown
 * stops sockets and module and removes d1, d9 and the hub's "other" entry, which are shared state.
 */
package com.fr.report.service.remote;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.fr.event.EventDispatcher;
import com.fr.module.Module;
import com.fr.report.ReportActivator;
import com.fr.security.JwtUtils;
import com.fr.store.*;
import com.fr.test.TestPlatform;
import com.fr.web.socketio.WebSocketToolBox;
import com.fr.workspace.connect.WorkspaceConnection;
import io.socket.client.Socket;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import static com.fr.report.util.RemoteDesignHelper.*;
import static com.fr.workspace.server.WorkspaceServerEvent.*;
import static org.junit.Assert.*;

public class DesignerSocketTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private Module module;
    private int port;
    private final SocketClientService clients = SocketClientService.getInstance();
    private final StateHub hub = StateHubManager.applyForService("socket_design_map");

    @Before
    public void setUp() throws Exception {
        module = TestPlatform.start(dir.getRoot(), new ReportActivator());
        port = TestPlatform.startSockets(module);
    }

    @After
    public void tearDown() {
        WebSocketToolBox.stop();
        module.stop();
        userOut("d1");
        userOut("d9");
        hub.delete("other");
    }

    /**
     * Reports whether d1 is in the online users and among the socket clients, as "true true" or
     * "false false".
     */
    private String online() {
        return getOnlineUsers().containsKey("d1") + " " + clients.getAllRemoteSocketClients().containsValue("d1");
    }

    @Test
    public void tokens() throws Exception {
        userIn("d9");
        Socket designer = TestPlatform.designer(port, JwtUtils.createJWT("d1"), "d9");
        // The socket connects, and d1 shows up in both the online users and the socket clients.
        assertEquals("true true true", designer.connected() + " " + online());
        designer.close();
        // Closing the socket removes d1 from both places, while d9, logged in separately, stays
        // online.
        TestPlatform.await(() -> online().equals("false false"));
        assertTrue(getOnlineUsers().containsKey("d9"));
        // One token is signed with the key "guess" and the other is null. Each connection is
        // dropped and leaves d1 offline.
        for (String token : new String[]{JWT.create().withSubject("admin").sign(Algorithm.HMAC256("guess")), null}) {
            Socket refused = TestPlatform.designer(port, token, "d1");
            TestPlatform.await(() -> !refused.connected());
            assertEquals("false false", online());
            refused.close();
        }
    }

    @Test
    public void serverEvents() {
        clients.getAllRemoteSocketClients();
        hub.put("other", "d9", new String[0]);
        // The client list read right after the hub write does not yet hold "other"; after the
        // heartbeat it maps other to d9.
        assertNull(clients.getAllRemoteSocketClients().get("other"));
        WorkspaceConnection c = new WorkspaceConnection("d1", "admin");
        EventDispatcher.fire(HEARTBEAT, c);
        assertEquals("true d9", getOnlineUsers().containsKey("d1") + " " + clients.getAllRemoteSocketClients().get("other"));
        // A disconnect removes d1 from the online users, and a later connect adds it back.
        EventDispatcher.fire(DISCONNECTED, c);
        assertFalse(getOnlineUsers().containsKey("d1"));
        EventDispatcher.fire(CONNECTED, c);
        assertTrue(getOnlineUsers().containsKey("d1"));
    }
}
