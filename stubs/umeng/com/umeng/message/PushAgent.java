// Stand-in for Umeng push: registration and aliases answer "not registered"; no push ever arrives.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

/**
 * There is no push service here: register reports failure, alias changes answer
 * {@code onMessage(false, ...)}, and nothing is sent anywhere.
 */
public class PushAgent {
    private static final String TAG = "PushAgent";
    private static final String NOT_REGISTERED = "not registered: no push service in this build";
    private static PushAgent instance;
    private final Context context;
    private Class<? extends UmengMessageService> pushIntentServiceClass;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        Log.i(TAG, NOT_REGISTERED);
        if (callback != null) {
            callback.onFailure("-1", NOT_REGISTERED);
        }
    }

    public void onAppStart() {
    }

    /** The service that would receive custom messages (none arrive here). */
    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
        pushIntentServiceClass = serviceClass;
    }

    public Class<? extends UmengMessageService> getPushIntentServiceClass() {
        return pushIntentServiceClass;
    }

    public String getRegistrationId() {
        return "";
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        answer(callback, "addAlias " + type);
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callback) {
        answer(callback, "setAlias " + type);
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        answer(callback, "deleteAlias " + type);
    }

    private static void answer(UTrack.ICallBack callback, String what) {
        if (callback != null) {
            callback.onMessage(false, what + ": " + NOT_REGISTERED);
        }
    }
}
