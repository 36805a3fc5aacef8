/*
 * Moves a chart data field to and from XML attributes that share one prefix: the formula goes
 * under the prefix itself, and the custom name and function class go under suffixed names.
 * readAttr rebuilds the function by loading its class and calling its no-argument constructor.
 * Only functions with such a constructor can be read back, and their own settings are not written.
 * clone copies the formula, the function and the value list, so the copy can be edited apart from
 * the source.
 */
package com.fr.extended.chart;

import com.fr.data.util.function.DataFunction;
import com.fr.stable.AssistUtils;
import com.fr.stable.FCloneable;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One field of an extended chart's data: a column name or "=formula", an optional function that
 * aggregates it, a custom name, and the values a data set computes for it. XML keeps the formula,
 * the custom name and the function's class; the values are neither kept nor part of equality.
 */
public class ExtendedField implements FCloneable, Serializable {
    /**
     * Example: for attr "x" the attributes are x, x_customName and x_function.
     */
    private static final String CUSTOM_NAME_SUFFIX = "_customName";
    private static final String FUNCTION_SUFFIX = "_function";

    private StringFormula stringFormula;
    private DataFunction dataFunction;
    private String customName;
    /**
     * Starts empty; setValues swaps in the caller's list as is, and getValues hands out the live
     * list.
     */
    private List<Object> values = new ArrayList<Object>();

    /**
     * Gives StringFormula a null content, so even an empty field has a formula object.
     */
    public ExtendedField() {
        this(null);
    }

    public ExtendedField(String content) {
        this.stringFormula = new StringFormula(content);
    }

    public StringFormula getStringFormula() {
        return stringFormula;
    }

    /** The formula's text: a column name for table data. */
    public String getFieldName() {
        return stringFormula.getContent();
    }

    public DataFunction getDataFunction() {
        return dataFunction;
    }

    public void setDataFunction(DataFunction dataFunction) {
        this.dataFunction = dataFunction;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public List<Object> getValues() {
        return values;
    }

    public void setValues(List<Object> values) {
        this.values = values;
    }

    /** The formula in the attribute, the custom name and the function's class beside it. */
    public void readAttr(String attr, XMLableReader reader) {
        // Builds a new formula before reading, so nothing from the earlier formula is kept.
        stringFormula = new StringFormula();
        stringFormula.readAttr(attr, reader);
        // A missing attribute reads as null, so an absent custom name or function clears the
        // current value.
        customName = reader.getAttrAsString(attr + CUSTOM_NAME_SUFFIX, null);
        dataFunction = createFunction(reader.getAttrAsString(attr + FUNCTION_SUFFIX, null));
    }

    public void writeAttr(String attr, XMLPrintWriter writer) {
        stringFormula.writeAttr(attr, writer);
        writer.attr(attr + CUSTOM_NAME_SUFFIX, customName);
        // When there is no function, no attribute is written; readAttr then reads back a null
        // function.
        if (dataFunction != null) {
            writer.attr(attr + FUNCTION_SUFFIX, dataFunction.getClass().getName());
        }
    }

    /**
     * A null name gives null. Otherwise the method loads the class with initialisation deferred
     * and rejects any class that is not a DataFunction. It then calls the declared no-argument
     * constructor. Any reflective failure is rethrown as an IllegalArgumentException that keeps
     * the cause.
     */
    private static DataFunction createFunction(String className) {
        if (className == null) {
            return null;
        }
        try {
            Class<?> type = Class.forName(className, false, ExtendedField.class.getClassLoader());
            if (!DataFunction.class.isAssignableFrom(type)) {
                throw new IllegalArgumentException("Not a data function: " + className);
            }
            return (DataFunction) type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create data function " + className, e);
        }
    }

    @Override
    public ExtendedField clone() throws CloneNotSupportedException {
        ExtendedField field = new ExtendedField();
        field.stringFormula = stringFormula.clone();
        field.dataFunction = dataFunction == null ? null : (DataFunction) dataFunction.clone();
        field.customName = customName;
        // The value list is copied, but its elements are shared with this field.
        field.values = new ArrayList<Object>(values);
        return field;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ExtendedField)) {
            return false;
        }
        ExtendedField other = (ExtendedField) obj;
        return AssistUtils.equals(stringFormula, other.stringFormula)
                && AssistUtils.equals(dataFunction, other.dataFunction)
                && AssistUtils.equals(customName, other.customName);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal fields hash alike.
        return AssistUtils.hashCode(stringFormula, dataFunction, customName);
    }
}
