/* Stand-in for the chart engine's computed chart data. */
package com.fr.base.chart.chartdata;

public interface ChartData {
}
