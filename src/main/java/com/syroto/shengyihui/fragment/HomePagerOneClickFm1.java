/*
 * Shows a banner's order list in a pull-to-refresh ListView and pages by a startindex token that
 * the server returns with each page. onCreateView adds a header holding the empty and retry views,
 * then loads the first page with request code 0. A pull-down refresh uses code -1 with an empty
 * startindex and replaces the list, and reaching the last item uses code -2 with the saved token
 * and appends. All three results come back through resolve, keyed by request code. syncTag blocks
 * a new refresh or load-more until the previous one has come back.
 */
package com.syroto.shengyihui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.syroto.shengyihui.adapter.HomePagerFmOneAdapterClick1;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.modles.BannnerBean2;
import com.syroto.shengyihui.modles.HomeBean2;
import com.syroto.shengyihui.utitls.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomePagerOneClickFm1 extends Fragment implements ResolveData, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener {

    private PullToRefreshListView home_fm_one_lv;
    private HomePagerFmOneAdapterClick1 adapter;
    private List<HomeBean2.DataBean.OrderListBean> orderList = new ArrayList<>();
    /**
     * Static, so every instance shares one toast and shows it again instead of stacking new ones;
     * it is built from the application context.
     */
    static Toast result;
    /**
     * One request map is reused; each request overwrites the same three keys before it is sent.
     */
    HashMap<String, String> maphome = new HashMap<>();
    /**
     * Parsed with Integer.parseInt in onCreateView, so it must hold only digits by then.
     */
    String ordertype = "1";
    String bannerid = "";
    /**
     * Paging token from the server; a refresh sends an empty value instead. It must be set before
     * the view is created to start elsewhere.
     */
    String startindex = "";


    public PullToRefreshListView getHome_fm_one_lv() {
        return home_fm_one_lv;
    }

    public void setHome_fm_one_lv(PullToRefreshListView home_fm_one_lv) {
        this.home_fm_one_lv = home_fm_one_lv;
    }

    TextView no_data_haed_prompt;
    TextView no_haedinternet;
    View no_internet_haed_layout;
    TextView notifydata_haed_bt;

    public String getBannerid() {
        return bannerid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    public String getStartindex() {
        return startindex;
    }

    public void setStartindex(String startindex) {
        this.startindex = startindex;
    }

    /**
     * True when no refresh or load-more is in flight; the initial load in initdata never changes
     * it.
     */
    boolean syncTag = true;
    /**
     * Row count of the latest page; load-more fires again only when this was at least 10.
     */
    int odatasize = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_list, container, false);
        home_fm_one_lv = view.findViewById(R.id.history_list);
        adapter = new HomePagerFmOneAdapterClick1(orderList, getActivity());
        // Added below as a list header, so the empty and no-network views scroll with the list
        // above the rows.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.nodatahaedview, null);
        no_data_haed_prompt = headerView.findViewById(R.id.no_data_haed_prompt);
        notifydata_haed_bt = headerView.findViewById(R.id.notifydata_haed_bt);
        notifydata_haed_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redfreshata();
            }
        });
        no_haedinternet = headerView.findViewById(R.id.no_haedinternet);
        no_internet_haed_layout = headerView.findViewById(R.id.no_internet_haed_layout);
        home_fm_one_lv.getRefreshableView().addHeaderView(headerView);
        adapter.setOrdertype(Integer.parseInt(ordertype));
        home_fm_one_lv.setAdapter(adapter);
        home_fm_one_lv.setOnLastItemVisibleListener(this);
        home_fm_one_lv.setOnRefreshListener(this);
        // Reads bannerid and startindex, so their setters must be called before the view is
        // created.
        initdata();
        return view;
    }

    private void initdata() {
        maphome.put("userid", SPUtils.get(getContext(), MyContains.USER_ID, ""));
        maphome.put("bannerid", bannerid);
        maphome.put("startindex", startindex);
        GlobalApplication.app.initdata(maphome, "https://www.orders.example/v1/index/bannerOrderList", getContext(), this, 0);
    }

    @Override
    public void resolve(String json, int requestCode) {

        Log.i("jods", ">>>> " + json);
        // Code 0 is the initial load, -1 a refresh and -2 a load-more; -1 and -2 share the parsing
        // below, and only -1 clears the list first.
        switch (requestCode) {
            case 0:
                resolvedataone(json);
                break;
            case -1:
            case -2:
                try {
                    Gson gson = new Gson();
                    BannnerBean2 bannnerBean = gson.fromJson(json, BannnerBean2.class);
                    if (("000000").equals(bannnerBean.getCode())) {
                        if (requestCode == -1) {
                            orderList.clear();
                        }
                        List<HomeBean2.DataBean.OrderListBean> listBeans = bannnerBean.getData().getOrderList();
                        // syncTag is released here on success and also in each error branch below,
                        // so every answer to -1 or -2 allows new requests again.
                        syncTag = true;
                        // The new token replaces the old one, and the next load-more continues
                        // from it.
                        startindex = bannnerBean.getData().getStartindex();
                        odatasize = listBeans.size();
                        orderList.addAll(listBeans);
                        adapter.notifyDataSetChanged();
                        home_fm_one_lv.onRefreshComplete();
                        // An empty result after a refresh shows the no-network layout, while
                        // resolvedataone shows the no-data prompt instead.
                        if (orderList.size() < 1) {
                            no_internet_haed_layout.setVisibility(View.VISIBLE);
                            no_data_haed_prompt.setVisibility(View.GONE);
                        } else {
                            no_internet_haed_layout.setVisibility(View.GONE);
                            no_data_haed_prompt.setVisibility(View.GONE);
                        }
                    } else {
                        syncTag = true;
                        home_fm_one_lv.onRefreshComplete();
                        Toast.makeText(getContext(), bannnerBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    syncTag = true;
                    home_fm_one_lv.onRefreshComplete();
                    Log.i("jods", e.toString());
                }

                break;
        }
    }

    @Override
    public void updata(int requestCode) {
        // Resets the same state as a failed resolve and shows the no-network layout only when no
        // rows exist yet.
        syncTag = true;
        home_fm_one_lv.onRefreshComplete();
        if (orderList.size() < 1) {
            no_internet_haed_layout.setVisibility(View.VISIBLE);
            no_data_haed_prompt.setVisibility(View.GONE);
        } else {
            no_internet_haed_layout.setVisibility(View.GONE);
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

    /**
     * 加载数据
     *
     * @param json
     */
    private void resolvedataone(String json) {
        try {
            Gson gson = new Gson();
            BannnerBean2 bannnerBean = gson.fromJson(json, BannnerBean2.class);
            // Unlike the refresh path, this neither clears the list nor touches syncTag or the
            // spinner, because the initial load never set them.
            if (("000000").equals(bannnerBean.getCode())) {
                List<HomeBean2.DataBean.OrderListBean> listBeans = bannnerBean.getData().getOrderList();
                startindex = bannnerBean.getData().getStartindex();
                odatasize = listBeans.size();
                orderList.addAll(listBeans);
                adapter.notifyDataSetChanged();
                // An empty first page shows the no-data prompt with its text inside the header.
                if (orderList.size() < 1) {
                    no_internet_haed_layout.setVisibility(View.GONE);
                    no_data_haed_prompt.setVisibility(View.VISIBLE);
                    no_data_haed_prompt.setText("亲，试试其它数据可能更适合你哟~");
                } else {
                    no_internet_haed_layout.setVisibility(View.GONE);
                    no_data_haed_prompt.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(getContext(), bannnerBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }

    private void reLastdata() {
        if (syncTag) {
            // Example: a last page of 10 rows asks for the next page using the saved token; a last
            // page of 7 only shows the end-of-data toast.
            if (odatasize >= 10) {
                syncTag = false;
                // Sets the pull header's last-updated label to the current date and time in
                // abbreviated form.
                String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                home_fm_one_lv.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                maphome.put("userid", SPUtils.get(getContext(), MyContains.USER_ID, ""));
                maphome.put("bannerid", bannerid);
                maphome.put("startindex", startindex);
                GlobalApplication.app.initdata(maphome, "https://www.orders.example/v1/index/bannerOrderList", getContext(), this, -2);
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
        if (syncTag) {
            syncTag = false;
            maphome.put("userid", SPUtils.get(getContext(), MyContains.USER_ID, ""));
            maphome.put("bannerid", bannerid);
            // An empty startindex requests the list from its beginning, and the -1 result then
            // replaces every row.
            maphome.put("startindex", "");
            GlobalApplication.app.initdatas(maphome, "https://www.orders.example/v1/index/bannerOrderList", getContext(), this, -1);
        }

    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }
}
