/*
 * Tests which restriction config TempRestrictionConfigSelector returns. It returns the relaxed
 * config when the current report's path lies under a relaxation template folder, here only
 * "sales", and the global config otherwise. The path comes from the session named in the
 * Calculator's saved session namespace when there is one, and otherwise from a saved reportName
 * variable. start sets the folder list; stop clears it along with the saved namespace, the
 * variables and the sessions, all of which are static.
 */
package com.fr.report.restriction;

import com.fr.base.ParameterMapNameSpace;
import com.fr.decision.system.monitor.config.RelaxationRestrictionConfig;
import com.fr.decision.system.monitor.config.TempRestrictionConfig;
import com.fr.module.Module;
import com.fr.report.RestrictionActivator;
import com.fr.report.restriction.config.TempRestrictionConfigSelector;
import com.fr.script.Calculator;
import com.fr.stable.web.SessionInfo;
import com.fr.test.TestPlatform;
import com.fr.web.core.SessionPoolManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.util.Collections;

import static org.junit.Assert.assertSame;

public class TempRestrictionConfigSelectorTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private final TempRestrictionConfig global = TempRestrictionConfig.getInstance();
    private final RelaxationRestrictionConfig relaxed = RelaxationRestrictionConfig.getInstance();
    private Module module;

    @Before
    public void start() {
        module = TestPlatform.start(dir.getRoot(), new RestrictionActivator());
        relaxed.setRelaxationTemps(Collections.singletonList("sales"));
    }

    @After
    public void stop() {
        module.stop();
        relaxed.setRelaxationTemps(Collections.emptyList());
        Calculator.setSavedSessionNameSpace(null);
        Calculator.setSavedVariables(null);
        SessionPoolManager.closeAllSession();
    }

    private static TempRestrictionConfig forReport(String name) {
        Calculator.setSavedVariables(Collections.singletonMap("reportName", name));
        return TempRestrictionConfigSelector.getInstance();
    }

    @Test
    public void savedReportNameChoosesByPathPrefix() {
        // With no saved variables or session, the global config is returned.
        assertSame(global, TempRestrictionConfigSelector.getInstance());
        // "/sales/q1.cpt" matches with one leading slash. "//sales/q1.cpt" with two slashes does
        // not match, and neither does "hr/sales.cpt", where sales is not the first segment.
        assertSame(relaxed, forReport("/sales/q1.cpt"));
        assertSame(global, forReport("//sales/q1.cpt"));
        assertSame(global, forReport("hr/sales.cpt"));
    }

    /**
     * Registers a session whose id and supplied path are both the given path, and saves a
     * namespace naming it as the session id.
     */
    private static void session(String path) {
        SessionPoolManager.addSessionIDInfor(path, () -> path);
        Calculator.setSavedSessionNameSpace(ParameterMapNameSpace.create(Collections.singletonMap(SessionInfo.SESSIONID, path)));
    }

    @Test
    public void sessionPathComesBeforeSavedVariable() {
        // The session path sales/q2.cpt wins over reportName hr/q1.cpt, giving the relaxed config;
        // the session path hr/q2.cpt then wins over sales/q1.cpt, giving the global one.
        session("sales/q2.cpt");
        assertSame(relaxed, forReport("hr/q1.cpt"));
        session("hr/q2.cpt");
        assertSame(global, forReport("sales/q1.cpt"));
    }
}
