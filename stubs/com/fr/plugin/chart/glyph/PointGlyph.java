/* Stand-in for the chart renderer's data point: its category x and value y. */
package com.fr.plugin.chart.glyph;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;

public class PointGlyph {
    private final Object x;
    private final Object y;

    public PointGlyph(Object x, Object y) {
        this.x = x;
        this.y = y;
    }

    public JSONObject toJSONObject() throws JSONException {
        return JSONObject.create().put("x", x).put("y", y);
    }
}
