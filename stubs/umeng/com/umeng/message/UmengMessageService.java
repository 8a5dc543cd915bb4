// Stand-in for Umeng push: the service base that custom push messages are handed to (none arrive here).
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * When started with an intent (its "body" extra holds the message JSON) it passes that intent to
 * {@link #onMessage} and stops. Nothing starts it in this build, since no push service exists.
 */
public abstract class UmengMessageService extends Service {

    public abstract void onMessage(Context context, Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessage(this, intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
