/* Stand-in for the platform's sum: adds the numbers it is given; the sum of none is 0. */
package com.fr.data.util.function;

public class SumFunction implements DataFunction {
    private double sum;

    @Override
    public void reset() {
        sum = 0;
    }

    /** Values that are not numbers are left out. */
    @Override
    public void addData(Object value) {
        if (value instanceof Number) {
            sum += ((Number) value).doubleValue();
        }
    }

    @Override
    public Object getResult() {
        return sum;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** Sums are equal as functions; the running total is not part of it. */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof SumFunction;
    }

    @Override
    public int hashCode() {
        return SumFunction.class.hashCode();
    }
}
