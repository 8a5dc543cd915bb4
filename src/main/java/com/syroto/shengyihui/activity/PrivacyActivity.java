/*
 * Lists the users on the signed-in user's blacklist and lets each one be unblocked. Loads go to
 * one list endpoint with a tag telling resolve the kind of request: 0 for the first load, -1 for
 * pull-to-refresh and 2 for load-more, all handled by resolvedataone, while tag 1 is the unblock
 * reply. Load-more sends back the lastid cursor from each list reply, refresh resets it to empty,
 * and syncTag blocks a new refresh or load-more until a list reply arrives. Tapping a row's button
 * stores its index, which the confirm dialog turns into the row removed on success.
 */
package com.syroto.shengyihui.activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.syroto.shengyihui.modles.BlacklistBean;
import com.syroto.shengyihui.modles.ClloectOrderBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.CustomDialog;
import com.syroto.shengyihui.widget.RoundImageView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 隐私
 */

public class PrivacyActivity extends BaseActivity implements ResolveData
        , PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener, View.OnClickListener {

    ImageView blacklist_breck;
    PullToRefreshListView blacklist_list;
    /**
     * Static, so one end-of-list toast, built on the application context, is reused across taps
     * and across instances of this screen.
     */
    static Toast result;
    private RelativeLayout tostLayout;
    private AutoLinearLayout dataLayout;

    CommonAdapter adapter;
    ArrayList<BlacklistBean.DataBean.BlacklistsBean> listdata = new ArrayList<>();
    //单个条目点击位置
    int position = -1;
    /**
     * The row whose unblock was last confirmed; its reply removes this row, whatever row was
     * tapped since.
     */
    BlacklistBean.DataBean.BlacklistsBean unblocked;
    /**
     * Cursor from the last list reply; it starts empty so the first load asks for the start of the
     * list.
     */
    String lastid = "";
    /**
     * Row count of the latest list reply; load-more asks again only when it is 10 or more, so a
     * reply of 7 rows marks the end.
     */
    int datasize = 0;
    /**
     * True while no refresh or load-more is in flight; cleared when one is sent and set again by
     * resolvedataone.
     */
    boolean syncTag = true;

    /**
     * Shared by the first load, refresh and load-more, each overwriting the same three keys before
     * sending.
     */
    Map<String, String> mapParam = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_activity;
    }

    @Override
    protected String initCountName() {
        return "隐私页面";
    }

    @Override
    protected void initEvent() {
        blacklist_breck.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mapParam.put("userid", SPUtils.get(PrivacyActivity.this, MyContains.USER_ID, ""));
        mapParam.put("token", SPUtils.get(PrivacyActivity.this, MyContains.TOKEN, ""));
        mapParam.put("lastid", lastid);
        GlobalApplication.app.initdata(mapParam, "https://www.service.example/userBlacklist/queryUserBlacklistList", this, this, 0);
    }

    @Override
    protected void initView() {
        tostLayout = (RelativeLayout) findViewById(R.id.tostLayout);
        dataLayout = (AutoLinearLayout) findViewById(R.id.dataLayout);
        blacklist_breck = (ImageView) findView(R.id.blacklist_breck);
        blacklist_list = (PullToRefreshListView) findView(R.id.blacklist_list);

        adapter = new CommonAdapter<BlacklistBean.DataBean.BlacklistsBean>(this, R.layout.privacy_item, listdata) {

            @Override
            protected void convert(ViewHolder viewHolder, BlacklistBean.DataBean.BlacklistsBean item, int position) {
                RoundImageView imageView = (RoundImageView) viewHolder.getView(R.id.privacy_item_avar);
                GlobalApplication.imageLoader.displayImage(listdata.get(position).getIconurl(), imageView);
                viewHolder.setText(R.id.privacy_item_tvName, item.getUsername());
                viewHolder.setText(R.id.privacy_item_job, item.getJob());
                viewHolder.setText(R.id.item_companyname, item.getCompanyname());
                viewHolder.setTag(R.id.friend_item_ImgisFollow, position);
                viewHolder.setOnClickListener(R.id.friend_item_ImgisFollow, PrivacyActivity.this);
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View convertView) {
                super.onViewHolderCreated(holder, convertView);
                // Scales each new row view through the autolayout library, once per created view
                // rather than on every bind.
                AutoUtils.autoSize(convertView);
            }
        };
        blacklist_list.setAdapter(adapter);

    }

    @Override
    public void resolve(String data, int flog) {
        // Every list reply passes its flag on, so resolvedataone can tell a first load, a refresh
        // and a load-more apart.
        switch (flog) {
            case -1:
            case 0:
            case 2:
                resolvedataone(data, flog);
                break;
            case 1:
                // A refusal shows the server's message and keeps the row; otherwise the row whose
                // unblock was confirmed goes.
                ClloectOrderBean reply = new Gson().fromJson(data, ClloectOrderBean.class);
                if (!"000000".equals(reply.getCode())) {
                    Toast.makeText(this, reply.getMsg(), Toast.LENGTH_SHORT).show();
                    break;
                }
                listdata.remove(unblocked);
                adapter.notifyDataSetChanged();
                // Once the last row is unblocked, the list area gives way to the empty-state
                // layout.
                if (listdata == null || listdata.size() == 0) {
                    dataLayout.setVisibility(View.GONE);
                    tostLayout.setVisibility(View.VISIBLE);
                }
                break;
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

    //加载更多
    private void reLastdata() {
        // While a request is pending, a further scroll to the end does nothing, not even the end
        // toast.
        if (syncTag) {
            if (datasize >= 10) {
                syncTag = false;
                // Stamps the pull view's last-updated label with the current date and time before
                // sending.
                String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                blacklist_list.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                mapParam.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
                mapParam.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
                mapParam.put("lastid", lastid);
                // Sends the saved cursor so the server continues after the rows already shown; the
                // reply, with tag 2, is appended.
                GlobalApplication.app.initdata(mapParam, "https://www.service.example/userBlacklist/queryUserBlacklistList", this, this, 2);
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

    //下拉刷新
    private void redfreshata() {
        if (syncTag) {
            syncTag = false;
            mapParam.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
            mapParam.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
            // An empty lastid restarts from the first page; it overwrites the cursor key in the
            // shared map.
            mapParam.put("lastid", "");
            GlobalApplication.app.initdatas(mapParam, "https://www.service.example/userBlacklist/queryUserBlacklistList", this, this, -1);
        }
    }

    private void resolvedataone(String data, int flog) {
        Log.i("jods", "00000000000 " + data);
        // Reopens requests before parsing, so a failed or rejected reply does not leave refresh
        // and load-more blocked.
        syncTag = true;
        if (flog == -1) {
            // Ends the pull-to-refresh indicator for tag -1 replies.
            blacklist_list.onRefreshComplete();
        }
        try {
            BlacklistBean bean = new Gson().fromJson(data, BlacklistBean.class);
            if ("000000".equals(bean.getCode())) {
                // An empty first load or refresh swaps in the empty-state layout; the list is still updated below.
                if (flog != 2 && (bean.getData().getBlacklists() == null || bean.getData().getBlacklists().size() == 0)) {
                    dataLayout.setVisibility(View.GONE);
                    tostLayout.setVisibility(View.VISIBLE);
                }
                List<BlacklistBean.DataBean.BlacklistsBean> list = bean.getData().getBlacklists();
                lastid = bean.getData().getLastid();
                datasize = list.size();

                // First load and refresh replace the rows, while a load-more reply (tag 2) appends
                // after them; for example, 10 shown plus 4 loaded gives 14.
                if (flog == -1 || flog == 0) {
                    listdata.clear();
                }
                listdata.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(PrivacyActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.blacklist_breck:
                finish();
                break;
            case R.id.friend_item_ImgisFollow:
                // Row index stored on the button in convert(), read by the dialog's confirm.
                position = (int) v.getTag();
                showblacklistuser();
                break;
        }
    }

    //解除某人黑名单
    private void showblacklistuser() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("确认将此人解除黑名单？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @TargetApi(23)
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Map<String, String> m = new HashMap<>();
                // position is the index from the last tapped button; it is read only now, when
                // confirm is pressed, against the current listdata.
                unblocked = listdata.get(position);
                m.put("blacklistuserid", unblocked.getUserid());
                // selectType "2" is sent with the other user's id to the manage endpoint, and the
                // reply comes back with tag 1.
                m.put("selectType", "2");
                m.put("userid", SPUtils.get(PrivacyActivity.this, MyContains.USER_ID, ""));
                m.put("token", SPUtils.get(PrivacyActivity.this, MyContains.TOKEN, ""));
                GlobalApplication.app.initdata(m, "https://www.service.example/userBlacklist/userBlacklistManage", PrivacyActivity.this, PrivacyActivity.this, 1);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            // Cancel only closes the dialog; position stays set until the next tap overwrites it.
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog mAlert = builder.create();
        // The message view is fetched from the builder's inflated view and centered, after create
        // and before show.
        TextView textView = (TextView) (builder.getVies().findViewById(R.id.tv_dialog_context));
        textView.setGravity(Gravity.CENTER);
        mAlert.show();
    }

    @Override
    public void updata(int updateTag) {

    }
}
