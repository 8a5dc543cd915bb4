// Stand-in for RongCloud IM (io.rong.imkit.RongExtension): the input of the conversation screen: a text
// box, a send button, and "+", which opens the plugins of the registered extension modules.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * Offers only a text box, a send button and the "+" plugin panel, while RongCloud's RongExtension
 * also has voice input and an emoji board.
 */
public class RongExtension extends LinearLayout {
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private final EditText editText;
    private final GridView pluginGrid;
    private final List<IPluginModule> plugins = new ArrayList<IPluginModule>();
    private final Map<Integer, IPluginModule> pendingResults = new HashMap<Integer, IPluginModule>();
    /** Mentioned user id -> the "@name" put into the text. */
    private final Map<String, String> mentions = new LinkedHashMap<String, String>();
    private boolean atTyped;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.rc_extension, this, true);
        editText = (EditText) findViewById(R.id.rc_edit_text);
        pluginGrid = (GridView) findViewById(R.id.rc_plugin_grid);
        findViewById(R.id.rc_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        findViewById(R.id.rc_plugin_toggle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setPluginPanelVisible(pluginGrid.getVisibility() != VISIBLE);
            }
        });
        pluginGrid.setAdapter(new PluginAdapter());
        pluginGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setPluginPanelVisible(false);
                plugins.get(position).onClick(fragment, RongExtension.this);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && before == 0 && s.charAt(start) == '@'
                        && conversationType == Conversation.ConversationType.GROUP) {
                    atTyped = true;
                    RongMentionManager.getInstance().onMentionTyped(RongExtension.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** Called by the conversation fragment that holds this input. */
    public void setConversation(Fragment fragment, Conversation.ConversationType type, String targetId) {
        this.fragment = fragment;
        this.conversationType = type;
        this.targetId = targetId;
        plugins.clear();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> list = module.getPluginModules(type);
            if (list != null) plugins.addAll(list);
        }
        ((BaseAdapter) pluginGrid.getAdapter()).notifyDataSetChanged();
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public EditText getInputEditText() {
        return editText;
    }

    /** Starts the activity from the conversation fragment; its result goes to the plugin's onActivityResult. */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        pendingResults.put(requestCode, plugin);
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Called by the conversation fragment's onActivityResult; true when a plugin took the result. */
    public boolean onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        IPluginModule plugin = pendingResults.remove(requestCode);
        if (plugin == null) return false;
        plugin.onActivityResult(requestCode, resultCode, data);
        return true;
    }

    /** Puts "@name " at the cursor (after an "@" just typed) and remembers the member for the next message. */
    public void addMention(UserInfo user) {
        String name = user.getName() != null ? user.getName() : user.getUserId();
        int at = Math.max(editText.getSelectionStart(), 0);
        String insert = atTyped ? name + " " : "@" + name + " ";
        atTyped = false;
        editText.getText().insert(at, insert);
        mentions.put(user.getUserId(), "@" + name);
        editText.requestFocus();
    }

    private void setPluginPanelVisible(boolean visible) {
        pluginGrid.setVisibility(visible && !plugins.isEmpty() ? VISIBLE : GONE);
    }

    private void sendText() {
        String text = editText.getText().toString();
        if (text.trim().length() == 0 || targetId == null) return;
        TextMessage content = TextMessage.obtain(text);
        List<String> ids = new ArrayList<String>();
        for (Map.Entry<String, String> e : mentions.entrySet()) {
            if (text.contains(e.getValue())) ids.add(e.getKey());
        }
        if (!ids.isEmpty()) content.setMentionedInfo(new MentionedInfo(MentionedInfo.MentionedType.PART, ids, null));
        mentions.clear();
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, content), text, null,
                (IRongCallback.ISendMessageCallback) null);
        editText.setText("");
    }

    private class PluginAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return plugins.size();
        }

        @Override
        public Object getItem(int position) {
            return plugins.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.rc_item_plugin, parent, false);
            IPluginModule plugin = plugins.get(position);
            ((ImageView) v.findViewById(R.id.rc_plugin_icon)).setImageDrawable(plugin.obtainDrawable(getContext()));
            ((TextView) v.findViewById(R.id.rc_plugin_title)).setText(plugin.obtainTitle(getContext()));
            return v;
        }
    }
}
