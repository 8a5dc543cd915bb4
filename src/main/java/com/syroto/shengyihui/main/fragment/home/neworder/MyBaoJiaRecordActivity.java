/*
 * Lists the user's quote records page by page and opens an order's detail screen when a row is
 * tapped. initView wires pull-to-refresh and load-more to getRecordList, and initData sets the
 * title and loads the first page with a loading indicator. startPage moves forward only after a
 * successful response, so a failed load-more asks for the same page again. listData gathers all
 * loaded rows and is handed to the adapter after each page; row taps index into it.
 */
package com.syroto.shengyihui.main.fragment.home.neworder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.home.adapter.HomeCgAdapter;
import com.syroto.shengyihui.main.fragment.home.bean.HomeCGBean;
import com.syroto.shengyihui.utitls.CountUitls;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoFrameLayout;

import crossoverone.statuslib.StatusUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBaoJiaRecordActivity extends BaseActivity implements HomeCgAdapter.OnCgItemClickListener{

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.text_back)
    TextView textBack;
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
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * The next page to fetch. A refresh resets it to 1, and each successful response increments
     * it.
     */
    private int startPage  = 1;
    private List<HomeCGBean.DataBeanX.DataBean> listData;
    private HomeCgAdapter adapter;

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void initView() {
        super.initView();
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), Color.WHITE);
        StatusUtil.setSystemStatus(this, false, true);
        listData = new ArrayList<>();
        // Refresh and load-more pass false, so only the first load in initData asks for the
        // loading indicator.
        refresh.setOnLoadmoreListener(layout -> {
            getRecordList(false);
        });

        refresh.setOnRefreshListener(layout -> {
            startPage = 1;
            getRecordList(false);
        });

        adapter = new HomeCgAdapter(this);
        adapter.setShowStatus(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerview.setHasFixedSize(true);
        recyclerview.requestFocus();
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        recyclerview.setAdapter(adapter);
        adapter.setOnCgItemClickListener(this);
    }

    private void getRecordList(boolean showLoading){
        Map<String, Object> params = new HashMap<>();
        // startPage is read again when the response arrives, so it must not change while a request
        // is pending.
        params.put("startPage", startPage);
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API()
                .baoJiaRecord(params)
                .compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HomeCGBean.DataBeanX>(this,showLoading) {
                    @Override
                    protected void onSuccess(BaseEntity<HomeCGBean.DataBeanX> t) {
                        HomeCGBean.DataBeanX data = t.getData();
                        List<HomeCGBean.DataBeanX.DataBean> dataBeans = data.getData();
                        // A first page replaces the list and decides whether the empty view shows.
                        if (startPage == 1) {
                            listData.clear();
                            refresh.resetNoMoreData();
                            if (dataBeans.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }

                        listData.addAll(dataBeans);
                        // This compares before the increment below. For example, with a count of 2
                        // pages, after page 2 loads, load-more is switched off and startPage
                        // becomes 3.
                        if (data.getCountPage() == startPage) {
                            refresh.finishLoadmoreWithNoMoreData();
                        }
                        refresh.finishLoadmore(true);
                        refresh.finishRefresh(true);

                        adapter.setAdapterData(listData);
                        startPage++;
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // startPage is left unchanged, so a retry asks for the same page.
                        refresh.finishLoadmore(false);
                        refresh.finishRefresh(false);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<HomeCGBean.DataBeanX> t) throws Exception {
                        // An error code from the server also ends both spinners and shows the
                        // server's message as a toast.
                        super.onCodeError(t);
                        refresh.finishLoadmore(false);
                        refresh.finishRefresh(false);
                        Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();
        title.setText("我的报价");
        getRecordList(true);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bao_jia_record;
    }

    @Override
    protected String initCountName() {
        return "MyBaoJiaRecordActivity";
    }

    /**
     * 采购
     */
    @Override
    public void onCgItemClick(View view, int position) {
        // The shared event map is filled with this screen's action value before the event is sent,
        // so the value overwrites whatever was under that key.
        GlobalApplication.app.mapEvent.put("action", "我的报价记录");
        MobclickAgent.onEvent(this, CountUitls.SUPPLY_DETAIL_FROM,GlobalApplication.app.mapEvent);
        Intent intent = new Intent(this,NewOrderDetailActivity.class);
        // The position indexes listData, the list last handed to the adapter, so it points at the
        // row that was tapped.
        intent.putExtra("orderId",listData.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onCgDeleteClick(View view, int position) {

    }
}
