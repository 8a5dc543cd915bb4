// Stand-in for ShareSDK: hands out the platform objects; there are no platform clients here.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public final class ShareSDK {
    private static Context appContext;

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static void initSDK(Context context, String appKey) {
        initSDK(context);
    }

    /** Wechat, WechatMoments, QQ or QZone by its NAME; null for any other name. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equalsIgnoreCase(name)) {
            return new Wechat();
        }
        if (WechatMoments.NAME.equalsIgnoreCase(name)) {
            return new WechatMoments();
        }
        if (QQ.NAME.equalsIgnoreCase(name)) {
            return new QQ();
        }
        if (QZone.NAME.equalsIgnoreCase(name)) {
            return new QZone();
        }
        return null;
    }

    public static Platform[] getPlatformList() {
        return new Platform[]{new Wechat(), new WechatMoments(), new QQ(), new QZone()};
    }

    /** The context given to initSDK, else the running application. */
    static Context context() {
        if (appContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    appContext = (Context) app;
                }
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // no application to show messages in
            }
        }
        return appContext;
    }
}
