package com.fr.report.restriction;

import com.fr.restriction.dimension.Dimension;

/**
 * A count that a restriction compares with its maximum.
 */
abstract class CountDimension implements Dimension<Integer> {

    private Integer metric;

    CountDimension(Integer metric) {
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
