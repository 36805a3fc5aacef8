/*
 * Stops work flagged as a cartesian product. check throws a localized MemoryAlarmException when
 * the config chosen for the current report has cartesian control on and the boolean metric is
 * true. create wraps a result in the dimension that check reads.
 */
package com.fr.report.restriction;

import com.fr.decision.system.monitor.config.TempRestrictionConfig;
import com.fr.locale.InterProviderFactory;
import com.fr.report.restriction.config.TempRestrictionConfigSelector;
import com.fr.restriction.MemoryAlarmException;
import com.fr.restriction.RestrictionDealer;
import com.fr.restriction.dimension.Dimension;

public class CartesianProductRestriction implements RestrictionDealer<Boolean> {

    @Override
    public void check(Dimension<Boolean> dimension) {
        // The selector may return a config registered for this report instead of the global
        // singleton, so the switch can differ per report.
        TempRestrictionConfig tempConfig = TempRestrictionConfigSelector.getInstance();
        // Throws only when cartesian control is on and the metric is true; with the control off,
        // nothing is checked.
        if (tempConfig.isOpenCartesianControl() && dimension.getMetric()) {
            String msg = InterProviderFactory.getProvider().getLocText("Fine-Core_Cartesian_Product_Message");
            throw new MemoryAlarmException(msg);
        }
    }

    @Override
    public Dimension<Boolean> create(Boolean result) {
        return new CartesianProductDimension(result);
    }
}
