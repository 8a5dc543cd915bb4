/*
 * Shows order search results for a keyword stored through SPUtils under "homekeyword128", in a
 * pull-to-refresh list whose status messages sit in a list header. initdata clears the list and
 * sends code 0. Pull-to-refresh and the header's reload button send -1 through redfreshata, and
 * reaching the bottom sends -2 through reLastdata. resolve replaces rows for -1, appends for -2
 * and hands 0 to resolvedataone. syncTag keeps refresh and load-more from overlapping, startindex
 * carries the paging cursor, and onDestroy clears the stored keyword.
 */
package com.syroto.shengyihui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.adapter.HomePagerFmOneAdapter1;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.modles.HomeBean2;
import com.syroto.shengyihui.utitls.BaseFragment;
import com.syroto.shengyihui.utitls.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lint's ValidFragment check is suppressed because one constructor takes a Context.
 */
@SuppressLint("ValidFragment")
public class SerachFm extends BaseFragment implements ResolveData, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener{
    /**
     * Header widgets that show the empty and no-network states inside the list.
     */
    private TextView no_data_haed_prompt, notifydata_haed_bt, no_haedinternet;
    private PullToRefreshListView home_fm_one_lv;
    private HomePagerFmOneAdapter1 adapter;
    /**
     * Final, so the adapter always works on this same list instance.
     */
    private final List<HomeBean2.DataBean.OrderListBean> orderList = new ArrayList<>();
    /**
     * initdata fills all six keys, while refresh and load-more overwrite only minorderid and
     * keyword. They therefore rely on userid, token, ordertype and industryid from an earlier
     * initdata.
     */
    private final HashMap<String, String> maphome = new HashMap();
    private View no_internet_haed_layout;
    /**
     * Cursor read from minorderid in each successful reply and sent by load-more; first-page and
     * refresh requests send an empty value.
     */
    private String startindex = "";
    private boolean syncTag = true;
    /**
     * Row count of the latest reply; load-more is sent only while it is at least 10.
     */
    private int odatasize = 0;
    private Toast result = null;
    /**
     * Set only by the Context constructor. initdata passes it as the request context, while
     * refresh passes the main activity and load-more passes getContext().
     */
    protected Context mContext;

    public SerachFm() {
    }

    public SerachFm(Context mContext) {

        this.mContext = mContext;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.history_list, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        home_fm_one_lv = (PullToRefreshListView) view.findViewById(R.id.history_list);
        adapter = new HomePagerFmOneAdapter1(orderList, getActivity());
        // Inflated without a parent and added as a list header, so the status messages appear
        // inside the list area above any rows; it is added before setAdapter.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.nodatahaedview1, null);
        no_data_haed_prompt = (TextView) header.findViewById(R.id.no_data_haed_prompt);
        notifydata_haed_bt = (TextView) header.findViewById(R.id.notifydata_haed_bt);
        // The reload button runs the same path as pull-to-refresh.
        notifydata_haed_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redfreshata();
            }
        });
        no_haedinternet = (TextView) header.findViewById(R.id.no_haedinternet);
        no_internet_haed_layout = header.findViewById(R.id.no_internet_haed_layout);
        home_fm_one_lv.getRefreshableView().addHeaderView(header);
        home_fm_one_lv.setAdapter(adapter);
        home_fm_one_lv.setOnLastItemVisibleListener(this);
        // Both this listener and onRefresh lead to redfreshata.
        home_fm_one_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                redfreshata();
            }
        });
    }

    public void initdata() {
        // With no stored keyword, no request is sent and only the status views are updated.
        if (TextUtils.isEmpty((String) SPUtils.get(GlobalApplication.app.mainactivity, "homekeyword128", ""))) {
            if (orderList.size() > 0) {
                no_internet_haed_layout.setVisibility(View.GONE);
                no_data_haed_prompt.setVisibility(View.GONE);
            } else {
                no_internet_haed_layout.setVisibility(View.GONE);
                no_data_haed_prompt.setVisibility(View.VISIBLE);
            }
        } else {
            // Creates the adapter if initView has not run yet.
            if (adapter==null){
                adapter = new HomePagerFmOneAdapter1(orderList, getActivity());
            }
            // Old results are cleared before the request, because the code 0 reply is appended by
            // resolvedataone without clearing.
            orderList.clear();
            adapter.notifyDataSetChanged();
            maphome.put("userid", (String) SPUtils.get(GlobalApplication.app.mainactivity, MyContains.USER_ID, ""));
            maphome.put("token", (String) SPUtils.get(GlobalApplication.app.mainactivity, MyContains.TOKEN, ""));
            maphome.put("ordertype", "1");
            maphome.put("industryid", "");
            maphome.put("minorderid", "");
            maphome.put("keyword", (String) SPUtils.get(GlobalApplication.app.mainactivity, "homekeyword128", ""));
            // initdata neither checks nor sets syncTag.
            GlobalApplication.app.initdata(maphome, "https://www.orders.example/v1/index/indexOrderList", mContext, this, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the stored keyword means a later initdata sends nothing until a new keyword is
        // stored.
        SPUtils.set(GlobalApplication.app.mainactivity, "homekeyword128", "");
    }

    private void setNodataUI() {
        {
            // The status texts and the reload button background are set again before each reply is
            // handled.
            no_data_haed_prompt.setText("亲，试试其它数据可能更适合你哟~");
            no_haedinternet.setText("网络出错啦~");
            notifydata_haed_bt.setText("重新加载");
            notifydata_haed_bt.setBackgroundResource(R.mipmap.ic_quesheng_jiazai);
        }
    }

    @Override
    public void resolve(String data, int code) {
        setNodataUI();
        switch (code) {
            case -1:
            case -2:
                try {
                    HomeBean2 bena = new Gson().fromJson(data, HomeBean2.class);
                    if ("000000".equals(bena.getCode())) {
                        // A refresh replaces the rows; a load-more appends to them.
                        if (code == -1) {
                            orderList.clear();
                        }
                        List<HomeBean2.DataBean.OrderListBean> orderListbean = bena.getData().getOrderList();
                        // syncTag is set again on every response, so refresh and load-more can run
                        // again.
                        syncTag = true;
                        startindex = bena.getData().getMinorderid();
                        odatasize = orderListbean.size();
                        orderList.addAll(orderListbean);
                        home_fm_one_lv.onRefreshComplete();
                        if (orderList.size() > 0) {
                            no_internet_haed_layout.setVisibility(View.GONE);
                            no_data_haed_prompt.setVisibility(View.GONE);
                        } else {
                            no_internet_haed_layout.setVisibility(View.GONE);
                            no_data_haed_prompt.setVisibility(View.VISIBLE);
                        }

                        if (adapter == null) {
                            adapter = new HomePagerFmOneAdapter1(orderList, getActivity());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A reply with another code frees syncTag and stops the animation, keeping
                        // the current rows.
                        syncTag = true;
                        home_fm_one_lv.onRefreshComplete();
                        Toast.makeText(getContext(), bena.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // On an exception, syncTag is freed and the animation stops, but the status
                    // views are left as they were.
                    syncTag = true;
                    home_fm_one_lv.onRefreshComplete();
                    Log.i("jods", e.toString());
                }
                break;
            case 0:
                resolvedataone(data);
                break;
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
    }

    @Override
    public void updata(int code) {
        setNodataUI();
        syncTag = true;
        home_fm_one_lv.onRefreshComplete();
        if (orderList.size() > 0) {
            no_internet_haed_layout.setVisibility(View.GONE);
            no_data_haed_prompt.setVisibility(View.GONE);
        } else {
            no_internet_haed_layout.setVisibility(View.VISIBLE);
            no_data_haed_prompt.setVisibility(View.GONE);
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

    private void resolvedataone(String data) {
        // Appends without clearing and never touches syncTag or the pull animation.
        try {
            HomeBean2 bena = new Gson().fromJson(data, HomeBean2.class);
            if ("000000".equals(bena.getCode())) {
                List<HomeBean2.DataBean.OrderListBean> orderListbean = bena.getData().getOrderList();
                startindex = bena.getData().getMinorderid();
                odatasize = orderListbean.size();
                orderList.addAll(orderListbean);
                if (orderList.size() > 0) {
                    no_internet_haed_layout.setVisibility(View.GONE);
                    no_data_haed_prompt.setVisibility(View.GONE);
                } else {
                    no_internet_haed_layout.setVisibility(View.GONE);
                    no_data_haed_prompt.setVisibility(View.VISIBLE);
                    no_data_haed_prompt.setText("亲，试试其它数据可能更适合你哟~");
                }

                if (adapter == null) {
                    adapter = new HomePagerFmOneAdapter1(orderList, getActivity());
                }
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getContext(), bena.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }

    /**
     * 加载更多
     */
    private void reLastdata() {
        if (syncTag) {
            if (odatasize >= 10) {
                syncTag = false;
                String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                home_fm_one_lv.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // The keyword is reread, so load-more uses the currently stored keyword.
                maphome.put("minorderid", startindex);
                maphome.put("keyword", (String) SPUtils.get(GlobalApplication.app.mainactivity, "homekeyword128", ""));
                GlobalApplication.app.initdata(maphome, "https://www.orders.example/v1/index/indexOrderList", getContext(), this, -2);
            } else {
                if (result == null) {
                    result = Toast.makeText(getContext(), "数据到底了~~", Toast.LENGTH_SHORT);
                    result.show();
                } else {
                    result.show();
                }
            }
        }
    }

    /**
     * 下拉刷新
     */
    private void redfreshata() {
        // With an empty keyword, the pull animation is stopped at once and a toast is shown; no
        // request is sent and syncTag is left unchanged.
        if (TextUtils.isEmpty((String) SPUtils.get(GlobalApplication.app.mainactivity, "homekeyword128", ""))) {
            home_fm_one_lv.onRefreshComplete();
            Toast.makeText(getContext(), "搜索内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            if (syncTag) {
                syncTag = false;
                maphome.put("minorderid", "");
                maphome.put("keyword", (String) SPUtils.get(GlobalApplication.app.mainactivity, "homekeyword128", ""));
                // Refresh sends code -1 through initdatas, using the main activity as context.
                GlobalApplication.app.initdatas(maphome, "https://www.orders.example/v1/index/indexOrderList", GlobalApplication.app.mainactivity, this, -1);
            }
        }
    }
}
