/* Stand-in for the platform's general helpers. */
package com.fr.general;

import com.fr.script.Calculator;
import com.fr.stable.FormulaProvider;

import java.util.List;

public class GeneralUtils {

    /** The text of a value; "" for null. */
    public static String objectToString(Object value) {
        return value == null ? "" : value.toString();
    }

    /** Adds the names the formula refers to, not yet in the list, to the execute sequence. */
    public static void dealBuidExecuteSequence(FormulaProvider formula, List list, Calculator calculator) {
        for (String name : formula.dependence(calculator)) {
            if (!list.contains(name)) {
                list.add(name);
            }
        }
    }
}
