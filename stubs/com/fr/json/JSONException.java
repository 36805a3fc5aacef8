/* Stand-in for the platform's JSON error, on org.json's. */
package com.fr.json;

public class JSONException extends org.json.JSONException {
    public JSONException(String message) {
        super(message);
    }
}
