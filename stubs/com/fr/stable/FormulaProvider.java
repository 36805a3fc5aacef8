/* Stand-in for the platform's formula: a text whose result a calculator sets. */
package com.fr.stable;

import com.fr.stable.script.CalculatorProvider;

public interface FormulaProvider {

    Object getResult();

    /** The names (parameters, cells) the formula refers to. */
    String[] dependence(CalculatorProvider cp);
}
