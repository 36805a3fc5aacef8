/*
 * Stand-in for the chart engine's base of data definitions. The engine's formula dependence and
 * execute order are not rebuilt: the base has no formulas of its own, so it adds none.
 */
package com.fr.chart.chartdata;

import com.fr.base.chart.chartdata.TopDefinitionProvider;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.script.Calculator;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLable;

import java.util.List;

public abstract class TopDefinition implements TopDefinitionProvider, XMLable {
    public String[] dependence(CalculatorProvider cp) {
        return new String[0];
    }

    public void buildExecuteSequenceList(List list, Calculator calculator) {
    }

    public void buildGenealogyAndCheckSheetExecuteSequence(Calculator calculator, List orderList, List sheetOrderList) {
    }

    public void modDefinitionFormulaString(MOD_COLUMN_ROW ps) {
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
