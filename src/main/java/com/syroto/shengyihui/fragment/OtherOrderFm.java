/*
 * Shows a pull-to-refresh list of orders published by another user, named by the otheruserid and
 * ordertype arguments, and opens a detail screen for the tapped row. Requests go through
 * GlobalApplication.app to the queryOtherOrder endpoint with this fragment as the callback. The
 * reply returns to resolve with code 0 for the first load, a retry or a refresh, which replace the
 * list, or with -1 for load-more, which appends. A failed request calls updata instead. The shared
 * mapParam, the syncTag guard, listsize and the minorderid cursor tie the paging calls together,
 * and setNotifyData must fill mapParam before load-more can send a complete request.
 */
package com.syroto.shengyihui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.OtherOrderDetailActivity;
import com.syroto.shengyihui.activity.OtherOrderDetailActivity1;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.modles.QueryOtherOrderBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OtherOrderFm extends Fragment implements ResolveData, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener, View.OnClickListener {
    private Context context;
    private String ordertype;
    private PullToRefreshListView other_send_list;
    /**
     * Static end-of-list toast built from the application context, shared by all instances and
     * re-shown instead of stacked.
     */
    static Toast result;
    private CommonAdapter adapter;
    /**
     * Rows handed to the adapter; each row's tag holds an index into this list for onClick.
     */
    private ArrayList<QueryOtherOrderBean.DataBean.OrderListBean> listdata;
    View no_internet_layout, no_data_layout;
    TextView no_data_prompt;
    TextView notifydata_bt;
    /**
     * Paging cursor from the last successful reply; only load-more sends it.
     */
    private String minorderid;
    /**
     * Size of the last successful page; load-more runs only when it is at least 10.
     */
    int listsize;
    /**
     * setNotifyData fills every entry. Load-more and refresh change only minorderid, so they rely
     * on setNotifyData having run first, which onCreateView ensures.
     */
    HashMap<String, String> mapParam;
    /**
     * True when no load-more or refresh is in flight.
     */
    boolean syncTag;
    int odatasize;


    public OtherOrderFm() {
        listdata = new ArrayList<>();
        minorderid = "";
        mapParam = new HashMap<>();
        syncTag = true;
        odatasize = 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.other_list, container, false);
        no_internet_layout = view.findViewById(R.id.no_internet_layout);
        no_data_prompt = (TextView) view.findViewById(R.id.no_data_prompt);
        // Prompt text set in code; it shows when a successful reply leaves the list empty.
        no_data_prompt.setText("对方暂未发布订单");
        notifydata_bt = (TextView) view.findViewById(R.id.notifydata_bt);
        no_data_layout = view.findViewById(R.id.no_data_layout);
        other_send_list = (PullToRefreshListView) view.findViewById(R.id.other_send_list);
        // Binds each order to a my_buseness_fm_list row and sends row taps to this fragment's
        // onClick.
        adapter = new CommonAdapter<QueryOtherOrderBean.DataBean.OrderListBean>(getContext(), R.layout.my_buseness_fm_list, listdata) {
            @Override
            protected void convert(ViewHolder holder, QueryOtherOrderBean.DataBean.OrderListBean orderListBean, int position) {
                ImageView imageView = holder.getView(R.id.item_iv);
                ImageView state_iv = holder.getView(R.id.item_state);
                GlobalApplication.imageLoader.displayImage(orderListBean.getImgurl(), imageView);
                imageView.setImageResource(R.mipmap.ic_wode_touxiang_moren);
                // An empty image URL hides the picture; otherwise the image is loaded again with
                // the shared display options.
                if (TextUtils.isEmpty(orderListBean.getImgurl())) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    GlobalApplication.imageLoader.displayImage(orderListBean.getImgurl(), imageView, GlobalApplication.options);
                }
                // A null status throws NullPointerException in this string switch. Statuses 4 and
                // 5 share one icon. Any other value clears the icon.
                switch (orderListBean.getStatus()) {
                    case "2":
                        state_iv.setImageResource(R.mipmap.ic_release_home);
                        break;
                    case "3":
                        state_iv.setImageResource(R.mipmap.ic_confirm_home);
                        break;
                    case "4":
                        state_iv.setImageResource(R.mipmap.ic_reach_home);
                        break;
                    case "5":
                        state_iv.setImageResource(R.mipmap.ic_reach_home);
                        break;
                    case "6":
                        state_iv.setImageResource(R.mipmap.ic_cancel_home);
                        break;
                    case "7":
                        state_iv.setImageResource(R.mipmap.ic_overdue_home);
                        break;
                    case "8":
                        state_iv.setImageResource(R.mipmap.ic_off_shelf_home);
                        break;
                    case "9":
                        state_iv.setImageResource(R.mipmap.ic_invalid_home);
                        break;
                    case "10":
                        state_iv.setImageResource(R.mipmap.ic_end_home);
                        break;
                    default:
                        state_iv.setImageDrawable(null);
                        break;
                }
                holder.setText(R.id.item_context, orderListBean.getName());
                holder.setText(R.id.item_time, orderListBean.getCreatetime());
                holder.setText(R.id.item_title, orderListBean.getTitle());
                // The row's position in the adapter data is stored as its tag, and onClick uses it
                // as an index into listdata.
                holder.setTag(R.id.item_layouts, position);
                holder.setOnClickListener(R.id.item_layouts, OtherOrderFm.this);
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
                // Scales each newly created row view with AutoUtils.
                AutoUtils.autoSize(itemView);
            }
        };
        // no_data_layout is the list's empty view and shows whenever the adapter has no rows.
        other_send_list.setEmptyView(no_data_layout);
        other_send_list.setAdapter(adapter);
        other_send_list.setOnLastItemVisibleListener(this);
        other_send_list.setOnRefreshListener(this);
        other_send_list.setOnScrollListener(new PauseOnScrollListener(GlobalApplication.imageLoader, false, true));
        // ordertype is read before the first request and before the analytics calls that use it.
        ordertype = getArguments().getString("ordertype");
        context = getActivity();
        setNotifyData(context, ordertype);
        notifydata_bt.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name includes the order type; onPause ends the same name, so the two must stay
        // matched.
        MobclickAgent.onPageStart("MyBusinessFm" + ordertype); //统计页面，"MyBusinessFm"为页面名称
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyBusinessFm" + ordertype);
    }

    public void setNotifyData(Context context, String ordertype) {
        // Ignores both parameters and reads otheruserid and ordertype from the arguments each
        // time, so a retry sends the same query.
        String otheruserid = getArguments().getString("otheruserid");
        String otherordertype = getArguments().getString("ordertype");
        mapParam.put("otheruserid", otheruserid);
        mapParam.put("ordertype", otherordertype);
        mapParam.put("token", (String) SPUtils.get(getContext(), MyContains.TOKEN, ""));
        mapParam.put("userid", (String) SPUtils.get(getContext(), MyContains.USER_ID, ""));
        // An empty cursor restarts from the first page, and code 0 makes the reply replace
        // listdata; syncTag is not changed here.
        mapParam.put("minorderid", "");
        Log.i("jods", "111 " + mapParam.toString());
        GlobalApplication.app.initdata(mapParam, "https://api.shop.example/v143/order/queryOtherOrder", getContext(), this, 0);

    }

    private void reLastdata() {
        if (syncTag) {//是否能开始刷新
            // A last page under 10 items is taken as the end: 10 items allow another request,
            // while 6 show the toast.
            if (listsize >= 10) {
                syncTag = false;//请求期间禁止再次加载
                Log.i("jods", "111 " + mapParam.toString());
                String format = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                other_send_list.getLoadingLayoutProxy().setLastUpdatedLabel(format);
                // Only the cursor changes; the other entries are the ones setNotifyData left.
                mapParam.put("minorderid", minorderid);
                // Code -1 makes resolveone append this page instead of replacing the list.
                GlobalApplication.app.initdata(mapParam, "https://api.shop.example/v143/order/queryOtherOrder", getContext(), this, -1);
            } else {
                if (result == null) {
                    result = Toast.makeText(getContext().getApplicationContext(), "数据到底了~~", Toast.LENGTH_SHORT);
                    result.show();
                } else {
                    result.show();
                }
            }
        }
    }

    private void redfreshata() {
        if (syncTag) {//是否能开始刷新
            syncTag = false;
            // Refresh restarts from an empty cursor with code 0, so its reply replaces listdata
            // just as the first load does.
            mapParam.put("minorderid", "");
            GlobalApplication.app.initdatas(mapParam, "https://api.shop.example/v143/order/queryOtherOrder", getContext(), this, 0);

        } else {
            // While another request is in flight, the pull ends at once so the indicator does not
            // keep spinning.
            other_send_list.onRefreshComplete();
        }
    }

    //底部刷新事件
    @Override
    public void onLastItemVisible() {
        reLastdata();
    }

    //顶部刷新事件
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        redfreshata();
    }

    @Override
    public void resolve(String result, int requestCode) {
        // Both codes share resolveone, which tells them apart; other codes are ignored.
        switch (requestCode) {
            case 0:
                resolveone(result, requestCode);
                break;
            case -1:
                resolveone(result, requestCode);
                break;
        }
    }

    private void resolveone(String result, int requestCode) {
        // The flag and the indicator are reset before parsing, so they take effect even for an
        // error reply.
        syncTag = true;
        other_send_list.onRefreshComplete();
        QueryOtherOrderBean queryOtherOrderBean = new Gson().fromJson(result, QueryOtherOrderBean.class);
        Log.i("jods", result);
        if ("000000".equals(queryOtherOrderBean.getCode())) {
            // Code 0 (first load, retry or refresh) replaces the rows; -1 (load-more) appends.
            if (requestCode != -1) {
                listdata.clear();
            }
            List<QueryOtherOrderBean.DataBean.OrderListBean> orderList = queryOtherOrderBean.getData().getOrderList();
            minorderid = queryOtherOrderBean.getData().getMinorderid();
            // Drives the next load-more decision in reLastdata.
            listsize = orderList.size();
            listdata.addAll(orderList);
            adapter.notifyDataSetChanged();
            other_send_list.setEmptyView(no_data_layout);
            if (listdata.size() > 0) {
                no_internet_layout.setVisibility(View.GONE);
                no_data_prompt.setVisibility(View.GONE);
            } else {
                no_internet_layout.setVisibility(View.GONE);
                no_data_prompt.setVisibility(View.VISIBLE);
            }
        } else {
            // Server error code: the message is shown, and the rows, cursor and listsize stay as
            // they were.
            Toast.makeText(getContext(), queryOtherOrderBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updata(int requestCode) {
        syncTag = true;
        other_send_list.onRefreshComplete();
        other_send_list.setEmptyView(no_data_layout);
        if (listdata.size() > 0) {
            no_internet_layout.setVisibility(View.GONE);
            no_data_prompt.setVisibility(View.GONE);
        } else {
            no_internet_layout.setVisibility(View.VISIBLE);
            no_data_prompt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The retry button re-runs the first-page request.
            case R.id.notifydata_bt:
                setNotifyData(context, getArguments().getString("ordertype"));
                break;
            case R.id.item_layouts:
                // The tag set in convert: the row's index into listdata.
                int tag = (Integer) v.getTag();
                String otherordertype = getArguments().getString("ordertype");
                Intent intent = new Intent();
                // Order types 1 and 2 open different detail screens; any other value leaves the
                // intent without a target class.
                if ("1".equals(otherordertype)) {
                    intent.setClass(getContext(), OtherOrderDetailActivity.class);
                } else if ("2".equals(otherordertype)) {
                    intent.setClass(getContext(), OtherOrderDetailActivity1.class);
                }
                // The detail screen gets the order type and the tapped order's id.
                intent.putExtra("type", otherordertype);
                intent.putExtra("id", listdata.get(tag).getOrderid());
                startActivity(intent);
                break;
        }
    }
}
