/* Stand-in for the chart renderer's combined plot: sub-plots whose series are shown together. */
package com.fr.plugin.chart.custom;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.glyph.SeriesGlyph;
import com.fr.plugin.chart.glyph.VanChartPlotGlyph;

import java.util.ArrayList;
import java.util.List;

public class VanChartCustomPlotGlyph extends VanChartPlotGlyph {
    private final List<VanChartPlotGlyph> plotGlyphs = new ArrayList<VanChartPlotGlyph>();

    public VanChartCustomPlotGlyph addPlotGlyph(VanChartPlotGlyph plotGlyph) {
        plotGlyphs.add(plotGlyph);
        return this;
    }

    /** The series of all sub-plots, in order. */
    public List<SeriesGlyph> getSeries() {
        List<SeriesGlyph> all = new ArrayList<SeriesGlyph>();
        for (VanChartPlotGlyph plotGlyph : plotGlyphs) {
            all.addAll(plotGlyph.getSeries());
        }
        return all;
    }

    /** The sub-plot that holds a series of this name, or this plot when none does. */
    public VanChartPlotGlyph getPlotGlyphWithSeriesJSON(JSONObject seriesJSON) throws JSONException {
        String name = getSeriesKey(seriesJSON);
        for (VanChartPlotGlyph plotGlyph : plotGlyphs) {
            for (SeriesGlyph s : plotGlyph.getSeries()) {
                if (name.equals(s.getName())) {
                    return plotGlyph;
                }
            }
        }
        return this;
    }
}
