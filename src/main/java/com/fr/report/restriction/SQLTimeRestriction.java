/*
 * Bounds how long a query task may run. check waits on the unit's future for at most the
 * configured number of seconds. On timeout it marks the unit's result false and throws
 * MemoryAlarmException with the configured or localized message. Interruption and execution
 * failures also set the result to false, but are rethrown wrapped in RuntimeException.
 */
package com.fr.report.restriction;

import com.fr.data.impl.restriction.FutureTaskUnit;
import com.fr.decision.system.monitor.config.TempRestrictionConfig;
import com.fr.locale.InterProviderFactory;
import com.fr.report.restriction.config.TempRestrictionConfigSelector;
import com.fr.restriction.MemoryAlarmException;
import com.fr.restriction.RestrictionDealer;
import com.fr.restriction.dimension.Dimension;
import com.fr.stable.StringUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SQLTimeRestriction implements RestrictionDealer<FutureTaskUnit> {

    @Override
    public void check(Dimension<FutureTaskUnit> dimension) {
        TempRestrictionConfig tempConfig = TempRestrictionConfigSelector.getInstance();

        if (!tempConfig.isOpenSQLTimeControl()) {
            return;
        }
        int sqlTime = tempConfig.getMaxSQLTime();

        FutureTaskUnit futureTaskUnit = dimension.getMetric();
        try {
            // Blocks the calling thread for up to sqlTime seconds, and a task that finishes in
            // time leaves the result untouched. With a limit of 30, a query still running after 30
            // seconds ends up in the timeout branch.
            futureTaskUnit.getFutureTask().get(sqlTime, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // The result is marked false before each rethrow, so the unit records the failure
            // whichever way the wait ended.
            futureTaskUnit.setResult(false);
            throw new RuntimeException(e);
        } catch (ExecutionException e) {
            futureTaskUnit.setResult(false);
            throw new RuntimeException(e);
        } catch (TimeoutException e) {
            futureTaskUnit.setResult(false);
            String msg = tempConfig.getSqlTimeOverMsg();
            if (StringUtils.isEmpty(msg)) {
                msg = InterProviderFactory.getProvider().getLocText("Fine-Engine_SQLTime_Over_Message");
            }
            throw new MemoryAlarmException(msg);
        }
    }

    @Override
    public Dimension<FutureTaskUnit> create(FutureTaskUnit futureTaskUnit) {
        return new SQLTimeDimension(futureTaskUnit);
    }
}
