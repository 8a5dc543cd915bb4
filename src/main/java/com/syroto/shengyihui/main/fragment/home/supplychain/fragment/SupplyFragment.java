/*
 * Shows a paged, pull-to-refresh list of supply chain entries, filtered by the optional
 * "industryid" and "productName" fragment arguments. onCreateView binds the views, reads the
 * arguments, points both the refresh and load-more gestures at getSupplyList, sets up the
 * RecyclerView and then fires the first request. startPage is the shared cursor: a refresh resets
 * it to 1, and only a successful response advances it. A failed response leaves it unchanged, so
 * the next gesture asks for the same page again.
 */
package com.syroto.shengyihui.main.fragment.home.supplychain.fragment;

import android.graphics.Rect;
import android.os.Bundle;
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
import com.syroto.shengyihui.main.fragment.home.supplychain.Bean.SupplyChainBean;
import com.syroto.shengyihui.main.fragment.home.supplychain.adapter.SupplyChainAdapter;
import com.syroto.shengyihui.widget.LazyLoadFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.rong.imkit.utilities.RongUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupplyFragment extends LazyLoadFragment {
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
    Unbinder unbinder;
    private SupplyChainAdapter adapter;
    private int startPage = 1;
    private String industryid;
    private List<SupplyChainBean.DataBeanXX.DataBeanX.DataBean> listData = new ArrayList<>();
    private String productName;

    @Override
    public void lazyLoad() {

    }

    @Override
    protected int setContentView() {
        return R.layout.supply_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        assert v != null;
        // Binding has to happen before refresh and list are used below; the Unbinder is kept so
        // onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, v);
        if (getArguments() != null) {
            industryid = getArguments().getString("industryid");
            productName = getArguments().getString("productName");
        }

        refresh.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // startPage is not touched here because the last successful response already
                // advanced it to the next page to fetch.
                getSupplyList();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the success callback clear listData and reset the
                // no-more-data state instead of appending.
                startPage = 1;
                getSupplyList();
            }
        });
        adapter = new SupplyChainAdapter(getContext());
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        list.setLayoutManager(linearLayout);
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);
        // Adds a 10dp top gap above the item at adapter position 0 only; every other item keeps
        // the offsets from super.
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.top = RongUtils.dip2px(10);
                }
            }
        });
        list.setAdapter(adapter);
        // The first page is requested directly on view creation, with startPage still 1.
        getSupplyList();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, which is why the network callbacks return early
        // when refresh is null.
        unbinder.unbind();
    }

    /**
     * Builds the query from the current page, a fixed page size of 10 and self=false, and leaves
     * out either filter when it is null or empty.
     */
    private void getSupplyList() {
        Map<String, String> map = new HashMap<>();
        map.put("startPage", String.valueOf(startPage));
        map.put("total", "10");
        if (!TextUtils.isEmpty(productName)) {
            map.put("productName", productName);
        }
        if (!TextUtils.isEmpty(industryid)) {
            map.put("industryId", industryid);
        }
        map.put("self", "false");
        InterceptorUtil.setToken(getContext());
        RetrofitFactory.getInstance().API()
                .getSupplyChainList(map)
                .compose(setThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SupplyChainBean.DataBeanXX>(getContext()) {
                    @Override
                    protected void onSuccess(BaseEntity<SupplyChainBean.DataBeanXX> bean) {

                        // A null refresh means the view was destroyed while the request was in
                        // flight, so the response is dropped.
                        if (refresh == null) {
                            return;
                        }
                        List<SupplyChainBean.DataBeanXX.DataBeanX.DataBean> data = bean.getData().getData().getData();
                        // The first page replaces the content, and the empty view is shown only
                        // when that first page comes back with no items.
                        if (startPage == 1) {
                            listData.clear();
                            refresh.resetNoMoreData();
                            if (data.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                        listData.addAll(data);
                        // When the server's page count equals the page just loaded, for example
                        // countPage 3 after loading page 3, load-more is switched to its
                        // no-more-data state.
                        if (bean.getData().getData().getCountPage() == startPage) {
                            refresh.finishLoadmoreWithNoMoreData();
                        }
                        // Both indicators are finished whatever gesture started the request, so a
                        // single callback serves refresh and load-more alike.
                        refresh.finishLoadmore(true);
                        refresh.finishRefresh(true);
                        adapter.setAdapterData(listData);
                        // Advancing only after success means a load-more that follows page 1 asks
                        // for page 2.
                        startPage++;
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // startPage is left as it was, so the next load-more retries the page that
                        // failed.
                        if (refresh == null) {
                            return;
                        }
                        refresh.finishLoadmore(false);
                        refresh.finishRefresh(false);
                    }
                });
    }
}
