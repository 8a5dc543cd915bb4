/*
 * Serializes any object to JSON text through one shared Gson instance.
 */
package com.syroto.shengyihui.redpacket.util;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson gson = new Gson();

    /**
     * 对象转JSON文本
     */
    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }
}
