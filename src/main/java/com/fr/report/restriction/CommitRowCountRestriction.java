/*
 * Caps how many rows a single commit may carry, using the config chosen for the current report.
 * check does nothing while commit row control is off, and otherwise throws MemoryAlarmException
 * once the metric passes the configured maximum. create wraps the counted rows in the dimension
 * that check inspects.
 */
package com.fr.report.restriction;

import com.fr.decision.system.monitor.config.TempRestrictionConfig;
import com.fr.locale.InterProviderFactory;
import com.fr.report.restriction.config.TempRestrictionConfigSelector;
import com.fr.restriction.MemoryAlarmException;
import com.fr.restriction.RestrictionDealer;
import com.fr.restriction.dimension.Dimension;
import com.fr.stable.StringUtils;

public class CommitRowCountRestriction implements RestrictionDealer<Integer> {

    @Override
    public void check(Dimension<Integer> dimension) {
        TempRestrictionConfig tempConfig = TempRestrictionConfigSelector.getInstance();
        if (!tempConfig.isOpenCommitRowCountControl()) {
            return;
        }
        int maxRowCount = tempConfig.getMaxCommitRowCount();
        // Equal to the maximum is still allowed: with a maximum of 5000, 5000 rows pass and 5001
        // rows throw.
        if (dimension.getMetric() > maxRowCount) {
            String msg = tempConfig.getCommitRowCountOverMsg();
            // The text comes from the config if it has one, and otherwise from the localized
            // default key.
            if (StringUtils.isEmpty(msg)) {
                msg = InterProviderFactory.getProvider().getLocText("Fine-Engine_Commit_Row_Count_Over_Message");
            }
            throw new MemoryAlarmException(msg);
        }
    }

    @Override
    public Dimension<Integer> create(Integer count) {
        return new CommitRowCountDimension(count);
    }
}
