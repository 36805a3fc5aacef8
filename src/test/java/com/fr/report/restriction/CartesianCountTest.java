/*
 * Tests that, with the cartesian array limit set to 3, CartesianCount reports true on every fourth
 * addOnce call, giving fffTfffT over eight calls, so the count starts again after each report. The
 * limit read at construction is restored afterwards, because the config is a shared singleton.
 */
package com.fr.report.restriction;

import com.fr.decision.system.monitor.config.TempRestrictionConfig;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CartesianCountTest {
    private final TempRestrictionConfig cfg = TempRestrictionConfig.getInstance();
    private final int limit = cfg.getCartesianArrayCount();

    @After
    public void reset() {
        cfg.setCartesianArrayCount(limit);
    }

    @Test
    public void fourthCallPassesLimitOfThree() {
        cfg.setCartesianArrayCount(3);
        CartesianCount count = new CartesianCount();
        StringBuilder calls = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            calls.append(count.addOnce() ? 'T' : 'f');
        }
        assertEquals("fffTfffT", calls.toString());
    }
}
