/*
 * Shows a paged list of opening records from the server, with pull-to-refresh, load-more and an
 * empty-state view. onResume and the refresh listener set startPage to 1 and call getRecordList.
 * Load-more calls it without resetting, so each successful response appends the next page and
 * advances startPage. mListData holds every loaded row and is handed to RecordListAdapter after
 * each response, and adapter callbacks index into it by position to open the pay screen or delete
 * a record. latestRequestId lets only the newest list request apply its result, and initEvent uses
 * mAdapter, so it needs initView to have run first.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.website.adapter.RecordListAdapter;
import com.syroto.shengyihui.main.fragment.website.bean.WebPayListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.utilities.RongUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开通记录
 */

public class WebsiteRecordActivity extends BaseActivity implements RecordListAdapter.OnAdapterItemClickListener{
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.record_recyclerview)
    RecyclerView recordRecyclerview;
    @BindView(R.id.empty_linear)
    LinearLayout emptyLinear;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;


    RecordListAdapter mAdapter;
    /**
     * Next page number to request. Page 1 also clears the list and decides the empty view. It is
     * incremented only after a successful response.
     */
    private int startPage = 1;//自定义页码开始
    /**
     * Page size, sent as "total" with each request.
     */
    private int total = 10;

    /**
     * Rows from all loaded pages. Positions passed back by adapter callbacks index into this list,
     * so it must match what the adapter shows.
     */
    private List<WebPayListBean.DataBeanX.DataBean> mListData;

    /**
     * Id of the most recent list request. Responses from older requests are ignored.
     */
    private int latestRequestId;

    @Override
    protected void initView() {
        super.initView();
        mListData = new ArrayList<>();
        // initEvent registers listeners on this adapter, so it must exist before initEvent runs.
        mAdapter = new RecordListAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recordRecyclerview.setLayoutManager(manager);
        // Adds 10dp above the first item and 10dp below every item, so the list starts with a 10dp
        // gap and every item is followed by one.
        recordRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = RongUtils.dip2px(10);
                }
                outRect.bottom = RongUtils.dip2px(10);
            }
        });
        recordRecyclerview.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {
        super.initData();
        title.setText("开通记录");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground, for example back from WebSitePay, reloads from the first
        // page.
        startPage = 1;
        getRecordList();
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mAdapter.setItemClickListener(this);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                startPage = 1;
                // Re-enables load-more in case an earlier last page disabled it.
                refresh.resetNoMoreData();
                getRecordList();
            }
        });

        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Relies on startPage already pointing one past the last loaded page.
                getRecordList();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_website_record;
    }

    @Override
    protected String initCountName() {
        return "WebsiteRecordActivity";
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onGoPayClick(int position) {
        Intent intent = new Intent(WebsiteRecordActivity.this, WebSitePay.class);
        intent.putExtra("payBean", mListData.get(position));
        // Rows of type "service" open the pay screen with payType "fix"; other rows carry no
        // payType extra.
        if (mListData.get(position).getType().equals("service")) {
            intent.putExtra("payType", "fix");
        }
        startActivity(intent);
    }

    @Override
    public void onDeleteClick(int position) {
        // Sets the token on the interceptor before the request, as getRecordList also does.
        InterceptorUtil.setToken(this);
        String websiteId = mListData.get(position).getWebsiteId();
        RetrofitFactory.getInstance().API()
                .cancelWebsite(websiteId)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity) throws Exception {
                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                        // After a delete, paging restarts at page 1 and load-more is re-enabled,
                        // so the list is rebuilt from the server without the removed row.
                        startPage = 1;
                        refresh.resetNoMoreData();
                        getRecordList();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        Toast.makeText(mContext, getString(R.string.jianchawangluo),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void getRecordList() {
        InterceptorUtil.setToken(this);

        Map<String, String> map = new HashMap<>(0);
        map.put("startPage", String.valueOf(startPage));
        map.put("total", String.valueOf(total));
        // Each call increments latestRequestId and captures the new value. Example: a refresh
        // starts request 3 while load-more request 2 is still in flight. When request 2 returns, 2
        // != 3, so its page is dropped instead of being appended to the refreshed list.
        final int requestId = ++latestRequestId;

        RetrofitFactory.getInstance().API()
                .findOpenRecord(map)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WebPayListBean.DataBeanX>(this) {
                    @Override
                    protected void onSuccess(BaseEntity<WebPayListBean.DataBeanX> baseEntity) throws Exception {
                        if (requestId != latestRequestId) {
                            return;
                        }
                        WebPayListBean.DataBeanX data = baseEntity.getData();
                        List<WebPayListBean.DataBeanX.DataBean> list = data.getData();
                        // Page 1 replaces the list, and the empty view shows when that page is
                        // null or empty. Later pages only append.
                        if (startPage == 1) {
                            if (list != null && list.size() > 0) {
                                emptyLinear.setVisibility(View.GONE);
                            } else {
                                emptyLinear.setVisibility(View.VISIBLE);
                            }
                            mListData.clear();
                        }
                        // A null page list adds nothing but still advances startPage below.
                        if (list != null) {
                            mListData.addAll(list);
                        }
                        mAdapter.setAdapterData(mListData);
                        // When the server's page count equals the page just loaded, load-more is
                        // switched off. Example: countPage 3, and after page 3 loads startPage is
                        // 3, so no more data; startPage then becomes 4.
                        if (baseEntity.getData().getCountPage() == startPage) {
                            refresh.finishLoadmoreWithNoMoreData();
                        }
                        refresh.finishLoadmore(true);
                        refresh.finishRefresh(true);
                        // Advanced only on success, so a failed load-more asks for the same page
                        // again.
                        startPage++;
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A superseded request's failure is ignored; the newer request finishes
                        // the refresh indicators.
                        if (requestId != latestRequestId) {
                            return;
                        }

                        // startPage is left unchanged, so the next load-more retries the page that
                        // failed.
                        refresh.finishLoadmore(false);
                        refresh.finishRefresh(false);
                        Toast.makeText(mContext, getString(R.string.jianchawangluo),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
