/*
 * Creates a Retrofit service for the given interface, rooted at BuildConfig.HOST_URL, with Gson
 * conversion and RxJava 2 call adapters.
 */
package com.syroto.shengyihui.redpacket.retrofit;

import com.syroto.shengyihui.BuildConfig;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.httputils.config.HttpConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the red-packet services on the host root.
 */
public class RetrofitFactory {

    /**
     * Each call builds a new OkHttpClient and Retrofit instance. The return type is Object, so
     * callers must cast the result to the service interface they passed.
     */
    public static Object GetApiService(Class<?> service) {
        // Both timeouts read HttpConfig.HTTP_TIME as milliseconds. Interceptors run in the order
        // they were added, CacheInterceptor before the application's server interceptor.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(HttpConfig.HTTP_TIME, TimeUnit.MILLISECONDS)
                .readTimeout(HttpConfig.HTTP_TIME, TimeUnit.MILLISECONDS)
                .addInterceptor(new CacheInterceptor())
                .addInterceptor(GlobalApplication.serverInterceptor())
                .build();
        // The slash is appended because Retrofit rejects a base URL that does not end in '/'.
        return new Retrofit.Builder()
                .baseUrl(BuildConfig.HOST_URL + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
