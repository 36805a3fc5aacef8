/* Stand-in for the platform's JSON object: org.json's, handing out nested values as this package's types. */
package com.fr.json;

public class JSONObject extends org.json.JSONObject {

    public static JSONObject create() {
        return new JSONObject();
    }

    @Override
    public JSONObject put(String key, Object value) {
        super.put(key, value);
        return this;
    }

    @Override
    public JSONObject put(String key, int value) {
        super.put(key, value);
        return this;
    }

    @Override
    public JSONObject getJSONObject(String key) {
        super.getJSONObject(key);
        return optJSONObject(key);
    }

    @Override
    public JSONObject optJSONObject(String key) {
        Object value = opt(key);
        if (value instanceof org.json.JSONObject && !(value instanceof JSONObject)) {
            value = of((org.json.JSONObject) value);
            super.put(key, value);
        }
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    @Override
    public JSONArray getJSONArray(String key) {
        super.getJSONArray(key);
        return optJSONArray(key);
    }

    @Override
    public JSONArray optJSONArray(String key) {
        Object value = opt(key);
        if (value instanceof org.json.JSONArray && !(value instanceof JSONArray)) {
            value = JSONArray.of((org.json.JSONArray) value);
            super.put(key, value);
        }
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    static JSONObject of(org.json.JSONObject source) {
        JSONObject result = new JSONObject();
        for (String key : source.keySet()) {
            result.put(key, source.get(key));
        }
        return result;
    }
}
