/* Stand-in for the chart engine's data definition of a chart. */
package com.fr.base.chart.chartdata;

public interface TopDefinitionProvider {
}
