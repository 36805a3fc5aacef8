/*
 * Checks which log4j records LogRecordService sends to designers' socket.io clients. A record goes
 * to clients of the connection's designer ID, or, with no connection, to those of a design session
 * referrer. Each test starts the platform and the socket server, then attaches the service as an
 * appender of logger "i5". tearDown detaches it before stopping sockets and module, and clears
 * both contexts.
 */
package com.fr.workspace.server.socket;

import com.fr.module.Module;
import com.fr.report.ReportActivator;
import com.fr.security.JwtUtils;
import com.fr.test.TestPlatform;
import com.fr.web.referrer.DesignSessionReferrer;
import com.fr.web.session.SessionReferrerContext;
import com.fr.web.socketio.WebSocketToolBox;
import com.fr.workspace.connect.WorkspaceConnection;
import com.fr.workspace.server.WorkspaceServerContext;
import io.socket.client.Socket;
import org.apache.log4j.*;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.concurrent.*;

import static org.junit.Assert.*;

public class LogRecordServiceTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private final Logger log = Logger.getLogger("i5");
    private Module module;
    private int port;

    @Before
    public void setUp() throws Exception {
        module = TestPlatform.start(dir.getRoot(), new ReportActivator());
        port = TestPlatform.startSockets(module);
        // Additivity off keeps records away from parent appenders. DEBUG lets debug records reach
        // the service, so dropping them is up to the service.
        log.setAdditivity(false);
        log.setLevel(Level.DEBUG);
        log.addAppender(LogRecordService.getInstance());
    }

    @After
    public void tearDown() {
        log.removeAppender(LogRecordService.getInstance());
        WebSocketToolBox.stop();
        module.stop();
        WorkspaceServerContext.clear();
        SessionReferrerContext.remove();
    }

    /** The messages of the log records the designer's client receives, in order. */
    private BlockingQueue<String> records(String designer) throws Exception {
        BlockingQueue<String> messages = new LinkedBlockingQueue<String>();
        // Connects with a JWT created for the designer ID as token, and the same ID as the client
        // id.
        Socket socket = TestPlatform.designer(port, JwtUtils.createJWT(designer), designer);
        socket.on("remote log record", args -> {
            // The payload is a serialized LoggingEvent. A read failure is queued as text, so the
            // assertion shows the error instead of waiting.
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream((byte[]) args[0]))) {
                messages.add(((LoggingEvent) in.readObject()).getRenderedMessage());
            } catch (Exception e) {
                messages.add(e.toString());
            }
        });
        return messages;
    }

    private static String next(BlockingQueue<String> records) throws InterruptedException {
        // Gives null when nothing arrives within 10 seconds.
        return records.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void toTheClientsOfTheConnectionOrReferrer() throws Exception {
        // Two clients share designer ID "d1" and one uses "d2".
        BlockingQueue<String> a = records("d1"), b = records("d1"), c = records("d2");
        log.error("no designer");
        WorkspaceServerContext.setConnection(new WorkspaceConnection("d1", "admin"));
        log.debug("below info");
        LogRecordContext.beginLog();
        log.info("while sending");
        LogRecordContext.endLog();
        log.info("saved");
        // Of the four records so far, only "saved" reaches the "d1" clients. The others had no
        // connection, were at debug level, or fell between beginLog and endLog.
        assertEquals("saved saved", next(a) + " " + next(b));
        WorkspaceServerContext.clear();
        // With the connection cleared, a design session referrer for "d2" routes the record to c
        // instead.
        SessionReferrerContext.setSessionReferrer(new DesignSessionReferrer("d2"));
        log.warn("web");
        assertEquals("web", next(c));
    }
}
