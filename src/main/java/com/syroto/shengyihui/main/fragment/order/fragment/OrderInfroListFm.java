/*
 * Shows a paged, pull-to-refresh list of order-pool entries, filtered by an optional order level
 * and industry id taken from the fragment arguments. startPage is the shared paging cursor:
 * refresh resets it to 1 and load-more increments it. getOrderList sends startPage with a page
 * size of 20. It replaces the list on page 1 and appends on later pages, then passes the whole
 * list to OrderPoolAdapter. A failed load-more moves the cursor back, and requests are tracked in
 * a CompositeDisposable that is cleared together with the view bindings in onDestroyView.
 */
package com.syroto.shengyihui.main.fragment.order.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.order.adapter.OrderPoolAdapter;
import com.syroto.shengyihui.modles.OrderList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.rong.imkit.utilities.RongUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 *  @项目名：  订单池子页面  
 *
 *  status 2
 *  industryid 行业id
 *  ordertype 订单类型
 */
public class OrderInfroListFm extends Fragment {

    /**
     * Returned by ButterKnife.bind and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;
    /**
     * An empty string means no filter: getOrderList leaves the matching key out of the request.
     */
    private String ordertype = "";
    private String industryid = "";
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.pull_refresh)
    SmartRefreshLayout pullRefresh;
    /*empty view*/
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    private OrderPoolAdapter orderPoolAdapter;
    /**
     * Holds every row loaded so far, across all pages. Only a page-1 response clears it.
     */
    private List<OrderList.DataBeanX.DataBean> datData = new ArrayList<>();
    /**
     * One-based number of the page most recently requested.
     */
    private int startPage = 1;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Subscribes upstream on the IO scheduler and delivers results on the Android main thread, so
     * the callbacks can update views.
     */
    private <T> ObservableTransformer<T, T> setThread() {
        return upstream -> upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public void getOrderList() {
        InterceptorUtil.setToken(getContext());
        HashMap<String, Object> map = new HashMap<>();
        // status is always "2", and total is the page size sent to the server.
        map.put("status", "2");
        if (!TextUtils.isEmpty(industryid)) {
            map.put("industryId", industryid);
        }
        map.put("total", "20");
        if (!TextUtils.isEmpty(ordertype)) {
            // The order type argument is sent under the key orderLevel.
            map.put("orderLevel", ordertype);
        }
        map.put("startPage", String.valueOf(startPage));
        RetrofitFactory
                .getInstance()
                .API()
                .getOrderPoolList(map)
                .compose(setThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(disposables::add)
                .subscribe(new BaseObserver<OrderList.DataBeanX>(getContext()) {
                    @Override
                    protected void onSuccess(BaseEntity<OrderList.DataBeanX> baseEntity) {
                        // Page 1 is a fresh load. It drops the old rows, resets the no-more-data
                        // state left by earlier paging, and shows the empty view only when this
                        // page has no rows.
                        if (startPage == 1) {
                            datData.clear();
                            pullRefresh.resetNoMoreData();
                            if (baseEntity.getData().getData().size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        }
                        // Paging closes when the page just loaded equals countPage. For example,
                        // with countPage 3, the response to startPage 3 stops further load-more.
                        if (baseEntity.getData().getCountPage() == startPage) {
                            pullRefresh.finishLoadmoreWithNoMoreData();
                        } else {
                            pullRefresh.finishLoadmore(true);
                        }
                        datData.addAll(baseEntity.getData().getData());
                        // setAdapterData copies its argument into the adapter's own list, so the
                        // full accumulated list is passed each time, not just the new page.
                        orderPoolAdapter.setAdapterData(datData);
                        pullRefresh.finishRefresh(true);
                        pullRefresh.finishLoadmore(true);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // Undoes the increment made by onLoadmore, so the next load-more asks for
                        // the same page again. On page 1 the cursor stays at 1.
                        if (startPage > 1) {
                            startPage--;
                        }
                        pullRefresh.finishRefresh(false);
                        pullRefresh.finishLoadmore(false);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_more_list_fragment,
                container, false);
        unbinder = ButterKnife.bind(this, view);
        // The arguments supply both filters. An ordertype of "1" or "2" selects a matching
        // empty-state icon and text; any other value keeps what the layout defines.
        if (getArguments() != null) {
            ordertype = getArguments().getString("ordertype");
            industryid = getArguments().getString("industryid");
            switch (ordertype) {
                case "1":
                    emptyIcon.setImageResource(
                            R.mipmap.icon_putongdingdan);
                    emptyText.setText("暂无普通订单");
                    break;
                case "2":
                    emptyIcon.setImageResource(R.mipmap.icon_renzhengdingdan);
                    emptyText.setText("暂无认证订单");
                    break;
                default:
                    break;
            }
        } else {
            // Without arguments no filter is applied and a general empty message is shown.
            emptyIcon.setImageResource(
                    R.mipmap.icon_putongdingdan);
            emptyText.setText("暂无订单");
        }

        orderPoolAdapter = new OrderPoolAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(layoutManager);
        // setHasFixedSize tells RecyclerView that adapter changes do not change its own size, so
        // it can skip a full relayout when the data set changes.
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);
        list.setAdapter(orderPoolAdapter);
        // Adds a top offset only for the item at adapter position 0 and leaves all other rows
        // unchanged.
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect,
                                       View view,
                                       RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition == 0) {
                    // 第一行的 item 顶部留出间距
                    outRect.top = RongUtils.dip2px(10);
                }
            }
        });

        pullRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, which getOrderList treats as a full replacement.
                startPage = 1;
                getOrderList();
            }
        });
        pullRefresh.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Moves the cursor forward before the request. onFailure moves it back if the
                // request fails.
                startPage++;
                getOrderList();
            }
        });
        // First load of page 1, run after the adapter and both listeners are in place.
        getOrderList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears pending requests before unbinding, so a late response cannot reach views that
        // unbind is about to null.
        disposables.clear();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Only changes the field, which is read on the next getOrderList. onCreateView overwrites it
     * when arguments are present.
     */
    public void setOrdertype(String type) {
        this.ordertype = type;
    }
}
