/*
 * Holds one shared Gson instance and uses it both to serialize objects and to parse a JSON array
 * into a list of a given class.
 */
package app.media;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.LinkedList;
import java.util.List;

/**
 * gson工具类
 */

public class JsonUtils {

    public static com.google.gson.Gson gson;

    static {
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        builder.disableHtmlEscaping();
        gson = builder.create();
    }

    /**
     * 将实体转为json字符串
     */
    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * 解析通用json
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        // A null or empty string gives an empty list. The root must be an array; otherwise
        // getAsJsonArray throws and the list comes back empty. If one element fails to convert,
        // the elements before it are kept.
        List<T> list = new LinkedList<>();

        if (TextUtils.isEmpty(json))
            return list;

        try {
            com.google.gson.JsonElement root = com.google.gson.JsonParser.parseString(json);

            for (com.google.gson.JsonElement element : root.getAsJsonArray()) {
                T obj = gson.fromJson(element, clazz);
                list.add(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }
}
