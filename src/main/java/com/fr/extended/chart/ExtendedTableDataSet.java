/*
 * Fills chart field values from a table data source. calcu4ChartData splits the configured fields
 * into valid ones (named) and function ones (named and carrying an aggregate) and builds the data
 * model. It then either copies each named column row by row, or groups rows by the values of the
 * non-function fields and aggregates the function fields per group. normalizingData then fills the
 * configuration's name and value fields. In custom-name mode it also repeats the dataset values to
 * match the merged series. Results are stored on the field objects, and both ChartData methods
 * return null. XML, clone and equality cover both the table data and the configuration.
 */
package com.fr.extended.chart;

import com.fr.base.TableData;
import com.fr.base.Utils;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.chart.chartdata.ChartDataUtils;
import com.fr.chart.chartdata.TableDataDefinition;
import com.fr.data.core.DataCoreUtils;
import com.fr.data.core.DataCoreXmlUtils;
import com.fr.data.util.function.DataFunction;
import com.fr.general.ComparatorUtils;
import com.fr.general.data.DataModel;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.general.data.TableDataException;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.log.FineLoggerFactory;
import com.fr.script.Calculator;
import com.fr.stable.StringUtils;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExtendedTableDataSet extends TableDataDefinition implements DataSet {
    private AbstractDataConfig dataConfig;

    public ExtendedTableDataSet() {
        super();
    }

    public void setDataConfig(AbstractDataConfig dataConfig) {
        this.dataConfig = dataConfig;
    }

    public AbstractDataConfig getDataConfig() {
        return this.dataConfig;
    }

    /**
     * 读取XML.
     *
     * @param reader xml读取流
     */
    @Override
    public void readXML(XMLableReader reader) {
        // Two child tags are recognised, the table data and the configuration; any other tag is
        // ignored.
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if (ComparatorUtils.equals("TableData", tagName)) {
                this.setTableData(DataCoreXmlUtils.readXMLTableData(reader));
            } else if (ComparatorUtils.equals(AbstractDataConfig.XML, tagName)) {
                this.setDataConfig((AbstractDataConfig) GeneralXMLTools.readXMLable(reader));
            }
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        // Each part is written only when it is set, so either one may be absent when the XML is
        // read back.
        if (this.getTableData() != null) {
            DataCoreXmlUtils.writeXMLTableData(writer, this.getTableData());
        }
        if (this.getDataConfig() != null) {
            GeneralXMLTools.writeXMLable(writer, this.getDataConfig(), AbstractDataConfig.XML);
        }
    }

    @Override
    public ExtendedTableDataSet clone() throws CloneNotSupportedException {
        ExtendedTableDataSet tableDataDefinition = new ExtendedTableDataSet();
        // The table data is copied through its own clone and cast back; the configuration is
        // copied by AbstractDataConfig.clone.
        if (this.getTableData() != null) {
            tableDataDefinition.setTableData((TableData) this.getTableData().clone());
        }
        tableDataDefinition.setDataConfig(this.getDataConfig() == null ? null : this.getDataConfig().clone());
        return tableDataDefinition;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ExtendedTableDataSet
                && ComparatorUtils.equals(this.getTableData(), ((ExtendedTableDataSet) obj).getTableData())
                && ComparatorUtils.equals(this.getDataConfig(), ((ExtendedTableDataSet) obj).getDataConfig());
    }

    /**
     * Dataset fields are classified before custom fields. That order fixes the part order of the
     * grouping key and the order of the per-field loops.
     */
    private void classifyFields(List<ExtendedField> functionFieldList, List<ExtendedField> validFieldList) {
        ExtendedField[] datasetFields = this.getDataConfig().dataSetFields();
        List<ExtendedField> customFields = this.getDataConfig().getCustomFields();
        for (ExtendedField extendedField : datasetFields) {
            classifyField(extendedField, functionFieldList, validFieldList);
        }
        for (ExtendedField extendedField : customFields) {
            classifyField(extendedField, functionFieldList, validFieldList);
        }
    }

    /**
     * Both checks run, so a function field goes into both lists, because it is also valid.
     */
    private void classifyField(ExtendedField field, List<ExtendedField> functionFieldList, List<ExtendedField> validFieldList) {
        if (isFunctionField(field)) {
            functionFieldList.add(field);
        }
        if (validField(field)) {
            validFieldList.add(field);
        }
    }

    /**
     * A field counts only if it exists and has a non-empty name; unnamed fields receive no values.
     */
    private boolean validField(ExtendedField extendedField) {
        return extendedField != null && StringUtils.isNotEmpty(extendedField.getFieldName());
    }

    /**
     * A field with an aggregate gets one computed value per group instead of the copied column
     * values.
     */
    private boolean isFunctionField(ExtendedField extendedField) {
        return validField(extendedField) && extendedField.getDataFunction() != null;
    }

    /**
     * 处理数据：根据当前配置从TableData中提取数据，结果存入各字段
     *
     * @param calculator      计算器环境
     * @param dataProcessor   负责计算数据用
     * @return 总是返回null
     */
    @Override
    public ChartData calcu4ChartData(Calculator calculator, DataProcessor dataProcessor) {
        if (this.getTableData() == null) {
            return null;
        }
        List<ExtendedField> functionFieldList = new ArrayList<ExtendedField>();
        List<ExtendedField> validFieldList = new ArrayList<ExtendedField>();
        classifyFields(functionFieldList, validFieldList);
        try {
            // initDataModel comes from the parent class. A TableDataException thrown by it or by a
            // column read is logged, the method still returns null, and the fields keep whatever
            // was set before the failure.
            DataModel dataModel = initDataModel(calculator, this);
            // A single function field is enough to switch every field to grouped mode.
            if (functionFieldList.size() > 0) {//是否使用配置的函数
                calculateFieldsWithFunction(dataModel, functionFieldList, validFieldList);
            } else {//采用数据集字段的值
                for (ExtendedField extendedField : validFieldList) {
                    List<Object> fieldValue = new ArrayList<Object>();
                    // A column missing from the model gives index -1, and that field then gets an
                    // empty string for every row, so all fields keep the same row count.
                    int index = DataCoreUtils.getColumnIndexByName(dataModel, extendedField.getFieldName());
                    int rowCount = dataModel.getRowCount();
                    for (int i = 0; i < rowCount; i++) {
                        fieldValue.add(index == -1 ? "" : dataModel.getValueAt(i, index));
                    }
                    extendedField.setValues(fieldValue);
                }
                // Normalising runs only after every field is filled, because it reads the custom
                // fields' value lists.
                normalizingData();
            }
        } catch (TableDataException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return null;
    }

    private void calculateFieldsWithFunction(DataModel dataModel, List<ExtendedField> functionFieldList, List<ExtendedField> validFieldList) throws TableDataException {
        // fieldColIndex caches column positions by name, including -1. functionValues maps each
        // group key to a map from function field name to its raw values. functionRows keeps the
        // first row of each group, in first-seen order because it is a LinkedHashMap.
        Map<String, Integer> fieldColIndex = new HashMap<String, Integer>();
        Map<String, Map<String, List<Object>>> functionValues = new HashMap<String, Map<String, List<Object>>>();
        Map<String, Map<String, Object>> functionRows = new LinkedHashMap<String, Map<String, Object>>();
        int rowCount = dataModel.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            // The group key is the text of every non-function field, each followed by '-'. Rows
            // (East, 10), (West, 5), (East, 7), with region plain and amount aggregated, give the
            // keys East- and West-, so amount collects [10, 7] and [5].
            String decisionKey = "";
            Map<String, Object> rowMap = new HashMap<String, Object>();
            for (ExtendedField extendedField : validFieldList) {
                String fieldName = extendedField.getFieldName();
                int index = getFieldColIndex(fieldColIndex, fieldName, dataModel);
                Object value = index == -1 ? "" : dataModel.getValueAt(i, index);
                rowMap.put(fieldName, value);
                if (!isFunctionField(extendedField)) {
                    decisionKey += Utils.objectToString(value) + "-";
                }
            }
            // Every row's function values join its group's lists, but only the first row of a
            // group is kept for the plain fields.
            addFunctionValue(functionFieldList, functionValues, decisionKey, rowMap);
            if (functionRows.get(decisionKey) == null) {
                functionRows.put(decisionKey, rowMap);
            }
        }
        calculateFunction(functionValues, functionRows, functionFieldList, validFieldList);
        normalizingData();
    }

    /**
     * Fills the configuration's name and value fields. Outside custom-name mode, exactly two
     * custom fields pass their value lists straight through as names and values.
     */
    private void normalizingData() {
        List<ExtendedField> extendedFieldList = this.getDataConfig().getCustomFields();
        if (!this.getDataConfig().isCustomName()) {
            if (extendedFieldList.size() == 2) {
                this.getDataConfig().getCustomNameField().setValues(this.getDataConfig().getCustomFields().get(0).getValues());
                this.getDataConfig().getCustomValueField().setValues(this.getDataConfig().getCustomFields().get(1).getValues());
            }
            return;
        }
        int keyValueFieldPairsNum = 0;//有效的自定义字段数
        List<Object> customNameValues = new ArrayList<Object>();
        List<Object> customValues = new ArrayList<Object>();
        // In custom-name mode, each valid custom field adds its values to the value series and the
        // same number of copies of its label, which is the custom name or else the field name.
        // Fields sales [1, 2] and cost [3, 4] give names [sales, sales, cost, cost] and values [1,
        // 2, 3, 4].
        for (ExtendedField extendedField : extendedFieldList) {
            if (validField(extendedField)) {
                Object[] customNames = new Object[extendedField.getValues().size()];
                Arrays.fill(customNames, StringUtils.isEmpty(extendedField.getCustomName()) ? extendedField.getFieldName() : extendedField.getCustomName());
                customNameValues.addAll(Arrays.asList(customNames));
                customValues.addAll(extendedField.getValues());
                keyValueFieldPairsNum++;
            }
        }
        this.getDataConfig().getCustomNameField().setValues(customNameValues);
        this.getDataConfig().getCustomValueField().setValues(customValues);
        // With fewer than two valid custom fields, the series already match the dataset fields in
        // length, so the dataset fields are left as they are.
        if (keyValueFieldPairsNum < 2) {
            return;
        }
        // Each valid dataset field is repeated once per valid custom field so its length matches
        // the merged series; in the example above, month [Jan, Feb] becomes [Jan, Feb, Jan, Feb].
        for (ExtendedField dataSetField : this.getDataConfig().dataSetFields()) {
            if (validField(dataSetField)) {
                List<Object> newValues = new ArrayList<Object>();
                List<Object> oldValues = dataSetField.getValues();
                for (int i = 0; i < keyValueFieldPairsNum; i++) {
                    newValues.addAll(oldValues);
                }
                dataSetField.setValues(newValues);
            }
        }
    }

    private void calculateFunction(Map<String, Map<String, List<Object>>> functionValues, Map<String, Map<String, Object>> functionRows, List<ExtendedField> functionFieldList, List<ExtendedField> validFieldList) {
        // All valid fields are emptied first. Each group then adds exactly one entry to every
        // valid field, so every list ends with one value per group, in first-seen order.
        for (ExtendedField extendedField : validFieldList) {
            extendedField.setValues(new ArrayList<Object>());
        }
        for (Map.Entry<String, Map<String, Object>> entry : functionRows.entrySet()) {
            Map<String, List<Object>> functions = functionValues.get(entry.getKey());
            for (ExtendedField extendedField : functionFieldList) {
                DataFunction dataFunction = extendedField.getDataFunction();
                // The same DataFunction object serves every group, so it is reset before each
                // group's values go in; without the reset, results would carry over from earlier
                // groups.
                dataFunction.reset();
                for (Object value : functions.get(extendedField.getFieldName())) {
                    ChartDataUtils.addDataToFunction(dataFunction, value);
                }
                // In the example above with a summing function, amount becomes [17, 5] while
                // region becomes [East, West].
                extendedField.getValues().add(dataFunction.getResult());
            }
            Map<String, Object> validValues = entry.getValue();
            for (ExtendedField extendedField : validFieldList) {
                if (!isFunctionField(extendedField)) {
                    // Plain fields take their value from the group's first row, since every row in
                    // a group has the same text for these fields.
                    extendedField.getValues().add(validValues.get(extendedField.getFieldName()));
                }
            }
        }
    }

    private void addFunctionValue(List<ExtendedField> functionFieldList, Map<String, Map<String, List<Object>>> functionValues, String decisionKey, Map<String, Object> rowMap) {

        // Group maps and per-field lists are created on first use, so the map holds only the
        // groups and fields actually seen.
        Map<String, List<Object>> functions = functionValues.get(decisionKey);
        if (functions == null) {
            functions = new HashMap<String, List<Object>>();
            functionValues.put(decisionKey, functions);
        }

        for (ExtendedField extendedField : functionFieldList) {
            String fieldName = extendedField.getFieldName();
            List<Object> values = functions.get(fieldName);
            if (values == null) {
                values = new ArrayList<Object>();
                functions.put(fieldName, values);
            }
            values.add(rowMap.get(fieldName));
        }
    }

    /**
     * The cache saves a name lookup for every row and field; a missing column is cached as -1 as
     * well.
     */
    private int getFieldColIndex(Map<String, Integer> fieldColIndex, String fieldName, DataModel dataModel) throws TableDataException {
        Integer index = fieldColIndex.get(fieldName);
        if (index == null) {
            index = DataCoreUtils.getColumnIndexByName(dataModel, fieldName);
            fieldColIndex.put(fieldName, index);
        }
        return index;
    }

    /**
     * 创建数据集对应的ChartData
     *
     * @param dataModel     表数据对象
     * @param dataProcessor 负责处理数据
     * @return 总是返回null
     */
    @Override
    public ChartData createChartData(DataModel dataModel, DataProcessor dataProcessor) {
        // Returns null; this class produces its values in calcu4ChartData and stores them on the
        // fields.
        return null;
    }

    /**
     * 依据公式来计算依懒关系, 用于计算顺序的改变
     *
     * @return 又公式来得出的单元格数组
     */
    @Override
    public String[] dependence(CalculatorProvider cp) {
        List<String> allList = new ArrayList<String>();

        // The parent's references come first, then the configuration's formula references, with
        // duplicates kept.
        allList.addAll(Arrays.asList(super.dependence(cp)));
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
     * 找到支持的引用关系和计算顺序的变化
     *
     * @param calculator        计算时所需要的上下文
     * @param orderList         得到变量间的时间序列顺序组
     * @param sheetOrderList 得到sheet间的时间序列顺序组
     */
    @Override
    public void buildGenealogyAndCheckSheetExecuteSequence(Calculator calculator, List orderList, List sheetOrderList) {
        // The parent records its ordering before the configuration's formulas are walked.
        super.buildGenealogyAndCheckSheetExecuteSequence(calculator, orderList, sheetOrderList);
        if (this.getDataConfig() != null) {
            this.getDataConfig().buildGenealogyAndCheckSheetExecuteSequence(calculator, orderList, sheetOrderList);
        }
    }

    /**
     * 这里修改的是维度现在Formula保持的字符串
     *
     * @param ps MOD工具对象
     */
    @Override
    public void modDefinitionFormulaString(MOD_COLUMN_ROW ps) {
        // The parent's formulas are rewritten first, then every field formula in the
        // configuration.
        super.modDefinitionFormulaString(ps);
        if (this.getDataConfig() != null) {
            this.getDataConfig().modDefinitionFormulaString(ps);
        }
    }

}
