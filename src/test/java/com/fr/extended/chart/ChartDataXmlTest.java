/*
 * Checks that chart data configs, and the data sets that hold them, read back unchanged after
 * being written as XML, that clone gives an equal copy, and that computing chart data on a copy
 * leaves the original's values empty. Config is a minimal AbstractDataConfig with two fields, a
 * and b, plus custom fields. write() serialises into a string and reopens it as a reader, and
 * roundTrip compares what it reads with the object that was written. The other tests in this
 * package reuse Config and field().
 */
package com.fr.extended.chart;

import com.fr.base.BaseFormula;
import com.fr.data.util.function.SumFunction;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.plugin.chart.wordcloud.data.WordCloudReportDefinition;
import com.fr.script.Calculator;
import com.fr.stable.xml.*;
import org.junit.Test;

import java.io.StringWriter;
import java.util.*;
import java.util.function.Consumer;

import static org.junit.Assert.*;

public class ChartDataXmlTest {

    /**
     * The fields are package-visible so that tests in this package can read and set their values
     * directly.
     */
    public static class Config extends AbstractDataConfig {
        ExtendedField a = new ExtendedField("");
        ExtendedField b = new ExtendedField("");

        Config with(String a, String b, ExtendedField... custom) {
            this.a = new ExtendedField(a);
            this.b = new ExtendedField(b);
            // Wraps the varargs in a new ArrayList instead of passing on the fixed-size view that
            // Arrays.asList returns.
            setCustomFields(new ArrayList<ExtendedField>(Arrays.asList(custom)));
            return this;
        }

        /**
         * The tag names a and b must match those in writeAttr, otherwise a read would not find
         * what was written.
         */
        protected void readAttr(XMLableReader r) {
            readExtendedField(a, "a", r);
            readExtendedField(b, "b", r);
        }

        protected void writeAttr(XMLPrintWriter w) {
            writeExtendedField(a, "a", w);
            writeExtendedField(b, "b", w);
        }

        public ExtendedField[] dataSetFields() { return new ExtendedField[]{a, b}; }

        /**
         * Gives the copy its own a and b, so setting values on the copy's fields leaves this
         * config's fields untouched.
         */
        public Config clone() throws CloneNotSupportedException {
            Config c = (Config) super.clone();
            c.a = a.clone();
            c.b = b.clone();
            return c;
        }

        public boolean equals(Object o) {
            // The cast runs only after super.equals has returned true; the comparison then adds a
            // and b.
            return super.equals(o) && Arrays.equals(dataSetFields(), ((Config) o).dataSetFields());
        }
    }

    static ExtendedField field(String content, String customName, boolean sum) {
        ExtendedField f = new ExtendedField(content);
        f.setCustomName(customName);
        // A SumFunction sums rows per group, as ExtendedTableDataSetTest shows; false leaves the
        // field without a data function.
        f.setDataFunction(sum ? new SumFunction() : null);
        return f;
    }

    private static Config config() {
        // Combines a plain column, a formula starting with =, and custom fields that differ in
        // custom name and summing, so each kind goes through the round trip.
        Config c = new Config().with("region", "=p", field("sales", "Sales", true), field("cost", null, false), field("=q", "Q", false));
        c.a.setCustomName("Region");
        c.setCustomName(true);
        return c;
    }

    /**
     * The body writes into a StringWriter and is flushed before the text is read, so the string
     * holds everything that was written.
     */
    private static XMLableReader write(Consumer<XMLPrintWriter> body) throws Exception {
        StringWriter out = new StringWriter();
        XMLPrintWriter w = XMLPrintWriter.create(out);
        body.accept(w);
        w.flush();
        return XMLableReader.create(out.toString());
    }

    private static void roundTrip(XMLable x) throws Exception {
        // Writes under the tag Chart and compares with equals, so each class's equals decides what
        // counts as unchanged.
        assertEquals(x, GeneralXMLTools.readXMLable(write(w -> GeneralXMLTools.writeXMLable(w, x, "Chart"))));
    }

    @Test
    public void dataSetsReadBackEqual() throws Exception {
        roundTrip(config());
        // The same config, held by a table data set and then by a report data set, must also read
        // back equal.
        roundTrip(ExtendedTableDataSetTest.set(config()));
        ExtendedReportDataSet report = new ExtendedReportDataSet();
        report.setDataConfig(config());
        roundTrip(report);
    }

    @Test
    public void wordCloudReadsBackEqual() throws Exception {
        WordCloudReportDefinition d = new WordCloudReportDefinition(), back = new WordCloudReportDefinition();
        d.setName("cloud");
        d.setWordName(BaseFormula.createFormulaBuilder().build("=w"));
        d.setWordValue(3);
        // Reads into a fresh definition and compares it with the original; a clone must be equal
        // as well.
        write(d::writeXML).readXMLObject(back);
        assertEquals(d, back);
        assertEquals(d, d.clone());
    }

    @Test
    public void computingACopyLeavesTheOriginalAlone() throws Exception {
        ExtendedTableDataSet set = ExtendedTableDataSetTest.set(config()), copy = set.clone();
        assertEquals(set, copy);
        // Computing fills the copy's config; the assertions below require the original's values to
        // stay empty.
        copy.calcu4ChartData(Calculator.createCalculator(), null);
        AbstractDataConfig c = set.getDataConfig(), k = copy.getDataConfig();
        // With customName on, the name of each custom field appears three times; cost has no
        // custom name and shows its column name instead.
        assertEquals("[Sales, Sales, Sales, cost, cost, cost, Q, Q, Q]", k.getCustomNameField().getValues().toString());
        assertEquals("[] [] []", c.getCustomFields().get(0).getValues() + " " + c.getCustomNameField().getValues() + " " + c.getCustomValueField().getValues());
        // Cloning a data set that has no config gives a null config rather than an error.
        assertNull(new ExtendedTableDataSet().clone().getDataConfig());
        assertNull(new ExtendedReportDataSet().clone().getDataConfig());
    }
}
