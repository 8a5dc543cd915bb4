/*
 * Builds OkHttp request bodies: a JSON body from an already serialized string, and a multipart
 * form with one "image" part read from a file path.
 */
package com.syroto.shengyihui.redpacket.retrofit;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestBodyModel {

    /**
     * 封装请求包
     *
     * @param params
     * @return
     */
    public static RequestBody getRequestBody(String params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
    }

    /**image上传*/
    public static RequestBody getRequestImageBody(String params) {
        // The file name is the text after the last slash, so /sdcard/pic/a.jpg gives a.jpg; a path
        // with no slash is used whole.
        String[] split = params.split("/");
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("image", split[split.length-1],
                        RequestBody.create(MediaType.parse("image/*"), new File(params)))
                .build();
        return body;
    }
}
