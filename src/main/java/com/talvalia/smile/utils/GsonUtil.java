/*
 * Converts between JSON text and objects through one shared Gson instance.
 */
package com.talvalia.smile.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    /**
     * Returns null for an empty or unreadable string.
     */
    public static <T> T Str2Bean(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static String Bean2Str(Object bean) {
        return GSON.toJson(bean);
    }
}
