package com.fr.report.restriction;

import com.fr.restriction.RestrictionScene;

/**
 * The restriction scenes of the report engine.
 */
public enum ReportRestrictionScene implements RestrictionScene {
    COMMIT_ROW_COUNT, CARTESIAN, CELL_COUNT, EXCEL_IMPORT_CELL_COUNT
}
