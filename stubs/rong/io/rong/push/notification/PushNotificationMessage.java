// Stand-in for RongCloud IM push (io.rong.push.notification.PushNotificationMessage): what a push carries.
package io.rong.push.notification;

import android.content.Intent;

import io.rong.imlib.model.Conversation;

public class PushNotificationMessage {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderId;
    private final String pushTitle;
    private final String pushContent;

    public PushNotificationMessage(Conversation.ConversationType conversationType, String targetId,
                                   String senderId, String pushTitle, String pushContent) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderId = senderId;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
    }

    static PushNotificationMessage fromIntent(Intent intent) {
        return new PushNotificationMessage(
                Conversation.ConversationType.setValue(intent.getIntExtra("conversationType", 1)),
                intent.getStringExtra("targetId"), intent.getStringExtra("senderId"),
                intent.getStringExtra("pushTitle"), intent.getStringExtra("pushContent"));
    }

    public Conversation.ConversationType getConversationType() { return conversationType; }
    public String getTargetId() { return targetId; }
    public String getSenderId() { return senderId; }
    public String getPushTitle() { return pushTitle; }
    public String getPushContent() { return pushContent; }
}
