/* Stand-in for the platform's calculator contract, as formulas and name spaces receive it. */
package com.fr.stable.script;

public interface CalculatorProvider {
}
