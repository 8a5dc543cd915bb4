/*
 * Shows a two-column grid of supply listings fetched page by page from the supply-list API, with
 * pull-to-refresh and load-more driven by a SmartRefreshLayout. The first request is sent as soon
 * as the view exists, and then each gesture calls getSupplyList. Every request reads the shared
 * startPage counter, and every successful response advances it, so startPage always names the next
 * page to fetch. Results build up in listData, which is handed to HomeGyAdapter2 after each
 * success. Tapping an item opens SupplyDetailActivity using the id stored at that position in
 * listData.
 */
package com.syroto.shengyihui.main.fragment.supply;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.syroto.shengyihui.main.fragment.home.adapter.HomeGyAdapter2;
import com.syroto.shengyihui.main.fragment.home.bean.HomeGyBean;
import com.syroto.shengyihui.main.fragment.supply.activity.SupplyDetailActivity;
import com.syroto.shengyihui.redpacket.util.log.Log;
import com.syroto.shengyihui.widget.LazyLoadFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupplyFragment extends LazyLoadFragment implements HomeGyAdapter2.OnGyItemClickListener {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    Unbinder unbinder;
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    private HomeGyAdapter2 homeGyAdapter;
    /**
     * 1-based number of the next page to request; a refresh resets it to 1, and each successful
     * response increments it.
     */
    private int startPage = 1;
    /**
     * Every item loaded since the last page-1 response, in display order; click positions are
     * resolved against this list.
     */
    private List<HomeGyBean.DataBeanX.DataBean> listData = new ArrayList<>();
    /**
     * These two are sent on every request; they stay empty strings only if the fragment has no
     * arguments bundle at all.
     */
    private String call = "";
    private String myself = "";
    private String productName;
    private String industryid;

    @Override
    protected int setContentView() {
        return R.layout.supply_fragment;
    }

    public SupplyFragment() {
    }

    /**
     * Only "call" and "myself" are stored here, so industryid and productName stay null and are
     * left out of the request unless the bundle is filled some other way.
     */
    public static SupplyFragment newInstance(String call, String myself) {
        SupplyFragment supplyFragment = new SupplyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("call", call);
        bundle.putString("myself", myself);
        supplyFragment.setArguments(bundle);
        return supplyFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass supplies the inflated view; binding here makes the @BindView fields
        // non-null from onViewCreated until unbind runs in onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        homeGyAdapter = new HomeGyAdapter2(getContext());
        homeGyAdapter.setOnGyItemClickListener(this);
        if (getArguments() != null) {
            industryid = getArguments().getString("industryid");
            productName = getArguments().getString("productName");
            // Bundle.getString with a default also returns the default when the stored value is
            // null, so newInstance(null, null) yields "N" and "false".
            call = getArguments().getString("call", "N");
            myself = getArguments().getString("myself", "false");
        }
        // Two equal-width columns, one item per cell.
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);
        // Only the default offsets are applied, which are zero, so no spacing is added between
        // cells.
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        list.setAdapter(homeGyAdapter);
        // The first page is requested immediately here, and lazyLoad below does nothing.
        getSupplyList();
        refresh.setOnLoadmoreListener(refreshLayout -> getSupplyList());
        // Resetting to page 1 makes the success handler clear the old items and re-enable
        // load-more before the new page is added.
        refresh.setOnRefreshListener(refreshLayout -> {
            startPage = 1;
            getSupplyList();
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; any response that arrives later sees refresh == null and is
        // ignored.
        unbinder.unbind();
    }

    @Override
    public void onGyItemClick(View view, int position) {
        Intent intent = new Intent(mcontext, SupplyDetailActivity.class);
        // Assumes the adapter shows listData in the same order, so position indexes the same item.
        intent.putExtra("supplyId", listData.get(position).getId());
        startActivity(intent);
    }

    /**
     * Builds the query from the current startPage and filters; page size is fixed at 10, and title
     * and industryId are sent only when non-empty.
     */
    private void getSupplyList() {
        Map<String, String> map = new HashMap<>();
        map.put("startPage", String.valueOf(startPage));
        map.put("total", "10");
        if (!TextUtils.isEmpty(productName)) {
            map.put("title", productName);
        }
        if (!TextUtils.isEmpty(industryid)) {
            map.put("industryId", industryid);
        }
        Log.d("wolf", "call:" + call + ",myself:" + myself + ",product:Name" + productName);
        map.put("myself", myself);
        map.put("call", call);
        // Called before each request so the current context is handed to the interceptor setup
        // first.
        InterceptorUtil.setToken(getContext());
        RetrofitFactory.getInstance()
                .API()
                .getSupplyList(map)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HomeGyBean.DataBeanX>(getContext()) {
                    @Override
                    protected void onSuccess(BaseEntity<HomeGyBean.DataBeanX> baseEntity) {
                        // The view may already be destroyed when the response arrives; touching
                        // the unbound views would fail.
                        if (refresh == null) {
                            return;
                        }
                        HomeGyBean.DataBeanX data = baseEntity.getData();
                        List<HomeGyBean.DataBeanX.DataBean> items = data.getData();
                        // Only a page-1 response replaces the list and decides whether the empty
                        // view shows; later pages only append.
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
                        // Example: with countPage 3, the response for page 3 disables load-more,
                        // and startPage then becomes 4. A refresh re-enables load-more through
                        // resetNoMoreData.
                        if (data.getCountPage() == startPage) {
                            refresh.finishLoadmoreWithNoMoreData();
                        }
                        // Both indicators are finished because this handler cannot tell whether a
                        // refresh or a load-more started the request.
                        refresh.finishLoadmore(true);
                        refresh.finishRefresh(true);
                        homeGyAdapter.setAdapterData(listData);
                        // Advanced only on success, so a failed load-more retries the same page
                        // next time.
                        startPage++;
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        if (refresh == null) {
                            return;
                        }
                        // startPage and listData are left unchanged; only the spinners are stopped
                        // and marked as failed.
                        refresh.finishLoadmore(false);
                        refresh.finishRefresh(false);
                    }
                });
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onGyDeleteClick(View view, int position) {

    }
}
