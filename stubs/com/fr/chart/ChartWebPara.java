/* Stand-in for the chart engine's web parameters of one chart render. */
package com.fr.chart;

public class ChartWebPara {
    private String chartID;

    public String getChartID() {
        return chartID;
    }
}
