/*
 * Computes chart field values from report cell formulas, using the fields that the configuration
 * object supplies. createChartData evaluates each field's formula and picks the field with the
 * most distinct values as the row reference. It then lines every field up with that reference's
 * rows and appends the results to each field's value list instead of returning a ChartData. XML,
 * clone and equality go through the configuration. The dependence, sequence and MOD methods add
 * the configuration's formulas to what the parent class handles.
 */
package com.fr.extended.chart;

import com.fr.base.Utils;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.calculate.SuperExecutor;
import com.fr.calculate.cell.BoxCEProvider;
import com.fr.chart.chartdata.ReportDataDefinition;
import com.fr.general.ComparatorUtils;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.script.Calculator;
import com.fr.stable.script.CalculatorKey;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtendedReportDataSet extends ReportDataDefinition implements DataSet {
    private AbstractDataConfig dataConfig;

    public ExtendedReportDataSet() {
        super();
    }

    public void setDataConfig(AbstractDataConfig dataConfig) {
        this.dataConfig = dataConfig;
    }

    public AbstractDataConfig getDataConfig() {
        return this.dataConfig;
    }

    @Override
    public void readXML(XMLableReader reader) {
        // Only a child tag named AbstractDataConfig.XML is read; the object it yields must be an
        // AbstractDataConfig or the cast fails.
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if (ComparatorUtils.equals(AbstractDataConfig.XML, tagName)) {
                this.setDataConfig((AbstractDataConfig) GeneralXMLTools.readXMLable(reader));
            }
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        // Nothing is written when there is no configuration, so reading that XML back leaves
        // dataConfig null.
        if (this.getDataConfig() != null) {
            GeneralXMLTools.writeXMLable(writer, this.getDataConfig(), AbstractDataConfig.XML);
        }
    }

    @Override
    public ExtendedReportDataSet clone() throws CloneNotSupportedException {
        // The copy is built from scratch and receives only a cloned configuration.
        ExtendedReportDataSet reportDataDefinition = new ExtendedReportDataSet();
        reportDataDefinition.setDataConfig(this.getDataConfig() == null ? null : this.getDataConfig().clone());
        return reportDataDefinition;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ExtendedReportDataSet
                && ComparatorUtils.equals(this.getDataConfig(), ((ExtendedReportDataSet) obj).getDataConfig());
    }

    @Override
    public ChartData createChartData(Calculator calculator) {
        // Both maps are keyed by field name, so when two fields share a name, the later field's
        // values and row map replace the earlier ones.
        Map<String, ArrayList<Object>> fieldNameHasAppearedWithValuesMap = new HashMap<String, ArrayList<Object>>();
        Map<String, Map<String, ReportDataDefinition.IntegerWrapper>> fieldNameHasAppearedWithMap = new HashMap<String, Map<String, ReportDataDefinition.IntegerWrapper>>();
        List<ExtendedField> extendedFields = new ArrayList<ExtendedField>();
        // Custom fields are placed before dataset fields, so when distinct-value counts tie, a
        // custom field becomes the reference.
        List<ExtendedField> customFields = this.getDataConfig().getCustomFields();
        extendedFields.addAll(customFields);
        extendedFields.addAll(Arrays.asList(this.getDataConfig().dataSetFields()));
        Integer sameBlock = null;
        String fieldNameHasAppeared = null;
        for (ExtendedField extendedField : extendedFields) {
            String fieldName = extendedField.getFieldName();
            ArrayList<Object> fieldValues = new ArrayList<Object>();
            // fieldValues is filled from the evaluated formula. The returned map is keyed by value
            // text, and its entries hold the row indexes that getIndex reads.
            Map<String, ReportDataDefinition.IntegerWrapper> rowIndexMap = this.dealFArrayInList(fieldValues,
                    this.calculateChartDataDefinition(extendedField.getStringFormula().getFormula(), calculator), calculator);
            int rowIndexMapSize = rowIndexMap.size();
            // Strict greater-than keeps the first field on a tie. Map sizes 2, 3, 3 pick the
            // second field and set sameBlock to 3.
            if (sameBlock == null || rowIndexMapSize > sameBlock) {
                fieldNameHasAppeared = fieldName;
                sameBlock = rowIndexMapSize;
            }
            fieldNameHasAppearedWithValuesMap.put(fieldName, fieldValues);
            fieldNameHasAppearedWithMap.put(fieldName, rowIndexMap);
        }
        ArrayList<Object> fieldValuesHasAppeared = fieldNameHasAppearedWithValuesMap.get(fieldNameHasAppeared);
        // The row count widens to the reference's full value count when it has repeats. Values [A,
        // B, A] give a map of size 2 but a sameBlock of 3.
        if (sameBlock != null) {
            sameBlock = Math.max(sameBlock, fieldValuesHasAppeared.size());
        }

        for (ExtendedField extendedField : extendedFields) {
            String fieldName = extendedField.getFieldName();

            Map<String, ReportDataDefinition.IntegerWrapper> fieldHasFull = fieldNameHasAppearedWithMap.get(fieldNameHasAppeared);
            // Each field gets a fresh usedRowMap, so every field resolves the same positions to
            // the same rows and all fields stay aligned.
            Map<Integer, Integer> usedRowMap = new HashMap<Integer, Integer>();
            for (int j = 0; j < sameBlock; j++) {
                int currRow = getIndex(fieldHasFull, fieldValuesHasAppeared, usedRowMap, j);
                // Appends to the field's existing list, one value per position, so each field
                // gains sameBlock entries.
                extendedField.getValues().add(this.getObjectFromRowIndex(currRow, fieldNameHasAppearedWithValuesMap.get(fieldName), fieldNameHasAppearedWithMap.get(fieldName)));
            }
        }
        // 把当前Field的值赋给详细配置
        if (customFields.size() == 2) {
            // With exactly two custom fields, the first supplies the series names and the second
            // the series values; any other count leaves both targets unchanged.
            this.getDataConfig().getCustomNameField().setValues(customFields.get(0).getValues());
            this.getDataConfig().getCustomValueField().setValues(customFields.get(1).getValues());
        }
        // The results live on the fields and the configuration, so callers receive null.
        return null;
    }

    /**
     * 取得坐标
     *
     * @param fieldValuesHasMax 有最多维度值的字段
     * @param allFieldValuesHasMax 有最多维度值的字段的所有值
     * @param map 已经记录的映射表
     * @param i 当前坐标
     * @return 真实的行坐标
     */
    private int getIndex(Map<String, ReportDataDefinition.IntegerWrapper> fieldValuesHasMax, ArrayList allFieldValuesHasMax,
                         Map<Integer, Integer> map, int i) {
        // Each position is resolved once per field pass. The map also records which rows are
        // taken, and getRealRowIndex reads that.
        if (map.containsKey(i)) {
            return map.get(i);
        }

        // With no row indexes to look up, position i maps to row i and nothing is put in the map.
        if (fieldValuesHasMax.isEmpty()) {
            return i;
        }

        // Looks up the reference value at position i by its text and takes the first of its rows
        // not yet used. For [A, B, A] with A at rows 0 and 2: position 0 gets row 0, position 1
        // gets row 1, and position 2 finds row 0 taken and gets row 2.
        int rowIndex = getRealRowIndex(fieldValuesHasMax.get(Utils.objectToString(allFieldValuesHasMax.get(i))).getValues(), map);
        map.put(i, rowIndex);

        return rowIndex;
    }

    /**
     * 取得真实的坐标
     *
     * @param values       坐标的值
     * @param rowIndexHasUsed 使用过的坐标都有哪些
     * @return 真实的行坐标
     */
    private int getRealRowIndex(int[] values, Map<Integer, Integer> rowIndexHasUsed) {
        // A single row is returned even if it is already used. With several rows, the first unused
        // one is returned, and if all are used, the first row is returned again.
        if (values.length > 1) {
            for (int value : values) {
                if (!rowIndexHasUsed.values().contains(value)) {
                    return value;
                }
            }
        }
        return values[0];
    }


    /**
     * 设定并计算DataDefinition获取ChartData。
     *
     * @param cal 将要用来处理ChartData的Calculator对象
     * @return 计算结果
     */
    @Override
    public ChartData calculateChartDataWithFormCalculator(Calculator cal) {
        // Form evaluation goes through createChartData, so this returns null.
        return this.createChartData(cal);
    }

    @Override
    public ChartData executeData(SuperExecutor executor, BoxCEProvider cellElementProvider, Calculator calculator, CalculatorKey key) {
        // Executor-driven evaluation also goes through createChartData, so it returns null as
        // well.
        return this.createChartData(calculator);
    }

    /**
     * 依据公式来计算依懒关系, 用于计算顺序的改变
     *
     * @return 又公式来得出的单元格数组
     */
    @Override
    public String[] dependence(CalculatorProvider cp) {
        // The parent's references come first, then the configuration's, with duplicates kept.
        List<String> allList = new ArrayList<String>();

        allList.addAll(java.util.Arrays.asList(super.dependence(cp)));
        if (this.getDataConfig() != null) {
            this.getDataConfig().dependence(allList, cp);
        }
        return allList.toArray(new String[allList.size()]);
    }

    /**
     * 找到支持的引用关系和计算顺序的变化
     *
     * @param list       防止变量的List
     * @param calculator 计算时所需要的上下文
     */
    @Override
    public void buildExecuteSequenceList(List list, Calculator calculator) {
        // The parent's entries are added before those of the configuration's formulas.
        super.buildExecuteSequenceList(list, calculator);
        if (this.getDataConfig() != null) {
            this.getDataConfig().buildExecuteSequenceList(list, calculator);
        }
    }

    /**
     * 找到支持的引用关系和计算顺序的变化。
     *
     * @param calculator   计算时所需要的上下文
     * @param orderList    得到变量间的时间序列顺序组
     * @param sheetOrderList 得到sheet间的时间序列顺序组
     */
    @Override
    public void buildGenealogyAndCheckSheetExecuteSequence(Calculator calculator, List orderList, List sheetOrderList) {
        super.buildGenealogyAndCheckSheetExecuteSequence(calculator, orderList, sheetOrderList);
        if (this.getDataConfig() != null) {
            this.getDataConfig().buildGenealogyAndCheckSheetExecuteSequence(calculator, orderList, sheetOrderList);
        }
    }

    /**
     * 这里修改的是维度现在Formula保持的字符串。
     *
     * @param ps MOD工具对象。
     */
    @Override
    public void modDefinitionFormulaString(MOD_COLUMN_ROW ps) {
        // The parent's formulas are rewritten first, then every field formula held by the
        // configuration.
        super.modDefinitionFormulaString(ps);
        if (this.getDataConfig() != null) {
            this.getDataConfig().modDefinitionFormulaString(ps);
        }
    }

}
