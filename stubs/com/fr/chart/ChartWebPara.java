/* Stand-in for the chart engine's web parameters of one chart render. */
package com.fr.chart;

public class ChartWebPara {
    private final String chartID;

    public ChartWebPara(String chartID) {
        this.chartID = chartID;
    }

    public String getChartID() {
        return chartID;
    }
}
