/*
 * Wraps a piece of text that may be a formula. On first call, getFormula builds either a parsed
 * formula, when the text starts with '=', or a wrapper whose result is the text itself. getResult
 * converts the built formula's result to a string. XML, cloning, hashing and equality use only the
 * text.
 */
package com.fr.extended.chart;

import com.fr.base.BaseFormula;
import com.fr.base.Formula;
import com.fr.general.GeneralUtils;
import com.fr.stable.AssistUtils;
import com.fr.stable.FCloneable;
import com.fr.stable.FormulaProvider;
import com.fr.stable.Primitive;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.io.Serializable;

public class StringFormula implements FCloneable, Serializable {

    private String content;
    private FormulaProvider formula;

    public StringFormula() {
    }

    public StringFormula(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The formula is built once and cached, and later setContent calls do not rebuild it. Text
     * '=A1' becomes a parsed formula, while 'Sales' or null becomes the text-result wrapper.
     */
    public FormulaProvider getFormula() {
        if (formula == null) {
            if (content != null && content.startsWith("=")) {
                formula = BaseFormula.createFormulaBuilder().build(content);
            } else {
                formula = new ResultEqualsToContentFormula(content);
            }
        }
        return formula;
    }

    public String getResult() {
        // Returns an empty string until getFormula has built the formula, and also when the result
        // is null or Primitive.NULL.
        if (formula == null || formula.getResult() == null || formula.getResult() == Primitive.NULL) {
            return "";
        }
        return GeneralUtils.objectToString(formula.getResult());
    }

    /**
     * Lets plain text act as a formula, so callers can pass every field's formula through the same
     * calculator code.
     */
    class ResultEqualsToContentFormula extends Formula {

        public ResultEqualsToContentFormula(String content) {
            super(content);
        }

        @Override
        public Object getResult() {
            return this.getPureContent();
        }
    }

    public void readAttr(String attr, XMLableReader reader) {
        // A missing attribute is read as an empty string, not null.
        setContent(reader.getAttrAsString(attr, ""));
    }

    public void writeAttr(String attr, XMLPrintWriter writer) {
        writer.attr(attr, getContent());
    }

    @Override
    public StringFormula clone() throws CloneNotSupportedException {
        // Only the text is copied; the copy builds its own formula the first time it is asked for
        // one.
        StringFormula stringFormula = new StringFormula();
        stringFormula.setContent(getContent());
        return stringFormula;
    }

    @Override
    public int hashCode() {
        // Hashing and equality both use only the text, so the two stay consistent.
        return AssistUtils.hashCode(getContent());
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof StringFormula && AssistUtils.equals(((StringFormula) obj).getContent(), getContent());
    }
}
