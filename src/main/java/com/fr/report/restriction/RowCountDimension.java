package com.fr.report.restriction;

import com.fr.restriction.dimension.Dimension;

/**
 * Rows a data set has read.
 */
public class RowCountDimension implements Dimension<Integer> {

    private Integer metric;

    RowCountDimension(Integer metric) {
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
