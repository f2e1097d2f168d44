package app.media;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * gson工具类
 */

public class JsonUtils {

    public static w5.i_2 gson;

    static {
        w5.j_2 builder = new w5.j_2();
        builder.i = false;
        gson = builder.a();
    }

    /**
     * 将实体转为json字符串
     */
    public static String toJson(Object obj) {
        return gson.i(obj);
    }

    /**
     * 解析通用json
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        List<T> list = new LinkedList<>();

        if (TextUtils.isEmpty(json))
            return list;

        try {
            w5.o_2 root = w5.t_2.b(json);

            for (w5.o_2 element : root.i()) {
                T obj = gson.e(element, clazz);
                list.add(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }
}
