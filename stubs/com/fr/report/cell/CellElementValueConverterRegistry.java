/* Stand-in for the report engine's registry of cell value converters; no converter is registered here. */
package com.fr.report.cell;

public class CellElementValueConverterRegistry {
    public static void complete() {
    }

    public static void reset() {
    }
}
