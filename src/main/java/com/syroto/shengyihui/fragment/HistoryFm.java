/*
 * Shows coin income or expense records one page at a time in a RecyclerView fed by a server call.
 * onCreateView reads the "forward" argument and loads page 1. Pull-to-refresh resets startPage to
 * 1 and load-more advances it, and both go through setNotifyData. Its success callback either
 * replaces or appends to the shared listdata, which the adapter renders directly. Each response
 * also updates the empty-state views and the refresh layout's no-more-data flag, and a failed page
 * is rolled back so the next load-more asks for it again.
 */
package com.syroto.shengyihui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.modles.CoinHistryBean;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.utitls.DateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryFm extends Fragment implements PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener, View.OnClickListener {

    TextView no_data_haed_prompt;
    TextView no_haedinternet;
    View no_internet_haed_layout;
    TextView notifydata_haed_bt;
    private RecyclerView history_list;
    private HistoryAdapter adapter;
    /**
     * The adapter is given this same list instance, so it is changed in place and never
     * reassigned; a new list here would leave the adapter showing stale rows.
     */
    private List<CoinHistryBean.DataBeanX.DataBean> listdata = new ArrayList<>();
    private int type;
    /**
     * Page number sent to the server, starting at 1; only page 1 clears the list on success.
     */
    private int startPage = 1;
    SmartRefreshLayout smartRefreshLayout;
    AutoLinearLayout empLayout;
    boolean syncTag = true;

    private String forward;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_list_coin, container, false);
        history_list = view.findViewById(R.id.history_list);
        adapter = new HistoryAdapter(getContext(), listdata);
        smartRefreshLayout = view.findViewById(R.id.smart);
        empLayout = view.findViewById(R.id.empLayout);
        no_data_haed_prompt = view.findViewById(R.id.no_data_haed_prompt);
        notifydata_haed_bt = view.findViewById(R.id.notifydata_haed_bt);
        no_haedinternet = view.findViewById(R.id.no_haedinternet);
        no_internet_haed_layout = view.findViewById(R.id.no_internet_haed_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        history_list.setLayoutManager(layoutManager);
        history_list.setAdapter(adapter);
        // getArguments must be non-null and hold "forward", because setNotifyData calls equals on
        // it and a null value would throw.
        forward = getArguments().getString("forward");
        setNotifyData(forward);
        notifydata_haed_bt.setOnClickListener(this);
        initEvent();
        return view;
    }

    private void initEvent() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before the request so onSuccess sees page 1 and replaces the list instead
                // of appending to it.
                startPage = 1;
                setNotifyData(forward);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request; onFailure decrements it again if this page
                // fails.
                startPage++;
                setNotifyData(forward);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name includes forward, so income and expense are reported as separate pages;
        // onPause ends the same name.
        MobclickAgent.onPageStart("historyFm" + forward);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("historyFm" + forward);
    }

    /**
     * 获取生意币收支记录，"Y" 为收入，其余为支出
     */
    public void setNotifyData(String forward) {
        if (forward.equals("Y")) {
            type = 1;
        } else {
            type = 2;
        }
        // Request body: type 1 or 2 from forward, the current page, and a fixed page size of 20
        // sent as a string.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("startPage", startPage);
        map.put("total", "20");
        // The token is set on the interceptor before each request is built.
        InterceptorUtil.setToken(getActivity());
        RetrofitFactory.getInstance().API()
                .findAllCoinLogs(map)
                .compose(RxSchedulers.<BaseEntity<CoinHistryBean.DataBeanX>>io_main())
                .subscribe(new BaseObserver<CoinHistryBean.DataBeanX>(getActivity(), true) {
                    @Override
                    protected void onSuccess(BaseEntity<CoinHistryBean.DataBeanX> t) {
                        List<CoinHistryBean.DataBeanX.DataBean> lists = t.getData().getData();
                        // Page 1 means a fresh load, so old rows are dropped and any earlier
                        // no-more-data state is cleared before the new rows go in.
                        if (startPage == 1) {
                            listdata.clear();
                            smartRefreshLayout.resetNoMoreData();
                        }
                        listdata.addAll(lists);
                        // The whole adapter is refreshed rather than a range insert, so appended
                        // pages also rebind the existing rows.
                        adapter.notifyDataSetChanged();
                        if (listdata.size() > 0) {
                            empLayout.setVisibility(View.GONE);
                            no_internet_haed_layout.setVisibility(View.GONE);
                            no_data_haed_prompt.setVisibility(View.GONE);
                        } else {
                            empLayout.setVisibility(View.VISIBLE);
                            no_internet_haed_layout.setVisibility(View.GONE);
                            no_data_haed_prompt.setVisibility(View.VISIBLE);
                            no_data_haed_prompt.setText("亲，暂时还没有相关的记录哟~");
                        }
                        // Example: with countPage 3 and startPage 3, further load-more is stopped;
                        // with startPage 2, loading stays enabled. A countPage of 0 stops it
                        // already on page 1.
                        if (t.getData().getCountPage() <= startPage) {
                            smartRefreshLayout.finishLoadmoreWithNoMoreData();
                        }
                        // Both indicators are finished whichever gesture started the request, so
                        // whichever one is running stops.
                        smartRefreshLayout.finishRefresh(true);
                        smartRefreshLayout.finishLoadmore(true);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {

                        // Only the indicators are stopped and a failed load-more page is restored;
                        // the list is left as it is.
                        if (startPage > 1) {
                            startPage--;
                        }
                        smartRefreshLayout.finishRefresh(false);
                        smartRefreshLayout.finishLoadmore(false);

                    }
                });
    }

    @Override
    public void onLastItemVisible() {
        // Repeats the request with startPage unchanged.
        setNotifyData(forward);
    }

    @Override
    public void onClick(View v) {
        // The retry button in the empty-state area repeats the request for the current page.
        setNotifyData(forward);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        startPage = 1;
        setNotifyData(forward);
    }

    /**
     * Renders the fragment's listdata by reference and keeps no copy, so getItemCount follows
     * every change the fragment makes.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
        Context context;
        List<CoinHistryBean.DataBeanX.DataBean> list;

        HistoryAdapter(Context context, List<CoinHistryBean.DataBeanX.DataBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.history_list_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.historyTime.setText(DateUtils.formatData(list.get(position).getCreateTime(), "yyyy-MM-dd"));
            holder.historyText.setText(list.get(position).getRemark());
            // A forward of "Y" prefixes the amount with a red plus sign, and any other value with
            // a red minus sign; getForward must not be null. Example: amount 50 with "Y" shows +50
            // followed by the unit text.
            if (list.get(position).getForward().equals("Y")) {
                holder.historyNumber.setText(Html.fromHtml("<font color='red'>+</font>" + list.get(position).getAmount() + "生意币"));
            } else {
                holder.historyNumber.setText(Html.fromHtml("<font color='red'>-</font>" + list.get(position).getAmount() + "生意币"));
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            // Returns the position as the id; since stable ids are not switched on, RecyclerView
            // does not rely on this value.
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.history_time)
            TextView historyTime;
            @BindView(R.id.history_text)
            TextView historyText;
            @BindView(R.id.history_number)
            TextView historyNumber;

            ViewHolder(View view) {
                super(view);

                // ButterKnife fills the three annotated fields through the generated binding class
                // for this holder.
                ButterKnife.bind(this, view);
            }
        }
    }
}
