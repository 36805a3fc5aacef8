/*
 * Holds the word-cloud chart's data settings, a series name plus a word-name source and a
 * word-value source, and evaluates them into a WordCloudChartData when a report is calculated.
 * executeData evaluates both sources with the calculator, pairs the two lists by position and
 * merges repeated names. readXML and writeXML store the three settings under the same tag names,
 * so a written definition reads back to equal settings. clone and equals cover the same three
 * fields on top of the ReportDataDefinition state.
 */
package com.fr.plugin.chart.wordcloud.data;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.calculate.SuperExecutor;
import com.fr.calculate.cell.BoxCEProvider;
import com.fr.chart.base.ChartUtils;
import com.fr.chart.chartdata.ReportDataDefinition;
import com.fr.general.ComparatorUtils;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.script.Calculator;
import com.fr.stable.FCloneable;
import com.fr.stable.script.CalculatorKey;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WordCloudReportDefinition extends ReportDataDefinition {
    public static final String XML_TAG = "WordCloudReportDefinition";
    private String name;
    private Object wordName;
    private Object wordValue;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getWordName() {
        return this.wordName;
    }

    public void setWordName(Object wordName) {
        this.wordName = wordName;
    }

    public Object getWordValue() {
        return this.wordValue;
    }

    public void setWordValue(Object value) {
        this.wordValue = value;
    }

    /**
     * Dependencies are collected from the parent first and then from the name, word-name and
     * word-value settings in turn. Each of these fields may hold a formula or cell reference that
     * must be calculated before this chart.
     */
    public void buildGenealogyAndCheckSheetExecuteSequence(Calculator c, List genealogy, List names) {
        super.buildGenealogyAndCheckSheetExecuteSequence(c, genealogy, names);
        ChartUtils.buildGenealogyAndCheckSheetExecuteSequence(c, this.name, genealogy, names);
        ChartUtils.buildGenealogyAndCheckSheetExecuteSequence(c, this.wordName, genealogy, names);
        ChartUtils.buildGenealogyAndCheckSheetExecuteSequence(c, this.wordValue, genealogy, names);
    }

    /**
     * Evaluating outside a cell context passes null for the executor, box provider and calculator
     * key. executeData never reads those three arguments, so only the calculator matters here.
     */
    public ChartData createChartData(Calculator calculator) {
        return this.executeData(null, null, calculator, null);
    }

    public ChartData executeData(SuperExecutor se, BoxCEProvider cp, Calculator calculator, CalculatorKey key) {
        WordCloudChartData wordCloudChartData = new WordCloudChartData();
        wordCloudChartData.setName(this.getName());
        ArrayList wordNames = new ArrayList();
        // Each source is evaluated and then flattened into the list, so an array result gives one
        // entry per element.
        this.dealFArrayInList(wordNames, this.calculateChartDataDefinition(this.getWordName(), calculator), calculator);
        ArrayList wordValues = new ArrayList();
        this.dealFArrayInList(wordValues, this.calculateChartDataDefinition(this.getWordValue(), calculator), calculator);
        HashSet hashSet = new HashSet();
        // Only positions present in both lists are paired. With five names and three values, the
        // last two names are dropped.
        int size = Math.min(wordNames.size(), wordValues.size());

        for (int i = 0; i < size; ++i) {
            Object nameObj = wordNames.get(i);
            Object wordObj = wordValues.get(i);
            // The set tracks names already added, so the name list keeps one entry per distinct
            // name. With names [a, b, a] and values [1, 2, 3], the output gets names [a, b] and
            // values [1, 2], and the third pair goes to replaceValueWithName for a with 3.
            if (hashSet.contains(nameObj)) {
                wordCloudChartData.replaceValueWithName(nameObj, wordObj);
            } else {
                hashSet.add(nameObj);
                wordCloudChartData.addWordName(nameObj);
                wordCloudChartData.addWordValue(wordObj);
            }
        }

        return wordCloudChartData;
    }

    /**
     * Called once per node while the definition's element is parsed, so each branch handles one
     * child tag. Unknown tags are ignored, and a missing tag leaves its field unchanged.
     */
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if (tagName.equals("attr")) {
                // A missing name attribute becomes an empty string rather than null.
                this.name = reader.getAttrAsString("name", "");
            } else if (tagName.equals("wordname")) {
                // The value sits inside an "O" child of the wordname tag, matching the nesting
                // that GeneralXMLTools.writeObject produces in writeXML.
                reader.readXMLObject(new XMLReadable() {
                    public void readXML(XMLableReader reader) {
                        if (reader.isChildNode() && ComparatorUtils.equals("O", reader.getTagName())) {
                            WordCloudReportDefinition.this.wordName = GeneralXMLTools.readObject(reader);
                        }

                    }
                });
            } else if (tagName.equals("wordvalue")) {
                reader.readXMLObject(new XMLReadable() {
                    public void readXML(XMLableReader reader) {
                        if (reader.isChildNode() && ComparatorUtils.equals("O", reader.getTagName())) {
                            WordCloudReportDefinition.this.wordValue = GeneralXMLTools.readObject(reader);
                        }

                    }
                });
            }
        }

    }

    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        writer.startTAG("attr").attr("name", this.name).end();
        // Null sources are left out entirely. On reading, the missing tag leaves the field at its
        // current value, which is null for a new instance.
        if (this.wordName != null) {
            writer.startTAG("wordname");
            GeneralXMLTools.writeObject(writer, this.wordName);
            writer.end();
        }

        if (this.wordValue != null) {
            writer.startTAG("wordvalue");
            GeneralXMLTools.writeObject(writer, this.wordValue);
            writer.end();
        }

        writer.end();
    }

    /**
     * Sources that implement FCloneable are cloned, so the copy can be edited independently. Any
     * other source object is shared by reference between the original and the copy.
     */
    public Object clone() throws CloneNotSupportedException {
        WordCloudReportDefinition wordCloudReportDefinition = (WordCloudReportDefinition)super.clone();
        wordCloudReportDefinition.setName(this.getName());
        if (this.wordName instanceof FCloneable) {
            wordCloudReportDefinition.setWordName(((FCloneable)this.wordName).clone());
        } else {
            wordCloudReportDefinition.setWordName(this.wordName);
        }

        if (this.wordValue instanceof FCloneable) {
            wordCloudReportDefinition.setWordValue(((FCloneable)this.wordValue).clone());
        } else {
            wordCloudReportDefinition.setWordValue(this.wordValue);
        }

        return wordCloudReportDefinition;
    }

    public boolean equals(Object object) {
        return object instanceof WordCloudReportDefinition && ComparatorUtils.equals(((WordCloudReportDefinition)object).getName(), this.getName()) && ComparatorUtils.equals(((WordCloudReportDefinition)object).getWordName(), this.getWordName()) && ComparatorUtils.equals(((WordCloudReportDefinition)object).getWordValue(), this.getWordValue()) && super.equals(object);
    }
}
