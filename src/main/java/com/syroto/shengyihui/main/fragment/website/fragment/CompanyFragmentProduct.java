/*
 * Shows one company's product list in a paged, pull-to-refresh RecyclerView, and lets the user
 * open, delete or add an entry. Items come from the supply-list API, keyed by the websiteId
 * argument. onCreateView binds the views and calls initProductView, which sets up the adapter and
 * the refresh listeners; onResume then requests page 1. getProductList and deleteSupply share
 * listData and startPage: each accepted page is appended and advances startPage, while a delete
 * removes the item locally and resets paging. lazyLoad shows a first-visit dialog that a Handler
 * message dismisses after three seconds, and onDestroyView cancels that message.
 */
package com.syroto.shengyihui.main.fragment.website.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.home.adapter.HomeGyAdapter;
import com.syroto.shengyihui.main.fragment.home.bean.HomeGyBean;
import com.syroto.shengyihui.main.fragment.supply.activity.PublishGyActivity;
import com.syroto.shengyihui.main.fragment.supply.activity.SupplyDetailActivity;
import com.syroto.shengyihui.main.fragment.user.CheckInfoComplete;
import com.syroto.shengyihui.main.fragment.user.userinfo.member.widget.ChooseMealDialog;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.utitls.ScreenUtils;
import com.syroto.shengyihui.widget.LazyLoadFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyFragmentProduct extends LazyLoadFragment {

    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.logoin_rlayout)
    AutoRelativeLayout logoinRlayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.empty_linear)
    LinearLayout emptyLinear;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Company id sent as companyId with the list request and to the publish screen; while it is
     * null or empty, getProductList sends nothing.
     */
    private String websiteId;
    /**
     * Next page to request, counted from 1; set to 1 for a fresh load and to page + 1 after each
     * accepted response.
     */
    private int startPage = 1;
    private HomeGyAdapter adapter;
    /**
     * Items of every page loaded so far, in order; the click and delete handlers index it by
     * adapter position, so it must match what the adapter shows.
     */
    List<HomeGyBean.DataBeanX.DataBean> listData;

    @Override
    protected int setContentView() {
        return R.layout.company_fragment_product;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Sizes the placeholder view to the status bar height so the header is laid out below the
        // bar.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBar.setLayoutParams(layoutParams);
        // Runs before websiteId is read from the arguments, so the getProductList call inside it
        // stops at its empty-id check; the first request that reaches the server comes from
        // onResume.
        initProductView();
        if (getArguments() != null) {
            websiteId = getArguments().getString("websiteId");
        }
        listData = new ArrayList<>();
        return view;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes a pending auto-dismiss message so it cannot fire after the views are torn down.
        handler.removeMessages(1);
        if (chooseMealDialog != null) {
            chooseMealDialog.dismiss();
        }
        unbinder.unbind();
    }

    /**
     * 商家主页：产品Tab页面
     */
    private void initProductView() {
        adapter = new HomeGyAdapter(mcontext);
        // Item status and delete controls are switched on; delete taps come back through
        // onGyDeleteClick below.
        adapter.setShowStatus(true);
        adapter.setShowDelete(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(mcontext));
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        adapter.setOnGyItemClickListener(new HomeGyAdapter.OnGyItemClickListener() {
            //供应列表点击事件
            @Override
            public void onGyItemClick(View v, int position) {
                Intent intent = new Intent(getContext(), SupplyDetailActivity.class);
                intent.putExtra("supplyId", listData.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onGyDeleteClick(View v, int position) {
                // The id is captured now because deleteSupply later finds the item by id, not by
                // this position.
                String id = listData.get(position).getId();
                deleteSupply(position, id);
            }
        });
        recyclerview.setAdapter(adapter);
        startPage = 1;
        getProductList();
        // A pull-to-refresh restarts at page 1, and its response clears listData; load-more simply
        // requests the current startPage.
        refresh.setOnRefreshListener(refreshLayout -> {
            startPage = 1;
            getProductList();
        });
        refresh.setOnLoadmoreListener(refreshLayout -> {
            getProductList();
        });

    }

    //首次进入时展示弹窗
    @Override
    public void lazyLoad() {
        // The flag defaults to true, so the dialog shows on each visit until it has been dismissed
        // once, which stores false.
        boolean boo = (boolean) SPUtils.get(getContext(), "isFirstCompanyProduct", true);
        if (boo) {
            chooseMealDialog = new ChooseMealDialog(getContext());
            chooseMealDialog.show();   //弹层后3秒消失
            // Message what == 1 reaches handler, which dismisses the dialog after 3000 ms.
            handler.sendEmptyMessageDelayed(1, 3000);
            chooseMealDialog.setOnDismissListener(dialog -> SPUtils.set(getContext(), "isFirstCompanyProduct", false));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so items added or changed on the publish or detail
        // screens appear on return.
        startPage = 1;
        getProductList();
    }

    /**
     * 商家主页：产品列表数据获取
     */
    private void getProductList() {
        if (TextUtils.isEmpty(websiteId)) {
            return;
        }
        // Captures the requested page so the response can be compared with startPage when it
        // arrives.
        final int page = startPage;
        BaseObserver observer = new BaseObserver<HomeGyBean.DataBeanX>(mcontext) {
            @Override
            protected void onSuccess(BaseEntity<HomeGyBean.DataBeanX> t) throws Exception {
                // Drops stale responses: if a refresh reset startPage to 1 while a page-3 request
                // was in flight, that response carries page 3 against startPage 1 and is ignored.
                if (page != startPage) {
                    return;
                }
                HomeGyBean.DataBeanX data = t.getData();
                List<HomeGyBean.DataBeanX.DataBean> homeGyList = data.getData();
                // Page 1 replaces the list and re-enables load-more; the empty view shows only
                // when page 1 has no items.
                if (page == 1) {
                    listData.clear();
                    refresh.resetNoMoreData();
                    if (homeGyList.size() > 0) {
                        emptyLinear.setVisibility(View.GONE);
                    } else {
                        emptyLinear.setVisibility(View.VISIBLE);
                    }
                }
                listData.addAll(homeGyList);
                int countPage = data.getCountPage();
                // When the page just loaded equals the server's page count, load-more is switched
                // off; e.g. countPage 3 and page 3 stop further loading.
                if (countPage == page) {
                    refresh.finishLoadmoreWithNoMoreData();
                }
                adapter.setAdapterData(listData);
                refresh.finishLoadmore(true);
                refresh.finishRefresh(true);
                // Advances only after a response is accepted; on failure startPage is unchanged,
                // so the next load-more asks for the same page.
                startPage = page + 1;
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                // Both indicators are finished as failed so whichever gesture started the request
                // stops spinning.
                refresh.finishRefresh(false);
                refresh.finishLoadmore(false);
            }
        };
        InterceptorUtil.setToken(mcontext);
        Map<String, String> map = new HashMap<>();
        map.put("companyId", websiteId);
        String s = String.valueOf(startPage);
        map.put("queryAll", "true");
        map.put("startPage", s);
        InterceptorUtil.setToken(getContext());
        RetrofitFactory.getInstance().API().getSupplyList(map).compose(RxJavaUtils.<BaseEntity<HomeGyBean.DataBeanX>>setThread()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    private ChooseMealDialog chooseMealDialog;
    /**
     * Bound to the looper of the thread that constructs the fragment; only what == 1 is handled,
     * and it dismisses the first-visit dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (chooseMealDialog != null) {
                    chooseMealDialog.dismiss();
                }
            }
        }
    };


    @OnClick({R.id.back, R.id.add, R.id.button_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            // No break here, so button_create falls through to the add case and both open the same
            // publish flow.
            case R.id.button_create:
                // 新增商家页面：添加产品
            case R.id.add:
                // 商家主页产品列表-添加产品
                CheckInfoComplete.check(getContext(), "您尚未完善个人信息\n请先完善信息后进行添加", () -> {
                    Intent intent = new Intent(mcontext, PublishGyActivity.class);
                    intent.putExtra("isFromWebsite", true);
                    intent.putExtra("companyId", websiteId);
                    startActivityForResult(intent, 999);
                });


                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void deleteSupply(int position, String id) {
        InterceptorUtil.setToken(getActivity());
        RetrofitFactory.getInstance().API().deleteSupply(id)
                .compose(RxJavaUtils.setThread()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver(getActivity()) {
            @Override
            protected void onSuccess(BaseEntity t) throws Exception {
                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                // Searches by id rather than the clicked position; only the first matching item is
                // removed.
                for (int i = 0; i < listData.size(); i++) {
                    if (TextUtils.equals(id, listData.get(i).getId())) {
                        listData.remove(i);
                        break;
                    }
                }
                adapter.setAdapterData(listData);
                // Resets paging so the next load requests page 1, which replaces the list, and
                // load-more is allowed again.
                startPage = 1;
                refresh.resetNoMoreData();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
