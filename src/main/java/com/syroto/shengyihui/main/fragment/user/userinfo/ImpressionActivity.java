/*
 * Shows a paged list of impressions that users wrote about a profile, and lets the viewer write
 * one. Every request goes through GlobalApplication.app with this activity as the ResolveData
 * callback. Tag 0 fetches the first page and replaces the list; tag -1 fetches the page after
 * lastid and appends it. The shared mapParam carries the query and is edited before each request,
 * and syncTag stops a refresh or page load from starting while another one is pending. Each
 * response also sets isfriend, which decides what tapping the write button does.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo;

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
import com.syroto.shengyihui.activity.EdtCompanyInfoActvity;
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

/**
 * 印象
 */

public class ImpressionActivity extends BaseActivity implements View.OnClickListener, ResolveData, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener {
    private View no_data_layout, no_internet_layout;
    private TextView no_data_prompt;
    private ImageView impression_backPresse;
    private PullToRefreshListView impression_list;
    private TextView writeimpression;
    private View foot_view;
    private ImpressionAdapter adapter;
    /**
     * Relation flag from the last successful response. It is null until one arrives, so the write
     * buttons do nothing before then.
     */
    private String isfriend;
    /**
     * This is the adapter's backing list, so it is changed in place and then followed by
     * notifyDataSetChanged; it is never replaced.
     */
    private final ArrayList<ImpressionBean.DataBean.ImpressionListBean> listdata = new ArrayList<>();
    private CustomDialog dialog2;
    private TextView notifydata_bt;
    /**
     * Cursor the server returns for the next page; it is sent as "lastid" when more items are
     * loaded.
     */
    private String lastid;
    /**
     * Item count of the most recent page. A page with fewer than 10 items is treated as the end of
     * the data.
     */
    private int listsize;
    /**
     * True when no request from redfreshata or reLastdata is pending. It is cleared when one is
     * sent and set again in resolve or updata.
     */
    private boolean syncTag = true;
    /**
     * One map is reused for every request, so "lastid" must be reset to "" before a first-page
     * fetch.
     */
    private final HashMap<String, String> mapParam = new HashMap<>();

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
    protected void initData() {
        String otheruserid = getIntent().getStringExtra("otheruserid");
        String userid = SPUtils.get(this, MyContains.USER_ID, "");
        // On your own impression page the token is sent and the empty prompt is reworded,
        // replacing the pronoun-based text set in initView. On another user's page the write
        // footer is shown instead.
        if (otheruserid.equals(userid)) {
            mapParam.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
            no_data_prompt.setText("暂未有用户对您做评价");
        } else {
            //初始化显示评价按钮
            foot_view.setVisibility(View.VISIBLE);
        }
        // Asks for the first page. This path does not check or clear syncTag, so it can run while
        // a refresh is still pending.
        mapParam.put("lastid", "");
        mapParam.put("otheruserid", getIntent().getStringExtra("otheruserid"));
        mapParam.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
        GlobalApplication.app.initdata(mapParam, "https://www.app-service.example/v1/impression/list", this, this, 0);

    }

    @Override
    protected void initView() {
        impression_backPresse = (ImageView) findView(R.id.impression_backPresse);
        impression_list = (PullToRefreshListView) findView(R.id.impression_list);
        foot_view = (View) findView(R.id.foot_viewlayout);
        writeimpression = (TextView) findView(R.id.writeimpression);
        no_internet_layout = findViewById(R.id.no_internet_layout);
        no_data_prompt = (TextView) findViewById(R.id.no_data_prompt);
        Intent intent = getIntent();
        String sex = intent.getStringExtra("sex");
        String impresstionTips = "暂未有用户对Ta做评价";
        // Picks the pronoun for the empty prompt from the "sex" extra. Any value other than "F" or
        // "M", including a missing extra, keeps the neutral text.
        if ("F".equals(sex)) {
            impresstionTips = "暂未有用户对她做评价";
        } else if ("M".equals(sex)) {
            impresstionTips = "暂未有用户对他做评价";
        }
        no_data_prompt.setText(impresstionTips);
        //通知刷新数据
        notifydata_bt = (TextView) findViewById(R.id.notifydata_bt);

        no_data_layout = findViewById(R.id.no_data_layout);
        adapter = new ImpressionAdapter(listdata, this);
        impression_list.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_impression_layout;
    }

    @Override
    protected String initCountName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.impression_backPresse://返回键
                finish();
                break;
            case R.id.writeimpression://我要写印象
            case R.id.foot_viewlayout://我要写印象
                // When tologin returns 1, the handler stops here before any relation check.
                if (1 == GlobalApplication.app.tologin(this)) {
                    return;
                }
                // For "1", opens the text editor limited to 20 characters with tag
                // "impression_edt". For "2", shows a tips dialog instead. Any other value,
                // including null, does nothing.
                if ("1".equals(isfriend)) {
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
                    ImageView dialog_cenel1 = (ImageView) dialog2.findViewById(R.id.dialog_cenel1);
                    dialog_cenel1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog2.dismiss();
                        }
                    });
                    dialog2.show();
                }
                break;
            case R.id.notifydata_bt:
                // Retry re-runs the initial request with the current parameters.
                initData();
                break;

        }

    }

    @Override
    public void resolve(String Json, int tag) {
        // Re-enabled before parsing, so the next refresh or page load is allowed even when this
        // response carries an error code.
        syncTag = true;
        resolveone(Json, tag);
    }

    private void resolveone(String Json, int tag) {
        // Stops the pull-to-refresh spinner whatever the response code is.
        impression_list.onRefreshComplete();
        Gson gson = new Gson();
        final ImpressionBean impressionBean = gson.fromJson(Json, ImpressionBean.class);
        String code = impressionBean.getCode();
        if ("000000".equals(code)) {
            // Tag -1 is a page load and appends; any other tag is a fresh load and replaces.
            // Example: a first page of 10 followed by a page load of 4 leaves 14 rows and listsize
            // 4, so the next scroll to the end only shows the end toast.
            if (tag != -1) listdata.clear();
            final List<ImpressionBean.DataBean.ImpressionListBean> impressionlist = impressionBean.getData().getImpressionlist();
            lastid = impressionBean.getData().getLastid();
            listsize = impressionlist.size();
            listdata.addAll(impressionlist);
            adapter.notifyDataSetChanged();
            isfriend = impressionBean.getData().getIsfriend();
            // An empty list shows the empty prompt and hides the no-network layout; a non-empty
            // list hides both.
            impression_list.setEmptyView(no_data_layout);
            if (listdata.size() > 0) {
                no_internet_layout.setVisibility(View.GONE);
                no_data_prompt.setVisibility(View.GONE);
            } else {
                no_internet_layout.setVisibility(View.GONE);
                no_data_prompt.setVisibility(View.VISIBLE);
            }
        } else {
            // On a non-success code the list, cursor and relation flag all keep their previous
            // values.
            Toast.makeText(this, impressionBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updata(int tag) {
        // Unlike resolve, this path leaves the list unchanged. An empty list shows the no-network
        // layout here instead of the empty prompt.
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
     * Static, so a single toast instance is reused across scrolls and across activity instances
     * rather than a new one being built each time.
     */
    private static android.widget.Toast result;

    private void reLastdata() {
        if (syncTag) {
            // More items are loaded only after a full page. The date and time are written to the
            // loading header's last-updated label before the request is sent.
            if (listsize >= 10) {
                syncTag = false;
                String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                impression_list.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Sends the cursor from the last response with tag -1, so resolveone appends the
                // result.
                mapParam.put("lastid", lastid);
                GlobalApplication.app.initdata(mapParam, "https://www.app-service.example/v1/impression/list", this, this, -1);
            } else {
                if (result == null) {
                    result = android.widget.Toast.makeText(getApplicationContext(), "数据到底了~~", android.widget.Toast.LENGTH_SHORT);
                    result.show();
                } else result.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen, for example after writing an impression, reloads the first
        // page.
        redfreshata();
    }

    private void redfreshata() {
        if (syncTag) {
            syncTag = false;
            // Resets the cursor so the server returns the first page. This path calls initdatas
            // rather than initdata.
            mapParam.put("lastid", "");
            GlobalApplication.app.initdatas(mapParam, "https://www.app-service.example/v1/impression/list", this, this, 0);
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
}
