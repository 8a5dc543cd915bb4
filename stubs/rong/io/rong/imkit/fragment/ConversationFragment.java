// Stand-in for RongCloud IM (io.rong.imkit.fragment.ConversationFragment): one conversation's messages,
// drawn by the registered message item providers, above the input (RongExtension). Put it in the
// conversation activity's layout; it reads the activity's data URI
// rong://<package>/conversation/<type name>?targetId=<id>&title=<title>.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.Portraits;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationFragment extends Fragment {
    private static final long TIME_GAP = 3 * 60 * 1000L;

    private Conversation.ConversationType conversationType;
    private String targetId;
    private ListView listView;
    private RongExtension extension;
    private final MessageAdapter adapter = new MessageAdapter();
    private final Runnable onChange = new Runnable() {
        @Override
        public void run() {
            refresh(isResumed());
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fr_conversation, container, false);
        listView = (ListView) view.findViewById(R.id.rc_message_list);
        extension = (RongExtension) view.findViewById(R.id.rc_extension);
        listView.setAdapter(adapter);
        readConversation();
        extension.setConversation(this, conversationType, targetId);
        RongIMClient.getInstance().addChangeListener(onChange);
        return view;
    }

    private void readConversation() {
        Uri uri = getActivity() == null ? null : getActivity().getIntent().getData();
        if (uri == null || uri.getLastPathSegment() == null) return;
        try {
            conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            conversationType = null;
        }
        targetId = uri.getQueryParameter("targetId");
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stays attached while a member picker is in front, so RongMentionManager.mentionMember reaches it.
        RongMentionManager.getInstance().attach(extension);
        refresh(true);
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeChangeListener(onChange);
        RongMentionManager.getInstance().detach(extension);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (extension == null || !extension.onActivityPluginResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Reloads the messages; markRead: the current user has now read the conversation. */
    private void refresh(boolean markRead) {
        if (listView == null || conversationType == null || targetId == null) return;
        if (markRead) RongIMClient.getInstance().openConversation(conversationType, targetId);
        int before = adapter.getCount();
        // Reloads the whole history on every refresh, while RongCloud's ConversationFragment loads
        // history a page at a time as the user scrolls up.
        adapter.messages = RongIMClient.getInstance().getHistoryMessages(conversationType, targetId);
        adapter.notifyDataSetChanged();
        if (adapter.getCount() != before) listView.setSelection(adapter.getCount() - 1);
    }

    private class MessageAdapter extends BaseAdapter {
        List<Message> messages = new ArrayList<Message>();
        final List<Class<?>> providerTypes = new ArrayList<Class<?>>();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        public int getViewTypeCount() {
            return 32;
        }

        @Override
        public int getItemViewType(int position) {
            Class<?> p = provider(messages.get(position)).getClass();
            int i = providerTypes.indexOf(p);
            if (i < 0) {
                providerTypes.add(p);
                i = providerTypes.size() - 1;
            }
            return i < 32 ? i : IGNORE_ITEM_VIEW_TYPE;
        }

        private IContainerItemProvider.MessageProvider<?> provider(Message m) {
            return RongIM.getInstance().getMessageProvider(m.getContent() == null ? null : m.getContent().getClass());
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Message message = messages.get(position);
            final IContainerItemProvider.MessageProvider provider = provider(message);
            View row = convertView;
            FrameLayout content;
            if (row == null) {
                row = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_message, parent, false);
                content = (FrameLayout) row.findViewById(R.id.rc_content);
                content.addView(provider.newView(parent.getContext(), content));
            } else {
                content = (FrameLayout) row.findViewById(R.id.rc_content);
            }
            final View itemView = content.getChildAt(0);
            final UIMessage ui = UIMessage.obtain(message);
            ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
            boolean mine = message.getMessageDirection() == Message.MessageDirection.SEND;
            boolean portrait = tag == null || tag.showPortrait();

            TextView time = (TextView) row.findViewById(R.id.rc_time);
            boolean showTime = position == 0
                    || message.getSentTime() - messages.get(position - 1).getSentTime() > TIME_GAP;
            time.setVisibility(showTime ? View.VISIBLE : View.GONE);
            time.setText(DateFormat.format("yyyy-MM-dd HH:mm", message.getSentTime()));

            UserInfo sender = ui.getUserInfo();
            ImageView left = (ImageView) row.findViewById(R.id.rc_left_portrait);
            ImageView right = (ImageView) row.findViewById(R.id.rc_right_portrait);
            left.setVisibility(!mine && portrait ? View.VISIBLE : View.INVISIBLE);
            right.setVisibility(mine && portrait ? View.VISIBLE : View.INVISIBLE);
            Portraits.show(mine ? right : left, sender == null ? null : sender.getPortraitUri());

            TextView name = (TextView) row.findViewById(R.id.rc_title);
            boolean showName = !mine && conversationType != Conversation.ConversationType.PRIVATE;
            name.setVisibility(showName ? View.VISIBLE : View.GONE);
            name.setText(sender != null && sender.getName() != null ? sender.getName() : message.getSenderUserId());

            LinearLayout layout = (LinearLayout) row.findViewById(R.id.rc_layout);
            layout.setGravity(mine ? android.view.Gravity.END : android.view.Gravity.START);

            TextView status = (TextView) row.findViewById(R.id.rc_sent_status);
            boolean showStatus = mine && tag != null && tag.showReadState();
            status.setVisibility(showStatus ? View.VISIBLE : View.GONE);
            status.setText(message.getSentStatus() == Message.SentStatus.FAILED ? "发送失败"
                    : message.getSentStatus() == Message.SentStatus.SENDING ? "发送中" : "已发送");

            provider.bindView(itemView, position, message.getContent(), ui);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provider.onItemClick(v, position, message.getContent(), ui);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    provider.onItemLongClick(v, position, message.getContent(), ui);
                    return true;
                }
            });
            return row;
        }
    }
}
