/*
 * Runs a keyword search for users and shows the results in a paged, pull-to-refresh list. A search
 * starts from the Enter key, the search icon or a history tag, and always goes through
 * startActivityToResult, which fills the shared request map maphome. Responses come back through
 * resolve into resolvedataone, which fills orderList; FollowListAdapter holds that same list.
 * Refresh (code -1) and load-more (code -2) reuse maphome, use lastid as the paging cursor, and
 * use syncTag to block overlapping requests. Up to 10 recent keywords are kept newest first, shown
 * as tags and saved as a JSON array under the preference key "kerwordList12", while a
 * keyboard-height check switches between the history panel and the results.
 */
package com.syroto.shengyihui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.adapter.TagAdapter;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseSerachActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.OtherInfoActivity;
import com.syroto.shengyihui.modles.QueryUserBean;
import com.syroto.shengyihui.utitls.KeyBoardUtils;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.FlowTagLayout;
import com.syroto.shengyihui.widget.RoundImageView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.PatternSyntaxException;

public class SerachUserActivity extends BaseSerachActivity implements View.OnClickListener, ResolveData,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener,
        AdapterView.OnItemClickListener {
    ImageView search_ic_tag;
    EditText search_edit;
    PullToRefreshListView searchlist;
    View history_layout, clear_history, vp_layout;
    ImageView act_search_cearch;
    FlowTagLayout flowTagLayout;
    private TagAdapter tagAdapter;
    /**
     * Newest keyword sits at index 0. Both search paths skip a keyword that is already present, so
     * each keyword appears once.
     */
    private List<String> searchHistory = new ArrayList<>();

    FollowListAdapter adapter;
    /**
     * The same list object is handed to FollowListAdapter, so the adapter sees every clear and
     * addAll after notifyDataSetChanged; it must not be replaced with a new list.
     */
    private ArrayList<QueryUserBean.DataBean.ListBean> orderList = new ArrayList<>();
    /**
     * Reused for every request. Each sender rewrites all four keys before calling, so no value
     * from an earlier search or page leaks in.
     */
    HashMap<String, String> maphome = new HashMap<>();
    /**
     * Cursor from the last response's minorderid; only load-more sends it, while a new search and
     * a refresh send an empty value to start from the first page.
     */
    String lastid = "";
    /**
     * True when no refresh or load-more request is pending; it is reset by resolvedataone on
     * success and by updata.
     */
    boolean syncTag = true;
    /**
     * Row count of the most recent page; reLastdata treats fewer than 10 as the last page.
     */
    int odatasize = 0;
    ImageView iv_remove;
    TextView serach_company_emp;
    View search_layout;
    /**
     * Static so repeated end-of-data hits reuse one Toast rather than stacking new ones.
     */
    static Toast result;
    int mHiddenViewMeasuredHeight = 300;

    TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation
            .RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

    TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation
            .RELATIVE_TO_SELF, -1.0f);


    /**
     * init must run before initChildViews, because initChildViews uses history_layout, vp_layout,
     * clear_history and flowTagLayout, which init looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.serach_company_activity);
        mShowAction.setDuration(500);
        mHiddenAction.setDuration(500);
        init();
        initChildViews();
        searchlist.setOnItemClickListener(this);
        iv_remove.setOnClickListener(this);
    }

    private void init() {
        search_layout = findViewById(R.id.search_layout);
        search_ic_tag = (ImageView) findViewById(R.id.search_ic_tag);
        iv_remove = (ImageView) findViewById(R.id.iv_remove);
        search_edit = (EditText) findViewById(R.id.search_edit);
        search_edit.setHint(R.string.i19_friend_search);
        act_search_cearch = (ImageView) findViewById(R.id.act_search_cearch);
        serach_company_emp = (TextView) findViewById(R.id.serach_company_emp);
        flowTagLayout = (FlowTagLayout) findViewById(R.id.search_order_keyword_layout);
        adapter = new FollowListAdapter(orderList, this);
        searchlist = (PullToRefreshListView) findViewById(R.id.searchlist);
        searchlist.setAdapter(adapter);
        searchlist.setOnScrollListener(new PauseOnScrollListener(GlobalApplication.imageLoader, false, true));
        searchlist.setOnLastItemVisibleListener(this);
        searchlist.setOnRefreshListener(this);
        act_search_cearch.setOnClickListener(this);
        search_ic_tag.setOnClickListener(this);
        history_layout = findViewById(R.id.search_order_display_layout);
        vp_layout = findViewById(R.id.vp_layout);
        clear_history = findViewById(R.id.clear_history);
        // Fires on every layout pass and infers the soft keyboard's state from how much of the
        // root view the visible window frame leaves uncovered.
        search_edit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                search_edit.getWindowVisibleDisplayFrame(r);
                //计算出被键盘遮挡的高度
                int displayHight = search_edit.getRootView().getHeight() - r.bottom;
                // Example: with a 1920px root and r.bottom of 1920 the gap is 0, so the keyboard
                // counts as hidden and results show; with r.bottom of 1100 the gap is 820, so the
                // history panel shows instead.
                if (displayHight <= 200) {
                    //键盘隐藏
                    vp_layout.setVisibility(View.VISIBLE);
                    history_layout.setVisibility(View.GONE);
                    search_layout.setFocusable(true);
                    search_layout.setFocusableInTouchMode(true);
                    search_layout.requestFocus();
                } else {
                    search_edit.setHint("");
                    history_layout.setVisibility(View.VISIBLE);
                    vp_layout.setVisibility(View.GONE);
                    flowTagLayout.setVisibility(View.VISIBLE);
                    //键盘显示
                    search_edit.setFocusable(true);
                    search_edit.requestFocus();
                    // The empty-state text replaces the list while there are no rows, even while
                    // typing.
                    if (orderList.size() > 0) {
                        searchlist.setVisibility(View.VISIBLE);
                        serach_company_emp.setVisibility(View.GONE);
                    } else {
                        searchlist.setVisibility(View.GONE);
                        serach_company_emp.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Returning false lets the EditText still handle the key itself after the search starts.
        search_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        searchlist.setVisibility(View.VISIBLE);
                        serach_company_emp.setVisibility(View.GONE);
                        KeyBoardUtils.hideSoftInput(search_edit);
                        // An empty field only shows a prompt; no request is sent and history is
                        // not touched.
                        if (search_edit.getText() == null || search_edit.getText().toString().equals("")) {
                            Toast.makeText(SerachUserActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
                        } else {
                            startActivityToResult();
                            clear_history.setVisibility(View.VISIBLE);

                            // The trimmed text is tested, so "abc " and "abc" count as the same
                            // keyword.
                            if (!searchHistory.contains(search_edit.getText().toString().trim())) {
                                searchHistory.add(0, search_edit.getText().toString().trim());
                                // Trims to 10 entries. Example: 10 saved plus one new gives 11,
                                // and clearing subList(10, 11) drops the oldest.
                                if (searchHistory.size() > 10) {
                                    searchHistory.subList(10, searchHistory.size()).clear();
                                }
                                // A separate copy is serialized, so the JSON reflects the list as
                                // it is at this moment.
                                ArrayList<String> historyListCopy = new ArrayList<>
                                        (searchHistory);
                                tagAdapter.clearAndAddAll(searchHistory);
                                String JSON = new Gson().toJson(historyListCopy);
                                // Shares the key read in initChildViews, so the next launch
                                // restores this list.
                                SPUtils.set(SerachUserActivity.this, "kerwordList12", JSON);
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Restores saved history into the tag layout and wires tag clicks to rerun a search.
     */
    private void initChildViews() {
        tagAdapter = new TagAdapter(this);
        flowTagLayout.setTagCheckedMode(0);
        flowTagLayout.setAdapter(tagAdapter);
        String JSON = SPUtils.get(this, "kerwordList12", "");
        Log.i("jods", "JSON " + JSON);
        // A saved "[]" from the clear button is not empty, so it takes this branch; the size check
        // below then hides clear_history.
        if (!TextUtils.isEmpty(JSON)) {
            history_layout.setVisibility(View.VISIBLE);
            vp_layout.setVisibility(View.GONE);
            // Gson turns a JSON array of strings into a list of String values, so the raw
            // ArrayList target still yields strings here.
            List<String> strList = new Gson().fromJson(JSON, ArrayList.class);
            // Only the first 10, the newest, are loaded even if a longer list was stored.
            if (strList.size() > 10) {
                searchHistory.addAll(strList.subList(0, 10));
            } else {
                searchHistory.addAll(strList);
            }
            if (searchHistory.size() < 1) {
                clear_history.setVisibility(View.GONE);
            } else {
                clear_history.setVisibility(View.VISIBLE);
            }
            tagAdapter.onlyAddAll(searchHistory);
            mHiddenViewMeasuredHeight = flowTagLayout.getHeight();
        } else {
            clear_history.setVisibility(View.GONE);
        }
        // The keyword is read from the tag of a freshly built view for the tapped position.
        // Searching this way does not reorder or add to history.
        flowTagLayout.setOnTagClickListener(new FlowTagLayout.OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                Adapter adapter = parent.getAdapter();
                //获取当前选中的View
                View v = adapter.getView(position, null, null);
                String tag = (String) v.getTag();
                search_edit.setText(tag);
                startActivityToResult();
            }
        });
    }

    /**
     * Clears the old rows at once so stale results don't show while the new request is pending.
     */
    private void startActivityToResult() {
        orderList.clear();
        adapter.notifyDataSetChanged();
        // An empty cursor asks for the first page.
        maphome.put("minorderid", "");
        maphome.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
        maphome.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
        maphome.put("keyword", search_edit.getText().toString().trim());
        // The last argument is a request code. resolvedataone clears the list for 0 and -1 and
        // appends for other values such as -2.
        GlobalApplication.app.initdata(maphome, "https://www.orderpool.example/v1/connect/queryUser", this, SerachUserActivity.this, 0);
        vp_layout.setVisibility(View.VISIBLE);
        history_layout.setVisibility(View.GONE);
    }

    /**
     * position counts the pull-to-refresh header row, so subtracting one maps it to the orderList
     * index.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String userid = orderList.get(position - 1).getUserid();
        Intent intent = new Intent(this, OtherInfoActivity.class);
        intent.putExtra("otheruserid", userid);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_ic_tag:
                finish();
                break;
            case R.id.act_search_cearch:
                searchlist.setVisibility(View.VISIBLE);
                serach_company_emp.setVisibility(View.GONE);
                KeyBoardUtils.hideSoftInput(search_edit);
                if (search_edit.getText() == null || search_edit.getText().toString().equals("")) {
                    Toast.makeText(SerachUserActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
                } else {
                    startActivityToResult();
                    // A repeated keyword still runs the search but leaves history order and
                    // storage unchanged.
                    if (searchHistory.contains(search_edit.getText().toString().trim())) {
                        return;
                    }
                    clear_history.setVisibility(View.VISIBLE);
                    searchHistory.add(0, search_edit.getText().toString().trim());
                    if (searchHistory.size() > 10) {
                        searchHistory.subList(10, searchHistory.size()).clear();
                    }
                    ArrayList<String> historyListCopy = new ArrayList<String>(searchHistory);
                    tagAdapter.clearAndAddAll(searchHistory);
                    String JSON = new Gson().toJson(historyListCopy);
                    SPUtils.set(SerachUserActivity.this, "kerwordList12", JSON);
                    mHiddenViewMeasuredHeight = flowTagLayout.getHeight();
                }
                break;
            // Writes an empty JSON array rather than removing the key; initChildViews handles that
            // case.
            case R.id.iv_remove:
                searchHistory.clear();
                tagAdapter.clear();
                tagAdapter.notifyDataSetChanged();
                SPUtils.set(SerachUserActivity.this, "kerwordList12", new Gson().toJson(searchHistory));
                clear_history.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void resolve(String s, int code) {
        resolvedataone(s, code);
    }

    /**
     * Called without a parsed result. It only shows the network message when there are no rows,
     * and it resets syncTag so paging and refresh can run again.
     */
    @Override
    public void updata(int code) {
        if (orderList.size() < 1) {
            serach_company_emp.setText("请检查网络");
            searchlist.setVisibility(View.GONE);
            serach_company_emp.setVisibility(View.VISIBLE);
        } else {
            searchlist.setVisibility(View.VISIBLE);
            serach_company_emp.setVisibility(View.GONE);
        }
        syncTag = true;
        searchlist.onRefreshComplete();
    }

    /**
     * Parses the response and merges the page by request code: -1 (refresh) and 0 (new search)
     * replace the rows, and any other code appends. A parse error or a null data field is caught
     * and logged, leaving the list as it was.
     */
    private void resolvedataone(String s, int code) {
        syncTag = true;
        try {
            QueryUserBean queryUserBean = new Gson().fromJson(s, QueryUserBean.class);
            if ("000000".equals(queryUserBean.getCode())) {
                // This local shadows the field of the same name; this.orderList is the list the
                // adapter uses.
                List<QueryUserBean.DataBean.ListBean> orderList = queryUserBean.getData().getList();
                // Stored before the list is merged so the next load-more continues after this
                // page.
                lastid = queryUserBean.getData().getMinorderid();
                odatasize = orderList.size();
                //清空
                if (code == -1) {
                    searchlist.onRefreshComplete();
                    this.orderList.clear();
                }
                if (code == 0) {
                    this.orderList.clear();
                }
                syncTag = true;
                this.orderList.addAll(orderList);
                adapter.notifyDataSetChanged();
                // Hides the history tags once there are results, leaving the list on screen.
                if (this.orderList.size() >= 1) {
                    mHiddenViewMeasuredHeight = flowTagLayout.getHeight();
                    flowTagLayout.setVisibility(View.GONE);
                    searchlist.setVisibility(View.VISIBLE);
                    serach_company_emp.setVisibility(View.GONE);
                } else {
                    searchlist.setVisibility(View.GONE);
                    serach_company_emp.setVisibility(View.VISIBLE);
                }
            } else {
                // A non-"000000" code shows the server's message and leaves the current rows in
                // place.
                Toast.makeText(this, queryUserBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Log.i("jods", e.toString());
        }

    }

    @Override
    public void onLastItemVisible() {
        reLastdata();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        redfreshata();
    }

    /**
     * Loads the next page only when no request is pending and the last page was full. Example: a
     * page of 10 rows lets the next scroll request more, while a page of 7 shows the end-of-data
     * toast.
     */
    private void reLastdata() {
        if (syncTag) {
            if (odatasize >= 10) {
                // Cleared here and set back when the request finishes, so a second
                // scroll to the bottom cannot send an overlapping page request.
                syncTag = false;
                // The time of this request is shown as the loading label's last-updated text.
                String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                searchlist.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                maphome.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
                maphome.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
                maphome.put("minorderid", lastid);
                maphome.put("keyword", search_edit.getText().toString().trim());
                GlobalApplication.app.initdata(maphome, "https://www.orderpool.example/v1/connect/queryUser", this, SerachUserActivity.this, -2);
            } else {
                // Shown only when syncTag is true, so no toast appears while a page request is
                // pending.
                if (result == null) {
                    result = Toast.makeText(getApplicationContext(), "数据到底了~~", Toast.LENGTH_SHORT);
                    result.show();
                } else {
                    result.show();
                }
            }
        }
    }

    /**
     * Refresh needs both an idle state and a non-blank keyword; otherwise the pull indicator is
     * simply closed.
     */
    private void redfreshata() {
        if (syncTag && !TextUtils.isEmpty(search_edit.getText().toString().trim())) {
            syncTag = false;
            maphome.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
            maphome.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
            maphome.put("minorderid", "");
            maphome.put("keyword", search_edit.getText().toString().trim());
            GlobalApplication.app.initdatas(maphome, "https://www.orderpool.example/v1/connect/queryUser", this, SerachUserActivity.this, -1);
        } else {
            // Posted so onRefreshComplete runs after the current onRefresh callback returns.
            searchlist.post(new Runnable() {
                @Override
                public void run() {
                    searchlist.onRefreshComplete();
                }
            });
        }
    }

    /**
     * Renders each user row with the avatar, the name (with job or highlighted match) and the
     * company, highlighting the current keyword where it appears.
     */
    public class FollowListAdapter extends BaseAdapter {
        ArrayList<QueryUserBean.DataBean.ListBean> listdata;
        Context context;

        FollowListAdapter(ArrayList<QueryUserBean.DataBean.ListBean> listdata, Context context) {
            this.listdata = listdata;
            this.context = context;
        }

        @Override
        public int getCount() {
            return listdata.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Uses a Holder in the view tag so recycled rows skip the findViewById lookups.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder mHolder = null;
            if (convertView == null) {
                mHolder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.friend_layout, parent, false);
                mHolder.friend_item_avar = (RoundImageView) convertView.findViewById(R.id.friend_item_avar);
                mHolder.friend_item_tvName = (TextView) convertView.findViewById(R.id.friend_item_tvName);
                mHolder.friend_item_ImgisFollow = (TextView) convertView.findViewById(R.id.friend_item_ImgisFollow);
                mHolder.item_companyname = (TextView) convertView.findViewById(R.id.item_companyname);
                convertView.setTag(mHolder);
                AutoUtils.autoSize(convertView);
            } else {
                mHolder = (Holder) convertView.getTag();
            }
            QueryUserBean.DataBean.ListBean detbean = listdata.get(position);
            // The default avatar is set first so a recycled row does not briefly show the previous
            // user's image while the new one loads.
            mHolder.friend_item_avar.setImageResource(R.mipmap.ic_wode_touxiang_moren);
            GlobalApplication.imageLoader.displayImage(detbean.getIconurl(), mHolder.friend_item_avar, GlobalApplication.options);
            mHolder.friend_item_ImgisFollow.setVisibility(View.GONE);
            int color = context.getResources().getColor(R.color.app_hui);
            int color2 = context.getResources().getColor(R.color.app_title);

            // A highlighted name is shown without the job; the plain branch shows it as
            // "name(job)", or the name alone when there is no job.
            if (detbean.getJob() != null && !TextUtils.isEmpty(search_edit.getText().toString().trim()) && detbean.getUsername().contains(search_edit.getText().toString().trim())) {
                setPartText(mHolder.friend_item_tvName, detbean.getUsername(), search_edit.getText().toString().trim(), color, color2);
            } else {
                mHolder.friend_item_tvName.setText(detbean.getJob() == null ? detbean.getUsername() : MessageFormat.format("{0}({1})", detbean.getUsername(), detbean.getJob()));
            }

            // Company names are highlighted on the same terms as the name, needing a non-null
            // value and a non-blank keyword that the value contains.
            if (detbean.getCompanyname() != null && !TextUtils.isEmpty(search_edit.getText().toString().trim()) && detbean.getCompanyname().contains(search_edit.getText().toString().trim())) {
                setPartText(mHolder.item_companyname, detbean.getCompanyname(), search_edit.getText().toString().trim(), color, color2);
            } else {
                mHolder.item_companyname.setText(detbean.getCompanyname());
            }
            return convertView;
        }


        private class Holder {
            RoundImageView friend_item_avar;
            TextView friend_item_tvName;
            TextView friend_item_ImgisFollow;
            TextView item_companyname;
        }

    }

    /**
     * Colors every match of key inside text by wrapping it in an HTML font tag, and draws the rest
     * in normalColor.
     */
    public void setPartText(TextView textView, String text, String key, int normalColor, int searchColor) {
        //将key包装成带颜色的html片段
        String dest = String.format("<font color=\"⊙\">%1$s</font>"
                //将颜色转换成#RRGGBB格式,使颜色支持正常的解析
                .replace("⊙", String.format("#%06X", (0xFFFFFF & searchColor))), key);

        // key is used as a regular expression in replaceAll. A keyword such as "(" throws
        // PatternSyntaxException, which is caught, and then neither the color nor the text of the
        // view is set.
        try {
            //将源字符串根据key匹配成包装好的带颜色的字符串
            Spanned result = Html.fromHtml(text.replaceAll(key, dest));
            textView.setTextColor(normalColor);
            textView.setText(result);
        } catch (PatternSyntaxException e) {
            e.printStackTrace();
        }

    }


}
