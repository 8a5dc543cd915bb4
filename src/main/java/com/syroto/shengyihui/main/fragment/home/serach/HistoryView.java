package com.syroto.shengyihui.main.fragment.home.serach;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history of the search screens: a "搜索历史" row with a clear button above the past search
 * keys as tags. The keys are kept in SharedPreferences as a JSON array under the key given to
 * setupSearchKey (KEY_DEFAULT until then), newest first, at most HISTORY_MAX of them. Tapping a
 * tag tells the OnTagClickListener.
 */
public class HistoryView extends LinearLayout {

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    public static final String KEY_DEFAULT = "key_search_all";
    public static final int HISTORY_MAX = 10;

    private final List<String> history = new ArrayList<>();
    private final View header;
    private final FlowTagLayout flowTagLayout;
    private final BaseAdapter adapter;
    private String searchKey = KEY_DEFAULT;
    private OnTagClickListener mTagClickListener;

    public HistoryView(Context context) {
        this(context, null);
    }

    public HistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_search_history, this, true);
        header = findViewById(R.id.search_history_header);
        flowTagLayout = findViewById(R.id.search_history_tags);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return history.size();
            }

            @Override
            public String getItem(int position) {
                return history.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_search_history_tag, parent, false);
                tv.setText(getItem(position));
                return tv;
            }
        };
        flowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        flowTagLayout.setAdapter(adapter);
        flowTagLayout.setOnTagClickListener(new FlowTagLayout.OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                if (mTagClickListener != null) {
                    mTagClickListener.onTagClick(history.get(position));
                }
            }
        });
        findViewById(R.id.search_history_clear).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                history.clear();
                save();
                refresh();
            }
        });
        load();
    }

    /** Switches to the history kept under key, and shows it. */
    public void setupSearchKey(String key) {
        searchKey = key;
        load();
    }

    /**
     * Puts tag at the front (a tag already there moves to the front) and keeps the newest
     * HISTORY_MAX. Blank tags are not kept.
     */
    public void addTag(String tag) {
        if (tag == null || tag.trim().isEmpty()) {
            return;
        }
        tag = tag.trim();
        history.remove(tag);
        history.add(0, tag);
        while (history.size() > HISTORY_MAX) {
            history.remove(history.size() - 1);
        }
        save();
        refresh();
    }

    public void setMTagClickListener(OnTagClickListener listener) {
        mTagClickListener = listener;
    }

    private void load() {
        history.clear();
        String json = SPUtils.get(getContext(), searchKey, "");
        if (!json.isEmpty()) {
            try {
                List<String> saved = new Gson().fromJson(json, new TypeToken<List<String>>() {
                }.getType());
                if (saved != null) {
                    for (String s : saved) {
                        if (s != null && history.size() < HISTORY_MAX) history.add(s);
                    }
                }
            } catch (RuntimeException ignored) {
                // Not a JSON list of strings: start a new history under this key.
            }
        }
        refresh();
    }

    private void save() {
        SPUtils.set(getContext(), searchKey, new Gson().toJson(history));
    }

    private void refresh() {
        int v = history.isEmpty() ? GONE : VISIBLE;
        header.setVisibility(v);
        flowTagLayout.setVisibility(v);
        adapter.notifyDataSetChanged();
    }
}
