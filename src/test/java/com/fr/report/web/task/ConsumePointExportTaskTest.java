/*
 * Checks that an AJAX consume event reaches the "consumePoint" export only when its session is
 * known to SessionPoolManager. The test starts the platform in a temporary folder and registers
 * session "s9" with a supplier of a template path. It then sends four events straight to the
 * module's first event listener and reads back rows for a time window. After each test the module
 * stops, sessions close and the saved workspace is restored.
 */
package com.fr.report.web.task;

import com.fr.analysis.cloud.CloudAnalysisManager;
import com.fr.analysis.cloud.impl.HashResultSet;
import com.fr.config.MarketConfig;
import com.fr.module.Module;
import com.fr.report.ReportActivator;
import com.fr.report.web.message.AjaxConsume;
import com.fr.test.TestPlatform;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.socketio.*;
import com.fr.workspace.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import java.util.*;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

public class ConsumePointExportTaskTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    /**
     * Captured when the test object is built, before TestPlatform.start switches the workspace, so
     * stop() can switch back to it.
     */
    private final Workspace workspace = WorkContext.getCurrent();
    private Module module;

    @After
    public void stop() {
        module.stop();
        SessionPoolManager.closeAllSession();
        WorkContext.switchTo(workspace);
    }

    /**
     * Builds an event with a fixed 250 ms duration and hands it to the listener directly; the cast
     * expects the first registration under EventKey.KEY to be an EventHolder of AjaxConsume.
     */
    private void send(String session, long start) throws Exception {
        AjaxConsume consume = new AjaxConsume();
        consume.setSessionID(session);
        consume.setStartTime(start);
        consume.setDuration(250);
        assertEquals(start, consume.getStartTime());
        ((EventHolder<AjaxConsume>) module.getMutable(EventKey.KEY).get(0)).getListener().onData(null, consume, null);
    }

    private static List<Map<String, Object>> export(long left, long right) {
        // Both casts expect the registered task to be a ConsumePointExportTask whose export
        // returns a HashResultSet.
        return ((HashResultSet) ((ConsumePointExportTask) CloudAnalysisManager.getExportService("consumePoint")).export(left, right)).getRows();
    }

    @Test
    public void ajaxEventOfLiveSessionReachesExportWindow() throws Exception {
        module = TestPlatform.start(dir.getRoot(), new ReportActivator());
        long t = 4_100_000_000_000L;
        SessionPoolManager.addSessionIDInfor("s9", () -> "demo/sales.cpt");
        send("s9", t);
        send("unknown", t + 1);
        send(null, t + 2);
        send("s9", t + 1000);
        List<Map<String, Object>> rows = export(t, t + 1000);
        Map<String, Object> row = rows.get(0);
        // Only the "s9" event at t is expected: finish is t + 250, title is the supplier's path,
        // text is the session ID, and username is the SHA-256 hex of the BBS username. The unknown
        // and null sessions add no row.
        assertEquals(asList(1, t, t + 250, "demo/sales.cpt", "s9", HashResultSet.hash(MarketConfig.getInstance().getBbsUsername())),
                asList(rows.size(), row.get("time"), row.get("finish"), row.get("title"), row.get("text"), row.get("username")));
        // The event sent at t + 1000 shows up here, so the window's right end is exclusive.
        assertEquals(1, export(t + 1000, t + 1001).size());
    }
}
