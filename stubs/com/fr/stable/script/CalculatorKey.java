/* Stand-in for the platform's key of a calculator attribute. */
package com.fr.stable.script;

public final class CalculatorKey {

    private CalculatorKey() {
    }

    public static CalculatorKey createKey(String name) {
        return new CalculatorKey();
    }
}
