package com.fr.report.restriction;

import com.fr.restriction.dimension.Dimension;

/**
 * Cells of an imported Excel file.
 */
public class ImportExcelCellCountDimension implements Dimension<Integer> {

    private Integer metric;

    ImportExcelCellCountDimension(Integer metric) {
        this.metric = metric;
    }

    @Override
    public Integer getMetric() {
        return metric;
    }

    @Override
    public void setMetric(Integer metric) {
        this.metric = metric;
    }
}
