/*
 * Stand-in for the platform's formula calculator. Not the formula language: "=name" (or "=$name") is
 * the value of that parameter in the pushed name spaces, the newest first; any other text is itself.
 * It also keeps the session name space and variables the platform saved for the current thread.
 */
package com.fr.script;

import com.fr.base.BaseFormula;
import com.fr.stable.FormulaProvider;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.script.NameSpace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Calculator implements CalculatorProvider {
    private static final ThreadLocal<NameSpace> SAVED_SESSION_NAME_SPACE = new ThreadLocal<NameSpace>();
    private static final ThreadLocal<Map<String, String>> SAVED_VARIABLES = new ThreadLocal<Map<String, String>>();

    private final List<NameSpace> nameSpaces = new ArrayList<NameSpace>();
    private final Map<Object, Object> attributes = new HashMap<Object, Object>();

    private Calculator() {
    }

    public static Calculator createCalculator() {
        return new Calculator();
    }

    public void pushNameSpace(NameSpace nameSpace) {
        nameSpaces.add(nameSpace);
    }

    public void setAttribute(Object key, Object value) {
        attributes.put(key, value);
    }

    /** The value of "=name", null when no name space holds it; other text is returned as it is. */
    public Object eval(String expression) {
        if (expression == null || !expression.startsWith("=")) {
            return expression;
        }
        String name = expression.substring(1).trim();
        if (name.startsWith("$")) {
            name = name.substring(1);
        }
        for (int i = nameSpaces.size() - 1; i >= 0; i--) {
            Object value = nameSpaces.get(i).getVariable(name, this);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /** Evaluates the formula's text and sets the value as its result. */
    public Object eval(FormulaProvider formula) {
        if (!(formula instanceof BaseFormula)) {
            return formula.getResult();
        }
        BaseFormula baseFormula = (BaseFormula) formula;
        Object result = eval(baseFormula.getContent());
        baseFormula.setResult(result);
        return result;
    }

    public static NameSpace getSavedSessionNameSpace() {
        return SAVED_SESSION_NAME_SPACE.get();
    }

    public static void setSavedSessionNameSpace(NameSpace nameSpace) {
        SAVED_SESSION_NAME_SPACE.set(nameSpace);
    }

    public static Map<String, String> getSavedVariables() {
        return SAVED_VARIABLES.get();
    }

    public static void setSavedVariables(Map<String, String> variables) {
        SAVED_VARIABLES.set(variables);
    }
}
