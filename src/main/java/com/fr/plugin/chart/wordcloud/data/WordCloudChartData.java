package com.fr.plugin.chart.wordcloud.data;

import com.fr.base.chart.chartdata.ChartData;

import java.util.ArrayList;
import java.util.List;

/**
 * The words of a word cloud: names and their values, paired by position in the order added.
 */
public class WordCloudChartData implements ChartData {
    private String name;
    private final List<Object> wordNames = new ArrayList<Object>();
    private final List<Object> wordValues = new ArrayList<Object>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Object> getWordNames() {
        return wordNames;
    }

    public List<Object> getWordValues() {
        return wordValues;
    }

    public void addWordName(Object wordName) {
        wordNames.add(wordName);
    }

    public void addWordValue(Object wordValue) {
        wordValues.add(wordValue);
    }

    /** Gives the word of that name the new value; nothing when there is no such word. */
    public void replaceValueWithName(Object wordName, Object wordValue) {
        int index = wordNames.indexOf(wordName);
        if (index >= 0) {
            wordValues.set(index, wordValue);
        }
    }
}
