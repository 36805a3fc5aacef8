/* Stand-in for the chart renderer's series: a name and its points in order. */
package com.fr.plugin.chart.glyph;

import com.fr.json.JSON;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONFactory;
import com.fr.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SeriesGlyph {
    private final String name;
    private final List<PointGlyph> points = new ArrayList<PointGlyph>();

    public SeriesGlyph(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public SeriesGlyph addPoint(PointGlyph point) {
        points.add(point);
        return this;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONArray data = (JSONArray) JSONFactory.createJSON(JSON.ARRAY);
        for (PointGlyph point : points) {
            data.put(point.toJSONObject());
        }
        return JSONObject.create().put("name", name).put("data", data);
    }
}
