/*
 * Checks that building ESProgressPercent and calling ChartPainterUtils.getChartCollection each
 * fail with an error whose message, or a cause's message, contains "Error to load fine assist".
 */
package com.fr.web.core.utils;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;

public class LicenceCheckTest {

    @Test
    public void bothClassesRefuseToLoad() {
        assertRefused(() -> new ESProgressPercent());
        assertRefused(() -> ChartPainterUtils.getChartCollection(new MockHttpServletRequest()));
    }

    private static void assertRefused(Callable<Object> use) {
        Throwable t = null;
        try {
            use.call();
        } catch (Throwable e) {
            t = e;
        }
        // Walks the cause chain; String.valueOf turns a null message into "null", so contains
        // never throws. If the call succeeded, t stays null and the assert fails.
        while (t != null && !String.valueOf(t.getMessage()).contains("Error to load fine assist")) {
            t = t.getCause();
        }
        assertNotNull(t);
    }
}
