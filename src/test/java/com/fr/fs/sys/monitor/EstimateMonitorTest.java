/*
 * Checks the memory monitor's alerts and interrupts, which read shared configuration singletons.
 * For that reason reset restores their settings, clears the SMS and mail gateways, stops any
 * started module and closes all sessions after each test. channels() turns every alert channel on
 * or off and sets the receivers; runs() sets the warning percent and then calls the monitor that
 * many times.
 */
package com.fr.fs.sys.monitor;

import com.fr.base.chart.CacheWebSource;
import com.fr.fs.sys.monitor.gateway.*;
import com.fr.module.Module;
import com.fr.report.ReportActivator;
import com.fr.restriction.MemoryAlarmException;
import com.fr.stable.web.SessionProvider;
import com.fr.test.TestPlatform;
import com.fr.web.core.SessionPoolManager;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import java.util.function.IntSupplier;

import static org.junit.Assert.*;

public class EstimateMonitorTest {
    static final OperationConfigManagerProvider OP = OperationConfigManager.getInstance();
    private final MemoryConfigManager mem = MemoryConfigManager.getInstance();
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private Module module;

    /**
     * Polls every 10 ms, up to 200 times (about 2 s), until the count reaches n, then returns the
     * count for the caller to assert; this gives alerts sent later time to arrive.
     */
    static int await(int n, IntSupplier count) throws InterruptedException {
        for (int i = 0; i < 200 && count.getAsInt() < n; i++) Thread.sleep(10);
        return count.getAsInt();
    }

    static void channels(boolean on, String phones, String mails, String users) {
        OP.setWarningOpen(on);
        OP.setMessageRemindOpen(on);
        OP.setMailRemindOpen(on);
        OP.setPlatformMessageRemindOpen(on);
        OP.setPhoneNumber(phones);
        OP.setMailReceiver(mails);
        OP.setPlatformMessageReceiver(users);
        SmsGateway.clear();
        MailServer.clear();
    }

    @After
    public void reset() {
        if (module != null) module.stop();
        channels(false, "", "", "");
        OP.setWarningPercent(80);
        OP.setContinueTime(5);
        mem.setInterruptMemoryPercent(0.95);
        mem.setMessage("");
        SessionPoolManager.closeAllSession();
    }

    private void runs(int warningPercent, int n) {
        OP.setWarningPercent(warningPercent);
        for (int i = 0; i < n; i++) EstimateMonitor.getInstance().run();
    }

    @Test
    public void oneAlertPerFullStreakOverWarningPercent() throws Exception {
        channels(true, "138", "", "");
        OP.setContinueTime(1);
        // A warning percent of 0 makes every run count as over and 100 as under, so a run at 100
        // breaks the streak; 59 runs over fall short with continueTime 1, and 60 complete it.
        runs(100, 1); runs(0, 59);
        runs(100, 1); runs(0, 60);
        assertEquals(1, await(1, () -> SmsGateway.getMessages().size()));
        // After the alert, 59 more runs over do not complete a new streak, so the count is still 1
        // after the wait.
        runs(0, 59);
        Thread.sleep(200);
        assertEquals(1, SmsGateway.getMessages().size());
    }

    @Test
    public void interruptClosesSessions() {
        // Starts a platform with the report activator in a temporary folder; reset stops it again.
        module = TestPlatform.start(dir.getRoot(), new ReportActivator());
        SessionPoolManager.addSessionIDInfor("s", () -> "a.cpt");
        CacheWebSource.putSource("s", "chart", "painter");
        runs(100, 1);
        // An interrupt percent of 1.0 is never reached, so the session's chart source survives; at
        // 0.0 the interrupt always fires.
        mem.setInterruptMemoryPercent(1.0);
        MemoryAlarm.getInstance().interruptIfConditionMet();
        assertTrue(CacheWebSource.containsChartSource("s", "chart"));
        mem.setInterruptMemoryPercent(0.0);
        assertTrue(interrupt().startsWith("The server is low on memory (usable #MB, used #%)"));
        assertNull(SessionPoolManager.getSessionIDInfor("s", SessionProvider.class));
        assertFalse(CacheWebSource.containsChartSource("s", "chart"));
        // A custom message fills in usable and percent in place of the default text.
        mem.setMessage("${usable} free, ${percent} used");
        assertEquals("#MB free, #% used", interrupt());
    }

    private String interrupt() {
        // assertThrows fails the test if no MemoryAlarmException is thrown; each run of digits,
        // with an optional decimal part, becomes # so the text can be compared whatever the memory
        // figures are.
        return assertThrows(MemoryAlarmException.class, () -> MemoryAlarm.getInstance().interruptIfConditionMet())
                .getMessage().replaceAll("\\d+(\\.\\d+)?", "#");
    }
}
