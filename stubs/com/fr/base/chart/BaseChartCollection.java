/* Stand-in for the chart engine's chart collection: the charts of one cell, float element or widget. */
package com.fr.base.chart;

import com.fr.base.chart.chartdata.TopDefinitionProvider;
import com.fr.script.Calculator;

public abstract class BaseChartCollection implements Cloneable {
    public abstract int getChartCount();

    public abstract Chart getChartWithIndex(int index);

    public abstract BaseChartPainter createChartPainterJustTableDataAndDealFormual(Calculator calculator, int width, int height);

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public interface Chart {
        TopDefinitionProvider getFilterDefinition();
    }
}
