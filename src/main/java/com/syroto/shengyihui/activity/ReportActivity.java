/*
 * Shows the server's list of reasons for reporting another user and submits the one picked.
 * initView reads the reported user's id from the intent and binds the reason list. initData
 * requests the reasons with request code 0, and resolve appends them. A tap on the footer text
 * sends the selected reason with code 1, and a successful reply closes the screen. The selected
 * index is held twice, in position here and in the adapter's ischeck; both start at 0, so the
 * first reason is preselected until a checkbox tap updates both.
 */
package com.syroto.shengyihui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.modles.ClloectOrderBean;
import com.syroto.shengyihui.modles.ReportReasonBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportActivity extends BaseActivity implements ResolveData, View.OnClickListener {
    /**
     * Backs the adapter directly, so changes here show once notifyDataSetChanged is called.
     */
    ArrayList<ReportReasonBean.DataBean.ReasonsBean> listdata = new ArrayList<>();
    View footView;
    ListView reportlist;
    ImageView more_backPresse;
    TextView foot_tv;
    MyAdapter adapter;
    /**
     * Index into listdata of the reason to submit; the checkbox branch of onClick keeps it equal
     * to the adapter's ischeck.
     */
    int position = 0;
    /**
     * Id of the user being reported, sent as reportuserid; null if the intent carries no such
     * extra.
     */
    String blacklistuserid;

    @Override
    protected void initEvent() {
        foot_tv.setOnClickListener(this);
        more_backPresse.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
        map.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
        GlobalApplication.app.initdata(map, "https://www.tradehub.example/userReport/queryReportReason", this, this, 0);


    }

    @Override
    protected void initView() {
        blacklistuserid = getIntent().getStringExtra("blacklistuserid");
        more_backPresse = findView(R.id.more_backPresse);
        reportlist = findView(R.id.reportlist);
        footView = LayoutInflater.from(this).inflate(R.layout.report_foot, null);
        foot_tv = (TextView) footView.findViewById(R.id.foot_tv);
        adapter = new MyAdapter(this, R.layout.report_reason_item, listdata);
        // The footer is added before setAdapter because older ListView versions accept footers
        // only before an adapter is set.
        reportlist.addFooterView(footView);
        reportlist.setAdapter(adapter);

    }

    @Override
    public void resolve(String result, int requestCode) {
        // A reply without the success code carries no reasons and no sent report: the server's
        // message is shown instead.
        ClloectOrderBean reply = new Gson().fromJson(result, ClloectOrderBean.class);
        if (!"000000".equals(reply.getCode())) {
            Toast.makeText(this, reply.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (requestCode) {
            case 0:
                ReportReasonBean reportReasonBean = new Gson().fromJson(result, ReportReasonBean.class);
                ArrayList<ReportReasonBean.DataBean.ReasonsBean> reasons = (ArrayList<ReportReasonBean.DataBean.ReasonsBean>) reportReasonBean.getData().getReasons();
                listdata.addAll(reasons);
                adapter.notifyDataSetChanged();
                break;
            case 1:
                // Reached only on success, since failed replies return above; the screen closes
                // right after the toast.
                Toast.makeText(this,"举报成功",Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    @Override
    public void updata(int requestCode) {

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.more_backPresse:
                finish();
                break;
            case R.id.foot_tv:
                // 举报原因尚未加载时不提交
                if (listdata.isEmpty()) {
                    break;
                }
                Map<String, String> map = new HashMap<>();
                // position is a listdata index taken from a row tag, so it picks the reason shown
                // on the checked row; with no tap it is 0, the first reason.
                map.put("reason", listdata.get(position).getReason());
                map.put("reportuserid", blacklistuserid);
                map.put("userid", SPUtils.get(this,MyContains.USER_ID,""));
                map.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
                GlobalApplication.app.initdata(map, "https://www.tradehub.example/userReport/addUserReport", this, this, 1);

                break;
            case R.id.report_reason_check:
                // The tag was set in convert to the row's adapter position; redrawing every row
                // unchecks the previously chosen box, so only one stays checked.
                position = (int) v.getTag();
                adapter.setIscheck(position);
                adapter.notifyDataSetChanged();
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected String initCountName() {
        return "举报页";
    }

    /**
     * Binds each reason to a checkbox row and tracks the single checked row in ischeck.
     */
    private class MyAdapter extends CommonAdapter<ReportReasonBean.DataBean.ReasonsBean> {

        int ischeck = 0;

        public MyAdapter(Context context, int layoutId, List<ReportReasonBean.DataBean.ReasonsBean> datas) {
            super(context, layoutId, datas);
        }

        public int getIscheck() {
            return ischeck;
        }

        public void setIscheck(int ischeck) {
            this.ischeck = ischeck;
        }

        @Override
        protected void convert(ViewHolder viewHolder, ReportReasonBean.DataBean.ReasonsBean item, int position) {

            CheckBox reportCheck = (CheckBox) viewHolder.getView(R.id.report_reason_check);
            reportCheck.setText(item.getReason());
            // The checked state is set on every bind because recycled row views keep their last
            // state. Example: tapping an already checked box unchecks it, but the redraw after
            // onClick checks it again, since its position still equals ischeck.
            if (position == getIscheck()) {
                reportCheck.setChecked(true);
            } else {
                reportCheck.setChecked(false);
            }
            // The tag tells onClick which row was tapped; the activity is the listener, so taps
            // reach its report_reason_check branch.
            reportCheck.setTag(position);
            reportCheck.setOnClickListener(ReportActivity.this);

        }

        @Override
        public void onViewHolderCreated(ViewHolder holder, View itemView) {
            super.onViewHolderCreated(holder, itemView);
            // Scales the new row's sizes through AutoUtils as each item view is created.
            AutoUtils.autoSize(itemView);
        }
    }
}
