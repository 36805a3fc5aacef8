package com.fr.base.chart;

/**
 * The change settings of a chart painter (see BaseChartPainter.getChangConfig).
 */
public interface ChangeConfigProvider {
}
