/* Stand-in for the chart engine's utilities. The engine's check of formula dependencies between sheets is not rebuilt: it does nothing here. */
package com.fr.chart.base;

import com.fr.script.Calculator;

import java.util.List;

public class ChartUtils {
    public static void buildGenealogyAndCheckSheetExecuteSequence(Calculator calculator, Object value, List genealogy, List names) {
    }
}
