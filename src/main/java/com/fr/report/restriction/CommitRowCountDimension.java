package com.fr.report.restriction;

import com.fr.restriction.dimension.Dimension;

/**
 * Rows one submit writes.
 */
public class CommitRowCountDimension implements Dimension<Integer> {

    private Integer metric;

    CommitRowCountDimension(Integer metric) {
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
