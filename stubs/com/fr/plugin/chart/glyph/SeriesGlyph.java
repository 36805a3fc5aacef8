/* Stand-in for the chart renderer's series: its name. */
package com.fr.plugin.chart.glyph;

public class SeriesGlyph {
    private final String name;

    public SeriesGlyph(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
