/* Stand-in for the report engine's cell sheet, with its float elements by name. */
package com.fr.report.report;

import com.fr.report.cell.FloatElement;

public interface ECReport extends Report {
    FloatElement getFloatElement(String name);
}
