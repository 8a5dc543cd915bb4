/*
 * Shows a pull-to-refresh list of recommended users and lets the user follow one of them. Each
 * request goes through GlobalApplication.app with this activity as the ResolveData callback.
 * resolve routes each reply by request type: 0 for the first page, -1 for pull-down refresh, -2
 * for load-more and 1 for a follow result. updata, which carries no reply body, resets the pending
 * state and picks the list, empty or no-network view. Paging state lives in shared fields:
 * startindex is the server's cursor, odatasize is the size of the last page, and syncTag blocks a
 * second refresh or load-more while one is pending. The inner adapter reads the same listdata list
 * and records the tapped row in vFollow and positionitem for resolvetow.
 */
package com.syroto.shengyihui.activity;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.business.widget.GroupChooseDialog;
import com.syroto.shengyihui.main.fragment.find.ext.ExtKt;
import com.syroto.shengyihui.modles.FollowBean;
import com.syroto.shengyihui.modles.RecommendedBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.RoundImageView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AttentionActivity extends BaseActivity implements ResolveData, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * List widget where pulling down triggers onRefresh and reaching the last row triggers
     * onLastItemVisible.
     */
    private PullToRefreshListView collect_list;

    private FollowListAdapter adapter;

    /**
     * Backing rows, shared by reference with FollowListAdapter, so changes made here appear after
     * notifyDataSetChanged. Refresh clears it; the first load and load-more append to it.
     */
    private ArrayList<RecommendedBean.DataBean.ListBean> listdata = new ArrayList<RecommendedBean.DataBean.ListBean>();

    /**
     * Paging cursor taken from each successful page reply and sent as startindex on the next
     * load-more. The first load and refresh send an empty one instead.
     */
    private String startindex = "";

    /**
     * Request parameters reused by every request. Each request method overwrites all four keys
     * before sending, so no stale cursor leaks between request types.
     */
    HashMap<String, String> mapParam
            = new HashMap<String, String>();

    /**
     * True when no refresh or load-more request is pending. It is cleared when one is sent and set
     * again in redfretow on any parsed reply, or in updata.
     */
    boolean syncTag = true;

    /**
     * Item count of the last parsed page. Load-more only fires while it is at least 10; otherwise
     * the end-of-data toast shows.
     */
    int odatasize = 0;

    /**
     * Follow button last tapped in the adapter. It is disabled during its follow flow and made
     * clickable again by resolvetow or updata.
     */
    View vFollow;

    /**
     * Index into listdata of the row whose follow button was tapped. resolvetow reads it back when
     * the type 1 reply arrives.
     */
    int positionitem;

    ImageView attention_breck;

    /**
     * Shown instead of the list when updata runs while listdata is empty.
     */
    View no_internet_layout;
    /**
     * notifydata_bt reruns initData. no_data_prompt is shown when a successful reply leaves
     * listdata empty.
     */
    TextView notifydata_bt, no_data_prompt;

    /**
     * End-of-data toast, built on first use and re-shown afterwards so repeated scrolls reuse one
     * Toast. Because it is static, every instance of this activity shares it.
     */
    static Toast result;


    @Override
    protected void initEvent() {

        attention_breck.setOnClickListener(this);

        collect_list.setOnLastItemVisibleListener(this);
        collect_list.setOnRefreshListener(this);
        collect_list.setOnItemClickListener(this);
        // The library flags are pauseOnScroll false and pauseOnFling true, so image loading pauses
        // only during a fling.
        collect_list.setOnScrollListener(new PauseOnScrollListener(GlobalApplication.imageLoader, false, true));

        notifydata_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry button: reissues the first-page request, whose reply is appended to
                // listdata.
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // First-page request with an empty startindex and request type 0, which resolve hands to
        // resolvedataone. syncTag is not changed here.
        mapParam.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
        mapParam.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
        mapParam.put("startindex", "");
        mapParam.put("type", "0");
        GlobalApplication.app.initdata(mapParam, "https://api.example/v1/connect/recommended", this, this, 0);
    }

    @Override
    protected void initView() {
        attention_breck = (ImageView) findView(R.id.attention_breck);
        collect_list = (PullToRefreshListView) findViewById(R.id.fm_lv_list);
        // The adapter receives this activity's listdata instance itself, so both always see the
        // same rows.
        adapter = new FollowListAdapter(listdata, this);

        ListView refreshableView = collect_list.getRefreshableView();
        collect_list.setAdapter(adapter);

        no_internet_layout = findViewById(R.id.no_internet_layout);
        notifydata_bt = (TextView) findViewById(R.id.notifydata_bt);
        no_data_prompt = (TextView) findViewById(R.id.no_data_prompt);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recomend_attention_list;
    }

    @Override
    protected String initCountName() {
        return "AttentionActivity";
    }

    @Override
    public void onLastItemVisible() {
        reLastdata();
    }

    @Override
    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        redfreshata();

    }

    @Override
    public void resolve(String result, int requestype) {
        Log.i("jods", "sssss" + result);
        // 0：首次加载，-1：下拉刷新，-2：加载更多，1：关注结果
        switch (requestype) {
            case 0:
                resolvedataone(result);
                break;
            // Refresh and load-more share one handler, which clears the list only for -1. Unknown
            // request types are ignored.
            case -2:
            case -1:
                redfretow(result, requestype);
                break;
            case 1:
                resolvetow(result, requestype);
                break;
        }

    }

    /**
     * Handles the follow result (type 1). On code "000000" it sets the tapped row's isfocus to "2"
     * and redraws the list; any other code shows the server message.
     */
    private void resolvetow(String result, int requestype) {

        // Re-enables the tapped button whatever the reply code, since the adapter disabled it on
        // tap.
        if (vFollow != null) {
            vFollow.setClickable(true);
        }


        FollowBean followBean = new Gson().fromJson(result, FollowBean.class);
        if ("000000".equals(followBean.getCode())) {

            // Marks the row as followed, so getView redraws it in the grey already-followed style.
            // The row count does not change.
            listdata.get(positionitem).setIsfocus("2");
            adapter.notifyDataSetChanged();
            if (listdata.size() == 0) {
                collect_list.setVisibility(View.GONE);
                no_internet_layout.setVisibility(View.GONE);
                no_data_prompt.setVisibility(View.VISIBLE);
                no_data_prompt.setText("亲，暂时还没有相关的记录哟~");
            } else {
                collect_list.setVisibility(View.VISIBLE);
                no_internet_layout.setVisibility(View.GONE);
                no_data_prompt.setVisibility(View.GONE);
            }


        } else {
            // On an error code the row keeps its isfocus, so its button still shows the follow
            // state and can be tapped again.
            Toast.makeText(AttentionActivity.this, followBean.getMsg(), Toast.LENGTH_SHORT).show();
        }


    }

    private void reLastdata() {
        // Ignored while a refresh or load-more is pending.
        if (syncTag == true) {

            // Example: if the last page had 10 items, a load-more is sent with the saved
            // startindex. A page of 7, or an empty one, shows the end-of-data toast instead.
            if (odatasize >= 10) {
                syncTag = false;
                // Current date and time in abbreviated form, shown on the loading layout.
                String label = DateUtils.formatDateTime(AttentionActivity.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 显示上次更新时间
                collect_list.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                mapParam.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
                mapParam.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
                mapParam.put("startindex", startindex);
                mapParam.put("type", "0");
                // The type -2 reply goes to redfretow, which appends rather than clearing.
                GlobalApplication.app.initdata(mapParam, "https://api.example/v1/connect/recommended", this, this, -2);
                Log.i("jods", "000000-1 " + odatasize);
            } else {

                if (result == null) {
                    result = Toast.makeText(getApplicationContext(), "数据到底了~~", Toast.LENGTH_SHORT);

                    result.show();
                } else {
                    result.show();
                }

                Log.i("jods", "0000000 " + odatasize);
            }
        }
    }

    /**
     * Pull-down refresh: restarts from an empty startindex with type -1. It sends through
     * initdatas, while the other requests use initdata.
     */
    private void redfreshata() {


        // Skipped while another refresh or load-more is pending.
        if (syncTag == true) {
            syncTag = false;

            mapParam.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
            mapParam.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
            mapParam.put("startindex", "");
            mapParam.put("type", "0");
            GlobalApplication.app.initdatas(mapParam, "https://api.example/v1/connect/recommended", this, this, -1);

        }
    }

    /**
     * Handles replies to refresh (-1) and load-more (-2).
     */
    private void redfretow(String result, int requestype) {

        try {
            RecommendedBean companylistbean = new Gson().fromJson(result, RecommendedBean.class);
            if ("000000".equals(companylistbean.getCode())) {
                // Refresh replaces the rows; load-more keeps them and appends. Example: with 10
                // rows shown, a load-more reply of 6 gives 16 rows and odatasize 6, so the next
                // end-of-list event shows the end toast.
                if (requestype == -1) {
                    listdata.clear();
                }
                // The pending flag is released on a parsed reply, whether its code signals success
                // or error.
                syncTag = true;
                List<RecommendedBean.DataBean.ListBean> companylitbean = companylistbean.getData().getList();
                startindex = companylistbean.getData().getStartindex();
                odatasize = companylitbean.size();
                listdata.addAll(companylitbean);
                adapter.notifyDataSetChanged();
                // Stops the pull or load indicator that the gesture started.
                collect_list.onRefreshComplete();

                if (listdata.size() == 0) {
                    collect_list.setVisibility(View.GONE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.VISIBLE);
                    no_data_prompt.setText("亲，暂时还没有相关的记录哟~");

                } else {
                    collect_list.setVisibility(View.VISIBLE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.GONE);

                }
            } else {
                syncTag = true;
                collect_list.onRefreshComplete();
                Toast.makeText(this, companylistbean.getMsg(), Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            // Parse errors are only logged.
            Log.i("jods", e.toString());

        }
    }

    /**
     * Handles the first-page reply (type 0). It appends to listdata without clearing and leaves
     * syncTag and the refresh indicator alone, matching initData, which changes neither.
     */
    private void resolvedataone(String result) {
        try {
            RecommendedBean companylistbean = new Gson().fromJson(result, RecommendedBean.class);
            if ("000000".equals(companylistbean.getCode())) {
                List<RecommendedBean.DataBean.ListBean> companylitbean = companylistbean.getData().getList();
                startindex = companylistbean.getData().getStartindex();
                odatasize = companylitbean.size();
                listdata.addAll(companylitbean);
                adapter.notifyDataSetChanged();
                if (listdata.size() == 0) {
                    collect_list.setVisibility(View.GONE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.VISIBLE);
                    // Unlike the other handlers, this empty case shows the message as a toast
                    // instead of setting no_data_prompt's text.
                    Toast.makeText(this, "亲，暂时还没有相关的记录哟~", Toast.LENGTH_SHORT).show();

                } else {
                    collect_list.setVisibility(View.VISIBLE);
                    no_internet_layout.setVisibility(View.GONE);
                    no_data_prompt.setVisibility(View.GONE);

                }
            } else {
                Toast.makeText(this, companylistbean.getMsg(), Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            Log.i("jods", e.toString());

        }
    }

    /**
     * Releases the pending flag, re-enables the follow button and stops the indicator. The
     * no-network view appears only when nothing is listed, so rows already shown stay visible.
     */
    @Override
    public void updata(int requestype) {
        if (vFollow != null) {
            vFollow.setClickable(true);
        }
        syncTag = true;
        collect_list.onRefreshComplete();
        if (listdata.size() == 0) {
            collect_list.setVisibility(View.GONE);
            no_internet_layout.setVisibility(View.VISIBLE);
            no_data_prompt.setVisibility(View.GONE);
        } else {
            collect_list.setVisibility(View.VISIBLE);
            no_internet_layout.setVisibility(View.GONE);
            no_data_prompt.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one from the list position before indexing listdata, so position 1 opens the
        // profile of listdata's first entry.
        ExtKt.toInfoAct(this, listdata.get(position - 1).getUserid());
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; it closes the activity.
        switch (v.getId()) {
            case R.id.attention_breck:
                finish();
                break;
        }
    }

    /**
     * Renders one row per listdata entry with avatar, name and job, company, and a follow button
     * whose look depends on isfocus.
     */
    public class FollowListAdapter extends BaseAdapter implements View.OnClickListener {

        /**
         * The same list object as the activity's listdata, which this field shadows inside the
         * adapter.
         */
        ArrayList<RecommendedBean.DataBean.ListBean> listdata;
        Context context;

        public FollowListAdapter(ArrayList<RecommendedBean.DataBean.ListBean> listdata, Context context) {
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The holder caches each row's child views on the recycled convertView, so
            // findViewById runs only once per inflated row.
            Holder holder;
            if (convertView == null) {

                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.friend_layout, parent, false);
                holder.friend_item_avar = (RoundImageView) convertView.findViewById(R.id.friend_item_avar);
                holder.friend_item_tvName = (TextView) convertView.findViewById(R.id.friend_item_tvName);
                holder.friend_item_ImgisFollow = (TextView) convertView.findViewById(R.id.friend_item_ImgisFollow);
                holder.item_companyname = (TextView) convertView.findViewById(R.id.item_companyname);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            RecommendedBean.DataBean.ListBean currentListdataBean = this.listdata.get(position);
            // Resets to the default avatar before loading, so a recycled row does not show the
            // previous user's picture while the new one loads.
            holder.friend_item_avar.setImageResource(R.mipmap.ic_wode_touxiang_moren);
            GlobalApplication.imageLoader.displayImage(currentListdataBean.getIconurl(), holder.friend_item_avar, GlobalApplication.options);
            // isfocus "1" draws the blue follow button, "2" the grey followed state and "3" the
            // mutual state with a left icon. The first two clear that icon, because the view may
            // be recycled from a "3" row.
            switch (currentListdataBean.getIsfocus()) {
                case "1":
                    holder.friend_item_ImgisFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.friend_item_ImgisFollow.setText("+关注");
                    holder.friend_item_ImgisFollow.setBackgroundResource(R.mipmap.ic_shengyihaoyou_yiguanzhu_lan);
                    holder.friend_item_ImgisFollow.setTextColor(context.getResources().getColor(R.color.app_title));

                    break;
                case "2":
                    holder.friend_item_ImgisFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.friend_item_ImgisFollow.setText("已关注");
                    holder.friend_item_ImgisFollow.setBackgroundResource(R.mipmap.ic_shengyihaoyou_yiguanzhu_hui);
                    holder.friend_item_ImgisFollow.setTextColor(context.getResources().getColor(R.color.app_hui1));

                    break;
                case "3":
                    holder.friend_item_ImgisFollow.setText("互相关注");
                    holder.friend_item_ImgisFollow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_xhgz, 0, 0, 0);
                    holder.friend_item_ImgisFollow.setBackgroundResource(R.mipmap.ic_shengyihaoyou_yiguanzhu_hui);
                    holder.friend_item_ImgisFollow.setTextColor(context.getResources().getColor(R.color.app_hui1));
                    break;
            }

            // Stores the row position on the button, so the shared onClick can find its listdata
            // entry.
            holder.friend_item_ImgisFollow.setTag(position);
            holder.friend_item_ImgisFollow.setOnClickListener(this);
            // Example: username U and job J render as U(J).
            holder.friend_item_tvName.setText(MessageFormat.format("{0}({1})", currentListdataBean.getUsername(), currentListdataBean.getJob()));
            holder.item_companyname.setText(currentListdataBean.getCompanyname());
            return convertView;
        }


        /**
         * Only buttons on rows with isfocus "1" react: the button is disabled and a
         * GroupChooseDialog opens for that user. vFollow and positionitem are set first, so
         * resolvetow can update the right row and re-enable the button.
         */
        @Override
        public void onClick(View vFollowa) {

            switch (vFollowa.getId()) {
                case R.id.friend_item_ImgisFollow:
                    vFollow = vFollowa;
                    positionitem = (int) vFollowa.getTag();

                    if ("1".equals(listdata.get(positionitem).getIsfocus())) {
                        vFollow.setClickable(false);
                        GroupChooseDialog dialog = new GroupChooseDialog(context);
                        dialog.setFollowUserId(listdata.get(positionitem).getUserid());
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }

                    break;
            }

        }

        private class Holder {
            TextView friend_item_ImgisFollow, friend_item_tvName;
            RoundImageView friend_item_avar;
            TextView item_companyname;
        }
    }
}
