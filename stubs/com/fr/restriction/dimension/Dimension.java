/* Stand-in for the platform's restriction dimension: the measured value a dealer checks. */
package com.fr.restriction.dimension;

public interface Dimension<T> {

    T getMetric();

    void setMetric(T metric);
}
