// Stand-in for RongCloud IM (io.rong.imkit.widget.adapter.ConversationListAdapter): rows of the
// conversation list: portrait, name, the latest message's summary, its time and the unread count.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * Items are plain Conversation objects here, while the real adapter holds UIConversation items.
 */
public class ConversationListAdapter extends BaseAdapter {
    private final Context context;
    private List<Conversation> conversations = new ArrayList<Conversation>();

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void setConversations(List<Conversation> list) {
        conversations = list == null ? new ArrayList<Conversation>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Conversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.rc_item_conversation, parent, false);
        Conversation c = conversations.get(position);
        RongIM im = RongIM.getInstance();
        ((TextView) row.findViewById(R.id.rc_conversation_title))
                .setText(im.getConversationTitle(c.getConversationType(), c.getTargetId()));
        Portraits.show((ImageView) row.findViewById(R.id.rc_left),
                im.getConversationPortrait(c.getConversationType(), c.getTargetId()));

        SpannableStringBuilder summary = new SpannableStringBuilder();
        if (c.getLatestMessage() != null) {
            if (c.getConversationType() != Conversation.ConversationType.PRIVATE
                    && c.getSenderUserId() != null && !c.getSenderUserId().equals(im.getCurrentUserId())) {
                UserInfo sender = im.getUserInfo(c.getSenderUserId());
                if (sender == null) sender = c.getLatestMessage().getUserInfo();
                summary.append(sender != null && sender.getName() != null ? sender.getName() : c.getSenderUserId())
                        .append(": ");
            }
            IContainerItemProvider.MessageProvider provider = im.getMessageProvider(c.getLatestMessage().getClass());
            CharSequence text = provider.getContentSummary(c.getLatestMessage());
            if (text != null) summary.append(text);
        }
        ((TextView) row.findViewById(R.id.rc_conversation_content)).setText(summary);

        TextView time = (TextView) row.findViewById(R.id.rc_conversation_time);
        time.setText(DateUtils.isToday(c.getSentTime()) ? DateFormat.format("HH:mm", c.getSentTime())
                : DateFormat.format("MM-dd", c.getSentTime()));

        TextView unread = (TextView) row.findViewById(R.id.rc_unread_count);
        int n = c.getUnreadMessageCount();
        unread.setVisibility(n > 0 ? View.VISIBLE : View.GONE);
        unread.setText(n > 99 ? "99+" : String.valueOf(n));
        return row;
    }
}
