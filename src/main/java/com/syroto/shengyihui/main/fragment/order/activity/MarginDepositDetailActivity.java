/*
 * Shows the deposit detail records as a paged list with pull-to-refresh and load-more. initView
 * sets up the list, adapter and empty view, initData sets the title and loads the first page, and
 * initEvent wires the refresh and load-more gestures to getDetail. startPage, totalPage and
 * mListData are shared by those listeners and the request callbacks: refresh resets the page to 1
 * and replaces the list, and load-more advances the page and appends to it. Each request asks for
 * 10 rows, and its callback ends the matching gesture and shows or hides the empty view based on
 * the list size.
 */
package com.syroto.shengyihui.main.fragment.order.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.email.widget.MyDividerItemDecoration;
import com.syroto.shengyihui.activity.order.bean.MarginDepositDetailBean;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.order.adapter.MarginDepositDetailAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.AutoFrameLayout;

import crossoverone.statuslib.StatusUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MarginDepositDetailActivity extends BaseActivity {

    @BindView(R.id.deposit_detail_recyclerview)
    RecyclerView depositDetailRecyclerview;
    /**
     * One-based number of the page last asked for. Refresh resets it to 1, load-more raises it
     * before the request, and a failed load-more lowers it again.
     */
    private int startPage = 1;
    @BindView(R.id.deposit_detail_smart)
    SmartRefreshLayout depositDetailSmart;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.centre_title)
    AutoFrameLayout centreTitle;
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    MarginDepositDetailAdapter mAdapter;
    /**
     * Holds every row loaded so far. The same list object is handed to the adapter after each
     * response, so the adapter always shows the whole accumulated list.
     */
    private ArrayList<MarginDepositDetailBean.DataBeanX.DataBean> mListData;
    /**
     * Page count taken from the last response. It stays 0 until a response arrives, and the
     * load-more check treats 0 as unknown.
     */
    private int totalPage;


    @Override
    protected void initView() {
        super.initView();
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), Color.WHITE);
        StatusUtil.setSystemStatus(this, false, true);
        mAdapter = new MarginDepositDetailAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        depositDetailRecyclerview.setLayoutManager(manager);
        // Vertical list with a drawable divider drawn between rows.
        depositDetailRecyclerview.addItemDecoration(new MyDividerItemDecoration(this,
                LinearLayoutManager.VERTICAL, R.drawable.divider_shape));
        depositDetailRecyclerview.setAdapter(mAdapter);

        //缺省页
        mListData=new ArrayList<>();
        // The empty view's icon and text are set once here; getDetail only toggles its visibility.
        emptyIcon.setImageResource(R.mipmap.icon_putongdingdan);
        emptyText.setText("暂无记录");

    }

    @Override
    protected void initData() {
        super.initData();
        title.setText("保证金明细");
        // true, so the first response replaces the list and ends a refresh gesture rather than a
        // load-more.
        getDetail(true);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        this.finish();
    }

    /**
     * Requests page startPage with 10 rows. isRefresh decides whether the rows replace or extend
     * mListData, and which gesture is finished.
     */
    private void getDetail(final boolean isRefresh){
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API().getMarginDepositDetail(startPage, 10)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MarginDepositDetailBean.DataBeanX>(MarginDepositDetailActivity.this) {
                    @Override
                    protected void onSuccess(BaseEntity<MarginDepositDetailBean.DataBeanX> bean) throws Exception {
                        MarginDepositDetailBean.DataBeanX data = bean.getData();
                        List<MarginDepositDetailBean.DataBeanX.DataBean> dataList = data.getData();
                        // Updated on every success, so the load-more guard always uses the latest
                        // page count.
                        totalPage = data.getCountPage();
                        if (isRefresh){
                            mListData.clear();
                            mListData.addAll(dataList);
                            mAdapter.setAdapterData(mListData);
                            depositDetailSmart.finishRefresh(true);
                        }else {
                            mListData.addAll(dataList);
                            // Load-more ends once the list holds as many rows as the server total.
                            // With a total of 25, pages 1 to 3 give 10+10+5 = 25 rows, so the
                            // third load-more ends with no more data.
                            if (data.getTotalCount() <= mListData.size()) {
                                depositDetailSmart.finishLoadmoreWithNoMoreData();
                            } else {
                                depositDetailSmart.finishLoadmore(true);
                            }
                            mAdapter.setAdapterData(mListData);
                        }
                        // Checked after both branches, so an empty first page or an empty refresh
                        // shows the placeholder.
                        if (mListData.size()<=0){
                            emptyView.setVisibility(View.VISIBLE);
                        }else{
                            emptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // Both gestures are ended; a failed load-more gives its page back so the
                        // next load-more asks for it again.
                        if (!isRefresh) {
                            startPage--;
                        }
                        depositDetailSmart.finishRefresh(false);
                        depositDetailSmart.finishLoadmore(false);
                        Toast.makeText(mContext, MarginDepositDetailActivity.this.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        depositDetailSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 1 and clears the no-more-data state, so load-more
                // works again after the end of the list was reached.
                startPage = 1;
                depositDetailSmart.resetNoMoreData();
                getDetail(true);
            }
        });
        depositDetailSmart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Skips the request once the last page is loaded. With totalPage 3 and startPage 3
                // nothing is sent; with startPage 2 the page becomes 3 and is fetched. While
                // totalPage is still 0 the request is always made.
                if (totalPage!=0 && startPage >= totalPage) {
                    depositDetailSmart.finishLoadmoreWithNoMoreData();
                } else {
                    startPage++;
                    getDetail(false);
                }

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the back click through the matching binding class.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_margin_deposit_detail;
    }

    @Override
    protected String initCountName() {
        return "MarginDepositDetailActivity";
    }
}
