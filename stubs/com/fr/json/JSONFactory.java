/* Stand-in for the platform's JSON factory. */
package com.fr.json;

public class JSONFactory {

    public static Object createJSON(JSON kind) {
        return kind == JSON.ARRAY ? new JSONArray() : new JSONObject();
    }
}
