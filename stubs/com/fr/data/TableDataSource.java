/* Stand-in for the platform's source of a template's table data; KEY is its calculator attribute. */
package com.fr.data;

import com.fr.stable.script.CalculatorKey;

public interface TableDataSource {
    CalculatorKey KEY = CalculatorKey.createKey("TableDataSource");
}
