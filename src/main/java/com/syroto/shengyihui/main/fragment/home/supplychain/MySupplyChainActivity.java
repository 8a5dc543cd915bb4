/*
 * Shows a paged, pull-to-refresh list of supply chain entries fetched with self set to true, ten
 * per page. getSupplyList sends the page held in startPage and, on success, fills the shared
 * listData that the adapter was given in initView. Refresh and onResume reset startPage to 1
 * first, while load-more simply requests whatever page startPage holds. The page number advances
 * only after a successful response, so a failure leaves it in place and the next load-more asks
 * for the same page again.
 */
package com.syroto.shengyihui.main.fragment.home.supplychain;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.home.supplychain.Bean.SupplyChainBean;
import com.syroto.shengyihui.main.fragment.home.supplychain.adapter.MySupplyChainAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySupplyChainActivity extends BaseActivity {
    @BindView(R.id.info_list_breck)
    ImageView infoListBreck;
    @BindView(R.id.info_list_title)
    TextView infoListTitle;
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Next page to request, counted from 1; set to 1 for a fresh load and to one past the last
     * loaded page after each success.
     */
    private int startPage = 1;
    private MySupplyChainAdapter adapter;
    /**
     * Only cleared and appended, never reassigned, so the adapter built from it in initView sees
     * each change once notifyDataSetChanged runs.
     */
    private List<SupplyChainBean.DataBeanXX.DataBeanX.DataBean> listData = new ArrayList<>();

    private void getSupplyList() {
        Map<String, String> params = new HashMap<>();
        // Captured so the response handler works on the page it asked for, even if a refresh or
        // onResume resets startPage to 1 while this call is in flight.
        final int requestedPage = startPage;
        params.put("startPage", String.valueOf(requestedPage));
        // Page size. If page 1 returns ten items and countPage 3, startPage moves to 2 and
        // load-more then asks for items eleven to twenty.
        params.put("total", "10");
        params.put("productName", "");
        params.put("industryId", "");
        params.put("self", "true");

        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance()
                .API()
                .getSupplyChainList(params)
                .compose(setThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SupplyChainBean.DataBeanXX>(this) {
                    @Override
                    protected void onSuccess(BaseEntity<SupplyChainBean.DataBeanXX> baseEntity) {
                        List<SupplyChainBean.DataBeanXX.DataBeanX.DataBean> data = baseEntity.getData().getData().getData();
                        // Only a first-page response replaces the list, re-enables load-more after
                        // an earlier no-more-data state, and decides whether the empty view shows;
                        // an empty later page leaves the empty view as it was.
                        if (requestedPage == 1) {
                            listData.clear();
                            refresh.resetNoMoreData();
                            if (data.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }

                        }
                        listData.addAll(data);
                        // Compared against the page this request asked for, so this fires on the
                        // response for the last page, e.g. countPage 3 matches on the third request.
                        if (baseEntity.getData().getData().getCountPage() == requestedPage) {
                            refresh.finishLoadmoreWithNoMoreData();
                        }
                        // Both finish calls run whichever gesture started the request, since
                        // onResume, refresh and load-more share this path.
                        refresh.finishLoadmore(true);
                        refresh.finishRefresh(true);
                        adapter.notifyDataSetChanged();
                        // Derived from requestedPage rather than incremented, so overlapping
                        // responses each set it from their own page.
                        startPage = requestedPage + 1;
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // startPage is untouched here, so a retry requests the same page.
                        refresh.finishLoadmore(false);
                        refresh.finishRefresh(false);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_supply_chain;
    }

    @Override
    protected String initCountName() {
        return "MySupplyChainActivity";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before fetching so the response takes the first-page branch that clears
                // the old rows.
                startPage = 1;
                getSupplyList();
            }
        });
        refresh.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                getSupplyList();
            }
        });
    }

    @Override
    protected void initView() {
        adapter = new MySupplyChainAdapter(this, listData);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(manager);
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen becomes visible again, so coming back to it
        // replaces the list rather than appending to it.
        startPage = 1;
        getSupplyList();
    }

    @OnClick({R.id.info_list_breck})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.info_list_breck:
                finish();
                break;
        }
    }
}
