// Stand-in for RongCloud IM: draws a message whose class has no registered provider as "[name]".
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * The stub shows the message's tag name in brackets; the real provider of this name shows a fixed
 * notice that the message type is not supported.
 */
public class UnknownMessageItemProvider extends IContainerItemProvider.MessageProvider<MessageContent> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, group, false);
    }

    @Override
    public void bindView(View view, int position, MessageContent content, UIMessage message) {
        TextView text = (TextView) view.findViewById(R.id.container);
        text.setText(getContentSummary(content));
        text.setBackgroundResource(message.getMessageDirection() == Message.MessageDirection.SEND
                ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        MessageTag tag = data == null ? null : data.getClass().getAnnotation(MessageTag.class);
        return new SpannableString("[" + (tag != null ? tag.value()
                : data == null ? "?" : data.getClass().getSimpleName()) + "]");
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
    }
}
