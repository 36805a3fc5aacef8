package com.fr.workspace.server.socket;

import com.corundumstudio.socketio.SocketIOClient;
import com.fr.report.service.remote.SocketClientService;
import com.fr.web.referrer.DesignSessionReferrer;
import com.fr.web.session.SessionReferrerContext;
import com.fr.web.socketio.WebSocketToolBox;
import com.fr.workspace.connect.WorkspaceConnection;
import com.fr.workspace.server.WorkspaceServerContext;
import org.apache.log4j.*;
import org.junit.*;

import static org.mockito.Mockito.*;

public class LogRecordServiceTest {
    private final Logger log = Logger.getLogger("i5");
    private final SocketIOClient a = client("i5a", "d1"), b = client("i5b", "d1"), c = client("i5c", "d2");

    private static SocketIOClient client(String sid, String designer) {
        SocketIOClient client = mock(SocketIOClient.class);
        WebSocketToolBox.register(sid, client);
        SocketClientService.getInstance().checkIn(sid, designer);
        return client;
    }

    @Before
    public void setUp() {
        log.setAdditivity(false);
        log.setLevel(Level.DEBUG);
        log.addAppender(LogRecordService.getInstance());
    }

    @After
    public void tearDown() {
        log.removeAppender(LogRecordService.getInstance());
        for (String sid : "i5a i5b i5c".split(" ")) {
            SocketClientService.getInstance().checkOut(sid, null);
        }
        WorkspaceServerContext.clear();
        SessionReferrerContext.remove();
    }

    @Test
    public void toClientsOfTheConnectionWithoutLoop() {
        doAnswer(i -> {
            log.info("sending");
            return null;
        }).when(b).sendEvent(anyString(), any());
        WorkspaceServerContext.setConnection(new WorkspaceConnection("d1", "admin"));
        log.info("saved");
        verify(a).sendEvent(eq("remote log record"), isA(byte[].class));
        verify(b).sendEvent(eq("remote log record"), isA(byte[].class));
        verifyNoInteractions(c);
    }

    @Test
    public void toReferrerOrNobody() {
        log.error("no designer");
        SessionReferrerContext.setSessionReferrer(new DesignSessionReferrer("d2"));
        log.debug("below info");
        verifyNoInteractions(a, b, c);
        log.warn("web");
        verify(c).sendEvent(eq("remote log record"), any());
    }
}
