/* Stand-in for the chart engine's data definition over report formulas. */
package com.fr.chart.chartdata;

import com.fr.base.Utils;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.calculate.SuperExecutor;
import com.fr.calculate.cell.BoxCEProvider;
import com.fr.script.Calculator;
import com.fr.stable.FormulaProvider;
import com.fr.stable.script.CalculatorKey;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ReportDataDefinition extends TopDefinition {

    public abstract ChartData createChartData(Calculator calculator);

    public abstract ChartData executeData(SuperExecutor executor, BoxCEProvider cellElementProvider, Calculator calculator, CalculatorKey key);

    public ChartData calculateChartDataWithFormCalculator(Calculator calculator) {
        return createChartData(calculator);
    }

    /** A formula is evaluated by the calculator; any other value is itself. */
    protected Object calculateChartDataDefinition(Object definition, Calculator calculator) {
        return definition instanceof FormulaProvider ? calculator.eval((FormulaProvider) definition) : definition;
    }

    /**
     * Adds the result to the list, a list or array (also nested) one element at a time; a null
     * result adds nothing. Maps the text of each value in the list to the indexes it is at.
     */
    protected Map<String, IntegerWrapper> dealFArrayInList(List list, Object result, Calculator calculator) {
        if (result != null) {
            addFlat(list, result);
        }
        Map<String, IntegerWrapper> rowIndexes = new LinkedHashMap<String, IntegerWrapper>();
        for (int i = 0; i < list.size(); i++) {
            String key = Utils.objectToString(list.get(i));
            IntegerWrapper wrapper = rowIndexes.get(key);
            if (wrapper == null) {
                wrapper = new IntegerWrapper();
                rowIndexes.put(key, wrapper);
            }
            wrapper.add(i);
        }
        return rowIndexes;
    }

    private static void addFlat(List list, Object value) {
        if (value instanceof Collection) {
            for (Object item : (Collection) value) {
                addFlat(list, item);
            }
        } else if (value instanceof Object[]) {
            addFlat(list, Arrays.asList((Object[]) value));
        } else {
            list.add(value);
        }
    }

    /** The value at that row, null past the end of the values. */
    protected Object getObjectFromRowIndex(int row, List values, Map<String, IntegerWrapper> rowIndexes) {
        return row >= 0 && row < values.size() ? values.get(row) : null;
    }

    /** The definitions keep no state here: equal when of the same class. */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }

    /** The row indexes one value is at. */
    public static class IntegerWrapper {
        private int[] values = new int[0];

        void add(int value) {
            values = Arrays.copyOf(values, values.length + 1);
            values[values.length - 1] = value;
        }

        public int[] getValues() {
            return values;
        }
    }
}
