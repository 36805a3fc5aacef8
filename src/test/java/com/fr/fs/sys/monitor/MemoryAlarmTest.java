/*
 * Tests that the memory alarm holds back template requests once memory use passes the queue
 * percentage, and checks the same behaviour through a live Jetty server running the report
 * servlet, where passing the interrupt percentage gives a 503 carrying the configured message. The
 * @Before hook runs the estimate monitor once and sets the queue threshold to 0.0 and the
 * interrupt threshold to 1.0, so the queue check fires and the interrupt check does not. The
 * @After hook puts back 0.9, 0.95 and an empty message on the shared singleton config. check
 * stores each response in a field for the test to read.
 */
package com.fr.fs.sys.monitor;

import com.fr.base.ServerConfig;
import com.fr.web.ReportServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.*;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.*;

public class MemoryAlarmTest {
    private final MemoryConfigManager mem = MemoryConfigManager.getInstance();
    private MockHttpServletResponse res;

    @Before
    public void sample() {
        EstimateMonitor.getInstance().run();
        mem.setQueueMemoryPercent(0.0);
        mem.setInterruptMemoryPercent(1.0);
    }

    @After
    public void reset() {
        mem.setQueueMemoryPercent(0.9);
        mem.setInterruptMemoryPercent(0.95);
        mem.setMessage("");
    }

    /**
     * Parameters come in name/value pairs, so check("op", "view") adds op=view; an odd count
     * throws at params[i + 1]. The result is doSessionCheck's answer: in these tests true goes
     * with the wait page being written, and false with an empty response.
     */
    private boolean check(String... params) throws Exception {
        MockHttpServletRequest req = new MockHttpServletRequest();
        for (int i = 0; i < params.length; i += 2) {
            req.addParameter(params[i], params[i + 1]);
        }
        // A new response on each call keeps res holding only the latest call's output.
        res = new MockHttpServletResponse();
        return ((MemoryAlarm) MemoryAlarm.getInstance()).doSessionCheck(req, res);
    }

    @Test
    public void templateRequestOverQueuePercentGetsWaitPage() throws Exception {
        // The view op, a reportlet with a session and fs_main's entry_report command are each held
        // back as template requests.
        assertTrue(check("op", "view"));
        assertTrue(res.getContentAsString().contains("The server is busy"));
        assertTrue(check("reportlet", "a.cpt", "sessionID", "1"));
        assertTrue(check("op", "fs_main", "cmd", "entry_report"));
        // Raising the queue threshold to 1.0 lets the same view request pass.
        mem.setQueueMemoryPercent(1.0);
        assertFalse(check("op", "view"));
    }

    @Test
    public void otherRequestsPassUntouched() throws Exception {
        // A write op passes even though memory is over the queue mark, and the alarm writes
        // nothing.
        assertFalse(check("op", "write", "sessionID", "1"));
        assertEquals(0, res.getContentAsByteArray().length);
        assertFalse(check("op", "fs_main", "cmd", "other"));
    }

    /**
     * Returns the status code and body, such as "200 ...". For codes of 400 and up, getInputStream
     * would throw, so the body is read from the error stream. The "\\A" delimiter makes the
     * Scanner read the whole stream as one token.
     */
    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return c.getResponseCode() + " " + new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void reportServletHoldsBackTemplateRequestsUnderLoad() throws Exception {
        // Port 0 lets the operating system pick a free port, which is read back from the connector
        // when the URL is built.
        Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
        ServletContextHandler handler = new ServletContextHandler();
        handler.addServlet(ReportServlet.class, ServerConfig.getInstance().getReportServletMapping());
        server.setHandler(handler);
        server.start();
        try {
            String url = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort()
                    + ServerConfig.getInstance().getReportServletMapping() + "?reportlet=a.cpt";
            String busy = get(url);
            assertTrue(busy, busy.startsWith("200 ") && busy.contains("The server is busy"));
            mem.setMessage("short of memory");
            // An interrupt threshold of 0.0 makes the servlet refuse with 503 and the message set
            // just before.
            mem.setInterruptMemoryPercent(0.0);
            String interrupted = get(url);
            assertTrue(interrupted, interrupted.startsWith("503 ") && interrupted.contains("short of memory"));
            // With both thresholds at 1.0 the alarm lets the request through to the servlet
            // itself, and the test expects a 405 for this bare GET.
            mem.setInterruptMemoryPercent(1.0);
            mem.setQueueMemoryPercent(1.0);
            assertTrue(get(url).startsWith("405 "));
        } finally {
            server.stop();
        }
    }
}
