package com.fr.report.service.remote;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.corundumstudio.socketio.*;
import com.fr.event.EventDispatcher;
import com.fr.module.Module;
import com.fr.report.ReportActivator;
import com.fr.security.JwtUtils;
import com.fr.store.*;
import com.fr.test.TestPlatform;
import com.fr.web.socketio.*;
import com.fr.workspace.connect.WorkspaceConnection;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import java.util.UUID;

import static com.fr.report.util.RemoteDesignHelper.*;
import static com.fr.workspace.server.WorkspaceServerEvent.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

public class DesignerSocketTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private Module module;
    private final SocketClientService clients = SocketClientService.getInstance();
    private final StateHub hub = StateHubManager.applyForService("socket_design_map");

    @Before
    public void setUp() {
        module = TestPlatform.start(dir.getRoot(), new ReportActivator());
    }

    @After
    public void tearDown() {
        module.stop();
        userOut("d1");
        hub.delete("other");
    }

    private String online() {
        return getOnlineUsers().containsKey("d1") + " " + clients.getAllRemoteSocketClients().containsValue("d1");
    }

    private String connect(String token) {
        SocketIOClient client = mock(SocketIOClient.class, RETURNS_DEEP_STUBS);
        when(client.getSessionId()).thenReturn(UUID.randomUUID());
        when(client.getHandshakeData().getSingleUrlParam("token")).thenReturn(token);
        when(client.getHandshakeData().getSingleUrlParam("id")).thenReturn("d1");
        try {
            module.getMutable(ConnectKey.KEY).get(0).getListener().onConnect(client);
        } catch (RuntimeException refused) {
            return online();
        }
        assertEquals("d1", clients.getAllRemoteSocketClients().get(client.getSessionId().toString()));
        String in = online() + ", ";
        module.getMutable(DisconnectKey.KEY).get(0).getListener().onDisconnect(client);
        return in + online();
    }

    @Test
    public void tokens() {
        assertEquals("true true, false false", connect(JwtUtils.createJWT("admin")));
        assertEquals("false false", connect(JWT.create().withSubject("admin").sign(Algorithm.HMAC256("guess"))));
        assertEquals("false false", connect(null));
    }

    @Test
    public void serverEvents() {
        clients.getAllRemoteSocketClients();
        hub.put("other", "d9", new String[0]);
        assertNull(clients.getAllRemoteSocketClients().get("other"));
        WorkspaceConnection c = new WorkspaceConnection("d1", "admin");
        EventDispatcher.fire(HEARTBEAT, c);
        assertEquals("true d9", getOnlineUsers().containsKey("d1") + " " + clients.getAllRemoteSocketClients().get("other"));
        EventDispatcher.fire(DISCONNECTED, c);
        assertFalse(getOnlineUsers().containsKey("d1"));
        EventDispatcher.fire(CONNECTED, c);
        assertTrue(getOnlineUsers().containsKey("d1"));
    }
}
