/* Stand-in for the chart engine's data helpers. */
package com.fr.chart.chartdata;

import com.fr.data.util.function.DataFunction;

import java.math.BigDecimal;

public class ChartDataUtils {
    /** Hands a number, or text that reads as one, to the function; other values are left out. */
    public static void addDataToFunction(DataFunction function, Object value) {
        if (value instanceof Number) {
            function.addData(value);
        } else if (value != null) {
            try {
                function.addData(new BigDecimal(value.toString().trim()));
            } catch (NumberFormatException e) {
                // not a number: not part of the aggregate
            }
        }
    }
}
