package com.fr.extended.chart;

/**
 * The data set of an extended chart: taken from table data or from report formulas.
 */
public interface DataSet {
}
