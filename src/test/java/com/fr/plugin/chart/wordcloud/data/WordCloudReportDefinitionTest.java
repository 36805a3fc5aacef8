/*
 * Tests that WordCloudReportDefinition keeps each word once, at the position where it first
 * appears, with the value from its last occurrence. Tracing java 5, go 3, java 9 and rust 2 gives
 * java 9, go 3 and rust 2. The fifth value, 7, has no name and is dropped.
 */
package com.fr.plugin.chart.wordcloud.data;

import com.fr.base.BaseFormula;
import org.junit.Test;

import java.util.Arrays;

import static com.fr.extended.chart.ExtendedReportDataSetTest.calculator;
import static org.junit.Assert.assertEquals;

public class WordCloudReportDefinitionTest {

    @Test
    public void repeatedNameReplacesItsValue() {
        WordCloudReportDefinition d = new WordCloudReportDefinition();
        d.setWordName(BaseFormula.createFormulaBuilder().build("=w"));
        d.setWordValue(BaseFormula.createFormulaBuilder().build("=v"));
        WordCloudChartData data = (WordCloudChartData) d.createChartData(
                calculator("w", Arrays.asList("java", "go", "java", "rust"), "v", Arrays.asList(5, 3, 9, 2, 7)));
        assertEquals(Arrays.<Object>asList("java", "go", "rust"), data.getWordNames());
        assertEquals(Arrays.<Object>asList(9, 3, 2), data.getWordValues());
    }
}
