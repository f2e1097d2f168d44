/*
 * Wraps one shared Gson instance to serialise objects, parse a single object of a given class and
 * parse a JSON array into a typed list.
 */
package com.obsavel.enjoystatisticssdk.utils;

import android.text.TextUtils;

import types.Assertions;
import json.Gson;
import json.JsonElement;
import json.JsonParseException;
import json.StringFormatUtils;

import java.util.LinkedList;
import java.util.List;

public final class JsonUtils {

    private static Gson parser = new Gson();
    public static <T> Object fromJson(String json,Class<T> clz) {
        try{
            // A JsonParseException is logged as a warning and yields null. The declared return
            // type is Object, so callers must cast.
            Object result = parser.fromJson(json, clz);
            return Assertions.wrap(clz).cast(result);
        }catch (JsonParseException e){
            Logger.logWarning(e.getMessage());
            return null;
        }

    }

    public static String toJson(Object deviceInfo) {
        return parser.toJson(deviceInfo);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        List<T> list = new LinkedList<>();
        // Null or empty input returns an empty, mutable LinkedList instead of attempting a parse.
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            // Any failure, including input that is not a JSON array, is printed and ends the loop.
            // Elements parsed before the failure stay in the returned list.
            for (JsonElement ele : StringFormatUtils.parse(json).getAsJsonArray()) {
                list.add((T) parser.fromJson(ele, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
