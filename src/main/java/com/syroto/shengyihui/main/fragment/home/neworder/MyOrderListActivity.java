/*
 * Shows a paged list of orders fetched with type "myself", ten per request, in a RecyclerView
 * inside a SmartRefreshLayout. initView builds the adapter and, on the first visit only, shows a
 * tip dialog that a delayed Handler message closes after three seconds. initData and
 * pull-to-refresh reset startPage to 1 before calling getOrderList, while load-more calls it with
 * the current startPage; each successful response appends rows to listData, pushes the list to the
 * adapter and advances startPage. Row clicks open NewOrderDetailActivity with the order id, and
 * delete clicks call deleteOrder, which removes the matching row locally once the server call
 * succeeds.
 */
package com.syroto.shengyihui.main.fragment.home.neworder;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.syroto.shengyihui.main.fragment.user.userinfo.member.widget.ChooseMealDialog;
import com.syroto.shengyihui.utitls.CountUitls;
import com.syroto.shengyihui.utitls.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import crossoverone.statuslib.StatusUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's click interface so that both row taps and delete taps come back here
 * with the row position.
 */
public class MyOrderListActivity extends BaseActivity implements HomeCgAdapter.OnCgItemClickListener{
    /**
     * Points at the most recently initialised instance. It is set in initView and cleared in
     * onDestroy.
     */
    public static MyOrderListActivity instance;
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
     * Created only when the first-visit tip is shown, so it stays null on later visits; the
     * Handler and onDestroy both check for null before dismissing it.
     */
    private ChooseMealDialog chooseMealDialog;

    @Override
    protected void initView() {
        super.initView();
        StatusUtil.setUseStatusBarColor(this,getResources().getColor(R.color.white),-1);
        StatusUtil.setSystemStatus(this,false,true);
        instance=this;
        // The adapter starts empty; rows reach it only through setAdapterData, which getOrderList
        // and deleteOrder call with listData.
        adapter=new HomeCgAdapter(this);
        adapter.setShowDelete(true);
        adapter.setShowStatus(true);
        adapter.setOnCgItemClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, OrientationHelper.VERTICAL,false);
        // The override only calls super, which leaves every item offset at zero, so rows get no
        // extra spacing.
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

            }
        });
        list.setLayoutManager(manager);
        list.setAdapter(adapter);
        // 第一次弹框提示
        if (SPUtils.get(this, "isFirstOrder", true)) {
            chooseMealDialog = new ChooseMealDialog(this);
            chooseMealDialog.show();
            chooseMealDialog.setTips("左滑可删除我的采购");
            // The message id 1 matches the only case in handler.handleMessage, so the dialog is
            // dismissed three seconds after it appears unless the user closes it first.
            handler.sendEmptyMessageDelayed(1, 3000);
            // Whether the dialog closes through the delayed message or through the user, this
            // listener stores false, so the tip is shown once per stored preference.
            chooseMealDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SPUtils.set(MyOrderListActivity.this, "isFirstOrder", false);
                }
            });
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // Starting at 1 makes the first response take the page-1 branch in onSuccess, which clears
        // the list and decides whether the empty view shows.
        startPage=1;
        getOrderList();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down restarts paging so that onSuccess replaces the rows instead of
                // appending a duplicate first page.
                startPage=1;
                getOrderList();
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // No reset here: startPage was already advanced past the last page loaded, so this
                // requests the following page.
                getOrderList();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending dismiss message so the Handler does not touch the dialog after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (chooseMealDialog != null) {
            chooseMealDialog.dismiss();
        }
        // Only clears the static reference if no newer instance has replaced it in initView.
        if (instance == this) {
            instance = null;
        }
    }

    @OnClick(R.id.info_list_breck)
    public void onViewClicked() {
        finish();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    /**
     * One-based number of the next page to request. Example: after pages 1 and 2 load, it holds 3.
     */
    private int startPage=1;

    /**
     * Requests page startPage and merges the result into listData; the same callbacks finish
     * whichever refresh or load-more gesture started the call.
     */
    private void getOrderList() {
        Map<String,Object> map=new HashMap<>();
        map.put("startPage",startPage);
        // Page size; countPage in the response is compared with startPage to detect the last page.
        map.put("total",10);
        map.put("type","myself");
        InterceptorUtil.setToken(this);
        // The request runs on the io scheduler and the callbacks run on the main thread, so they
        // can touch views and listData directly.
        RetrofitFactory.getInstance().API().getOrderList(map)
                .compose(RxJavaUtils.<BaseEntity<HomeCGBean.DataBeanX>>setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HomeCGBean.DataBeanX>(MyOrderListActivity.this,true) {
                    @Override
                    protected void onSuccess(BaseEntity<HomeCGBean.DataBeanX> t) {
                        HomeCGBean.DataBeanX dataBeanX=t.getData();
                        List<HomeCGBean.DataBeanX.DataBean>dataBeans=dataBeanX.getData();
                        // Page 1 replaces the list and clears the no-more-data state; the empty
                        // view is shown only when that first page has no rows.
                        if (startPage==1){
                            listData.clear();
                            refresh.resetNoMoreData();
                            if (dataBeans.size()>0){
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                        listData.addAll(dataBeans);
                        // Equality with countPage marks the last page. Example: countPage 3 and
                        // startPage 3 disables load-more after this page is appended.
                        if (dataBeanX.getCountPage()==startPage){
                            refresh.finishLoadmoreWithNoMoreData();
                        }
                        // Both finish calls run because either a refresh or a load-more may have
                        // started this request.
                        refresh.finishLoadmore(true);
                        refresh.finishRefresh(true);
                        adapter.setAdapterData(listData);
                        // Advanced only on success, so the next load-more asks for the page after
                        // the one just shown.
                        startPage++;

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // startPage is left unchanged, so retrying the same gesture asks for the
                        // same page again.
                        refresh.finishLoadmore(false);
                        refresh.finishRefresh(false);
                    }
                });
    }

    @Override
    protected String initCountName() {
        return "MyOrderListActivity";
    }

    private HomeCgAdapter adapter;
    private List<HomeCGBean.DataBeanX.DataBean> listData=new ArrayList<>();
    @Override
    public void onCgItemClick(View view, int position) {
        // Puts the "action" key into the shared event map before sending the analytics event.
        GlobalApplication.app.mapEvent.put("action","我的采购");
        MobclickAgent.onEvent(this, CountUitls.SUPPLY_DETAIL_FROM,GlobalApplication.app.mapEvent);
        Intent intent=new Intent(this, NewOrderDetailActivity.class);
        // position indexes listData, the same list last handed to the adapter, so it maps to the
        // tapped row.
        intent.putExtra("orderId",listData.get(position).getId());
        startActivity(intent);

    }

    @Override
    public void onCgDeleteClick(View view,int position) {
        deleteOrder(position,listData.get(position).getId());

    }

    /**
     * position is the row index at click time. On success, the row with that order id is removed
     * from the local list.
     */
    private void deleteOrder(final int position,final String ordrId) {
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API().deleteOrder(ordrId).compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(MyOrderListActivity.this) {
                    @Override
                    protected void onSuccess(BaseEntity t) throws Exception {
                        Toast.makeText(mContext, "删除成功",Toast.LENGTH_SHORT).show();
                        // Matching by id rather than by position finds the right row even if the
                        // list changed while the request was pending; if no id matches, nothing is
                        // removed.
                        for (int i = 0; i < listData.size(); i++) {
                            if (ordrId.equals(listData.get(i).getId())) {
                                listData.remove(i);
                                break;
                            }
                        }
                        adapter.setAdapterData(listData);
                        // After a delete, the next request of either kind asks for page 1, which
                        // clears listData and rebuilds it in onSuccess.
                        startPage=1;
                        refresh.resetNoMoreData();

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Shows a string resource message; listData is left as it was.
                        Toast.makeText(mContext, getString(R.string.jianchawangluo),Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // 三秒后关闭提示弹框
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message id 1 is handled; any other id falls through and does nothing.
            switch (msg.what) {
                case 1:
                    if (chooseMealDialog != null) {
                        chooseMealDialog.dismiss();
                    }
                    break;
            }
        }
    };
}
