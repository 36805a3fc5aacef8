package com.fr.fs.sys.monitor;

import org.junit.*;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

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
    }

    private boolean check(String... params) throws Exception {
        MockHttpServletRequest req = new MockHttpServletRequest();
        for (int i = 0; i < params.length; i += 2) {
            req.addParameter(params[i], params[i + 1]);
        }
        res = new MockHttpServletResponse();
        return ((MemoryAlarm) MemoryAlarm.getInstance()).doSessionCheck(req, res);
    }

    @Test
    public void templateRequestOverQueuePercentGetsWaitPage() throws Exception {
        assertTrue(check("op", "view"));
        assertTrue(res.getContentAsString().contains("The server is busy"));
        assertTrue(check("reportlet", "a.cpt", "sessionID", "1"));
        assertTrue(check("op", "fs_main", "cmd", "entry_report"));
        mem.setQueueMemoryPercent(1.0);
        assertFalse(check("op", "view"));
    }

    @Test
    public void otherRequestsPassUntouched() throws Exception {
        assertFalse(check("op", "write", "sessionID", "1"));
        assertEquals(0, res.getContentAsByteArray().length);
        assertFalse(check("op", "fs_main", "cmd", "other"));
    }
}
