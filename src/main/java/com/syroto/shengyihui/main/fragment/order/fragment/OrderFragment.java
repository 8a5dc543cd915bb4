/*
 * A paged list of orders shown in a RecyclerView, filled ten items at a time from the order-list
 * API. Pull-to-refresh and load-more both call getOrderList and share startPage: refresh resets it
 * to 1, and each successful response adds one to it. The response handler either replaces listData
 * or appends to it, then hands it to the adapter. Item clicks index into that same list. Views are
 * bound in onCreateView and unbound in onDestroyView, so the async callbacks check for a null view
 * before touching the UI.
 */
package com.syroto.shengyihui.main.fragment.order.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.Map;

public class OrderFragment extends LazyLoadFragment implements HomeCgAdapter.OnCgItemClickListener {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    /**
     * The 1-based page to request next. It always runs one ahead of the last page loaded
     * successfully.
     */
    private int startPage = 1;
    private HomeCgAdapter adapter;
    /**
     * Holds every page loaded so far and is passed whole to the adapter, so adapter positions
     * match indices here.
     */
    private List<HomeCGBean.DataBeanX.DataBean> listData = new ArrayList<>();
    private String industryid;
    private String productName;
    private boolean showStatus = false;
    /**
     * Sent as the call parameter on every request. It falls back to "N" when the argument is
     * missing or null, but stays null when the fragment has no arguments at all.
     */
    private String call;
    private String myself;
    Unbinder unbinder;

    @Override
    protected int setContentView() {
        return R.layout.order_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come after super.onCreateView has built the view. The returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // newInstance never puts industryid or productName, so fragments built through it keep
        // both null, and getOrderList then leaves out title and industryId.
        if (getArguments() != null) {
            industryid = getArguments().getString("industryid");
            productName = getArguments().getString("productName");
            showStatus = getArguments().getBoolean("showStatus");
            call = getArguments().getString("call", "N");
            myself = getArguments().getString("myself", null);
        }
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Requests the current startPage, which the last successful response has already
                // moved past the loaded page.
                getOrderList(false);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes onSuccess clear listData and reset the no-more-data
                // state.
                startPage = 1;
                getOrderList(false);
            }
        });
        adapter = new HomeCgAdapter(getContext());
        adapter.setShowStatus(showStatus);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);
        list.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        list.setAdapter(adapter);
        adapter.setOnCgItemClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only this first load shows the progress dialog; refresh and load-more pass false.
        getOrderList(true);
    }

    @Override
    public void lazyLoad() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Builds the query from the paging state and optional filters, then applies the result on the
     * main thread.
     */
    private void getOrderList(boolean isShowDialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("startPage", startPage);
        // Page size. It matches the one-page-per-success step of startPage.
        map.put("total", 10);
        if (!TextUtils.isEmpty(productName)) {
            map.put("title", productName);
        }
        if (!TextUtils.isEmpty(industryid)) {
            map.put("industryId", industryid);
        }
        if (!TextUtils.isEmpty(myself)) {
            map.put("myself", myself);
        }
        map.put("call", call);
        InterceptorUtil.setToken(getContext());
        RetrofitFactory.getInstance().API().getOrderList(map).compose(RxJavaUtils.<BaseEntity<HomeCGBean.DataBeanX>>setThread())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HomeCGBean.DataBeanX>(getContext(), isShowDialog) {
            @Override
            protected void onSuccess(BaseEntity<HomeCGBean.DataBeanX> homeCGBeanBaseEntity) {
                // The response can arrive after onDestroyView has unbound the views and set
                // refresh to null, so the UI is left alone in that case.
                if (refresh == null) {
                    return;
                }
                HomeCGBean.DataBeanX data = homeCGBeanBaseEntity.getData();
                List<HomeCGBean.DataBeanX.DataBean> items = data.getData();
                // Page 1 replaces the list instead of appending to it. The empty view is shown or
                // hidden only here, based on whether the first page has any items.
                if (startPage == 1) {
                    listData.clear();
                    refresh.resetNoMoreData();
                    if (items.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                listData.addAll(items);
                // For example, with countPage 3, finishing page 3 turns off load-more, and
                // startPage then becomes 4.
                if (data.getCountPage() == startPage) {
                    refresh.finishLoadmoreWithNoMoreData();
                }
                // Both finish calls run whichever gesture started the request, so each indicator
                // stops.
                refresh.finishLoadmore(true);
                refresh.finishRefresh(true);
                adapter.setAdapterData(listData);
                // Only a success moves the page forward. A failure leaves startPage alone, so the
                // next attempt asks for the same page again.
                startPage++;

            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                if (refresh == null) {
                    return;
                }
                refresh.finishLoadmore(false);
                refresh.finishRefresh(false);
            }
        });
    }

    @Override
    public void onCgItemClick(View view, int item) {
        // Writes the action into the shared global event map before logging the analytics event.
        GlobalApplication.app.mapEvent.put("action", "订单池");
        MobclickAgent.onEvent(mcontext, CountUitls.SUPPLY_DETAIL_FROM, GlobalApplication.app.mapEvent);
        // Only status 1 opens the detail screen, passing the order id. Any other status shows the
        // item's status message instead.
        if (listData.get(item).getStatus() == 1) {
            Intent intent = new Intent(mcontext, NewOrderDetailActivity.class);
            intent.putExtra("orderId", listData.get(item).getId());
            startActivity(intent);
        } else {
            showToast(listData.get(item).getStatusMessage());
        }
    }

    @Override
    public void onCgDeleteClick(View view, int item) {

    }


    /**
     * Stores the three values under the keys that onViewCreated reads back.
     */
    public static OrderFragment newInstance(Boolean isShow, String call, String myself) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showStatus", isShow);
        bundle.putString("call", call);
        bundle.putString("myself", myself);
        fragment.setArguments(bundle);
        return fragment;
    }


}
