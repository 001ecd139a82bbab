package com.ixmenex.common.commonutils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /** The value under key in a JSON object as text; "" when absent or not JSON. */
    public static String getValue(String json, String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (JSONException e) {
            return "";
        }
    }
}
