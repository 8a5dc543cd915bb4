/*
 * Shows supply-listing search results in a two-column grid, fetched 10 per page for the text in
 * the host activity's search field. lazyLoad and pull-to-refresh reset startPage to 1 before
 * calling getSupplyList, while load-more calls it with startPage already pointing at the next
 * page. A successful response for page 1 replaces the accumulated datData and decides whether the
 * empty view shows. Every success appends the items, hands the list to the adapter and advances
 * startPage. Tapping an item records an analytics event and opens the detail screen with that
 * item's id.
 */
package com.syroto.shengyihui.main.fragment.home.serach.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.home.adapter.HomeGyAdapter2;
import com.syroto.shengyihui.main.fragment.home.bean.HomeGyBean;
import com.syroto.shengyihui.main.fragment.supply.activity.SupplyDetailActivity;
import com.syroto.shengyihui.utitls.CountUitls;
import com.syroto.shengyihui.widget.LazyLoadFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SerachSupplychainFm extends LazyLoadFragment implements HomeGyAdapter2.OnGyItemClickListener {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.pull_refresh)
    SmartRefreshLayout pullRefresh;
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    Unbinder unbinder;
    private HomeGyAdapter2 adapter;
    /**
     * Rows gathered across all pages loaded since the last page-1 load; onGyItemClick indexes into
     * it by adapter position.
     */
    private List<HomeGyBean.DataBeanX.DataBean> datData = new ArrayList<>();
    /**
     * 1-based number of the page the next request asks for; only a successful response advances
     * it.
     */
    private int startPage = 1;
    private String industryid; //行业id
    private EditText search_edit;

    @Override
    public  void  lazyLoad()
    {
        // search_edit is assigned only in onCreateView, so a lazyLoad call before the view exists
        // sends no request.
        if(search_edit!=null){
            startPage = 1;
            getSupplyList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            this.industryid = getArguments().getString("industryid");
        }

        // The search field belongs to the host activity's layout, not this fragment's, so the
        // activity must contain R.id.search_edit.
        search_edit = getActivity().findViewById(R.id.search_edit);
        emptyIcon.setImageResource(R.mipmap.icon_qsy_gyl);
        emptyText.setText("搜索不到相关数据");
        adapter = new HomeGyAdapter2(getContext());
        adapter.setOnGyItemClickListener(this);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        list.setLayoutManager(manager);
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        list.setAdapter(adapter);
        // Restarting at page 1 makes the success handler clear the old rows instead of appending
        // to them.
        pullRefresh.setOnRefreshListener(layout -> {
            startPage = 1;
            getSupplyList();
        });
        // Load-more leaves startPage alone because it already names the next page after the last
        // success.
        pullRefresh.setOnLoadmoreListener(layout -> getSupplyList());
        InterceptorUtil.setToken(getContext());
        // The first request is sent here when the view is built, separately from any later
        // lazyLoad call.
        getSupplyList();
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One map is reused for every request and cleared before each use, so no parameter from an
     * earlier call is carried over.
     */
    private Map<String,String> map = new HashMap<>();
        /**
         * Sends the current search text and page number, then merges the reply into datData. For
         * example, if the server reports countPage 3, pages 1 and 2 leave load-more open and
         * startPage ends at 3, and the third load finds countPage equal to startPage and marks no
         * more data.
         */
        public void getSupplyList() {
        String title = search_edit.getText().toString().trim();
         map.clear();
        map.put("startPage", String.valueOf(startPage));
        map.put("total", "10");
        map.put("title", title);
        map.put("myself", "false");
        RetrofitFactory.getInstance()
                .API()
                .getSupplyList(map)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HomeGyBean.DataBeanX>(getContext(), true) {
                    @Override
                    protected void onSuccess(BaseEntity<HomeGyBean.DataBeanX> entity) {
                        HomeGyBean.DataBeanX page = entity.getData();
                        List<HomeGyBean.DataBeanX.DataBean> items = page.getData();
                        // Page 1 replaces the list, and the empty view depends only on whether
                        // this first page has any items.
                        if (startPage == 1) {
                            datData.clear();
                            // Clears a no-more-data mark left by an earlier search that reached
                            // its last page, so load-more works again.
                            pullRefresh.resetNoMoreData();//恢复上拉状态
                            if (items.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                        // Compared before startPage++ at the end, so this checks the page just
                        // received against the server's page count.
                        if (page.getCountPage() == startPage) {
                            pullRefresh.finishLoadmoreWithNoMoreData();//刷新完成并标记没有更多数据 ．
                        } else {
                            // 加载成功
                            pullRefresh.finishLoadmore(true);
                        }
                        datData.addAll(items);
                        adapter.setAdapterData(datData);
                        // 刷新成功
                        pullRefresh.finishRefresh(true);
                        pullRefresh.finishLoadmore(true);
                        // Advanced only here, so a failed request leaves startPage on the same
                        // page for the next attempt.
                        startPage++;
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // 刷新失败
                        pullRefresh.finishRefresh(false);
                        pullRefresh.finishLoadmore(false);
                    }
                });
    }

    @Override
    public void onGyItemClick(View view, int position) {
        // mapEvent is an application-wide map, and this overwrites its "action" entry before it is
        // sent with the event.
        GlobalApplication.app.mapEvent.put("action", "搜索页面");
        MobclickAgent.onEvent(getContext(), CountUitls.SUPPLY_DETAIL_FROM, GlobalApplication.app.mapEvent);
        Intent intent = new Intent(mcontext, SupplyDetailActivity.class);
        // The position is used as an index into datData, the same list last passed to the adapter
        // by setAdapterData.
        intent.putExtra("supplyId", datData.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onGyDeleteClick(View view, int position) {

    }

    @Override
    protected int setContentView() {
        // This layout must hold the list, pull_refresh and empty-view ids that ButterKnife binds
        // in onCreateView.
        return R.layout.order_more_list_fragment;
    }


}
