/* Stand-in for the platform's JSON array: org.json's, handing out nested objects as this package's type. */
package com.fr.json;

public class JSONArray extends org.json.JSONArray {

    @Override
    public JSONObject getJSONObject(int index) {
        super.getJSONObject(index);
        return optJSONObject(index);
    }

    @Override
    public JSONObject optJSONObject(int index) {
        Object value = opt(index);
        if (value instanceof org.json.JSONObject && !(value instanceof JSONObject)) {
            value = JSONObject.of((org.json.JSONObject) value);
            put(index, value);
        }
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    static JSONArray of(org.json.JSONArray source) {
        JSONArray result = new JSONArray();
        for (Object value : source) {
            result.put(value);
        }
        return result;
    }
}
