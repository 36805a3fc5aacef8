/*
 * Holds the formula-backed fields a chart reads its data from. Subclasses supply the dataset
 * fields; this class adds a list of custom fields, a custom-name flag, and two fields that receive
 * the computed name and value series. readXML and writeXML store everything as attributes of one
 * attr tag, and subclasses add their own attributes through readAttr and writeAttr.
 * getStringFormulaList gathers each field's formula. The dependence, execute-sequence and MOD
 * methods walk that list, so an owning data set can forward its formula bookkeeping to this
 * object.
 */
package com.fr.extended.chart;

import com.fr.chart.base.ChartUtils;
import com.fr.general.ComparatorUtils;
import com.fr.general.GeneralUtils;
import com.fr.general.data.MOD_COLUMN_ROW;
import com.fr.script.Calculator;
import com.fr.stable.AssistUtils;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AbstractDataConfig implements XMLable {
    public static final String XML = "AbstractDataConfig";
    /**
     * Subclasses read their own attributes from the attr tag here; readXML calls this before it
     * reads the shared customName flag and the custom fields.
     */
    protected abstract void readAttr(XMLableReader reader);

    /**
     * Counterpart of readAttr. writeXML calls it right after opening the attr tag, so subclass
     * attributes come before customName and the custom fields.
     */
    protected abstract void writeAttr(XMLPrintWriter writer);

    protected void readExtendedField(ExtendedField extendedField, String tag, XMLableReader reader) {
        extendedField.readAttr(tag, reader);
    }

    protected void writeExtendedField(ExtendedField extendedField, String tag, XMLPrintWriter writer) {
        extendedField.writeAttr(tag, writer);
    }

    /**
     * When true, the table data set merges the custom fields into one name series and one value
     * series instead of passing two fields straight through.
     */
    private boolean customName = false;

    private List<ExtendedField> customFields = new ArrayList<ExtendedField>();

    /**
     * The data sets fill these two fields with the computed name and value series; writeXML does
     * not write them.
     */
    private ExtendedField customNameField = new ExtendedField();
    private ExtendedField customValueField = new ExtendedField();

    public boolean isCustomName() {
        return customName;
    }

    public void setCustomName(boolean customName) {
        this.customName = customName;
    }

    public List<ExtendedField> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(List<ExtendedField> customFields) {
        this.customFields = customFields;
    }

    public ExtendedField getCustomNameField() {
        return customNameField;
    }

    public ExtendedField getCustomValueField() {
        return customValueField;
    }

    /**
     * Dataset fields come first, then custom fields, with one entry per field; every caller below
     * skips null entries.
     */
    public List<StringFormula> getStringFormulaList() {
        List<StringFormula> stringFormulaList = new ArrayList<StringFormula>();
        ExtendedField[] datasetFields = dataSetFields();
        for (ExtendedField extendedField : datasetFields) {
            stringFormulaList.add(extendedField.getStringFormula());
        }
        for (ExtendedField extendedField : getCustomFields()) {
            stringFormulaList.add(extendedField.getStringFormula());
        }
        return stringFormulaList;
    }

    @Override
    public void readXML(XMLableReader reader) {
        // Only a child node named attr is handled, so calling this on any other tag leaves the
        // object unchanged.
        if (reader.isChildNode() && ComparatorUtils.equals("attr", reader.getTagName())) {
            readAttr(reader);
            this.setCustomName(reader.getAttrAsBoolean("customName", false));
            List<ExtendedField> customFields = new ArrayList<ExtendedField>();
            // Custom fields must be numbered from 0 without gaps. The loop probes customField_i
            // and stops at the first index with no attribute, so a gap drops every later field.
            // The list is replaced, not merged.
            for (int i = 0; true; i++) {
                String customField = reader.getAttrAsString("customField_" + i, null);
                if (customField != null) {
                    ExtendedField extendedField = new ExtendedField();
                    extendedField.readAttr("customField_" + i, reader);
                    customFields.add(extendedField);
                } else {
                    break;
                }
            }
            this.setCustomFields(customFields);
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("attr");
        writeAttr(writer);
        writer.attr("customName", this.isCustomName());
        // Writes customField_0 through customField_(n-1), the unbroken numbering that readXML
        // expects.
        for (int i = 0, len = getCustomFields().size(); i < len; i++) {
            customFields.get(i).writeAttr("customField_" + i, writer);
        }
        writer.end();
    }

    public abstract ExtendedField[] dataSetFields();

    @Override
    public AbstractDataConfig clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so the custom field list is rebuilt with cloned
        // entries and the name and value fields are cloned. Otherwise the copy would share the
        // same ExtendedField objects.
        AbstractDataConfig dataConfig = (AbstractDataConfig) super.clone();
        dataConfig.customNameField = this.customNameField.clone();
        dataConfig.customValueField = this.customValueField.clone();
        dataConfig.setCustomName(this.isCustomName());
        List<ExtendedField> customFields = new ArrayList<ExtendedField>();
        for (ExtendedField extendedField : this.getCustomFields()) {
            customFields.add(extendedField.clone());
        }
        dataConfig.setCustomFields(customFields);
        return dataConfig;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only the customName flag and the custom field list; dataset fields and the name
        // and value fields play no part.
        return obj instanceof AbstractDataConfig
                && AssistUtils.equals(Boolean.valueOf(this.isCustomName()), Boolean.valueOf(((AbstractDataConfig) obj).isCustomName()))
                && AssistUtils.equals(getCustomFields(), ((AbstractDataConfig) obj).getCustomFields());
    }

    /**
     * Appends the references of each non-null formula to allList in getStringFormulaList order,
     * keeping duplicates.
     */
    public void dependence(List<String> allList, CalculatorProvider cp) {
        for (StringFormula stringFormula : getStringFormulaList()) {
            if (stringFormula != null) {
                String[] ref = stringFormula.getFormula().dependence(cp);
                allList.addAll(Arrays.asList(ref));
            }
        }
    }

    /**
     * Passes each non-null formula to the shared execute-sequence helper, which adds to list in
     * place.
     */
    public void buildExecuteSequenceList(List list, Calculator calculator) {
        for (StringFormula stringFormula : getStringFormulaList()) {
            if (stringFormula != null) {
                GeneralUtils.dealBuidExecuteSequence(stringFormula.getFormula(), list, calculator);
            }
        }
    }

    /**
     * Same walk as buildExecuteSequenceList, but lets the chart helper record genealogy and sheet
     * ordering into the two given lists.
     */
    public void buildGenealogyAndCheckSheetExecuteSequence(Calculator calculator, List list, List sequenceList) {
        for (StringFormula stringFormula : getStringFormulaList()) {
            if (stringFormula != null) {
                ChartUtils.buildGenealogyAndCheckSheetExecuteSequence(calculator,
                        stringFormula.getFormula(), list, sequenceList);
            }
        }
    }

    /**
     * 这里修改的是维度现在Formula保持的字符串。
     *
     * @param ps MOD工具对象。
     */
    public void modDefinitionFormulaString(MOD_COLUMN_ROW ps) {
        // The MOD tool rewrites each formula object in place; because getFormula builds formulas
        // on first access, any formula not yet built is built here.
        for (StringFormula stringFormula : getStringFormulaList()) {
            if (stringFormula != null) {
                ps.mod_object(stringFormula.getFormula());
            }
        }
    }
}
