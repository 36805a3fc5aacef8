package com.fr.report.restriction;

/**
 * Cells a report has built.
 */
public class CellCountDimension extends CountDimension {

    CellCountDimension(Integer metric) {
        super(metric);
    }
}
