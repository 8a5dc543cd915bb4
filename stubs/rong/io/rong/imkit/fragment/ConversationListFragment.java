// Stand-in for RongCloud IM (io.rong.imkit.fragment.ConversationListFragment): the current user's
// conversations with their latest message, newest first. setUri(rong://<package>/conversationList?private=..&group=..)
// picks the types shown: those named as query parameters (all types when none is). Its view has a
// LinearLayout R.id.top_bar_container above the list for the app's header. A click opens the
// conversation through RongIM.startConversation.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment {
    private ConversationListAdapter adapter;
    private Conversation.ConversationType[] types = new Conversation.ConversationType[0];
    private View emptyView;
    private final Runnable onChange = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    /** The list's adapter, made on the first call. */
    public ConversationListAdapter onResolveAdapter(Context context) {
        if (adapter == null) adapter = new ConversationListAdapter(context);
        return adapter;
    }

    /**
     * Only whether a type's parameter is present counts and its value is ignored; in the real
     * fragment the value "true" folds that type's conversations into one row.
     */
    public void setUri(Uri uri) {
        List<Conversation.ConversationType> wanted = new ArrayList<Conversation.ConversationType>();
        if (uri != null) {
            for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
                if (uri.getQueryParameter(t.getName()) != null) wanted.add(t);
            }
        }
        types = wanted.toArray(new Conversation.ConversationType[0]);
        refresh();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fr_conversationlist, container, false);
        ListView list = (ListView) view.findViewById(R.id.rc_list);
        emptyView = view.findViewById(R.id.rc_empty);
        final ConversationListAdapter a = onResolveAdapter(inflater.getContext());
        list.setAdapter(a);
        // Only plain clicks are handled here; the real list also offers a long-press menu to pin
        // or delete a conversation.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Conversation c = a.getItem(position);
                RongIM.getInstance().startConversation(v.getContext(), c.getConversationType(), c.getTargetId(),
                        RongIM.getInstance().getConversationTitle(c.getConversationType(), c.getTargetId()));
            }
        });
        RongIMClient.getInstance().addChangeListener(onChange);
        refresh();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeChangeListener(onChange);
        emptyView = null;
        super.onDestroyView();
    }

    private void refresh() {
        if (adapter == null) return;
        adapter.setConversations(RongIMClient.getInstance().getConversationList(types));
        if (emptyView != null) emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
