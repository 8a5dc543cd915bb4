/*
 * Lazily creates one OkHttpClient with default settings on the first getinstance call and returns
 * that same client afterwards.
 */
package com.syroto.shengyihui.httputils.utils;

import okhttp3.OkHttpClient;

@SuppressWarnings(value = "unused")
public class OkhttpUtil {

    private OkhttpUtil() {
    }

    private static OkHttpClient client;

    public static OkHttpClient getinstance() {
        if (null == client)
            client=new OkHttpClient();
        return client;
    }
}
