/*
 * Runs the supplied LoginAction only when GlobalApplication.app.tologin(context) returns something
 * other than 1; otherwise the action is dropped.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo;

import android.content.Context;

import com.syroto.shengyihui.app.GlobalApplication;

public class CheckLogin {

    public static void check(Context context, LoginAction action){
        int res = GlobalApplication.app.tologin(context);
        // 1 means the login screen was opened instead
        if (res != 1) {
            action.go();
        }
    }
    public interface LoginAction{
        void go();
    }
}
