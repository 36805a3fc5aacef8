/*
 * Limits the number of cells an Excel import may bring in, under the config chosen for the current
 * report. If import cell control is off, check returns without looking at the metric. Otherwise it
 * throws MemoryAlarmException when the metric exceeds the configured maximum, and create supplies
 * the dimension holding that size.
 */
package com.fr.report.restriction;

import com.fr.decision.system.monitor.config.TempRestrictionConfig;
import com.fr.locale.InterProviderFactory;
import com.fr.report.restriction.config.TempRestrictionConfigSelector;
import com.fr.restriction.MemoryAlarmException;
import com.fr.restriction.RestrictionDealer;
import com.fr.restriction.dimension.Dimension;
import com.fr.stable.StringUtils;

public class ImportExcelCellCountRestriction implements RestrictionDealer<Integer> {

    @Override
    public void check(Dimension<Integer> dimension) {
        TempRestrictionConfig tempConfig = TempRestrictionConfigSelector.getInstance();
        if (!tempConfig.isOpenExcelImportCellCountControl()) {
            return;
        }
        int excelImportCellCount = tempConfig.getMaxExcelImportCellCount();
        // The check is strictly greater than: a limit of 10000 lets exactly 10000 cells through
        // and rejects 10001.
        if (dimension.getMetric() > excelImportCellCount) {
            String msg = tempConfig.getExcelImportCellCountOverMsg();
            // When the config leaves the message null or empty, the localized default for Excel
            // import is used instead.
            if (StringUtils.isEmpty(msg)) {
                msg = InterProviderFactory.getProvider().getLocText("Fine-Engine_Excel_Import_Cell_Count_Over_Message");
            }
            throw new MemoryAlarmException(msg);
        }
    }

    @Override
    public Dimension<Integer> create(Integer size) {
        return new ImportExcelCellCountDimension(size);
    }
}
