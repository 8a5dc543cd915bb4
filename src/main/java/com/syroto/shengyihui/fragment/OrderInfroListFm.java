/*
 * Shows a pull-to-refresh list of orders for one order type and an optional industry, both taken
 * from the fragment arguments, and pages through them from the server. Every request goes through
 * GlobalApplication.app with this fragment as the callback. The reply comes back to resolve with
 * the code that was sent: 0 for the first load or a retry, 1 for load-more and -1 for a pull-down
 * refresh. A failed request calls updata instead. syncTag and odatasize gate the paging calls, and
 * minorderid, taken from each successful reply, is the cursor the next load-more sends. The list
 * header holds the no-data and no-internet prompts, which nulldataShow and updata toggle.
 */
package com.syroto.shengyihui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.InfoListActivity;
import com.syroto.shengyihui.adapter.HomePagerFmOneAdapter1;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.AdaperNodataListener;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.modles.HomeBean2;
import com.syroto.shengyihui.utitls.SPUtils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Must be hosted by InfoListActivity, because onCreateView casts the activity and hands four of
 * its fields to the adapter.
 */
public class OrderInfroListFm extends Fragment implements ResolveData, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener, AdaperNodataListener {
    private Context context;
    private String ordertype;
    /**
     * Orders shown so far; only a successful refresh reply clears it, and every other successful
     * reply appends to it.
     */
    private List<HomeBean2.DataBean.OrderListBean> orderList;
    private PullToRefreshListView history_list;
    private HomePagerFmOneAdapter1 adapter;
    /**
     * Static, so every instance of this fragment shares one end-of-list toast and re-shows it
     * instead of stacking new ones.
     */
    static Toast result;
    private String industryid;
    /**
     * Paging cursor: each successful reply replaces it with the server's value, and only load-more
     * sends it.
     */
    private String minorderid;
    /**
     * Parameter map reused by load-more and refresh; setNotifyData builds its own map, so its
     * requests carry no minorderid key.
     */
    HashMap<String, String> mapParam;
    /**
     * True when no load-more or refresh is in flight; reLastdata and redfreshata do nothing while
     * it is false.
     */
    boolean syncTag;
    /**
     * Size of the last successful page. Load-more asks again only if that page had 10 or more
     * items, so a page of 7 ends paging until a refresh.
     */
    int odatasize;
    TextView no_data_haed_prompt;
    TextView no_haedinternet;
    TextView notifydata_haed_bt;
    View no_internet_haed_layout;


    public OrderInfroListFm() {
        orderList = new ArrayList<>();
        industryid = "";
        minorderid = "";
        mapParam = new HashMap<>();
        syncTag = true;
        odatasize = 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later steps need both arguments: ordertype must parse as an integer, and a missing
        // industryid is replaced by an empty string before the first request.
        ordertype = getArguments().getString("ordertype");
        industryid = getArguments().getString("industryid");
        View view = inflater.inflate(R.layout.history_list, container, false);
        history_list = (PullToRefreshListView) view.findViewById(R.id.history_list);
        adapter = new HomePagerFmOneAdapter1(orderList, getContext());
        // The prompt view is added as a list header rather than an empty view, so it stays in the
        // list and its parts are shown or hidden one by one.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.nodatahaedview, null);
        no_data_haed_prompt = (TextView) inflate.findViewById(R.id.no_data_haed_prompt);
        notifydata_haed_bt = (TextView) inflate.findViewById(R.id.notifydata_haed_bt);
        no_haedinternet = (TextView) inflate.findViewById(R.id.no_haedinternet);
        no_internet_haed_layout = inflate.findViewById(R.id.no_internet_haed_layout);
        history_list.getRefreshableView().addHeaderView(inflate);
        // Throws NumberFormatException if ordertype is absent or not numeric.
        adapter.setOrdertype(Integer.parseInt(ordertype));
        history_list.setAdapter(adapter);
        history_list.setOnLastItemVisibleListener(this);    //滑到底部的监听事件
        history_list.setOnRefreshListener(this);      //刷新的监听事件
        history_list.setOnScrollListener(new PauseOnScrollListener(GlobalApplication.imageLoader, false, true));
        notifydata_haed_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry re-runs the first-load request with code 0, whose reply appends to the
                // current list.
                setNotifyData(context, ordertype, industryid);
            }
        });
        context = getActivity();
        if (industryid == null) {
            industryid = "";
        }
        setNotifyData(context, ordertype, industryid);

        // Throws ClassCastException if the host activity is not InfoListActivity.
        InfoListActivity activity = (InfoListActivity) context;
        adapter.setInfo_list_vp(activity.info_list_vp);
        adapter.setInfolist_gv(activity.infolist_gv);
        adapter.setArr_adapter(activity.arr_adapter);
        adapter.setArr_idMap(activity.arr_idMap);


        return view;
    }

    //重新请求数据
    public void setNotifyData(Context context, String ordertype, String industryid) {
        // This local map hides the field, so the load-more cursor and the field's other entries
        // are left as they were.
        HashMap<String, String> mapParam = new HashMap<>();
        mapParam.put("ordertype", ordertype);
        mapParam.put("industryid", industryid);
        mapParam.put("userid", (String) SPUtils.get(getContext(), MyContains.USER_ID, ""));
        // Code 0 sends the reply to resolvedataone without clearing orderList. syncTag is not
        // lowered here, so paging stays allowed while this request runs.
        GlobalApplication.app.initdata(mapParam, "https://api.shop.example/v1/order/list", getContext(), this, 0);
    }

    @Override
    public void onLastItemVisible() {
        reLastdata();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        redfreshata();

    }

    private void reLastdata() {
        if (syncTag) {//是否能开始刷新
            // A last page with fewer than 10 items is read as the end of the data.
            if (odatasize >= 10) {
                // This blocks both load-more and refresh until resolvedataone handles the reply or
                // updata runs.
                syncTag = false;//请求期间禁止再次加载
                String format = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                history_list.getLoadingLayoutProxy().setLastUpdatedLabel(format);
                // Sends the cursor from the last reply; with code 1, the reply is appended to the
                // list.
                mapParam.put("minorderid", minorderid);
                mapParam.put("ordertype", ordertype);
                mapParam.put("industryid", industryid);
                mapParam.put("userid", (String) SPUtils.get(getContext(), MyContains.USER_ID, ""));
                GlobalApplication.app.initdata(mapParam, "https://api.shop.example/v1/order/list", getContext(), this, 1);
            } else {
                if (result == null) {
                    result = Toast.makeText(getContext().getApplicationContext(), "数据到底了~~", Toast.LENGTH_SHORT);
                    result.show();
                } else {
                    result.show();
                }
                Log.i("jods", "0000000 " + odatasize);
            }
        }
    }


    private void redfreshata() {
        if (syncTag) {//是否能开始刷新
            // Lowered before sending, so a second pull or a bottom scroll cannot overlap this
            // request.
            syncTag = false;
            // An empty cursor asks for the list from the start; only a reply with code -1 clears
            // orderList.
            mapParam.put("minorderid", "");
            mapParam.put("ordertype", ordertype);
            mapParam.put("industryid", industryid);
            mapParam.put("userid", (String) SPUtils.get(getContext(), MyContains.USER_ID, ""));
            GlobalApplication.app.initdatas(mapParam, "https://api.shop.example/v1/order/list", getContext(), this, -1);
        }
    }

    @Override
    public void resolve(String result, int requestCode) {
        // All three codes share one handler, which tells them apart by requestCode; any other code
        // is ignored.
        switch (requestCode) {
            case 0:
                resolvedataone(result, requestCode);
                break;
            case 1:
                resolvedataone(result, requestCode);
                break;
            case -1:
                resolvedataone(result, requestCode);
                break;
        }
    }

    public void nulldataShow() {
        // Runs only after a successful reply, so the no-internet prompt is always hidden here and
        // the no-data prompt shows only for an empty list.
        if (orderList.size() == 0) {
            no_internet_haed_layout.setVisibility(View.GONE);
            no_data_haed_prompt.setVisibility(View.VISIBLE);
        } else {
            no_internet_haed_layout.setVisibility(View.GONE);
            no_data_haed_prompt.setVisibility(View.GONE);
        }
    }

    private void resolvedataone(String result, int requestCode) {
        try {
            // A parse error or a missing data object throws into the catch below, which releases
            // syncTag and stops the refresh indicator.
            HomeBean2 homeBean = new Gson().fromJson(result, HomeBean2.class);
            if ("000000".equals(homeBean.getCode())) {
                List<HomeBean2.DataBean.OrderListBean> orderListes = homeBean.getData().getOrderList();

                // The cursor is taken from this page, so the next load-more continues after it.
                minorderid = homeBean.getData().getMinorderid();
                // Only a refresh replaces the list. First-load and load-more replies append, and
                // on this path only a refresh reply stops the pull indicator.
                if (requestCode == -1) {
                    history_list.onRefreshComplete();
                    orderList.clear();
                }
                syncTag = true;
                // Drives the next load-more decision: 10 items allow another request, while 3
                // items end paging.
                odatasize = orderListes.size();
                orderList.addAll(orderListes);
                // An empty industryid makes the adapter show its tag; a set industry hides it.
                if (TextUtils.isEmpty(industryid)) { //全部
                    adapter.setIsshowtag(true);
                } else {
                    adapter.setIsshowtag(false);
                }
                adapter.notifyDataSetChanged();
                nulldataShow();
            } else {
                // Server error code: the message is shown, and the list, cursor and page size stay
                // unchanged.
                Toast.makeText(getContext(), homeBean.getMsg(), Toast.LENGTH_SHORT).show();
                syncTag = true;
                history_list.onRefreshComplete();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
            syncTag = true;
            history_list.onRefreshComplete();
        }
    }

    @Override
    public void nodataListener() {
    }

    @Override
    public void updata(int requestCode) {
        syncTag = true;
        history_list.onRefreshComplete();
        if (orderList.size() == 0) {
            no_internet_haed_layout.setVisibility(View.VISIBLE);
            no_data_haed_prompt.setVisibility(View.GONE);
        } else {
            no_internet_haed_layout.setVisibility(View.GONE);
            no_data_haed_prompt.setVisibility(View.GONE);
        }

    }
}
