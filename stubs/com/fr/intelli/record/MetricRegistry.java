/* Stand-in for the platform's metric registry: one in-memory metric store. */
package com.fr.intelli.record;

public class MetricRegistry {

    private static final Metric METRIC = new Metric();

    public static Metric getMetric() {
        return METRIC;
    }
}
