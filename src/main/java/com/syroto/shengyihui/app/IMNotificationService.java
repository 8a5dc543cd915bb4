/*
 * Receives the arrival and click callbacks of the io.rong push library. Both handlers do nothing
 * and return false, so neither event is reported as handled here.
 */
package com.syroto.shengyihui.app;

import android.content.Context;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class IMNotificationService extends PushMessageReceiver{
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }
}
