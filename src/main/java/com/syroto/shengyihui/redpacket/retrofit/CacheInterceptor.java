package com.syroto.shengyihui.redpacket.retrofit;

import com.google.gson.Gson;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.redpacket.util.Network;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp的拦截器,获取缓存
 */
public class CacheInterceptor implements Interceptor {
    /**
     * 设置User-Agent，并按网络状态设置缓存策略
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cacheControl = request.cacheControl().toString();
        // True when the request set no cache directives, because CacheControl.toString gives an
        // empty string then; this flag selects the default header written on the response.
        Boolean isCacheControl = cacheControl.equals("");
        // Connectivity is read once, so the request policy and the response header chosen below
        // agree with each other.
        boolean netWorkConnected = Network.isConnected(GlobalApplication.app.getApplicationContext());
        request = request.newBuilder()
                .removeHeader(HttpConstants.USER_AGENT)
                .addHeader(HttpConstants.USER_AGENT, new Gson().toJson(GlobalApplication.getmUserAgment()))
                .cacheControl(netWorkConnected ? CacheControl.FORCE_NETWORK : CacheControl.FORCE_CACHE)
                .build();
        //有网络
        if(netWorkConnected){
            Response response = chain.proceed(request);

            return response.newBuilder().
                    removeHeader(HttpConstants.PRAGMA).
                    removeHeader(HttpConstants.CACHE_CONTROL).
                    header(HttpConstants.CACHE_CONTROL, isCacheControl ? HttpConstants.INTERNET : cacheControl).
                    build();
        }else {
            Response response = chain.proceed(request);
            return response.newBuilder().
                    removeHeader(HttpConstants.PRAGMA).
                    removeHeader(HttpConstants.CACHE_CONTROL).
                    header(HttpConstants.CACHE_CONTROL, isCacheControl ? (HttpConstants.INTERNET_NO) : cacheControl).
                    build();
        }
    }
}
