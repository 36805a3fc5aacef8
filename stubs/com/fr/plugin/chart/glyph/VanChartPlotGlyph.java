/*
 * Stand-in for the chart renderer's plot glyph: its series. In the page's "series" JSON a series is
 * keyed by its name, a point by its x; a point's value is its y.
 */
package com.fr.plugin.chart.glyph;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class VanChartPlotGlyph {
    private String chartID;
    private boolean treeSeries;
    private final List<SeriesGlyph> series = new ArrayList<SeriesGlyph>();

    public String getChartID() {
        return chartID;
    }

    public void setChartID(String chartID) {
        this.chartID = chartID;
    }

    public boolean isTreeSeries() {
        return treeSeries;
    }

    public void setTreeSeries(boolean treeSeries) {
        this.treeSeries = treeSeries;
    }

    public VanChartPlotGlyph addSeries(SeriesGlyph s) {
        series.add(s);
        return this;
    }

    public List<SeriesGlyph> getSeries() {
        return series;
    }

    public String getSeriesKey(JSONObject seriesJSON) throws JSONException {
        return String.valueOf(value(seriesJSON, "name"));
    }

    public String getPointkey(JSONObject pointJSON) throws JSONException {
        return String.valueOf(value(pointJSON, "x"));
    }

    public Object getPointValue(JSONObject pointJSON) throws JSONException {
        return value(pointJSON, "y");
    }

    private static Object value(JSONObject jo, String key) throws JSONException {
        return jo.has(key) ? jo.get(key) : "";
    }
}
