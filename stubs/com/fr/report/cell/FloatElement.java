/* Stand-in for the report engine's float element: a value floating over the sheet. */
package com.fr.report.cell;

public interface FloatElement {
    Object getValue();
}
