package com.fr.report.restriction;

import com.fr.restriction.dimension.Dimension;

/**
 * Cells a report has built.
 */
public class CellCountDimension implements Dimension<Integer> {

    private Integer metric;

    CellCountDimension(Integer metric) {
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
