/*
 * Shows a paged, pull-to-refresh list of impressions left about the user whose id arrives in the
 * "otheruserid" extra, and lets the viewer write one. Every load posts mapParam to the impression
 * list endpoint through GlobalApplication.app, which answers on resolve or updata. Request type 0
 * replaces the list, and type -1 appends the page after lastid. The syncTag flag is cleared before
 * refresh or paging requests and set back in both callbacks, so only one of those requests runs at
 * a time. The isfriend value from each response decides what the write buttons do.
 */
package com.syroto.shengyihui.activity;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.adapter.ImpressionAdapter;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.modles.ImpressionBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImpressionActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener, ResolveData {

    private PullToRefreshListView impression_list;
    private ImageView impression_backPresse;
    /**
     * Backing list handed to the adapter; type-0 responses clear it and type -1 responses append
     * to it, then the adapter is notified.
     */
    private final ArrayList<ImpressionBean.DataBean.ImpressionListBean> listdata = new ArrayList<>();
    private ImpressionAdapter adapter;
    private View foot_view;
    /**
     * Paging cursor from the latest successful response, sent as "lastid" when loading the next
     * page; refreshes send an empty string instead.
     */
    private String lastid;
    /**
     * True while no refresh or paging request is in flight; reLastdata and redfreshata do nothing
     * while it is false.
     */
    private boolean syncTag = true;
    /**
     * Request parameters reused by every load, so an entry such as "token" put once in initData
     * stays in later refresh and paging requests.
     */
    private final HashMap<String, String> mapParam = new HashMap<>();
    private TextView writeimpression;
    /**
     * Value from the last successful response: "1" opens the impression editor, "2" shows a tips
     * dialog, and any other value, including null before the first response, makes the write
     * buttons do nothing.
     */
    private String isfriend;
    private CustomDialog dialog2;
    /**
     * Number of items in the latest successful response; paging continues only when it was at
     * least 10, so a reply with 7 items stops further page requests.
     */
    private int listsize;
    private View no_data_layout;
    private View no_internet_layout;
    private TextView no_data_prompt;
    private TextView notifydata_bt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_impression_layout;
    }

    @Override
    protected String initCountName() {
        return null;
    }

    @Override
    protected void initData() {
        // The token is sent only when viewers look at their own impressions; for anyone else the
        // footer write button is shown instead.
        if (getIntent().getStringExtra("otheruserid").equals(SPUtils.get(this, MyContains.USER_ID, ""))) {
            mapParam.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
        } else {
            foot_view.setVisibility(View.VISIBLE);
        }
        mapParam.put("lastid", "");
        mapParam.put("otheruserid", getIntent().getStringExtra("otheruserid"));
        mapParam.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
        // Type 0 marks a first-page load, so resolveone clears listdata before adding the new
        // items.
        GlobalApplication.app.initdata(mapParam, "https://api.service.example/v1/impression/list", this, this, 0);
    }

    @Override
    protected void initEvent() {
        impression_backPresse.setOnClickListener(this);
        notifydata_bt.setOnClickListener(this);
        writeimpression.setOnClickListener(this);
        foot_view.setOnClickListener(this);
        impression_list.setOnLastItemVisibleListener(this);
        impression_list.setOnRefreshListener(this);

    }

    @Override
    protected void initView() {
        impression_backPresse = (ImageView) findView(R.id.impression_backPresse);
        impression_list = (PullToRefreshListView) findView(R.id.impression_list);
        foot_view = findView(R.id.foot_viewlayout);
        writeimpression = (TextView) findView(R.id.writeimpression);
        no_internet_layout = findViewById(R.id.no_internet_layout);

        //不同性别情况不一样提示(没有印象)
        no_data_prompt = (TextView) findViewById(R.id.no_data_prompt);
        String sex = getIntent().getStringExtra("sex");
        String noImpressionPrompt = "暂未有用户对Ta做评价";

        // The empty-list prompt says her for "F" and him for "M", and keeps the neutral Ta for any
        // other or missing value.
        if ("F".equals(sex)) {
            noImpressionPrompt = "暂未有用户对她做评价";
        } else if ("M".equals(sex)) {
            noImpressionPrompt = "暂未有用户对他做评价";
        }
        no_data_prompt.setText(noImpressionPrompt);

        no_data_layout = findViewById(R.id.no_data_layout);
        notifydata_bt = (TextView) findViewById(R.id.notifydata_bt);

        adapter = new ImpressionAdapter(listdata, this);
        impression_list.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.foot_viewlayout:
            case R.id.writeimpression:
                // Stops here when tologin returns 1, so the write flow does not start.
                if (1 == GlobalApplication.app.tologin(this))
                    return;
                if ("1".equals(isfriend)) {
                    // Opens the shared edit screen, selected by the "impression_edt" tag, with
                    // edtsize 20 and the profile owner's id so the impression is attached to them.
                    Intent intent = new Intent(this, EdtCompanyInfoActvity.class);
                    intent.putExtra("title", getResources().getString(R.string.impression_write));
                    intent.putExtra("edtsize", 20);
                    intent.putExtra("tag", "impression_edt");
                    intent.putExtra("hint", getResources().getString(R.string.impression_write_tips));
                    intent.putExtra("otheruserid", getIntent().getStringExtra("otheruserid"));
                    startActivity(intent);
                } else if ("2".equals(isfriend)) {
                    dialog2 = new CustomDialog(this, R.style.Dialog);
                    dialog2.setContentView(R.layout.dialog_tips_layout1);
                    dialog2.findViewById(R.id.dialog_cenel1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog2.dismiss();
                        }
                    });
                    dialog2.show();
                }
                break;
            case R.id.impression_backPresse:
                this.finish();
                break;
            case R.id.notifydata_bt:
                // The retry button re-runs the first-page load with the stored parameters.
                initData();
                break;

        }
    }

    @Override
    public void resolve(String json, int type) {
        // Re-enables refresh and paging before parsing, so the flag is already reset if parsing
        // throws.
        syncTag = true;
        resolveone(json, type);
    }

    @Override
    public void updata(int tag) {
        // Ends the refresh spinner without parsing anything; when no items are loaded it shows the
        // no-internet layout rather than the no-data prompt.
        syncTag = true;
        impression_list.onRefreshComplete();
        impression_list.setEmptyView(no_data_layout);
        if (listdata.size() > 0) {
            no_internet_layout.setVisibility(View.GONE);
            no_data_prompt.setVisibility(View.GONE);
        } else {
            no_internet_layout.setVisibility(View.VISIBLE);
            no_data_prompt.setVisibility(View.GONE);
        }
    }

    /**
     * Kept in a field, so repeated end-of-list hits re-show one toast instead of stacking new ones.
     */
    private Toast result = null;

    @Override
    public void onLastItemVisible() {
        reLastdata();
    }

    private void reLastdata() {
        if (syncTag) {
            // Pages only when the previous reply held 10 or more items; a shorter reply means the
            // end was reached, so the end-of-list toast shows.
            if (10 <= listsize) {
                syncTag = false;
                String label = DateUtils.formatDateTime(this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                impression_list.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Sends the cursor from the last response so the server returns the items after
                // it; type -1 makes resolveone append.
                mapParam.put("lastid", lastid);
                GlobalApplication.app.initdata(mapParam, "https://api.service.example/v1/impression/list", this, this, -1);
            } else if (null == result) {
                result = Toast.makeText(this, "数据到底了~~", Toast.LENGTH_SHORT);
                result.show();
            } else {
                result.show();
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        redfreshata();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page whenever the screen comes back to the foreground, for example on
        // return from the impression editor.
        redfreshata();
    }

    private void redfreshata() {
        if (syncTag) {
            syncTag = false;
            // Clearing lastid asks for the first page and discards any cursor left by paging.
            mapParam.put("lastid", "");
            GlobalApplication.app.initdatas(mapParam, "https://api.service.example/v1/impression/list", this, this, 0);
        }
    }

    private void resolveone(String json, int type) {
        impression_list.onRefreshComplete();
        ImpressionBean beanone = new Gson().fromJson(json, ImpressionBean.class);
        // Only the "000000" code counts as success; any other code shows the server message and
        // keeps the current list.
        if ("000000".equals(beanone.getCode())) {
            // Paging replies (type -1) keep the existing items; every other type starts from an
            // empty list.
            if (type != -1)
                listdata.clear();
            List<ImpressionBean.DataBean.ImpressionListBean> impressionlist = beanone.getData().getImpressionlist();
            lastid = beanone.getData().getLastid();
            listsize = impressionlist.size();
            listdata.addAll(impressionlist);
            adapter.notifyDataSetChanged();
            isfriend = beanone.getData().getIsfriend();
            // With items loaded, both placeholders are hidden; with none, the no-data prompt shows
            // and the no-internet layout stays hidden.
            impression_list.setEmptyView(no_data_layout);
            if (listdata.size() > 0) {
                no_internet_layout.setVisibility(View.GONE);
                no_data_prompt.setVisibility(View.GONE);
            } else {
                no_internet_layout.setVisibility(View.GONE);
                no_data_prompt.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(this, beanone.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

}
