/*
 * Shows the user's saved orders in a ListView and lets them remove checked ones in bulk. The list
 * is loaded through GlobalApplication.app.initdata with tag 0, and deletes are sent with tag 1.
 * Both replies come back through resolve, which rebuilds listdata from the JSON. Two headers sit
 * above the rows: a bar with the invalid-order count that opens InvalidCollectActivity, and the
 * empty/offline prompt. Selection is kept as a checked-row count (allCheckTag) plus a comma-joined
 * id string (orderids), fed by checkGroup and the select-all box. EventBus messages remove single
 * rows through onEvent.
 */
package com.syroto.shengyihui.main.fragment.user.collect.frgment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.test.espresso.core.deps.guava.eventbus.Subscribe;
import android.support.v4.app.Fragment;
import android.text.Html;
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
import com.syroto.shengyihui.modles.MessageCollectOrder;
import com.syroto.shengyihui.presenters.MyInterface;
import com.syroto.shengyihui.utitls.SPUtils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收藏订单列表
 */

public class CollectOrderListFm extends Fragment implements MyInterface, ResolveData, View.OnClickListener {
    /**
     * Rows behind the list, handed to the adapter at creation, then cleared and refilled in place
     * rather than replaced.
     */
    private ArrayList<HomeBean2.DataBean.OrderListBean> listdata = new ArrayList<>();
    private CollectOrderListAdapter adapter;
    /**
     * Reused by every initData call, which overwrites the same three keys each time.
     */
    HashMap<String, String> mapParam = new HashMap<>();
    boolean syncTag = true;
    int odatasize = 0;
    View no_internet_haed_layout;
    TextView notifydata_haed_bt;
    TextView no_haedinternet;
    TextView no_data_haed_prompt;
    /**
     * Read in onResume to restore the bottom bar, since the view may be rebuilt while the flag
     * survives.
     */
    boolean bottomLayoutisVisible = false;
    View layout_bottom;
    CheckBox allCheck;
    TextView foot_tv_tips;
    /**
     * Number of rows currently checked, compared with listdata.size() to tick or untick allCheck,
     * and reset to 0 on every reload.
     */
    int allCheckTag = 0;
    /**
     * Checked order ids, each followed by a comma, emptied when select-all is toggled and after a
     * delete reply.
     */
    String orderids = "";
    View head1_layout;
    TextView tv_wuxiao;
    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The hosting activity, reused for the reload in onClick.
        context = getActivity();
        View view = inflater.inflate(R.layout.collect_order_list, container, false);
        ListView historyview = view.findViewById(R.id.history_list);
        layout_bottom = view.findViewById(R.id.layout_bottom);
        allCheck = view.findViewById(R.id.allCheck);
        foot_tv_tips = view.findViewById(R.id.foot_tv_tips);
        View nodatahaedview = LayoutInflater.from(context).inflate(R.layout.nodatahaedview, historyview, false);
        View headview = LayoutInflater.from(context).inflate(R.layout.collect_order_listhead, historyview, false);
        no_data_haed_prompt = (TextView) nodatahaedview.findViewById(R.id.no_data_haed_prompt);
        head1_layout = headview.findViewById(R.id.head1_layout);
        tv_wuxiao = headview.findViewById(R.id.tv_wuxiao);
        notifydata_haed_bt = (TextView) nodatahaedview.findViewById(R.id.notifydata_haed_bt);
        no_haedinternet = (TextView) nodatahaedview.findViewById(R.id.no_haedinternet);
        no_internet_haed_layout = nodatahaedview.findViewById(R.id.no_internet_haed_layout);
        // Both headers go in before setAdapter, and headview first, so the invalid-count bar sits
        // above the empty/offline prompt.
        historyview.addHeaderView(headview);
        historyview.addHeaderView(nodatahaedview);
        adapter = new CollectOrderListAdapter(listdata, getContext(), this);
        historyview.setAdapter(adapter);
        // With pauseOnScroll false and pauseOnFling true, image loading pauses only during flings.
        historyview.setOnScrollListener(new PauseOnScrollListener(GlobalApplication.imageLoader, false, true));
        notifydata_haed_bt.setOnClickListener(this);
        // Starts the first load, whose reply arrives in resolve with tag 0.
        initData(context);
        allCheck.setOnClickListener(this);
        foot_tv_tips.setOnClickListener(this);
        head1_layout.setOnClickListener(this);
        // The isRegistered guard keeps a second onCreateView on the same fragment from registering
        // twice; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Subscribe
    public void onEvent(MessageCollectOrder messageCollectOrder) {
        // The message position is used directly as an index into listdata. The empty prompt is
        // re-checked only while the invalid bar is hidden, so removing the last row shows the
        // empty message.
        int position = messageCollectOrder.getMessagePosition();
        listdata.remove(position);
        adapter.notifyDataSetChanged();
        if (head1_layout.getVisibility() != View.VISIBLE) {
            nulldataShow();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void seVisibleBottomLayout(boolean visible) {
        // Switches the adapter's selection mode and the bottom bar together; the notify redraws
        // visible rows in the new mode.
        adapter.setAllClick(visible);
        adapter.notifyDataSetChanged();
        if (visible) {
            layout_bottom.setVisibility(View.VISIBLE);
        } else {
            layout_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * 订单列表
     *
     * @param context
     */
    public void initData(Context context) {
        // User id and token come from SPUtils with "" as default; the trailing 0 routes the reply
        // to resolve case 0.
        mapParam.put("userid", SPUtils.get(getContext(), MyContains.USER_ID, ""));
        mapParam.put("token", SPUtils.get(getContext(), MyContains.TOKEN, ""));
        mapParam.put("isInvalid", "2");
        GlobalApplication.app.initdata(mapParam, "https://www.shop.example/collect/queryCollectOrder", context, this, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("collectorderlist");
        seVisibleBottomLayout(isBottomLayoutisVisible());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("collectorderlist");
    }

    @Override
    public void resolve(String data, int tag) {
        // Tag 0 is a plain load, and tag 1 is the delete reply, parsed the same way so its order
        // list replaces the rows. Afterwards the selection string is cleared.
        switch (tag) {
            case 0:
                resolvedataone(data, tag);
                break;
            case 1:
                resolvedataone(data, tag);
                orderids = "";
                if (head1_layout.getVisibility() != View.VISIBLE) {
                    nulldataShow();
                }
                break;
        }
    }

    private void resolvedataone(String data, int tag) {
        // Rows and selection counters are reset before parsing, so a bad reply or non-success code
        // leaves an empty list with nothing selected.
        listdata.clear();
        adapter.notifyDataSetChanged();
        allCheckTag = 0;
        syncTag = true;
        try {
            Gson gson = new Gson();
            CllectOrderListBean cllectOrderListBean = gson.fromJson(data, CllectOrderListBean.class);
            // Any code other than "000000" shows the server message as a plain toast and leaves
            // the list empty.
            if ("000000".equals(cllectOrderListBean.getCode())) {
                allCheck.setChecked(false);
                List<HomeBean2.DataBean.OrderListBean> orderlist = cllectOrderListBean.getData().getOrderList();
                // A null order list throws here and is caught below, again leaving the list empty.
                odatasize = orderlist.size();
                listdata.addAll(orderlist);
                // Html.fromHtml renders the count, inserted as the string the server returned, in
                // orange.
                String wuxiao = "您收藏的订单有<font color='#FF8900'>" + cllectOrderListBean.getData().getInvalidCount() + "</font>个已无效";
                tv_wuxiao.setText(Html.fromHtml(wuxiao));
                // The count is compared as text: "0" hides the invalid bar and re-checks the empty
                // prompt, while any other value, null included, shows the bar.
                if ("0".equals(cllectOrderListBean.getData().getInvalidCount())) {
                    head1_layout.setVisibility(View.GONE);
                    nulldataShow();
                } else {
                    head1_layout.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                // Only the delete reply shows the server message, in a centred custom toast.
                if (tag == 1) {
                    Toast toast = new Toast(getContext());
                    View root = LayoutInflater.from(getContext()).inflate(R.layout.toast_layout, null);
                    TextView textView = root.findViewById(R.id.toast_tv);
                    textView.setText(cllectOrderListBean.getMsg());
                    toast.setView(root);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } else {
                Toast.makeText(getContext(), cllectOrderListBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Parse or null failures are only logged.
            Log.i("jods", e.toString());
        }
    }

    @Override
    public void updata(int type) {
        // With nothing loaded, shows the offline header with its reload button; with rows present,
        // both prompts are hidden and the rows stay.
        syncTag = true;
        if (listdata.size() == 0) {
            no_internet_haed_layout.setVisibility(View.VISIBLE);
            no_data_haed_prompt.setVisibility(View.GONE);
        } else {
            no_internet_haed_layout.setVisibility(View.GONE);
            no_data_haed_prompt.setVisibility(View.GONE);
        }
    }

    public void nulldataShow() {
        // An empty list shows the "no saved items yet" prompt with its icon above the text;
        // otherwise both prompts are hidden.
        if (listdata.size() == 0) {
            no_internet_haed_layout.setVisibility(View.GONE);
            no_data_haed_prompt.setVisibility(View.VISIBLE);
            no_data_haed_prompt.setText("亲，您还没有相关的收藏哟~");
            no_data_haed_prompt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_quesheng_dingdan, 0, 0);
        } else {
            no_internet_haed_layout.setVisibility(View.GONE);
            no_data_haed_prompt.setVisibility(View.GONE);
        }
    }

    public boolean isBottomLayoutisVisible() {
        return bottomLayoutisVisible;
    }

    public void setBottomLayoutisVisible(boolean bottomLayoutisVisible) {
        this.bottomLayoutisVisible = bottomLayoutisVisible;
    }

    /**
     * check is the new checked state and position an index into listdata. Ids build up with a
     * trailing comma: checking ids 5 then 9 gives "5,9,".
     */
    @Override
    public void checkGroup(boolean check, int position) {
        if (check) {
            // A check appends "id,"; an uncheck lowers the count, never below 0, and cuts the id
            // out of the string.
            allCheckTag++;
            orderids += listdata.get(position).getOrderid() + ",";
        } else {
            allCheckTag--;
            if (allCheckTag < 0) {
                allCheckTag = 0;
            }
            // A leading comma puts every id between commas, so only whole ids match. Removing 9
            // from "5,9," gives ",5,9,", then ",5,", then "5,".
            orderids = ("," + orderids).replace("," + listdata.get(position).getOrderid() + ",", ",").substring(1);
        }

        // With 3 rows, the third check brings the count to 3 and ticks allCheck; any uncheck
        // unticks it.
        if (allCheckTag >= listdata.size()) {
            allCheck.setChecked(true);
        } else {
            allCheck.setChecked(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notifydata_haed_bt:
                initData(context);
                break;
            case R.id.allCheck:
                // The listener runs after the CheckBox has toggled itself, so isChecked is the new
                // state. Rows with ids 5 and 9 give count 2 and "5,9,"; unchecking gives 0 and "".
                if (allCheck.isChecked()) {
                    allCheckTag = listdata.size();
                    orderids = "";
                } else {
                    allCheckTag = 0;
                    orderids = "";
                }
                for (HomeBean2.DataBean.OrderListBean itme : listdata) {
                    itme.setItemischeck(allCheck.isChecked());
                    if (allCheck.isChecked()) {
                        orderids += itme.getOrderid() + ",";
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.foot_tv_tips:
                //去除收藏
                if (TextUtils.isEmpty(orderids)) {
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("userid", SPUtils.get(getContext(), MyContains.USER_ID, ""));
                map.put("token", SPUtils.get(getContext(), MyContains.TOKEN, ""));
                map.put("isInvalid", "2");
                // Drops the trailing comma, so "5,9," becomes "5,9". Only the sent copy is trimmed;
                // orderids keeps its comma until the tag-1 reply resets it.
                String ids = orderids.substring(0, orderids.length() > 0 ? orderids.length() - 1 : 0);
                map.put("orderids", ids);
                // Tag 1 routes the reply to resolve case 1, which reloads rows and clears
                // orderids.
                GlobalApplication.app.initdata(map, "https://www.shop.example/collect/deleteCollectOrder", context, this, 1);
                break;
            case R.id.head1_layout:
                //无效列表
                Intent intent = new Intent(getContext(), InvalidCollectActivity.class);
                // Request code 1000 is the one matched in onActivityResult.
                startActivityForResult(intent, 1000);
                break;
        }
    }

    /**
     * 处理无效数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1002 is handled. Its "count" extra replaces the invalid-bar text, and "0"
        // hides the bar exactly as resolvedataone does.
        if (requestCode == 1000) {
            if (resultCode == 1002) {
                String wuxiao = "您收藏的订单有<font color='#FF8900'>" + data.getStringExtra("count") + "</font>个已无效";
                tv_wuxiao.setText(Html.fromHtml(wuxiao));
                if ("0".equals(data.getStringExtra("count"))) {
                    head1_layout.setVisibility(View.GONE);
                    nulldataShow();
                } else {
                    head1_layout.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();

            }
        }
    }

    static Toast result;
}
