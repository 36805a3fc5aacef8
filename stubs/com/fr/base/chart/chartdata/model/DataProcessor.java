/* Stand-in for the chart engine's processor of the data a definition computes. */
package com.fr.base.chart.chartdata.model;

public interface DataProcessor {
}
