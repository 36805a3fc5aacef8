/* Stand-in for the platform's formula: its text, and the result a calculator sets for it. */
package com.fr.base;

import com.fr.stable.FCloneable;
import com.fr.stable.FormulaProvider;
import com.fr.stable.script.CalculatorProvider;

import java.io.Serializable;
import java.util.Objects;

public abstract class BaseFormula implements FormulaProvider, FCloneable, Serializable {
    private final String content;
    private Object result;

    protected BaseFormula(String content) {
        this.content = content;
    }

    public static FormulaBuilder createFormulaBuilder() {
        return new FormulaBuilder();
    }

    public String getContent() {
        return content;
    }

    /** The text without its leading "=". */
    public String getPureContent() {
        return content != null && content.startsWith("=") ? content.substring(1) : content;
    }

    @Override
    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    /** The stand-in does not analyse formula text for the names it refers to. */
    @Override
    public String[] dependence(CalculatorProvider cp) {
        return new String[0];
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BaseFormula && Objects.equals(content, ((BaseFormula) obj).content);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(content);
    }

    public static class FormulaBuilder {
        public BaseFormula build(String content) {
            return new Formula(content);
        }
    }
}
