/*
 * Shows a paged list of orders in a pull-to-refresh RecyclerView, reading the order type and order
 * level from the fragment arguments. Each resume or pull-down resets the page counter to 1, clears
 * the shared row list and calls getOrderList. Each pull-up increments the counter and calls it
 * too. getOrderList sends the purchase request itself or hands off to getOrderListType. Both
 * success handlers clear the list on page 1, append the returned rows, pass the whole list to the
 * adapter and decide whether more pages remain. Both failure handlers step the counter back so the
 * same page is asked for again.
 */
package com.syroto.shengyihui.main.fragment.order.myorderpool;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.modles.OrderList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.rong.imkit.utilities.RongUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListFm extends Fragment {

    @BindView(R.id.collection_vp)
    RecyclerView collectionVp;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    /**
     * Holds the view binding created in onCreateView so onDestroyView can release it, which sets
     * the bound view fields back to null.
     */
    Unbinder unbinder;
    private MyOrderPoolAdapter orderPoolAdapter;
    /**
     * One-based page number sent as "startPage"; it is reset to 1 before a fresh load and moved up
     * or down by load-more and failures.
     */
    private int startPage = 1;
    /**
     * Accumulates the rows of every page loaded so far; the same list object is handed to the
     * adapter after each response.
     */
    private List<OrderList.DataBeanX.DataBean> datData = new ArrayList<>();
    /**
     * Defaults only; onCreateView overwrites both fields from the arguments before any request is
     * made.
     */
    private String orderType = "Purchase";

    private String orderLevel = "2";

    /**
     * Chooses the request by orderType: only the exact string "Purchase" uses getMyOrderList here,
     * and any other value, including null, goes to getOrderListType.
     */
    private void getOrderList() {

        if ("Purchase".equals(orderType)) {
            // The token is set on the interceptor before the request is built, so the call carries
            // the current login.
            InterceptorUtil.setToken(getContext());

            HashMap<String, String> map = new HashMap<>();
            map.put("orderLevel", orderLevel);
            map.put("startPage", String.valueOf(startPage));
            // The request map holds only the level and the page; setThread subscribes on the io
            // scheduler and delivers callbacks on the Android main thread, so the handlers below
            // can touch views.
            RetrofitFactory.getInstance().API()
                    .getMyOrderList(map)
                    .compose(setThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<OrderList.DataBeanX>(getContext()) {
                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) {
                            // Undo the increment made by load-more so a retry asks for the same
                            // page. For example, load-more moves 2 to 3, page 3 fails, the counter
                            // returns to 2, and the next pull-up requests 3 again. Page 1 is never
                            // decremented.
                            if (OrderListFm.this.startPage > 1) {
                                OrderListFm.this.startPage--;
                            }
                            // refresh becomes null once the view is unbound in onDestroyView, so a
                            // response arriving after that returns here without touching views.
                            if (OrderListFm.this.refresh == null) {
                                return;
                            }
                            OrderListFm.this.refresh.finishRefresh(false);
                            OrderListFm.this.refresh.finishLoadmore(false);
                            e.printStackTrace();

                        }

                        @Override
                        protected void onSuccess(BaseEntity<OrderList.DataBeanX> orderListBaseEntity) {
                            if (OrderListFm.this.refresh == null) {
                                return;
                            }
                            // Page 1 replaces the list rather than extending it, and only the
                            // first page decides whether the empty placeholder is shown.
                            if (OrderListFm.this.startPage == 1) {

                                OrderListFm.this.datData.clear();
                                if (orderListBaseEntity.getData().getData().size() == 0) {

                                    OrderListFm.this.emptyView.setVisibility(View.VISIBLE);
                                } else {

                                    OrderListFm.this.emptyView.setVisibility(View.GONE);
                                }
                            }

                            OrderListFm.this.datData.addAll(orderListBaseEntity.getData().getData());
                            OrderListFm.this.orderPoolAdapter.setAdapterData(OrderListFm.this.datData);
                            // The page size is inferred from the row count. A page with fewer than
                            // 10 rows, for example 7, ends paging with no more data, while exactly
                            // 10 rows leaves load-more enabled even if no next page exists.
                            if (orderListBaseEntity.getData().getData().size() < 10) {

                                OrderListFm.this.refresh.finishLoadmoreWithNoMoreData();
                            } else {
                                OrderListFm.this.refresh.finishLoadmore(true);
                            }

                            // Both indicators are closed on success, since the same handler serves
                            // pull-down and pull-up.
                            OrderListFm.this.refresh.finishRefresh(true);

                        }
                    });
        } else {
            getOrderListType();
        }
    }

    /**
     * Same flow as getOrderList, but for non-purchase lists. It ends paging from the server's page
     * count instead of the row count.
     */
    private void getOrderListType() {
        InterceptorUtil.setToken(getContext());

        HashMap<String, String> map = new HashMap<>();
        map.put("orderLevel", orderLevel);
        map.put("startPage", String.valueOf(startPage));
        // The first argument is passed through to the API as given, followed by the same level and
        // page map.
        RetrofitFactory.getInstance().API()
                .getOrderListType("contact", map)
                .compose(setThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderList.DataBeanX>(getContext()) {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        if (OrderListFm.this.startPage > 1) {
                            OrderListFm.this.startPage--;
                        }
                        if (OrderListFm.this.refresh == null) {
                            return;
                        }
                        OrderListFm.this.refresh.finishRefresh(false);
                        OrderListFm.this.refresh.finishLoadmore(false);

                    }

                    @Override
                    protected void onSuccess(BaseEntity<OrderList.DataBeanX> orderList) {
                        if (OrderListFm.this.refresh == null) {
                            return;
                        }
                        if (OrderListFm.this.startPage == 1) {

                            OrderListFm.this.datData.clear();
                            if (orderList.getData().getData().size() == 0) {

                                OrderListFm.this.emptyView.setVisibility(View.VISIBLE);
                            } else {
                                OrderListFm.this.emptyView.setVisibility(View.GONE);
                            }
                        }

                        OrderListFm.this.datData.addAll(orderList.getData().getData());
                        OrderListFm.this.orderPoolAdapter.setAdapterData(OrderListFm.this.datData);
                        // Paging stops once the current page reaches the reported total. For
                        // example, countPage 3 with startPage 3 ends paging, while startPage 2
                        // keeps load-more enabled.
                        if (orderList.getData().getCountPage() <= OrderListFm.this.startPage) {
                            OrderListFm.this.refresh.finishLoadmoreWithNoMoreData();
                        } else {
                            OrderListFm.this.refresh.finishLoadmore(true);
                        }
                        OrderListFm.this.refresh.finishRefresh(true);

                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.my_order_list_fmagment, container, false);
        unbinder = ButterKnife.bind(this, view);

        // getArguments must be non-null here, or this line throws. A missing key yields null, and
        // a null orderType falls to the "Supply" branch below.
        orderLevel = getArguments().getString("orderLevel");
        orderType = getArguments().getString("orderType");
        orderPoolAdapter = new MyOrderPoolAdapter(getContext());
        if ("Purchase".equals(orderType)) {
            orderPoolAdapter.setType("Purchase");
        } else {
            orderPoolAdapter.setType("Supply");
        }

        // Only level "1" gets the first icon and text; any other level, including null, gets the
        // second pair.
        if ("1".equals(orderLevel)) {
            emptyIcon.setImageResource(R.mipmap.icon_putongdingdan);
            emptyText.setText("暂无普通订单");
        } else {
            emptyIcon.setImageResource(R.mipmap.icon_renzhengdingdan);
            emptyText.setText("暂无认证订单");
        }

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        collectionVp.setLayoutManager(manager);
        // Declares that item changes don't alter the RecyclerView's own size; nested scrolling is
        // turned off so the refresh layout handles the scroll gestures.
        collectionVp.setHasFixedSize(true);
        collectionVp.setNestedScrollingEnabled(false);
        collectionVp.setAdapter(orderPoolAdapter);

        // Adds a 10dp gap above the first row only; other rows keep the offsets set by the
        // superclass.
        collectionVp.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = RongUtils.dip2px(10);
                }
            }
        });

        // Pull-down restarts from page 1. resetNoMoreData re-enables load-more after an earlier
        // "no more data" finish.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                OrderListFm.this.datData.clear();
                OrderListFm.this.startPage = 1;
                OrderListFm.this.refresh.resetNoMoreData();
                OrderListFm.this.getOrderList();
            }
        });
        // Pull-up requests the next page. The counter is raised before the call, and the failure
        // handlers lower it again.
        refresh.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

                OrderListFm.this.startPage++;
                OrderListFm.this.getOrderList();

            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Reloads from page 1 every time the fragment resumes, so returning to this screen always
     * shows fresh data. refresh must still be bound at this point.
     */
    @Override
    public void onResume() {
        super.onResume();
        datData.clear();
        startPage = 1;
        refresh.resetNoMoreData();
        getOrderList();
    }

    /**
     * Wraps an Observable so that subscription happens on the RxJava io scheduler and emissions
     * arrive on the Android main thread.
     */
    public <T> ObservableTransformer<T, T> setThread() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {

                return observable
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }
}
