/* Stand-in for the platform's key of a calculator attribute. */
package com.fr.stable.script;

public final class CalculatorKey {
    private final String name;

    private CalculatorKey(String name) {
        this.name = name;
    }

    public static CalculatorKey createKey(String name) {
        return new CalculatorKey(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
