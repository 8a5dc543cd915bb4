package com.syroto.shengyihui.httputils.utils;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Request bodies for APIFunction: JSON of a map, bean or list; multipart forms with image files.
 */
public class RequestBodyUtils {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private static final MediaType IMAGE = MediaType.parse("image/*");

    public static RequestBody getRequestBody(Object params) {
        return RequestBody.create(JSON, new Gson().toJson(params));
    }

    /**
     * A multipart form of the params, with each list of files under its key.
     */
    public static RequestBody getRequestBody(Map<String, ?> params, Map<String, List<File>> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params == null) params = new HashMap<>(); // files only (WebsiteAuthActivity)
        for (Map.Entry<String, ?> e : params.entrySet()) {
            builder.addFormDataPart(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        if (files == null) files = new HashMap<>(); // form fields only
        for (Map.Entry<String, List<File>> e : files.entrySet()) {
            for (File file : e.getValue()) {
                builder.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(IMAGE, file));
            }
        }
        return builder.build();
    }

    /**
     * Each param as a text part, for @PartMap.
     */
    public static Map<String, RequestBody> generateRequestBody(Map<String, ?> params) {
        Map<String, RequestBody> parts = new HashMap<>();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            parts.put(e.getKey(), RequestBody.create(TEXT, e.getValue() == null ? "" : String.valueOf(e.getValue())));
        }
        return parts;
    }
}
