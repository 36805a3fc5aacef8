/* Stand-in for the platform's data-entry settings: the calculator key under which submit progress is kept. */
package com.fr.write.config;

import com.fr.stable.script.CalculatorKey;

public class DMLConfig {
    public static final CalculatorKey P_TAG = CalculatorKey.createKey("ESProgressPercent");
}
