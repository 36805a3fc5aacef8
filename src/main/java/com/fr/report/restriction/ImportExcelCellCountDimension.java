package com.fr.report.restriction;

/**
 * Cells of an imported Excel file.
 */
public class ImportExcelCellCountDimension extends CountDimension {

    ImportExcelCellCountDimension(Integer metric) {
        super(metric);
    }
}
