/*
 * Starts a platform with the restriction and report activators and checks each restriction scene
 * through Restrictions.check. Once a value passes its limit and the scene's control is on, check
 * throws MemoryAlarmException with the configured message, or with the bundled default text when
 * that message is empty. count runs the same steps for the four counting scenes, the SQL time
 * scene waits on a FutureTaskUnit, and the Cartesian scene takes a boolean. After each test the
 * module is stopped, every control is switched off, and the messages and SQL time are reset on the
 * shared config.
 */
package com.fr.report.restriction;

import com.fr.data.impl.restriction.DSRestrictionScene;
import com.fr.data.impl.restriction.FutureTaskUnit;
import com.fr.decision.system.monitor.config.TempRestrictionConfig;
import com.fr.module.Module;
import com.fr.report.ReportActivator;
import com.fr.report.RestrictionActivator;
import com.fr.restriction.MemoryAlarmException;
import com.fr.restriction.RestrictionScene;
import com.fr.restriction.Restrictions;
import com.fr.test.TestPlatform;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;

import static org.junit.Assert.*;

public class RestrictionDealersTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private final TempRestrictionConfig cfg = TempRestrictionConfig.getInstance();
    /**
     * Saved at construction and restored after each test, because sqlTime changes it.
     */
    private final int sqlTime = cfg.getMaxSQLTime();
    private Module module;

    @Before
    public void start() {
        module = TestPlatform.start(dir.getRoot(), new RestrictionActivator(), new ReportActivator());
    }

    @After
    public void stop() {
        // Null when nothingCheckedAfterStop has already stopped the module itself.
        if (module != null) {
            module.stop();
        }
        controls(false);
        cfg.setRowOverMsg("");
        cfg.setCellOverMsg("");
        cfg.setCommitRowCountOverMsg("");
        cfg.setExcelImportCellCountOverMsg("");
        cfg.setMaxSQLTime(sqlTime);
    }

    private void controls(boolean on) {
        cfg.setOpenRowControl(on);
        cfg.setOpenCellControl(on);
        cfg.setOpenCommitRowCountControl(on);
        cfg.setOpenExcelImportCellCountControl(on);
        cfg.setOpenSQLTimeControl(on);
        cfg.setOpenCartesianControl(on);
    }

    /**
     * Returns null when the check passes, or the exception's message when it throws
     * MemoryAlarmException; any other exception propagates.
     */
    private static String thrown(RestrictionScene s, Object value) {
        try {
            Restrictions.check(s, value);
            return null;
        } catch (MemoryAlarmException e) {
            return e.getMessage();
        }
    }

    /**
     * Default texts are read from the report bundle by key, the same source the dealers fall back
     * to.
     */
    private static String text(String key) {
        return ResourceBundle.getBundle("com/fr/server/i18n/report").getString(key);
    }

    /**
     * With the control on, max + 1 fails with the custom message "over", and with the message
     * emptied it fails with the bundle text. Max itself passes, so the limit is inclusive. With
     * the control off, max + 1 passes.
     */
    private void count(RestrictionScene scene, Consumer<Boolean> control, Consumer<String> msg, int max, String key) {
        control.accept(true);
        msg.accept("over");
        assertEquals("over", thrown(scene, max + 1));
        msg.accept("");
        assertEquals(text(key), thrown(scene, max + 1));
        assertNull(thrown(scene, max));
        control.accept(false);
        assertNull(thrown(scene, max + 1));
    }

    @Test
    public void rowCount() {
        count(DSRestrictionScene.ROW_COUNT, cfg::setOpenRowControl, cfg::setRowOverMsg, cfg.getMaxDSRowCount(), "Fine-Engine_RowCount_Over_Message");
    }

    @Test
    public void cellCount() {
        count(ReportRestrictionScene.CELL_COUNT, cfg::setOpenCellControl, cfg::setCellOverMsg, cfg.getMaxDSCellCount(), "Fine-Engine_CellCount_Over_Message");
    }

    @Test
    public void commitRowCount() {
        count(ReportRestrictionScene.COMMIT_ROW_COUNT, cfg::setOpenCommitRowCountControl, cfg::setCommitRowCountOverMsg, cfg.getMaxCommitRowCount(), "Fine-Engine_Commit_Row_Count_Over_Message");
    }

    @Test
    public void excelImportCellCount() {
        count(ReportRestrictionScene.EXCEL_IMPORT_CELL_COUNT, cfg::setOpenExcelImportCellCountControl, cfg::setExcelImportCellCountOverMsg, cfg.getMaxExcelImportCellCount(), "Fine-Engine_Excel_Import_Cell_Count_Over_Message");
    }

    @Test
    public void sqlTime() {
        cfg.setOpenSQLTimeControl(true);
        // With a limit of 1, a task that finishes after 200 ms passes, and the unit records a
        // result.
        cfg.setMaxSQLTime(1);
        FutureTask<String> quick = new FutureTask<>(() -> { Thread.sleep(200); return ""; });
        FutureTaskUnit unit = new FutureTaskUnit(quick);
        new Thread(quick).start();
        assertNull(thrown(DSRestrictionScene.SQL_TIME, unit));
        assertTrue(unit.isResult());
        // This task is never run, so check waits out the limit (the test expects at least 900 ms)
        // and then throws the default text, leaving no result.
        unit = new FutureTaskUnit(new FutureTask<>(() -> ""));
        long t = System.currentTimeMillis();
        assertEquals(text("Fine-Engine_SQLTime_Over_Message"), thrown(DSRestrictionScene.SQL_TIME, unit));
        assertTrue(System.currentTimeMillis() - t >= 900);
        assertFalse(unit.isResult());
        // A task that already failed is not a limit breach: check throws a RuntimeException that
        // wraps the ExecutionException, and the unit records no result.
        FutureTask<String> bad = new FutureTask<>(() -> { throw new IllegalStateException(); });
        bad.run();
        unit = new FutureTaskUnit(bad);
        try {
            Restrictions.check(DSRestrictionScene.SQL_TIME, unit);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof ExecutionException);
        }
        assertFalse(unit.isResult());
    }

    @Test
    public void cartesianOnlyWithControlOn() {
        // With the control off, even true passes; with it on, true throws and false passes.
        assertNull(thrown(ReportRestrictionScene.CARTESIAN, true));
        cfg.setOpenCartesianControl(true);
        assertEquals(text("Fine-Core_Cartesian_Product_Message"), thrown(ReportRestrictionScene.CARTESIAN, true));
        assertNull(thrown(ReportRestrictionScene.CARTESIAN, false));
    }

    @Test
    public void nothingCheckedAfterStop() {
        // With the module stopped and every control on, no scene throws, not even for
        // Integer.MAX_VALUE, true or a task that never runs.
        module.stop();
        module = null;
        controls(true);
        Restrictions.check(DSRestrictionScene.ROW_COUNT, Integer.MAX_VALUE);
        for (ReportRestrictionScene scene : ReportRestrictionScene.values()) {
            Restrictions.check(scene, scene == ReportRestrictionScene.CARTESIAN ? (Object) true : Integer.MAX_VALUE);
        }
        Restrictions.check(DSRestrictionScene.SQL_TIME, new FutureTaskUnit(new FutureTask<>(() -> "")));
    }
}
