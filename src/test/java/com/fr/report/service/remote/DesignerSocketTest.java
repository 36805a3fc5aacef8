package com.fr.report.service.remote;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.corundumstudio.socketio.*;
import com.fr.event.EventDispatcher;
import com.fr.module.Module;
import com.fr.report.ReportActivator;
import com.fr.report.util.RemoteDesignHelper;
import com.fr.security.JwtUtils;
import com.fr.store.StateHubManager;
import com.fr.test.TestPlatform;
import com.fr.web.socketio.*;
import com.fr.workspace.connect.WorkspaceConnection;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import java.util.UUID;

import static com.fr.workspace.server.WorkspaceServerEvent.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

public class DesignerSocketTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private Module module;
    private final SocketClientService service = SocketClientService.getInstance();

    @Before
    public void setUp() {
        module = TestPlatform.start(dir.getRoot(), new ReportActivator());
    }

    @After
    public void tearDown() {
        module.stop();
        RemoteDesignHelper.userOut("d1");
        StateHubManager.applyForService("socket_design_map").delete("other");
    }

    private static SocketIOClient client(String token) {
        SocketIOClient client = mock(SocketIOClient.class);
        HandshakeData handshake = mock(HandshakeData.class);
        when(client.getHandshakeData()).thenReturn(handshake);
        when(client.getSessionId()).thenReturn(UUID.randomUUID());
        when(handshake.getSingleUrlParam("token")).thenReturn(token);
        when(handshake.getSingleUrlParam("id")).thenReturn("d1");
        return client;
    }

    @Test
    public void connectAndDisconnect() {
        SocketIOClient client = client(JwtUtils.createJWT("admin"));
        String sid = client.getSessionId().toString();
        module.getMutable(ConnectKey.KEY).get(0).getListener().onConnect(client);
        assertTrue(RemoteDesignHelper.getOnlineUsers().containsKey("d1"));
        assertEquals("d1", service.getAllRemoteSocketClients().get(sid));
        module.getMutable(DisconnectKey.KEY).get(0).getListener().onDisconnect(client);
        assertFalse(RemoteDesignHelper.getOnlineUsers().containsKey("d1"));
        assertFalse(service.getAllRemoteSocketClients().containsKey(sid));
    }

    @Test
    public void forgedOrMissingTokenIsRefused() {
        String forged = JWT.create().withSubject("admin").sign(Algorithm.HMAC256("guess"));
        for (String token : new String[]{forged, null}) {
            SocketIOClient client = client(token);
            try {
                module.getMutable(ConnectKey.KEY).get(0).getListener().onConnect(client);
                fail();
            } catch (RuntimeException expected) {
                assertFalse(service.getAllRemoteSocketClients().containsKey(client.getSessionId().toString()));
                assertFalse(RemoteDesignHelper.getOnlineUsers().containsKey("d1"));
            }
        }
    }

    @Test
    public void serverEventsMarkDesignerAndDropCache() throws Exception {
        service.getAllRemoteSocketClients();
        StateHubManager.applyForService("socket_design_map").put("other", "d9", new String[0]);
        assertFalse(service.getAllRemoteSocketClients().containsKey("other"));
        WorkspaceConnection connection = new WorkspaceConnection("d1", "admin");
        EventDispatcher.fire(CONNECTED, connection);
        assertEquals("d9", service.getAllRemoteSocketClients().get("other"));
        long seen = RemoteDesignHelper.getOnlineUsers().get("d1");
        Thread.sleep(5);
        EventDispatcher.fire(HEARTBEAT, connection);
        assertTrue(RemoteDesignHelper.getOnlineUsers().get("d1") > seen);
        EventDispatcher.fire(DISCONNECTED, connection);
        assertFalse(RemoteDesignHelper.getOnlineUsers().containsKey("d1"));
    }
}
