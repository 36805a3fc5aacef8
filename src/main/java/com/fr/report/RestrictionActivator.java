/*
 * Registers the report module's resource limits while the module runs. start registers six
 * restrictions: two under data-source scenes and four under report scenes. It also registers two
 * restriction configs with the selector, and stop removes exactly the same scene keys and configs.
 */
package com.fr.report;

import com.fr.data.impl.restriction.DSRestrictionScene;
import com.fr.decision.system.monitor.config.RelaxationRestrictionConfig;
import com.fr.decision.system.monitor.config.TempRestrictionConfig;
import com.fr.module.Activator;
import com.fr.report.restriction.CartesianProductRestriction;
import com.fr.report.restriction.CellCountRestriction;
import com.fr.report.restriction.CommitRowCountRestriction;
import com.fr.report.restriction.ImportExcelCellCountRestriction;
import com.fr.report.restriction.ReportRestrictionScene;
import com.fr.report.restriction.RowCountRestriction;
import com.fr.report.restriction.SQLTimeRestriction;
import com.fr.report.restriction.config.TempRestrictionConfigSelector;
import com.fr.restriction.Restrictions;

public class RestrictionActivator extends Activator {

    public RestrictionActivator() {
    }

    public void start() {
        this.registerTempRestriction();
    }

    private void registerTempRestriction() {
        Restrictions.register(DSRestrictionScene.ROW_COUNT, new RowCountRestriction());
        Restrictions.register(DSRestrictionScene.SQL_TIME, new SQLTimeRestriction());
        Restrictions.register(ReportRestrictionScene.COMMIT_ROW_COUNT, new CommitRowCountRestriction());
        Restrictions.register(ReportRestrictionScene.CARTESIAN, new CartesianProductRestriction());
        Restrictions.register(ReportRestrictionScene.CELL_COUNT, new CellCountRestriction());
        Restrictions.register(ReportRestrictionScene.EXCEL_IMPORT_CELL_COUNT, new ImportExcelCellCountRestriction());
        // Both configs are added to the selector. Which one applies is decided inside
        // TempRestrictionConfigSelector.
        TempRestrictionConfigSelector.register(TempRestrictionConfig.getInstance());
        TempRestrictionConfigSelector.register(RelaxationRestrictionConfig.getInstance());
    }

    public void stop() {
        this.resetTempRestriction();
    }

    /**
     * Removal uses the same scene constants, and the same getInstance singletons, as registration.
     * Each stop therefore clears every entry that start added.
     */
    private void resetTempRestriction() {
        Restrictions.remove(DSRestrictionScene.ROW_COUNT);
        Restrictions.remove(DSRestrictionScene.SQL_TIME);
        Restrictions.remove(ReportRestrictionScene.COMMIT_ROW_COUNT);
        Restrictions.remove(ReportRestrictionScene.CARTESIAN);
        Restrictions.remove(ReportRestrictionScene.CELL_COUNT);
        Restrictions.remove(ReportRestrictionScene.EXCEL_IMPORT_CELL_COUNT);
        TempRestrictionConfigSelector.remove(TempRestrictionConfig.getInstance());
        TempRestrictionConfigSelector.remove(RelaxationRestrictionConfig.getInstance());
    }
}
