/*
 * Runs a keyword search for associated companies and shows the results in a pull-to-refresh list,
 * with a panel of recent keywords as tags. A search can start from the Enter key, the search icon
 * or a tag click. Each search posts a parameter map to the query endpoint with a type code: 0 for
 * a new search, -1 for pull-to-refresh and -2 for the next page. Responses come back through
 * resolve or updata. Up to 10 recent keywords are kept newest first and saved as JSON under
 * "kerwordList3". A global-layout listener guesses whether the soft keyboard is open and swaps
 * between the history panel and the results panel.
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
import com.syroto.shengyihui.modles.MyAssociateCompanyBean;
import com.syroto.shengyihui.utitls.KeyBoardUtils;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.FlowTagLayout;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.PatternSyntaxException;

public class SerachCompanyActivity extends BaseSerachActivity implements View.OnClickListener, ResolveData, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {

    /**
     * Recent keywords, newest at index 0 and capped at 10; every change is copied into tagAdapter
     * and saved under "kerwordList3".
     */
    private List<String> searchHistory = new ArrayList<>();
    /**
     * The same list object is handed to ResFmListAdapter in init, so changing it and then calling
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private ArrayList<MyAssociateCompanyBean.DataBean.ListBean> orderList = new ArrayList<>();
    ImageView iv_remove, act_search_cearch, search_ic_tag;
    TextView serach_company_emp;
    ResFmListAdapter adapter;
    EditText search_edit;
    View clear_history, search_layout, history_layout, vp_layout;
    PullToRefreshListView searchlist;
    /**
     * One parameter map is reused for every request; all four keys are written again before each
     * call, so nothing from an older request survives.
     */
    HashMap<String, String> maphome = new HashMap<>();
    String lastid = "";
    /**
     * Stops load-more and refresh requests from overlapping: reLastdata and redfreshata set it to
     * false when they send, and resolvedataone and updata set it back to true.
     */
    boolean syncTag = true;
    /**
     * totalCount is the server's total match count, compared with orderList.size() to decide
     * whether another page exists; odatasize holds the size of the last page received.
     */
    int totalCount = 0, odatasize = 0;
    /**
     * Slides a view down from one full own height above its place (Y from -100% to 0); the
     * duration is set to 500 ms in onCreate.
     */
    TranslateAnimation mShowAction =
            new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);

    /**
     * The reverse of mShowAction: slides a view from its place up by one full own height.
     */
    TranslateAnimation mHiddenAction =
            new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f);

    /**
     * init must run before initChildViews, because initChildViews uses flowTagLayout,
     * history_layout, vp_layout and clear_history, which init looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.serach_company_activity);
        mShowAction.setDuration(500);
        mHiddenAction.setDuration(500);
        init();
        initChildViews();

        // Registered here, after init, because searchlist and iv_remove are only assigned inside
        // init.
        searchlist.setOnItemClickListener(this);
        iv_remove.setOnClickListener(this);
    }

    TagAdapter tagAdapter;
    FlowTagLayout flowTagLayout;

    /**
     * Looks up the views, binds the results adapter to orderList and registers the scroll, paging,
     * refresh, click and key listeners.
     */
    private void init() {
        search_layout = findViewById(R.id.search_layout);
        search_ic_tag = (ImageView) findViewById(R.id.search_ic_tag);


        iv_remove = (ImageView) findViewById(R.id.iv_remove);
        search_edit = (EditText) findViewById(R.id.search_edit);
        search_edit.setHint("");
        act_search_cearch = (ImageView) findViewById(R.id.act_search_cearch);
        serach_company_emp = (TextView) findViewById(R.id.serach_company_emp);
        // The empty-state text shows this drawable above its text.
        serach_company_emp.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.resource_enterprise_lack, 0, 0);
        flowTagLayout = (FlowTagLayout) findViewById(R.id.flow_layout);
        adapter = new ResFmListAdapter(orderList, this);
        searchlist = (PullToRefreshListView) findViewById(R.id.searchlist);
        searchlist.setAdapter(adapter);
        // Pauses image loading while the list is flung but not during a normal scroll (arguments:
        // loader, pauseOnScroll false, pauseOnFling true).
        searchlist.setOnScrollListener(new PauseOnScrollListener(GlobalApplication.imageLoader, false, true));
        searchlist.setOnLastItemVisibleListener(this);
        searchlist.setOnRefreshListener(this);
        act_search_cearch.setOnClickListener(this);
        search_ic_tag.setOnClickListener(this);
        history_layout = findViewById(R.id.history_layout);

        vp_layout = findViewById(R.id.vp_layout);
        clear_history = findViewById(R.id.clear_history);


        //软键盘是否开启
        search_edit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs on every layout pass. It treats the gap between the root view height and the
            // bottom of the visible frame as the keyboard height. Example: root 1920 and visible
            // bottom 1200 give 720, which is over 200, so the keyboard counts as open; with no
            // keyboard the gap is near 0.
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                SerachCompanyActivity.this.search_edit.getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = SerachCompanyActivity.this.search_edit.getRootView().getHeight();
                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int heightDifference = screenHeight - r.bottom;
                // A gap of 200 pixels or less counts as keyboard closed: show the results panel,
                // hide history, and move focus to search_layout so the text field gives it up.
                if (heightDifference <= 200) {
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
                    search_edit.setFocusable(true);
                    search_edit.requestFocus();
                    // With the keyboard open, the results area still shows the list if it has
                    // rows, and the empty-state view otherwise.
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

        // The Enter key starts the same flow as the search icon: request first, then update the
        // history.
        search_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    searchlist.setVisibility(View.VISIBLE);
                    serach_company_emp.setVisibility(View.GONE);
                    KeyBoardUtils.hideSoftInput(search_edit);//收起键盘
                    if (search_edit.getText() != null && !search_edit.getText().toString().equals("")) {
                        startActivityToResult();
                        clear_history.setVisibility(View.VISIBLE);
                        // A keyword already in the list is not moved; only new keywords are put at
                        // the front.
                        if (!searchHistory.contains(search_edit.getText().toString().trim())) {
                            searchHistory.add(0, search_edit.getText().toString().trim());
                            // Example: 10 stored plus 1 new makes 11, so subList(10, 11).clear()
                            // drops the oldest and leaves the 10 newest.
                            if (searchHistory.size() > 10) {
                                // 只保留最近的10条
                                searchHistory.subList(10, searchHistory.size()).clear();
                            }
                            // A copy is serialized and written under "kerwordList3", the key that
                            // initChildViews reads on startup.
                            ArrayList dataAboutCmsType = new ArrayList(searchHistory);
                            tagAdapter.clearAndAddAll(searchHistory);

                            String jsonstr = new Gson().toJson(dataAboutCmsType);
                            SPUtils.set(SerachCompanyActivity.this, "kerwordList3", jsonstr);
                        }
                    } else {
                        Toast.makeText(SerachCompanyActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // default handling.
                return false;
            }
        });
    }

    /**
     * Binds tagAdapter to the tag layout, restores saved keywords into searchHistory and the tags,
     * and sets the tag-click search.
     */
    private void initChildViews() {
        tagAdapter = new TagAdapter(this);
        flowTagLayout.setTagCheckedMode(0);
        flowTagLayout.setAdapter(tagAdapter);
        String jsonStr = SPUtils.get(this, "kerwordList3", "");
        Log.i("jods", "JSON " + jsonStr);
        // The default "" means nothing has been saved yet. After a clear, "[]" is saved, which is
        // not empty, so this branch runs with zero entries.
        if (!TextUtils.isEmpty(jsonStr)) {
            history_layout.setVisibility(View.VISIBLE);
            vp_layout.setVisibility(View.GONE);
            // Gson fills a raw ArrayList. The values are strings because only List<String>
            // contents are ever written, and at most the first 10 are kept.
            List<String> dataAboutCmsType = (ArrayList) new Gson().fromJson(jsonStr, ArrayList.class);
            if (dataAboutCmsType.size() > 10) {
                searchHistory.addAll(dataAboutCmsType.subList(0, 10));
            } else {
                searchHistory.addAll(dataAboutCmsType);
            }
            // With the saved "[]" left by a clear, the list is empty here and the clear button
            // stays hidden.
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

        // A tag click writes the tag's keyword into the field and searches, without changing the
        // history order.
        flowTagLayout.setOnTagClickListener(new FlowTagLayout.OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // Builds a fresh view for the position and reads the keyword from its tag; the
                // cast needs that tag to be a String.
                View tv = parent.getAdapter().getView(position, null, null);
                String keyword = (String) tv.getTag();
                search_edit.setText(keyword);
                startActivityToResult();
            }
        });
    }

    /**
     * Starts a first-page search. lastid is empty, and type 0 makes resolvedataone empty orderList
     * before adding the new page. Then it shows the results panel.
     */
    private void startActivityToResult() {
        maphome.put("userid", SPUtils.get(SerachCompanyActivity.this, MyContains.USER_ID, ""));
        maphome.put("token", SPUtils.get(SerachCompanyActivity.this, MyContains.TOKEN, ""));
        maphome.put("lastid", "");
        maphome.put("keyword", search_edit.getText().toString().trim());
        GlobalApplication.app.initdata(maphome, "https://api.example/v1/business/associate/queryList", this, this, 0);

        vp_layout.setVisibility(View.VISIBLE);
        history_layout.setVisibility(View.GONE);
    }

    /**
     * Opens the company detail screen, passing the tapped company's name as "companyname".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(SerachCompanyActivity.this, ResCompanyDetailsActivity.class);
        // Position 0 is the pull-to-refresh header row, so list position maps to orderList index
        // position - 1.
        intent.putExtra("companyname", orderList.get(position - 1).getCompanyname());
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_remove:
                // Clearing saves an empty JSON array rather than removing the key, and empties the
                // tag view to match.
                searchHistory.clear();
                tagAdapter.clear();
                tagAdapter.notifyDataSetChanged();
                SPUtils.set(SerachCompanyActivity.this, "kerwordList3", new Gson().toJson(searchHistory));
                clear_history.setVisibility(View.GONE);
                break;
            case R.id.search_ic_tag:
                // The search_ic_tag icon closes the screen.
                finish();
                break;
            case R.id.act_search_cearch:
                // Same flow as the Enter key. Here clear_history is shown only when a new keyword
                // is added, and the tag layout height is stored again.
                searchlist.setVisibility(View.VISIBLE);
                serach_company_emp.setVisibility(View.GONE);
                KeyBoardUtils.hideSoftInput(search_edit);//收起键盘
                if (search_edit.getText() != null && !search_edit.getText().toString().equals("")) {
                    startActivityToResult();
                    if (!searchHistory.contains(search_edit.getText().toString().trim())) {
                        clear_history.setVisibility(View.VISIBLE);
                        // The contains check uses the trimmed text, and the trimmed text is what
                        // gets stored here.
                        searchHistory.add(0, search_edit.getText().toString().trim());
                        if (searchHistory.size() > 10) {
                            // 只保留最近的10条
                            searchHistory.subList(10, searchHistory.size()).clear();
                        }
                        ArrayList dataAboutCmsType = new ArrayList(searchHistory);
                        tagAdapter.clearAndAddAll(searchHistory);
                        SPUtils.set(SerachCompanyActivity.this, "kerwordList3", new Gson().toJson(dataAboutCmsType));
                        mHiddenViewMeasuredHeight = flowTagLayout.getHeight();
                    }
                } else {
                    Toast.makeText(SerachCompanyActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Hands response text and its type code to resolvedataone.
     */
    @Override
    public void resolve(String str, int type) {
        resolvedataone(str, type);
    }

    /**
     * Unblocks paging and stops the refresh indicator. If nothing is loaded yet, it shows the
     * network message in the empty-state view.
     */
    @Override
    public void updata(int type) {
        syncTag = true;
        if (orderList.size() < 1) {
            serach_company_emp.setText("请检查网络");
            searchlist.setVisibility(View.GONE);
            serach_company_emp.setVisibility(View.VISIBLE);
        } else {
            searchlist.setVisibility(View.VISIBLE);
            serach_company_emp.setVisibility(View.GONE);
        }
        searchlist.onRefreshComplete();
    }

    /**
     * Parses the response. Code "000000" is success; any other code shows the server message as a
     * toast. Type -1 stops the refresh indicator and clears, type 0 clears, and other types such
     * as -2 append. Example: a first page of 10 with totalCount "25" leaves 10 rows; each
     * load-more adds its page after them.
     */
    private void resolvedataone(String str, int type) {
        syncTag = true;
        try {
            MyAssociateCompanyBean myorderBeanone = new Gson().fromJson(str, MyAssociateCompanyBean.class);
            if ("000000".equals(myorderBeanone.getCode())) {
                List<MyAssociateCompanyBean.DataBean.ListBean> list = myorderBeanone.getData().getList();
                lastid = myorderBeanone.getData().getLastid();
                odatasize = list.size();
                if (type == -1) {
                    searchlist.onRefreshComplete();
                    orderList.clear();
                }
                if (type == 0) {
                    orderList.clear();
                }
                // A null or non-numeric totalCount throws here, after any clearing and before
                // addAll, so the catch below runs and the adapter is not notified.
                totalCount = Integer.parseInt(myorderBeanone.getData().getTotalCount());
                // syncTag is set back to true at the start of this method and in updata, so
                // reLastdata and redfreshata are unblocked after any response.
                syncTag = true;
                orderList.addAll(list);
                adapter.notifyDataSetChanged();
                // Once there are results, the tag layout is hidden and the list replaces the
                // empty-state view.
                if (orderList.size() >= 1) {
                    mHiddenViewMeasuredHeight = flowTagLayout.getHeight();
                    flowTagLayout.setVisibility(View.GONE);
                    searchlist.setVisibility(View.VISIBLE);
                    serach_company_emp.setVisibility(View.GONE);
                } else {
                    searchlist.setVisibility(View.GONE);
                    serach_company_emp.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(SerachCompanyActivity.this, myorderBeanone.getMsg(), Toast.LENGTH_SHORT).show();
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
     * A single Toast built on the application context and reused, so repeated scrolls to the end
     * show one message instead of stacking new ones.
     */
    static Toast result = null;

    /**
     * Sends the next page only when no request is pending and more rows exist. Example: 10 loaded
     * of 25 gives lastid "11" and type -2. When 25 of 25 are loaded, or 0 of 0, the end toast is
     * shown.
     */
    private void reLastdata() {
        if (syncTag) {
            if (orderList.size() < totalCount) {
                syncTag = false;
                // Stamps the loading layout with the current abbreviated date and time.
                String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                searchlist.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                maphome.put("userid", SPUtils.get(SerachCompanyActivity.this, MyContains.USER_ID, ""));
                maphome.put("token", SPUtils.get(SerachCompanyActivity.this, MyContains.TOKEN, ""));
                maphome.put("lastid", (orderList.size() + 1) + "");
                maphome.put("keyword", search_edit.getText().toString().trim());
                GlobalApplication.app.initdata(maphome, "https://api.example/v1/business/associate/queryList", this, this, -2);
            } else {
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
     * Refreshes page one with type -1 only when idle and the trimmed keyword is non-empty.
     */
    private void redfreshata() {
        if (syncTag && !TextUtils.isEmpty(search_edit.getText().toString().trim())) {
            syncTag = false;
            maphome.put("userid", SPUtils.get(SerachCompanyActivity.this, MyContains.USER_ID, ""));
            maphome.put("token", SPUtils.get(SerachCompanyActivity.this, MyContains.TOKEN, ""));
            maphome.put("lastid", "");
            maphome.put("keyword", search_edit.getText().toString().trim());
            GlobalApplication.app.initdatas(maphome, "https://api.example/v1/business/associate/queryList", this, this, -1);
        } else {
            // When the refresh is skipped, the indicator still has to stop; posting runs
            // onRefreshComplete after the current callback returns.
            searchlist.post(new Runnable() {
                @Override
                public void run() {
                    searchlist.onRefreshComplete();
                }
            });
        }
    }

    /**
     * Row adapter over the activity's orderList. getView reads search_edit from the outer activity
     * to decide what to highlight.
     */
    public class ResFmListAdapter extends BaseAdapter {
        ArrayList<MyAssociateCompanyBean.DataBean.ListBean> listdata;
        Context context;

        ResFmListAdapter(ArrayList<MyAssociateCompanyBean.DataBean.ListBean> listdata, Context context) {
            this.listdata = listdata;
            this.context = context;

        }

        @Override
        public int getCount() {
            return listdata.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View codeview, ViewGroup parent) {
            // View-holder pattern: child views are looked up once per inflated row and reused
            // through the view tag.
            Holder holder;
            if (codeview == null) {
                holder = new Holder();
                codeview = LayoutInflater.from(context).inflate(R.layout.my_res_item_layout, parent, false);
                holder.myres_item_layout = codeview.findViewById(R.id.myres_item_layout);
                holder.myres_iv_avar = (ImageView) codeview.findViewById(R.id.myres_iv_avar);
                holder.myres_server = (TextView) codeview.findViewById(R.id.myres_server);
                holder.myres_addres = (TextView) codeview.findViewById(R.id.myres_addres);
                holder.myres_companyname = (TextView) codeview.findViewById(R.id.myres_companyname);
                codeview.setTag(holder);
                // Scales the row's dimensions once, when it is inflated; recycled rows keep that
                // sizing.
                AutoUtils.autoSize(codeview);
            } else {
                holder = (Holder) codeview.getTag();
            }


            // Sets the default avatar first, so a recycled row does not show the previous logo
            // while the new one loads.
            holder.myres_iv_avar.setImageResource(R.mipmap.ic_wode_touxiang_moren);
            GlobalApplication.imageLoader.displayImage(listdata.get(position).getLogourl(), holder.myres_iv_avar, GlobalApplication.options);
            holder.myres_server.setText(listdata.get(position).getBusiness());
            holder.myres_addres.setText(listdata.get(position).getAddress());
            // grayColor is for the whole name and botomColor for the matched keyword.
            int grayColor = context.getResources().getColor(R.color.app_hui);
            int botomColor = context.getResources().getColor(R.color.app_title);
            // Highlighting matches the typed text. Highlighting only applies when the text is
            // non-empty and occurs in the company name.
            if (listdata.get(position).getCompanyname() != null && !TextUtils.isEmpty(search_edit.getText().toString().trim()) && listdata.get(position).getCompanyname().contains(search_edit.getText().toString().trim())) {
                setPartText(holder.myres_companyname, listdata.get(position).getCompanyname(), search_edit.getText().toString().trim(), grayColor, botomColor);
            } else {
                holder.myres_companyname.setText(listdata.get(position).getCompanyname());
            }
            return codeview;
        }

        private class Holder {
            View myres_item_layout;
            ImageView myres_iv_avar;
            TextView myres_server;
            TextView myres_addres;
            TextView myres_companyname;
        }
    }

    /**
     * Wraps each match of sign in a font tag and renders it as HTML. The color is formatted from
     * the low 24 bits, so 0xFF3399CC gives "#3399CC". Example: "ABC科技" with sign "ABC" becomes
     * <font color="#3399CC">ABC</font>科技. sign is used as a regular expression, so an invalid
     * pattern ends in the catch and the view is left unchanged.
     */
    public void setPartText(TextView view, String wholeText, String sign, int grayColor, int botomColor) {
        String style = "<font color=\"⊙\">%1$s</font>";
        String replacement = String.format(style.replace("⊙", String.format("#%06X", 0xFFFFFF & botomColor)), sign);
        try {
            Spanned spanned = Html.fromHtml(wholeText.replaceAll(sign, replacement));
            // 设置颜色
            view.setTextColor(grayColor);
            view.setText(spanned);
        } catch (PatternSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts at 300 and is overwritten with flowTagLayout's current height when history loads, a
     * search runs, or results arrive.
     */
    int mHiddenViewMeasuredHeight = 300;


}
