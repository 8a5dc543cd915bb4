// Stand-in for RongCloud IM push (io.rong.push.notification.PushMessageReceiver): a broadcast receiver
// for the actions below, with extras conversationType (int), targetId, senderId, pushTitle, pushContent
// and pushType (PushType name). When onNotificationMessageClicked returns false the conversation opens.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.imkit.RongIM;
import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType,
                                                         PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType,
                                                         PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = PushNotificationMessage.fromIntent(intent);
        PushType type = PushType.RONG;
        String name = intent.getStringExtra("pushType");
        if (name != null) {
            try {
                type = PushType.valueOf(name);
            } catch (IllegalArgumentException ignored) {
                // unknown channel: RONG
            }
        }
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, type, message);
        } else if (ACTION_CLICKED.equals(intent.getAction())) {
            if (!onNotificationMessageClicked(context, type, message) && message.getTargetId() != null) {
                RongIM.getInstance().startConversation(context, message.getConversationType(),
                        message.getTargetId(), message.getPushTitle());
            }
        }
    }
}
