package com.syroto.shengyihui.utitls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * The app's update check (settings "版本检查更新", and the About web page's updata() bridge call).
 *
 * The backend this build talks to has no version endpoint, so no newer version is ever known and
 * nothing is downloaded: the installed version counts as the newest. A check the user asked for
 * (setClickcheck or setHtmltag) says so in a toast; any other check stays silent.
 */
public class CheckUpData {

    private final Context context;
    /** The user tapped the settings item. */
    private boolean clickcheck;
    /** The request came from the About web page. */
    private boolean htmltag;

    public CheckUpData(Context context) {
        this.context = context;
    }

    public void setClickcheck(boolean clickcheck) {
        this.clickcheck = clickcheck;
    }

    public void setHtmltag(boolean htmltag) {
        this.htmltag = htmltag;
    }

    /**
     * Tells a user who asked that this is the latest version. Safe off the main thread: the web
     * page's JavaScript bridge calls it on its own thread.
     */
    public void checkversionCode() {
        if (!clickcheck && !htmltag) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called from onDestroy to drop the download receiver of an update. No update is downloaded
     * here, so there is nothing to unregister.
     */
    public void unRegisterAira() {
    }

    /**
     * Called on each login tap to switch the red-packet module off until login turns it on again
     * (the login screens set the user's openRedPacket afterwards). No version answer ever switches
     * it on in this build, so there is no state to clear.
     */
    public static void closeRedpake() {
    }
}
