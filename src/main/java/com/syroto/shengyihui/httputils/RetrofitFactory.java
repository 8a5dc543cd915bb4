/*
 * Keeps one process-wide OkHttpClient and a lazily built APIFunction proxy on top of it, and
 * builds a new proxy when HttpConfig.BASE_URL no longer matches the URL the current one was built
 * on. Each request runs through the token, logging and GlobalApplication server interceptors, in
 * that order.
 */
package com.syroto.shengyihui.httputils;

import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.httputils.config.HttpConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the APIFunction service on HttpConfig.BASE_URL, sending the stored token with each
 * request.
 */
public class RetrofitFactory {
    /**
     * Created by the first getInstance call; the synchronized getter keeps two threads from each
     * making one.
     */
    private static RetrofitFactory instance;
    /**
     * Shared by every proxy built later, so timeouts and interceptors carry over when the base URL
     * changes.
     */
    private final OkHttpClient client;
    private String baseUrl;
    /**
     * Null until API() builds it, and set back to null by setBaseUrl when the URL changes.
     */
    private APIFunction api;

    private RetrofitFactory() {
        // HTTP_TIME is used for both the connect and the read timeout, in milliseconds.
        client = new OkHttpClient.Builder()
                .connectTimeout(HttpConfig.HTTP_TIME, TimeUnit.MILLISECONDS)
                .readTimeout(HttpConfig.HTTP_TIME, TimeUnit.MILLISECONDS)
                .addInterceptor(InterceptorUtil.tokenInterceptor())
                .addInterceptor(InterceptorUtil.LogInterceptor())
                .addInterceptor(GlobalApplication.serverInterceptor())
                .build();
    }

    public static synchronized RetrofitFactory getInstance() {
        if (instance == null) {
            instance = new RetrofitFactory();
        }
        return instance;
    }

    public void setBaseUrl(String baseUrl) {
        // baseUrl must not be null, since equals is called on it; passing the current URL keeps
        // the cached proxy.
        if (!baseUrl.equals(this.baseUrl)) {
            api = null;
        }
        this.baseUrl = baseUrl;
    }

    /**
     * Reads HttpConfig.BASE_URL on every call, so a config change takes effect on the next call:
     * built on A, config now B, setBaseUrl(B) clears api, and a new proxy is built on B.
     */
    public synchronized APIFunction API() {
        if (baseUrl == null || !baseUrl.equals(HttpConfig.BASE_URL)) {
            setBaseUrl(HttpConfig.BASE_URL);
        }
        if (api == null) {
            // The Gson converter and RxJava2 adapter let APIFunction methods return observables of
            // parsed beans.
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(APIFunction.class);
        }
        return api;
    }
}
