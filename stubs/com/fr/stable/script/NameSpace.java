/* Stand-in for the platform's name space: the values of the names a calculator can look up. */
package com.fr.stable.script;

public interface NameSpace {
    /** The value of the name, or null when this name space does not hold it. */
    Object getVariable(Object name, CalculatorProvider calculator);
}
