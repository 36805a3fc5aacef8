package com.fr.report.restriction;

/**
 * Rows a data set has read.
 */
public class RowCountDimension extends CountDimension {

    RowCountDimension(Integer metric) {
        super(metric);
    }
}
