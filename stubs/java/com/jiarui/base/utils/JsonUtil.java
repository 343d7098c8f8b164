// Stand-in for the company base library's JsonUtil, which no registry serves: the members the app calls (fastjson).
package com.jiarui.base.utils;

import com.alibaba.fastjson.JSON;

public class JsonUtil {

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    /** Null when the text is not that object. */
    public static <T> T getObject(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
