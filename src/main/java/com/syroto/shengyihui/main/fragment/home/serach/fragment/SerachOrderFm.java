/*
 * Searches the order pool by the title typed into the host activity's search box, ten orders per
 * page, and lists the results with pull-to-refresh and load-more. Both gestures and lazy loading
 * set startPage and call getOrderList. Its callbacks restart or extend datData, set the empty view
 * and end the refresh animations. Page 1 responses also reset the no-more-data flag, so callers
 * need not do it. Tapping an order logs an analytics event and opens its detail screen with the
 * order's ID.
 */
package com.syroto.shengyihui.main.fragment.home.serach.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.home.adapter.HomeCgAdapter;
import com.syroto.shengyihui.main.fragment.home.adapter.HomeGyAdapter2;
import com.syroto.shengyihui.main.fragment.home.bean.HomeCGBean;
import com.syroto.shengyihui.main.fragment.home.neworder.NewOrderDetailActivity;
import com.syroto.shengyihui.utitls.CountUitls;
import com.syroto.shengyihui.widget.LazyLoadFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SerachOrderFm extends LazyLoadFragment implements HomeCgAdapter.OnCgItemClickListener {
    Unbinder unbinder;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.pull_refresh)
    SmartRefreshLayout pullRefresh;
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    private EditText searchEdit;
    private HomeCgAdapter homeCgAdapter;
    private HomeGyAdapter2 homeGyAdapter2;
    private List<HomeCGBean.DataBeanX.DataBean> datData = new ArrayList<>();
    /**
     * 1-based page sent as startPage. Load-more raises it before the request, and onFailure lowers
     * it again.
     */
    private int startPage = 1;
    private int type = 1;

    @Override
    protected int setContentView() {
        return R.layout.order_more_list_fragment;
    }

    @Override
    public void lazyLoad() {
        // searchEdit is set in onCreateView, so this skips loads requested before the view exists.
        if (searchEdit != null) {
            startPage = 1;
            getOrderList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        searchEdit = getActivity().findViewById(R.id.home_h_search_input);

        // Sets the empty state for search, with an order icon and a fixed message.
        emptyIcon.setImageResource(R.mipmap.icon_putongdingdan);
        emptyText.setText("搜索不到相关数据");
        homeCgAdapter = new HomeCgAdapter(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(manager);
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);
        list.setAdapter(homeCgAdapter);
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }

        });
        pullRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                startPage = 1;
                getOrderList();
            }
        });
        pullRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                startPage++;
                getOrderList();
            }
        });
        homeCgAdapter.setOnCgItemClickListener(this);
        // The token is set only here, before the first query, unlike the company search, which
        // sets it on every request.
        InterceptorUtil.setToken(getContext());
        getOrderList();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void getOrderList() {
        HashMap<String, Object> map = new HashMap<>(0);
        String title = searchEdit.getText().toString().trim();
        // Page and size go in as integers, and total fixes the page size at 10 rows.
        map.put("startPage", this.startPage);
        map.put("total", 10);
        map.put("title", title);
        RetrofitFactory.getInstance().API()
                .getOrderList(map)
                .compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HomeCGBean.DataBeanX>(getContext(), true) {
            @Override
            protected void onSuccess(BaseEntity<HomeCGBean.DataBeanX> t) {
                // The response can arrive after onDestroyView has unbound the views. Returning
                // here avoids using the nulled fields.
                if (pullRefresh == null) {
                    return;
                }
                HomeCGBean.DataBeanX data = t.getData();
                List<HomeCGBean.DataBeanX.DataBean> dataBeans = data.getData();
                // The first page replaces the list, clears any no-more-data flag from the previous
                // query and decides the empty view.
                if (startPage == 1) {
                    datData.clear();
                    pullRefresh.resetNoMoreData();
                    if (dataBeans.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }

                // Exact match with the server's page count: countPage 4 with startPage 4 stops
                // further load-more.
                if (data.getCountPage() == startPage) {
                    pullRefresh.finishLoadmoreWithNoMoreData();
                } else {
                    pullRefresh.finishLoadmore(true);
                }
                // Also runs on page 1 after the clear, so datData holds pages 1 through startPage
                // in order.
                datData.addAll(dataBeans);
                homeCgAdapter.setAdapterData(datData);
                pullRefresh.finishRefresh(true);
                pullRefresh.finishLoadmore(true);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                // Rolled back before the null check, so the counter is restored even when the view
                // is gone. Page 1 stays 1.
                if (startPage > 1) {
                    startPage--;
                }
                if (pullRefresh == null) {
                    return;
                }
                pullRefresh.finishRefresh(false);
                pullRefresh.finishLoadmore(false);
            }
        });
    }

    @Override
    public void onCgItemClick(View view, int poistion) {
        // mapEvent is a shared application map. Putting action overwrites any earlier value before
        // the event is sent.
        GlobalApplication.app.mapEvent.put("action", "订单池搜索");
        MobclickAgent.onEvent(mcontext, CountUitls.SUPPLY_DETAIL_FROM,GlobalApplication.app.mapEvent);
        Intent intent = new Intent(mcontext, NewOrderDetailActivity.class);
        // The position indexes datData, the same list handed to the adapter, so it matches the row
        // shown.
        intent.putExtra("orderId", datData.get(poistion).getId());
        startActivity(intent);
    }

    @Override
    public void onCgDeleteClick(View view, int poistion) {

    }
}
