/* Stand-in for the report engine's chart block of a poly report. */
package com.fr.report.poly;

import com.fr.base.chart.BaseChartCollection;
import com.fr.report.block.Block;

public interface PolyChartBlock extends Block {
    BaseChartCollection getChartCollection();
}
