/*
 * Wraps a content map, its action name and the current time from GetDataTime into one JSONObject
 * for a request. The maps are HashMaps, so the order of keys in the JSON is not fixed.
 */
package com.calriro.knowshow.utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the request envelope {"request":{"common":{"action","reqtime"},"content":{...}}}.
 */
public class JsonDataUtils {

    public static JSONObject toJson(String action, Map<String, String> content) {
        Map<String, String> common = new HashMap<>();
        common.put("action", action);
        common.put("reqtime", GetDataTime.getTime());
        Map<String, Object> request = new HashMap<>();
        request.put("common", common);
        request.put("content", content);
        Map<String, Object> all = new HashMap<>();
        all.put("request", request);
        return new JSONObject(all);
    }
}
