/*
 * Wraps one shared converter, built once in a static block with HTML escaping turned off. It
 * converts objects to and from JSON text and turns JSON arrays into lists.
 */
package app.util;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import json.JsonConverter;
import json.JsonConverterBuilder;
import json.JsonElement;
import json.JsonFormatException;
import json.JsonTreeParser;
import reflect.PrimitiveTypes;

public class JsonUtils {

    public static JsonConverter jsonMapper;

    static {
        JsonConverterBuilder builder = new JsonConverterBuilder();
        builder.escapeHtml = false;
        jsonMapper = builder.build();
    }

    public static <T> Object fromJson(String json, Class<T> type) {
        try {
            // boxedType lets a primitive class such as int.class cast the result through its
            // wrapper class. Malformed JSON yields null instead of an exception.
            return PrimitiveTypes.boxedType(type).cast(jsonMapper.fromJson(json, type));
        } catch (JsonFormatException e) {
            return null;
        }
    }


    public static String toJson(Object obj) {
        return jsonMapper.toJson(obj);
    }


    /**
     * Null or empty input gives an empty list. If parsing or any element fails, the elements
     * converted before the failure are returned.
     */
    public static <T> List<T> listFromJson(String json, Class<T> type) {
        LinkedList linkedList = new LinkedList();
        if (TextUtils.isEmpty(json)) {
            return linkedList;
        }
        try {
            Iterator<JsonElement> it = JsonTreeParser.parse(json).getAsJsonArray().iterator();
            while (it.hasNext()) {
                linkedList.add(jsonMapper.fromTree(it.next(), type));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return linkedList;
    }
}
