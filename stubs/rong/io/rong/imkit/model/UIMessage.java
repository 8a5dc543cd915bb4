// Stand-in for RongCloud IM (io.rong.imkit.model.UIMessage): a message as the conversation screen shows it.
package io.rong.imkit.model;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIMessage {
    private final Message message;

    private UIMessage(Message message) {
        this.message = message;
    }

    public static UIMessage obtain(Message message) {
        return new UIMessage(message);
    }

    public Message getMessage() { return message; }
    public Message.MessageDirection getMessageDirection() { return message.getMessageDirection(); }
    public MessageContent getContent() { return message.getContent(); }
    public String getSenderUserId() { return message.getSenderUserId(); }
    public String getTargetId() { return message.getTargetId(); }
    public Conversation.ConversationType getConversationType() { return message.getConversationType(); }
    public Message.SentStatus getSentStatus() { return message.getSentStatus(); }
    public long getSentTime() { return message.getSentTime(); }
    public int getMessageId() { return message.getMessageId(); }

    /** The sender from the user info cache or provider, else the user info attached to the message. */
    public UserInfo getUserInfo() {
        UserInfo info = RongIM.getInstance().getUserInfo(message.getSenderUserId());
        if (info == null && message.getContent() != null) info = message.getContent().getUserInfo();
        return info;
    }
}
