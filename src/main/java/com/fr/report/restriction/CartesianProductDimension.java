/*
 * Holds one Boolean metric behind Dimension's get and set; the package-private constructor lets
 * only this package create one, and the metric may be null.
 */
package com.fr.report.restriction;

import com.fr.restriction.dimension.Dimension;

/**
 * Whether a cartesian product has grown past its limit.
 */
public class CartesianProductDimension implements Dimension<Boolean> {

    private Boolean metric;

    CartesianProductDimension(Boolean metric) {
        this.metric = metric;
    }

    @Override
    public Boolean getMetric() {
        return metric;
    }

    @Override
    public void setMetric(Boolean metric) {
        this.metric = metric;
    }
}
