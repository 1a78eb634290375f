/*
 * Gson helpers that share one instance; reading turns parse errors into null.
 */
package com.mivaro.sports.modulepublic.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * The object read from json, or null when json is not valid for it.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            // A null or empty json also gives null, so a null result cannot tell bad input from no
            // input.
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
