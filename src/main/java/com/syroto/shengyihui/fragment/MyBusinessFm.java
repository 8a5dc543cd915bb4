/*
 * Lists the user's orders of the type given by the "ordertype" argument, with pull-to-refresh and
 * load-more paging. setNotifyData sends the first query with requestCode 0. A pull sends -1, and
 * reaching the last item sends -2 along with the minorderid cursor from the previous reply.
 * resolve replaces the list for 0 and -1 and appends to it for -2. The request map is a shared
 * field, so refresh and load-more reuse the userid, token and ordertype that setNotifyData stored
 * there. MessageMyBusiness events carry a fragment index and a list position, the same pair
 * onItemClick passes to the detail screen, and they update or remove the matching row.
 */
package com.syroto.shengyihui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.test.espresso.core.deps.guava.eventbus.Subscribe;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.MyOrderDetailActivity;
import com.syroto.shengyihui.adapter.MyBusinessFmAdapter;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.AdaperNodataListener;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.modles.MessageMyBusiness;
import com.syroto.shengyihui.modles.MyBusinessBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyBusinessFm extends Fragment implements ResolveData, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener, AdaperNodataListener {

    private MyBusinessFmAdapter adapter;
    private String ordertype;
    private ArrayList<MyBusinessBean.DataBean.OrderListBean> listdata = new ArrayList<>();
    private PullToRefreshListView history_list;
    /**
     * Paging cursor from the latest reply, sent by load-more; an empty value asks for the first
     * page.
     */
    private String minorderid = "";
    HashMap<String, String> mapParam = new HashMap<>();
    /**
     * This is false while a refresh or load-more is in flight, so paging requests never overlap.
     * It is set back when a paging reply is handled or in updata.
     */
    boolean syncTag = true;
    /**
     * Size of the last page received; fewer than 10 means there are no more pages.
     */
    int odatasize = 0;
    /**
     * A single end-of-list toast kept across instances, so repeated hits at the bottom reuse it.
     */
    static Toast result;
    TextView no_data_haed_prompt, notifydata_haed_bt, no_haedinternet;
    View no_internet_haed_layout;
    private Context context;

    /**
     * This fragment's index among its siblings; events with another index are ignored.
     */
    private int fragmentIndex = -1;
    public static final String FRAGMENT_INDEX = "fragment_index";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.history_list, container, false);
        history_list = (PullToRefreshListView) rootView.findViewById(R.id.history_list);
        adapter = new MyBusinessFmAdapter(getContext(), listdata, this);
        ListView listView = history_list.getRefreshableView();
        View nodatahaedview = LayoutInflater.from(getContext()).inflate(R.layout.nodatahaedview, listView, false);
        no_data_haed_prompt = (TextView) nodatahaedview.findViewById(R.id.no_data_haed_prompt);
        notifydata_haed_bt = (TextView) nodatahaedview.findViewById(R.id.notifydata_haed_bt);
        no_haedinternet = (TextView) nodatahaedview.findViewById(R.id.no_haedinternet);
        no_internet_haed_layout = nodatahaedview.findViewById(R.id.no_internet_haed_layout);
        // The header goes into the inner ListView, which shifts the positions that onItemClick
        // receives.
        listView.addHeaderView(nodatahaedview);
        history_list.setAdapter(adapter);
        history_list.setOnLastItemVisibleListener(this);
        // Both this inline listener and the class's own onRefresh call redfreshata.
        history_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                redfreshata();
            }
        });
        history_list.setOnItemClickListener(this);
        history_list.setOnScrollListener(new PauseOnScrollListener(GlobalApplication.imageLoader, false, true));
        notifydata_haed_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNotifyData(context, ordertype);
            }
        });

        //进入界面初始化
        ordertype = getArguments().getString("ordertype");
        fragmentIndex = getArguments().getInt("fragment_index");
        // setNotifyData below reads context and ordertype, so both are assigned first.
        context = getActivity();
        setNotifyData(context, ordertype);

        // The guard keeps a recreated view from registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Subscribe
    public void onEvent(MessageMyBusiness mb) {
        final int messagePosition = mb.getMessagePosition();
        // Only events for this fragment's index are handled, and messagePosition must still be a
        // valid index into listdata.
        if (fragmentIndex == mb.getFragmentIndex()) {
            // For ordertype "1", a status of "3" removes the row and may empty the list, so the
            // empty prompt is refreshed as well; any other status only updates the row.
            if ("1".equals(ordertype)) {
                if ("3".equals(mb.getMessageStatus())) {
                    listdata.remove(messagePosition);
                } else {
                    listdata.get(messagePosition).setStatus(mb.getMessageStatus());
                }
                // Adapter updates are posted to the UI thread because the event may arrive on
                // another thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                        nulldataShow();
                    }
                });
            } else {
                listdata.get(messagePosition).setStatus(mb.getMessageStatus());
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyBusinessFm" + ordertype);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyBusinessFm" + ordertype);
    }

    //网络加载数据
    public void setNotifyData(Context context, String ordertype) {
        mapParam.put("userid", (String) SPUtils.get(getContext(), MyContains.USER_ID, ""));
        mapParam.put("token", (String) SPUtils.get(getContext(), MyContains.TOKEN, ""));
        mapParam.put("ordertype", ordertype);
        // An empty minorderid asks for the first page.
        mapParam.put("minorderid", "");
        // A retry through the header button also lands in resolvedataone, which replaces
        // listdata.
        GlobalApplication.app.initdata(mapParam, "https://www.app-server.example/v143/order/queryMyOrder", context, this, 0);
    }

    //上拉下拉刷新
    @Override
    public void onLastItemVisible() {
        reLastdata();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        redfreshata();
    }

    //上拉加载
    private void reLastdata() {
        // Ignored while another paging request is pending.
        if (syncTag) {
            // Loads more only when the previous page had at least 10 orders; a shorter page, e.g.
            // 7 orders, is taken as the end and shows the end toast instead.
            if (odatasize >= 10) {
                syncTag = false;
                // Stamps the current date and time as the last-updated label of the loading
                // layout.
                String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                history_list.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                mapParam.put("userid", (String) SPUtils.get(getContext(), MyContains.USER_ID, ""));
                mapParam.put("token", (String) SPUtils.get(getContext(), MyContains.TOKEN, ""));
                mapParam.put("ordertype", ordertype);
                mapParam.put("minorderid", minorderid);
                GlobalApplication.app.initdata(mapParam, "https://www.app-server.example/v143/order/queryMyOrder", context, this, -2);
            } else {
                if (result == null) {
                    // Built on the application context because the static field outlives this
                    // fragment.
                    result = Toast.makeText(getContext().getApplicationContext(), "数据到底了~~", Toast.LENGTH_SHORT);
                    result.show();
                } else {
                    result.show();
                }
                Log.i("jods", "0000000 " + odatasize);
            }
        }
    }

    //下拉刷新
    private void redfreshata() {
        if (syncTag) {
            syncTag = false;
            // Resets the cursor and reuses the userid, token and ordertype already in mapParam
            // from earlier calls.
            mapParam.put("minorderid", "");
            GlobalApplication.app.initdatas(mapParam, "https://www.app-server.example/v143/order/queryMyOrder", context, this, -1);
        }
    }

    //判断请求类别
    @Override
    public void resolve(String data, int requestCode) {
        switch (requestCode) {
            case 0:
                resolvedataone(data);
                break;
            case -1://下拉刷新的数据请求
            case -2://上拉加载的数据请求
                // Both paging replies share one parser: -1 clears the list first, -2 appends after
                // the existing rows, and either one moves the cursor and the page size.
                try {
                    Gson gson = new Gson();
                    MyBusinessBean myBusinessBean = gson.fromJson(data, MyBusinessBean.class);
                    if ("000000".equals(myBusinessBean.getCode())) {
                        if (requestCode == -1) {
                            listdata.clear();
                        }
                        syncTag = true;
                        List<MyBusinessBean.DataBean.OrderListBean> orderList = myBusinessBean.getData().getOrderList();
                        listdata.addAll(orderList);
                        minorderid = myBusinessBean.getData().getMinorderid();
                        odatasize = orderList.size();
                        adapter.notifyDataSetChanged();
                        history_list.onRefreshComplete();
                        nulldataShow();
                    } else {
                        syncTag = true;
                        history_list.onRefreshComplete();
                        Toast.makeText(getContext(), myBusinessBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Failures also reopen syncTag and stop the spinner, so paging is not left
                    // blocked.
                    syncTag = true;
                    history_list.onRefreshComplete();
                    Log.i("jods", e.toString());
                }
                break;
            // Code 1 is parsed the same way as the initial load.
            case 1:
                resolvedataone(data);
                break;
        }
    }

    //无数据，数据异常时设置显示内容
    public void nulldataShow() {
        if (listdata.size() == 0) {
            no_internet_haed_layout.setVisibility(View.GONE);
            no_data_haed_prompt.setVisibility(View.VISIBLE);
        } else {
            no_internet_haed_layout.setVisibility(View.GONE);
            no_data_haed_prompt.setVisibility(View.GONE);
        }

    }

    //解析第一次加载的
    private void resolvedataone(String data) {
        // Used for the first load and for header retries; on success it replaces listdata and
        // resets the cursor, and on an error code it only shows the server message.
        Log.i("jods", "000000 " + data);
        try {
            Gson gson = new Gson();
            MyBusinessBean myBusinessBean = gson.fromJson(data, MyBusinessBean.class);
            if ("000000".equals(myBusinessBean.getCode())) {
                ArrayList<MyBusinessBean.DataBean.OrderListBean> orderList = myBusinessBean.getData().getOrderList();
                minorderid = myBusinessBean.getData().getMinorderid();
                odatasize = orderList.size();
                listdata.clear();
                listdata.addAll(orderList);
                adapter.notifyDataSetChanged();
                nulldataShow();
            } else {
                Toast.makeText(getContext(), myBusinessBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }

    //网络请求错误
    @Override
    public void updata(int requestCode) {
        // A failed request reopens paging and stops the spinner; the offline header shows only
        // when no rows are listed.
        syncTag = true;
        history_list.onRefreshComplete();
        if (listdata.size() == 0) {
            no_internet_haed_layout.setVisibility(View.VISIBLE);
            no_data_haed_prompt.setVisibility(View.GONE);

        } else {
            no_internet_haed_layout.setVisibility(View.GONE);
            no_data_haed_prompt.setVisibility(View.GONE);
        }

    }

    //监听item点击
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are treated as headers, so the data index is position - 2; e.g.
        // tapping position 3 opens listdata[1].
        if (position < 2) {
            return;
        }
        Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
        intent.putExtra("id", listdata.get(position - 2).getOrderid());
        intent.putExtra("type", ordertype);
        intent.putExtra("status", listdata.get(position - 2).getStatus());
        // messagePosition and fragmentindex are the pair that onEvent later uses to find this row.
        intent.putExtra("messagePosition", position - 2);
        intent.putExtra("fragmentindex", fragmentIndex);
        startActivity(intent);
    }

    /**
     * Required by AdaperNodataListener; there is nothing to do here.
     */
    @Override
    public void nodataListener() {

    }
}
