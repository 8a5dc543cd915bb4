/*
 * Pages through another user's company resources in a pull-to-refresh list and opens a company's
 * details on tap. initData sends the first page request (code 0) with an empty lastid. Reaching
 * the list end sends the next page request (code -1) with the lastid cursor from the last reply,
 * and a pull-down sends code 0 again with an empty cursor. resolveone clears the list for code 0
 * and appends for code -1. syncTag is false while a page or refresh request is out and becomes
 * true again in resolve or updata, so at most one such request runs at a time.
 */
package com.syroto.shengyihui.activity;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.adapter.ResAdapter;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.modles.BusinessmenBean;
import com.syroto.shengyihui.modles.MenCompanyListBean;
import com.syroto.shengyihui.utitls.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 他人的企业资源列表
 */

public class ResCompanyActivity extends BaseActivity implements View.OnClickListener, ResolveData, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
    ResAdapter adapter;
    /**
     * Static, so one instance is shared by every instance of this activity; it is created with the
     * application context at the first end-of-data and re-shown after that.
     */
    static Toast result;
    PullToRefreshListView impression_list;
    ImageView impression_backPresse;
    /**
     * Item count of the last reply; 10 or more is read as a full page that may have more after it.
     */
    int listsize;
    /**
     * Cursor from the last reply, sent as lastid to fetch the page after it.
     */
    String lastid;
    ArrayList<BusinessmenBean.DataBean.CompanylistBean> listdata = new ArrayList<>();
    boolean syncTag = true;//标记是否底部获取完成
    /**
     * One parameter map is reused for all list requests; only lastid changes between them.
     */
    HashMap<String, String> mapParam = new HashMap<>();

    @Override
    protected void initEvent() {
        impression_backPresse.setOnClickListener(this);
        impression_list.setOnLastItemVisibleListener(this);
        impression_list.setOnRefreshListener(this);
        impression_list.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        String otheruserid = getIntent().getStringExtra("otheruserid");
        mapParam.put("otheruserid", otheruserid);
        mapParam.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
        mapParam.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
        mapParam.put("lastid", "");
        GlobalApplication.app.initdata(mapParam, "https://www.tradehub.example/v1/businessmen/menCompanylist", this, this, 0);
    }

    @Override
    protected void initView() {
        impression_backPresse = findView(R.id.impression_backPresse);
        impression_list = findView(R.id.impression_list);
        TextView name = findView(R.id.name);
        adapter = new ResAdapter(this, listdata);
        impression_list.setAdapter(adapter);
        String sex = getIntent().getStringExtra("sex");
        if ("F".equals(sex)) {
            name.setText("她的企业资源");
        } else {
            name.setText("他的企业资源");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.impression_backPresse:
                finish();
                break;
        }
    }

    @Override
    public void resolve(String result, int requestCode) {
        // Set before parsing, so the next scroll or pull can send a request even if this reply
        // fails to parse.
        syncTag = true;
        resolveone(result,requestCode);
    }

    private void resolveone(String result, int requestCode) {
        // Ends the refresh spinner for every reply, including error replies.
        impression_list.onRefreshComplete();
        MenCompanyListBean commentBean = new Gson().fromJson(result, MenCompanyListBean.class);
        if ("000000".equals(commentBean.getCode())) {
            // Code 0 covers both the first load and a pull-down refresh, so a refresh replaces the
            // list; -1 is a next-page reply and appends.
            if (requestCode != -1) {
                listdata.clear();
            }
            List<BusinessmenBean.DataBean.CompanylistBean> list = commentBean.getData().getList();
            lastid = commentBean.getData().getLastid();
            listsize = list.size();
            listdata.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, commentBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updata(int requestCode) {
        // Releases the guard and the spinner the same way resolve does, without touching the list.
        syncTag = true;
        impression_list.onRefreshComplete();
    }

    private void reLastdata() {
        if (syncTag) {
            // Example: a first page of 10 gives listsize 10, so the next page is requested; if
            // that page holds 7, listsize becomes 7 and the next end-of-list shows the end toast
            // instead.
            if (listsize >= 10) {
                syncTag = false;
                // Sets the pull header's last-updated label to the current date and time.
                String label = DateUtils.formatDateTime(ResCompanyActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                impression_list.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                mapParam.put("lastid", lastid);
                GlobalApplication.app.initdata(mapParam, "https://www.tradehub.example/v1/businessmen/menCompanylist", this, this, -1);
            } else {
                // Reached only when syncTag is true, so the toast does not show while a request is
                // out.
                if (result == null) {
                    result = Toast.makeText(getApplicationContext(), "数据到底了~~", Toast.LENGTH_SHORT);
                    result.show();
                } else {
                    result.show();
                }
            }
        }
    }

    private void redfreshata() {
        if (syncTag) {
            syncTag = false;
            // Resets the cursor so the server returns the first page again.
            mapParam.put("lastid", "");
            GlobalApplication.app.initdatas(mapParam, "https://www.tradehub.example/v1/businessmen/menCompanylist", this, this, 0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CompanyDetailsActivity2.class);
        // 下拉刷新列表带有头部，位置需减一
        intent.putExtra("companyid", listdata.get(position - 1).getCompanyid());
        intent.putExtra("companyname", listdata.get(position - 1).getCompanyname());
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rescompany_layout;
    }

    @Override
    protected String initCountName() {
        return null;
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
