/*
 * Checks how a report data set fills config fields from formulas that a calculator evaluates.
 * calculator() pushes a name space built from alternating name and value arguments, so a formula
 * such as =region reads a parameter. Every field is padded with nulls to the length of the longest
 * value list.
 */
package com.fr.extended.chart;

import com.fr.base.ParameterMapNameSpace;
import com.fr.extended.chart.ChartDataXmlTest.Config;
import com.fr.script.Calculator;
import org.junit.Test;

import java.util.*;

import static org.junit.Assert.*;

public class ExtendedReportDataSetTest {

    public static Calculator calculator(Object... kv) {
        Map<String, Object> p = new HashMap<String, Object>();
        // Reads the arguments as name and value pairs; with an odd count the last kv[i + 1] is out
        // of bounds.
        for (int i = 0; i < kv.length; i += 2) {
            p.put((String) kv[i], kv[i + 1]);
        }
        Calculator c = Calculator.createCalculator();
        c.pushNameSpace(ParameterMapNameSpace.create(p));
        return c;
    }

    @Test
    public void fieldsAlignToFieldWithMostValues() {
        Config c = new Config().with("=region", "=sales", new ExtendedField("=kind"), new ExtendedField("Total"));
        ExtendedReportDataSet set = new ExtendedReportDataSet();
        set.setDataConfig(c);
        // sales has four values, the most of any field, so region's three and kind's two get
        // trailing nulls, and the plain text Total becomes a single value padded the same way.
        set.createChartData(calculator("region", Arrays.asList("East", "West", "East"), "sales", new Object[]{10, 20, 30, 40}, "kind", Arrays.asList("a", "b")));
        assertEquals(Arrays.asList("East", "West", "East", null), c.a.getValues());
        assertEquals(Arrays.<Object>asList(10, 20, 30, 40), c.b.getValues());
        assertEquals(Arrays.asList("a", "b", null, null), c.getCustomNameField().getValues());
        assertEquals(Arrays.asList("Total", null, null, null), c.getCustomValueField().getValues());
    }
}
