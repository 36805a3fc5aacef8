/*
 * Checks how a table data set fills config fields from the columns of a small embedded table with
 * three rows and the columns region, sales and cost. set() binds a config to that table, and
 * calc() computes the chart data and returns the config with its fields filled.
 */
package com.fr.extended.chart;

import com.fr.data.impl.EmbeddedTableData;
import com.fr.extended.chart.ChartDataXmlTest.Config;
import com.fr.script.Calculator;
import org.junit.Test;

import java.util.*;

import static com.fr.extended.chart.ChartDataXmlTest.field;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class ExtendedTableDataSetTest {

    static ExtendedTableDataSet set(Config c) {
        ExtendedTableDataSet set = new ExtendedTableDataSet();
        set.setTableData(table());
        set.setDataConfig(c);
        return set;
    }

    private static EmbeddedTableData table() {
        EmbeddedTableData t = new EmbeddedTableData();
        t.addColumn("region", String.class);
        t.addColumn("sales", Double.class);
        t.addColumn("cost", Double.class);
        t.addRow(asList("East", 10.0, 1.0));
        t.addRow(asList("West", 5.0, 2.0));
        t.addRow(asList("East", 20.0, 3.0));
        return t;
    }

    private static Config calc(Config c) {
        set(c).calcu4ChartData(Calculator.createCalculator(), null);
        return c;
    }

    @Test
    public void fieldsTakeTheirColumns() {
        // No column is called missing, so b gets one empty string per row instead of an error.
        Config c = calc(new Config().with("region", "missing", field("cost", null, false), field("sales", null, false)));
        assertEquals(asList("East", "West", "East"), c.a.getValues());
        assertEquals(asList("", "", ""), c.b.getValues());
        assertEquals(asList(1.0, 2.0, 3.0), c.getCustomFields().get(0).getValues());
        // With customName off, the name field takes the first custom field's values (cost) and the
        // value field takes the second's (sales).
        assertEquals(asList(1.0, 2.0, 3.0), c.getCustomNameField().getValues());
        assertEquals(asList(10.0, 5.0, 20.0), c.getCustomValueField().getValues());
    }

    @Test
    public void sumGroupsRowsInFirstSeenOrder() {
        // Summing sales by region keeps the groups in the order they first appear: East 10 + 20 =
        // 30, then West 5.
        Config c = calc(new Config().with("region", "", field("sales", null, true)));
        assertEquals(asList("East", "West"), c.a.getValues());
        assertEquals(asList(30.0, 5.0), c.getCustomFields().get(0).getValues());
    }

    @Test
    public void customNameStacksCustomFields() {
        // The field with empty content is dropped, and cost's empty custom name falls back to the
        // column name.
        Config c = new Config().with("region", "", field("sales", "S", true), field("", "X", false), field("cost", "", true));
        c.setCustomName(true);
        calc(c);
        assertEquals(asList("S", "S", "cost", "cost"), c.getCustomNameField().getValues());
        // Each remaining field adds one block per region: sales sums to 30 and 5, cost to 1 + 3 =
        // 4 and 2, and region repeats so the lengths match.
        assertEquals(asList(30.0, 5.0, 4.0, 2.0), c.getCustomValueField().getValues());
        assertEquals(asList("East", "West", "East", "West"), c.a.getValues());
    }

    @Test
    public void noTableDataKeepsValues() {
        Config c = new Config();
        c.a.setValues(Collections.<Object>singletonList("kept"));
        ExtendedTableDataSet set = set(c);
        // With no table data, computing leaves the existing values as they were.
        set.setTableData(null);
        set.calcu4ChartData(Calculator.createCalculator(), null);
        assertEquals(Collections.singletonList("kept"), c.a.getValues());
    }
}
