/*
 * Shows the user's invalid collected orders and lets them select some and clear them. onCreateView
 * sets up a header for the empty and offline states, the list adapter and a bottom bar, then
 * initData sends the list query with requestCode 0. resolve routes each reply, and the delete
 * request sent from the clear button comes back with requestCode 1. The selection lives in two
 * fields that are kept in step: orderids, a comma-terminated id string, and allCheckTag, a count
 * of checked rows. checkGroup updates both from the adapter, and the select-all box in onClick
 * does the same. Each reply empties listdata and zeroes allCheckTag, but orderids is cleared only
 * after a delete reply.
 */
package com.syroto.shengyihui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.InvalidCollectActivity;
import com.syroto.shengyihui.adapter.CollectOrderListAdapter;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.modles.CllectOrderListBean;
import com.syroto.shengyihui.modles.HomeBean2;
import com.syroto.shengyihui.presenters.MyInterface;
import com.syroto.shengyihui.utitls.SPUtils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InvalidCollectFm extends Fragment implements ResolveData, MyInterface, View.OnClickListener {
    private CollectOrderListAdapter adapter;
    /**
     * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private ArrayList<HomeBean2.DataBean.OrderListBean> listdata = new ArrayList<>();
    TextView no_data_haed_prompt, notifydata_haed_bt, no_haedinternet;
    /**
     * Query parameters for initData; the map is reused, so each call overwrites the same three
     * keys.
     */
    HashMap<String, String> mapParam = new HashMap<>();
    static Toast result;
    boolean syncTag = true;
    int odatasize = 0;
    private Context context;
    View no_internet_haed_layout, layout_bottom;
    CheckBox allCheck;
    TextView foot_tv_tips;
    /**
     * Number of rows currently checked; it is compared with listdata.size() to drive the
     * select-all box.
     */
    int allCheckTag = 0;
    /**
     * Selected order ids, each followed by a comma, e.g. "12,34,"; empty means nothing is
     * selected.
     */
    String orderids="";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        View rootView = inflater.inflate(R.layout.collect_order_list, container, false);
        ListView history_list = (ListView) rootView.findViewById(R.id.history_list);
        layout_bottom = rootView.findViewById(R.id.layout_bottom);
        allCheck = rootView.findViewById(R.id.allCheck);
        foot_tv_tips = rootView.findViewById(R.id.foot_tv_tips);
        foot_tv_tips.setText("清理");
        View nodatahaedview = LayoutInflater.from(context).inflate(R.layout.nodatahaedview, null);
        no_data_haed_prompt = (TextView) nodatahaedview.findViewById(R.id.no_data_haed_prompt);
        notifydata_haed_bt = (TextView) nodatahaedview.findViewById(R.id.notifydata_haed_bt);
        no_haedinternet = (TextView) nodatahaedview.findViewById(R.id.no_haedinternet);
        no_internet_haed_layout = nodatahaedview.findViewById(R.id.no_internet_haed_layout);
        no_data_haed_prompt.setText("暂未有无效订单需清理");
        // Added as a list header so the empty and offline prompts show inside the list without
        // needing a data row.
        history_list.addHeaderView(nodatahaedview);
        adapter = new CollectOrderListAdapter(listdata, getContext(), this);
        adapter.setAllClick(true);
        layout_bottom.setVisibility(View.VISIBLE);
        history_list.setAdapter(adapter);
        history_list.setOnScrollListener(new PauseOnScrollListener(GlobalApplication.imageLoader, false, true));
        notifydata_haed_bt.setOnClickListener(this);
        //进入界面初始化
        initData(context);
        allCheck.setOnClickListener(this);
        foot_tv_tips.setOnClickListener(this);
        return rootView;
    }

    //网络请求
    public void initData(Context context) {
        mapParam.put("userid", (String) SPUtils.get(getContext(), MyContains.USER_ID, ""));
        mapParam.put("token", (String) SPUtils.get(getContext(), MyContains.TOKEN, ""));
        mapParam.put("isInvalid", "1");
        // requestCode 0 makes resolve treat the reply as a plain reload.
        GlobalApplication.app.initdata(mapParam, "https://www.app-server.example/collect/queryCollectOrder", context, this, 0);
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InvalidCollectFm");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InvalidCollectFm");
    }

    //判断请求方法
    @Override
    public void resolve(String data, int requestCode) {
        // Code 0 is the initial or retry query and code 1 is the delete request from the clear
        // button; both replies are parsed as CllectOrderListBean.
        switch (requestCode) {
            case 0:
                resolvedataone(data,requestCode);
                break;
            case 1:
                // After a delete the old selection no longer applies, so it is cleared. The host
                // is cast to InvalidCollectActivity, so this fragment must live in that activity.
                orderids="";
                ((InvalidCollectActivity)getActivity()).clickTag=1002;
                // Runs before the activity's count is read, so count reflects the list left after
                // the delete.
                resolvedataone(data,requestCode);
                ((InvalidCollectActivity)getActivity()).count=listdata.size();
                break;
        }
    }

    private void resolvedataone(String data,int type) {
        Log.i("jods", "66666666 " + data);
        // The list is emptied before parsing, so a reply with an error code, or one that fails to
        // parse, leaves the list empty; the checked count restarts too.
        listdata.clear();
        adapter.notifyDataSetChanged();
        allCheckTag = 0;
        syncTag = true;
        try {
            Gson gson = new Gson();
            CllectOrderListBean cllectOrderListBean = gson.fromJson(data, CllectOrderListBean.class);
            // Only code "000000" counts as success; any other code just shows the server message.
            if ("000000".equals(cllectOrderListBean.getCode())) {
                allCheck.setChecked(false);
                List<HomeBean2.DataBean.OrderListBean> orderList = cllectOrderListBean.getData().getOrderList();
                odatasize = orderList.size();
                listdata.addAll(orderList);
                nulldataShow();
                adapter.notifyDataSetChanged();
                // Only a delete reply shows the centered custom toast with the server message; a
                // plain load stays silent.
                if(type==1){
                    //第一步创建对象
                    Toast toast = new Toast(getContext());
                   View toast_view = LayoutInflater.from(getContext()).inflate(R.layout.toast_layout, null);
                    TextView tv = toast_view.findViewById(R.id.toast_tv);
                    tv.setText(cllectOrderListBean.getMsg());
                    //第二步，把布局设置进入
                    toast.setView(toast_view);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
            } else {
                Toast.makeText(getContext(), cllectOrderListBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any parse or null error is logged and swallowed, and the header is not updated.
            Log.i("jods", e.toString());
        }
    }

    //网络请求错误
    @Override
    public void updata(int requestCode) {
        // On a network failure the offline header with its retry button shows only when nothing is
        // listed; otherwise the existing rows stay and both prompts are hidden.
        syncTag = true;
        if (listdata.size() == 0) {
            no_internet_haed_layout.setVisibility(View.VISIBLE);
            no_data_haed_prompt.setVisibility(View.GONE);

        } else {
            no_internet_haed_layout.setVisibility(View.GONE);
            no_data_haed_prompt.setVisibility(View.GONE);
        }

    }

    //无数据，数据异常时设置显示内容
    public void nulldataShow() {
        // With an empty list the no-data prompt gets its text and a top icon; otherwise both
        // header prompts are hidden.
        if (listdata.size() == 0) {
            no_internet_haed_layout.setVisibility(View.GONE);
            no_data_haed_prompt.setVisibility(View.VISIBLE);
            no_data_haed_prompt.setText("暂未有无效订单需清理");
            no_data_haed_prompt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_quesheng_dingdan, 0, 0);
        } else {
            no_internet_haed_layout.setVisibility(View.GONE);
            no_data_haed_prompt.setVisibility(View.GONE);
        }

    }
    //适配器内勾选状态变化的回调，更新选中的订单和全选框
    @Override
    public void checkGroup(boolean check, int position) {
        if (check) {
            allCheckTag++;
            // Appending keeps the trailing-comma form, e.g. "12," plus id 34 gives "12,34,".
            orderids=orderids+listdata.get(position).getOrderid()+",";
        } else {
            // To uncheck 12 from "12,34,", the string is wrapped as ",12,34,", then ",12," is
            // replaced by ",", and the leading comma is dropped, leaving "34,".
            allCheckTag--;
            // Clamped so an extra uncheck cannot push the count below zero.
            if (allCheckTag < 0) {
                allCheckTag = 0;
            }
            // Unchecking removes that whole id from the selection string.
            orderids=(","+orderids).replace(","+listdata.get(position).getOrderid()+",",",").substring(1);
        }
        // The select-all box follows the count and is checked once every row is counted.
        if (allCheckTag >= listdata.size()) {
            allCheck.setChecked(true);
        } else {
            allCheck.setChecked(false);
        }
    }
    @Override
    public void onClick(View v) {
        // A local map, so the delete's orderids parameter never ends up in the field map that
        // initData reuses.
        HashMap<String, String> mapParam;
        switch (v.getId()) {
            case R.id.allCheck:
                // Select-all rebuilds the selection from scratch: the count jumps to the full size
                // or to zero, and orderids is rebuilt from every row or left empty when
                // unchecking.
                if (allCheck.isChecked()) {
                    allCheckTag = listdata.size();
                    orderids="";
                } else {
                    allCheckTag = 0;
                    orderids="";
                }
                for (HomeBean2.DataBean.OrderListBean listdatum : listdata) {
                    // Row flags are set on the beans, and the adapter redraws from them after
                    // notifyDataSetChanged.
                    listdatum.setItemischeck(allCheck.isChecked());
                    if(allCheck.isChecked()){
                        orderids=orderids+listdatum.getOrderid()+",";
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.foot_tv_tips:
                // With nothing selected, no request is sent.
                if (TextUtils.isEmpty(orderids)) {
                    return;
                }
                mapParam = new HashMap<>();
                mapParam.put("userid", (String) SPUtils.get(getContext(), MyContains.USER_ID, ""));
                mapParam.put("token", (String) SPUtils.get(getContext(), MyContains.TOKEN, ""));
                mapParam.put("isInvalid", "1");
                // Drops the trailing comma, e.g. "12,34," becomes "12,34".
                String ids=orderids.substring(0,orderids.length()>0?orderids.length()-1:0);
                mapParam.put("orderids", ids);
                // requestCode 1 routes the reply to the delete branch of resolve.
                GlobalApplication.app.initdata(mapParam, "https://www.app-server.example/collect/deleteCollectOrder", context, this, 1);
                break;
            case R.id.notifydata_haed_bt://无网络头部重载按钮监听
                // Retrying from the offline header repeats the initial query.
                initData(context);
                break;
            case R.id.head1_layout:
                startActivity(new Intent(getContext(), InvalidCollectActivity.class));
                break;
        }
    }
}
