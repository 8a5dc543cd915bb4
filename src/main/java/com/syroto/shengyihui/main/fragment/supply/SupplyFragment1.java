/*
 * Shows the current user's supply listings as a vertical list with status display turned on, paged
 * from the supply-list API through pull-to-refresh and load-more. The first request waits until
 * onActivityCreated and passes true as the BaseObserver flag, while gesture-triggered requests
 * pass false. The startPage counter is shared by every request and advanced on each success, and
 * results build up in listData for HomeGyAdapter. Tapping an item opens SupplyDetailActivity only
 * when that item's status is 1; otherwise the item's own status message is shown as a toast.
 */
package com.syroto.shengyihui.main.fragment.supply;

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
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.home.adapter.HomeGyAdapter;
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

public class SupplyFragment1 extends LazyLoadFragment implements HomeGyAdapter.OnGyItemClickListener {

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
    private HomeGyAdapter homeGyAdapter;
    /**
     * Next page to request, starting at 1; reset by refresh and incremented only after a
     * successful response.
     */
    private int startPage = 1;
    /**
     * Values sent as "call" and "myself"; the empty-string defaults apply only when no arguments
     * bundle exists.
     */
    private List<HomeGyBean.DataBeanX.DataBean> listData = new ArrayList<>();
    private String call = "";
    private String myself = "";
    private String productName;
    private String industryid;

    @Override
    protected int setContentView() {
        return R.layout.supply_fragment;
    }

    public SupplyFragment1() {
    }

    /**
     * Stores only "call" and "myself", so the productName and industryid read in onViewCreated are
     * null for instances made here.
     */
    public static SupplyFragment1 newInstance(String call, String myself) {
        SupplyFragment1 supplyFragment = new SupplyFragment1();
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
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated view fields to the superclass's inflated view; they stay valid until
        // onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        homeGyAdapter = new HomeGyAdapter(getContext());
        homeGyAdapter.setOnGyItemClickListener(this);
        // Turns on the adapter's status display, which pairs with the status check in
        // onGyItemClick.
        homeGyAdapter.setShowStatus(true);
        if (getArguments() != null) {
            industryid = getArguments().getString("industryid");
            productName = getArguments().getString("productName");
            // The defaults also replace an explicitly null value, so missing values become "N" and
            // "false".
            call = getArguments().getString("call", "N");
            myself = getArguments().getString("myself", "false");
        }
        // Single vertical column, laid out top to bottom.
        list.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);
        // Applies the default offsets only, which are zero, so no extra spacing is added.
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        list.setAdapter(homeGyAdapter);
        // Both gestures pass false as the BaseObserver flag; only the first load in
        // onActivityCreated passes true.
        refresh.setOnLoadmoreListener(refreshLayout -> getSupplyList(false));
        refresh.setOnRefreshListener(refreshLayout -> {
            // Page 1 makes the success handler discard the old items and call resetNoMoreData.
            startPage = 1;
            getSupplyList(false);
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The initial fetch is placed here rather than in onViewCreated, so it runs after the
        // views and listeners above are set up.
        getSupplyList(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, refresh is null, and late responses are dropped by the null checks below.
        unbinder.unbind();
    }

    @Override
    public void onGyItemClick(View view, int position) {
        // Status 1 opens the detail screen with the item's id; any other status only shows that
        // item's status message.
        if(listData.get(position).getStatus()==1) {
            Intent intent = new Intent(mcontext, SupplyDetailActivity.class);
            intent.putExtra("supplyId", listData.get(position).getId());
            startActivity(intent);
        }else{
            showToast(listData.get(position).getStatusMessage());
        }
    }

    /**
     * boo is passed through unchanged to the BaseObserver constructor; the query always asks for
     * 10 items per page and includes title and industryId only when they are non-empty.
     */
    private void getSupplyList(boolean boo) {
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
        // Runs before each request so the interceptor gets the current context first.
        InterceptorUtil.setToken(getContext());
        RetrofitFactory.getInstance()
                .API()
                .getSupplyList(map)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HomeGyBean.DataBeanX>(getContext(),boo) {
                    @Override
                    protected void onSuccess(BaseEntity<HomeGyBean.DataBeanX> baseEntity) {
                        // Guards against a response arriving after onDestroyView has cleared the
                        // bound views.
                        if (refresh == null) {
                            return;
                        }
                        HomeGyBean.DataBeanX data = baseEntity.getData();
                        List<HomeGyBean.DataBeanX.DataBean> items = data.getData();
                        // A page-1 response rebuilds the list from scratch and updates the empty
                        // view; later pages only append to the existing items.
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
                        // Example: if countPage is 2, the page-2 response marks no more data, so
                        // the load-more gesture stops until a refresh resets it.
                        if (data.getCountPage() == startPage) {
                            refresh.finishLoadmoreWithNoMoreData();
                        }
                        // Both indicators are stopped because either a refresh or a load-more may
                        // have started this request.
                        refresh.finishLoadmore(true);
                        refresh.finishRefresh(true);
                        homeGyAdapter.setAdapterData(listData);
                        // Incremented last and only here, so a failure leaves the same page to be
                        // retried.
                        startPage++;
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        if (refresh == null) {
                            return;
                        }
                        // Nothing else changes on failure; only the refresh and load-more spinners
                        // are ended as unsuccessful.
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
