/*
 * Carries the future task unit that SQLTimeRestriction waits on, passing it through the generic
 * Dimension interface.
 */
package com.fr.report.restriction;

import com.fr.data.impl.restriction.FutureTaskUnit;
import com.fr.restriction.dimension.Dimension;

public class SQLTimeDimension implements Dimension<FutureTaskUnit> {

    private FutureTaskUnit futureTaskUnit;

    /**
     * Package-private, so only code in this package, such as SQLTimeRestriction.create, builds it.
     */
    SQLTimeDimension(FutureTaskUnit futureTaskUnit) {
        this.futureTaskUnit = futureTaskUnit;
    }

    @Override
    public FutureTaskUnit getMetric() {
        return futureTaskUnit;
    }

    @Override
    public void setMetric(FutureTaskUnit futureTaskUnit) {
        this.futureTaskUnit = futureTaskUnit;
    }
}
