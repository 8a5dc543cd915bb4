/*
 * Builds two OkHttp interceptors: one prints full request and response traffic to Logcat with the
 * token header masked, the other stamps each request with the token, a charset header and the
 * WebView default User-Agent. The token lives in a static field that setToken loads from SPUtils,
 * so requests sent before setToken runs carry the initial value.
 */
package com.syroto.shengyihui.httputils;

import android.content.Context;
import android.util.Log;
import android.webkit.WebSettings;

import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.utitls.SPUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

@SuppressWarnings("all")
public class InterceptorUtil {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public static String TAG = "InterceptorUtil---";
    /**
     * Read by every interceptor from tokenInterceptor at each request, so a new setToken call
     * affects the next request.
     */
    private static String Token="";

    public static HttpLoggingInterceptor LogInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Nothing is printed unless Logcat allows DEBUG for this tag.
                if (!Log.isLoggable(TAG, Log.DEBUG)) {
                    return;
                }
                // Case-insensitive prefix match, so a header line such as "Token: abc" is printed
                // as "token: ***".
                if (message != null && message.regionMatches(true, 0, "token:", 0, 6)) {
                    message = "token: ***";
                }
                Log.w(TAG, "log: " + message);
            }
        });
        // BODY prints headers and full bodies of both requests and responses.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    public static  Interceptor tokenInterceptor(){
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Removing User-Agent before adding keeps a single value; addHeader alone would
                // leave any caller-set User-Agent beside this one.
                Request newRequest = chain.request().newBuilder()
                        .addHeader("token", Token)
                        .addHeader("charset","utf-8")
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", WebSettings.getDefaultUserAgent(GlobalApplication.getInstance()))
                        .build();

                return chain.proceed(newRequest);
            }
        };
    }

    /**
     * Loads the token and logs the stored user id at INFO level.
     */
    public static void setToken(Context context){
        Token = SPUtils.get(context, MyContains.TOKEN,"");
        Log.i(TAG,"userId="+SPUtils.get(context, MyContains.USER_ID,""));
    }
}
