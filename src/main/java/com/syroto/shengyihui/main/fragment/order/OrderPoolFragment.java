/*
 * Builds the order pool screen: money and order totals, a flipper of banner titles taken from the
 * home data, and a paged list of orders with status 2 at 20 per page. onCreateView sets up the
 * list and pull-to-refresh, starts the three loaders, builds the popup menu and only then binds
 * the annotated views. The network callbacks are delivered on the main thread through observeOn,
 * so they run after onCreateView has finished binding. A refresh resets the page and reloads all
 * three sources. A load-more increments startPage before its request, and getOrderList's failure
 * path rolls that increment back.
 */
package com.syroto.shengyihui.main.fragment.order;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.LogoinActivity;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.order.activity.MoreListActivity;
import com.syroto.shengyihui.main.fragment.order.activity.OrderPublishActivity;
import com.syroto.shengyihui.main.fragment.order.adapter.OrderPoolAdapter;
import com.syroto.shengyihui.main.fragment.order.myorderpool.MyOrderPool;
import com.syroto.shengyihui.main.fragment.order.prosperit.ProsperityActivity;
import com.syroto.shengyihui.modles.HomeBean2;
import com.syroto.shengyihui.modles.OrderList;
import com.syroto.shengyihui.modles.orderPoolCount;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.utitls.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderPoolFragment extends Fragment {
    @BindView(R.id.vf)
    ViewFlipper vf;
    @BindView(R.id.order_type)
    LinearLayout orderType;
    @BindView(R.id.ordinary)
    LinearLayout ordinary;
    @BindView(R.id.aoth_order)
    LinearLayout aothOrder;
    @BindView(R.id.star_ourder)
    LinearLayout starOurder;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.order_count)
    TextView orderCount;
    @BindView(R.id.order_unit)
    TextView orderCountUnit;
    @BindView(R.id.order_count_day)
    TextView orderCountDay;
    @BindView(R.id.order_money_count)
    TextView orderMoneyCount;
    @BindView(R.id.unit)
    TextView unit;

    @BindView(R.id.nest)
    NestedScrollView nest;
    @BindView(R.id.list)
    RecyclerView list;

    private PopupWindow popupWindow;
    private OrderPoolAdapter orderPoolAdapter;
    private List<OrderList.DataBeanX.DataBean> datData = new ArrayList<>();
    private SmartRefreshLayout pullRefresh;
    private int startPage = 1;
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.order_pool, container, false);
        // This local shadows the bound list field and configures the same RecyclerView before
        // ButterKnife binds the field.
        RecyclerView list = (RecyclerView) inflate.findViewById(R.id.list);
        orderPoolAdapter = new OrderPoolAdapter(getContext());
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(linearLayout);
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);
        list.setAdapter(orderPoolAdapter);
        pullRefresh = (SmartRefreshLayout) inflate.findViewById(R.id.pull_refresh);
        pullRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is cleared right away, and the success callback for page "1" clears it
                // again before appending.
                datData.clear();
                startPage = 1;
                getOrderList("1");
                dataCount();
                getVfList();
            }
        });
        pullRefresh.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The increment happens before the request, so a failed load must undo it (see
                // onFailure in getOrderList).
                startPage++;
                getOrderList(String.valueOf(startPage));
            }
        });

        getVfList();
        getOrderList("1");
        dataCount();
        // The popup is only built here; the order_type click toggles whether it is shown.
        showPopupWindow();
        unbinder = ButterKnife.bind(this, inflate);

        return inflate;

    }

    /**
     * Builds a two-entry menu that opens MyOrderPool with type "Purchase" (the view with id
     * collection) or "Supply" (the view with id share). A login state of 1, which is also the
     * default when nothing is stored, sends the user to the login screen instead.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.wmail_menu_layout, null);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        // A background drawable is set so that setOutsideTouchable can dismiss the window when the
        // user touches outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        TextView share = (TextView) contentView.findViewById(R.id.collection);
        share.setText("我的订单");
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((int) SPUtils.get(getContext(), MyContains.LOGIN_STATE, 1) == 1 && v.getId() != R.id.me_setting_con) {
                    Intent intent = new Intent(getActivity(), LogoinActivity.class);
                    intent.putExtra("model", 1);
                    intent.putExtra("backModel", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), MyOrderPool.class);
                    intent.putExtra("type", "Purchase");
                    getContext().startActivity(intent);
                    popupWindow.dismiss();
                }
            }
        });

        TextView collection = (TextView) contentView.findViewById(R.id.share);
        collection.setText("我的供应");

        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((int) SPUtils.get(getContext(), MyContains.LOGIN_STATE, 1) == 1 && v.getId() != R.id.me_setting_con) {
                    Intent intent = new Intent(getActivity(), LogoinActivity.class);
                    intent.putExtra("model", 1);
                    intent.putExtra("backModel", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), MyOrderPool.class);
                    intent.putExtra("type", "Supply");
                    getContext().startActivity(intent);
                    popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.order_type, R.id.ordinary, R.id.aoth_order, R.id.star_ourder, R.id.send, R.id.vf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_type:
                if (popupWindow != null) {
                    // Focusable is set before showing so the open window takes focus; a second tap
                    // while it is showing dismisses it.
                    popupWindow.setFocusable(true);
                    // 点击按钮实现显示和隐藏
                    if (popupWindow.isShowing()) {
                        // 隐藏
                        popupWindow.dismiss();
                    } else {
                        popupWindow.showAsDropDown(view);
                    }
                }
                break;
            case R.id.ordinary:
                // The three order-level entries open the same list screen and differ only in the
                // orderLevel extra: "1", "2" or "3".
                Intent intent0 = new Intent(getContext(), MoreListActivity.class);
                intent0.putExtra("orderLevel", "1");
                getContext().startActivity(intent0);
                break;
            case R.id.aoth_order:
                Intent intent1 = new Intent(getContext(), MoreListActivity.class);
                intent1.putExtra("orderLevel", "2");
                getContext().startActivity(intent1);
                break;
            case R.id.star_ourder:
                Intent intent2 = new Intent(getContext(), MoreListActivity.class);
                intent2.putExtra("orderLevel", "3");
                getContext().startActivity(intent2);
                break;
            case R.id.send:
                startActivity(new Intent(getActivity(), OrderPublishActivity.class));
                break;

            case R.id.vf:
                startActivity(new Intent(getContext(), ProsperityActivity.class));
                break;

        }
    }

    /**
     * Returns a transformer that subscribes on the IO scheduler and delivers on the main thread.
     * The callers' own subscribeOn/observeOn calls repeat the same schedulers.
     */
    private <T> ObservableTransformer<T, T> setThread() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())//指定 subscribe() 发生在 IO 线程
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());  //指定 Subscriber 的回调发生在主线程
            }
        };
    }

    /**
     * Loads the totals and writes them, each converted to a number and unit pair by changeCash,
     * into the bound text views.
     */
    private void dataCount() {
        InterceptorUtil.setToken(getContext());
        RetrofitFactory.getInstance().API().getOrderPoolCount()
                .compose(setThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<orderPoolCount.DataBean>(getContext()) {

                    @Override
                    protected void onSuccess(BaseEntity<orderPoolCount.DataBean> bean) {
                        // orderCount is null once the view has been unbound, so the update is
                        // skipped.
                        if (orderCount == null) {
                            return;
                        }

                        // The real-time amount is parsed from its value with Double.valueOf, which
                        // throws NumberFormatException for non-numeric text; the cumulative amount
                        // is passed to changeCash as it is.
                        Double realTimeOrderMoneyString = Double.valueOf(bean.getData().getRealTimeOrderMoney());

                        List<String> realTimeCash = changeCash(realTimeOrderMoneyString);
                        List<String> TotalCash = changeCash(bean.getData().getCumulativeMoney());

                        // Index 0 of a changeCash result is the formatted number and index 1 is
                        // its unit label.
                        orderCount.setText(TotalCash.get(0));
                        orderCountUnit.setText(TotalCash.get(1));
                        orderCountDay.setText(bean.getData().getCumulativeOrders());

                        orderMoneyCount.setText(realTimeCash.get(0));
                        unit.setText(realTimeCash.get(1));
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {

                    }
                });
    }

    /**
     * Scales an amount into yuan, ten-thousands or hundred-millions with two decimals, using the
     * default locale's number format. For example, 85000 gives "85000.00" 元, 2500000 gives
     * "250.00" 万元, exactly 1000000000 still gives "100000.00" 万元 because of <=, and 3000000000
     * gives "30.00" 亿元.
     */
    private List<String> changeCash(double realTimeOrderMoneyString) {
        List<String> list = new ArrayList<>();
        if (realTimeOrderMoneyString < 100000) {
            list.add(String.format("%.2f", realTimeOrderMoneyString));
            list.add("元");
        } else if (realTimeOrderMoneyString <= 1000000000) {
            list.add(String.format("%.2f", realTimeOrderMoneyString / 10000));
            list.add("万元");
        } else {
            list.add(String.format("%.2f", realTimeOrderMoneyString / 100000000));
            list.add("亿元");
        }
        return list;
    }

    /**
     * Requests one page of status-2 orders, 20 per page; start is the page number as text and
     * decides between replacing and appending.
     */
    private void getOrderList(final String start) {
        InterceptorUtil.setToken(getContext());
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", "2");
        map.put("startPage", start);
        map.put("total", "20");

        RetrofitFactory.getInstance().API().getOrderPoolList(map)
                .compose(setThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderList.DataBeanX>(getContext()) {

                    @Override
                    protected void onSuccess(BaseEntity<OrderList.DataBeanX> bean) {
                        // Page "1" replaces the content and re-enables load-more after an earlier
                        // no-more-data state.
                        if ("1".equals(start)) {
                            datData.clear();
                            pullRefresh.resetNoMoreData();
                        }
                        // When the server's page count equals the requested page, for example
                        // countPage 4 and start "4", load-more ends in its no-more-data state;
                        // otherwise it finishes normally.
                        if (bean.getData().getCountPage() == Integer.parseInt(start)) {
                            pullRefresh.finishLoadmoreWithNoMoreData();
                        } else {
                            pullRefresh.finishLoadmore(true);
                        }
                        datData.addAll(bean.getData().getData());
                        orderPoolAdapter.setAdapterData(datData);
                        pullRefresh.finishRefresh(true);

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // The pre-increment from load-more is undone only when the failed page is
                        // the current startPage above 1. For example, a failed request for page 3
                        // sets startPage back to 2, so the next load-more asks for page 3 again.
                        if (startPage > 1 && Integer.parseInt(start) == startPage) {
                            startPage--;
                        }
                        pullRefresh.finishRefresh(false);
                        pullRefresh.finishLoadmore(false);
                    }
                });
    }

    /**
     * 获取问氛围数据
     */
    private void getVfList() {
        // Fills the flipper from each template of type "2" that has entries, adding one vf_item
        // per entry with all spaces removed from its title. removeAllViews runs for each such
        // template, so the last one found is what stays shown, and a refresh never duplicates
        // items.
        SyhApi.getDefaultService().getHomeData()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<HomeBean2.DataBean>(getContext(), "", false) {

                    @Override
                    public void onSuccess(HomeBean2.DataBean bean) {
                        if (bean.getTemplate().size() > 0) {
                            for (HomeBean2.DataBean.TemplateBean homeBean : bean.getTemplate()) {
                                if (homeBean.getType().equals("2") && homeBean.getList().size() > 0) {
                                    if (vf != null) {
                                        vf.removeAllViews();
                                        for (HomeBean2.DataBean.TemplateBean.ListBean listBean : homeBean.getList()) {
                                            // Inflating with attachToRoot false and then calling
                                            // addView attaches each item exactly once, using the
                                            // flipper's layout params.
                                            View baseView = LayoutInflater.from(getContext()).inflate(R.layout.vf_item, vf, false);
                                            vf.addView(baseView);
                                            ((TextView) baseView.findViewById(R.id.vf_item_tv)).setText(listBean.getTitle().replace(" ", ""));
                                        }
                                    }
                                }
                            }
                        }

                    }
                });
    }
}
