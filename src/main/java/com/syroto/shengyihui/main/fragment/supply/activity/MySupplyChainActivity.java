/*
 * Shows the user's own supply listings (the request sets "myself" to true) in a paged
 * pull-to-refresh list, where each row can be opened, shows its status and can be deleted.
 * initView sets up the status bar, the adapter and the list, shows a first-visit tip dialog when
 * needed, and loads page 1. getSupplyList is the single loader used by the first load, by
 * pull-to-refresh and by load-more. These paths share startPage, which holds the next page to
 * request, and listData, which the adapter shows and whose indices match click positions. Deleting
 * removes the row locally and resets paging, so the next load-more fetches page 1 again and
 * replaces the list.
 */
package com.syroto.shengyihui.main.fragment.supply.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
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
import com.syroto.shengyihui.main.fragment.home.adapter.HomeGyAdapter;
import com.syroto.shengyihui.main.fragment.home.bean.HomeGyBean;
import com.syroto.shengyihui.main.fragment.user.userinfo.member.widget.ChooseMealDialog;
import com.syroto.shengyihui.utitls.CountUitls;
import com.syroto.shengyihui.utitls.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import crossoverone.statuslib.StatusUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySupplyChainActivity extends BaseActivity implements HomeGyAdapter.OnGyItemClickListener {

    @BindView(R.id.info_list_breck)
    ImageView infoListBreck;
    @BindView(R.id.info_list_title)
    TextView infoListTitle;

//    列表相关的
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

//    RecyclerView
    private HomeGyAdapter adapter;

    /**
     * Next page to request, counted from 1; the value 1 also tells the success handler to replace
     * listData instead of appending to it. For example, after pages 1 and 2 have loaded it holds
     * 3.
     */
    private int startPage = 1;
    /**
     * Rows shown by the adapter, in the order pages arrived; the positions passed to the click
     * callbacks index into this list.
     */
    private List<HomeGyBean.DataBeanX.DataBean> listData = new ArrayList<>();//list数据

    /**
     * Set in initView and cleared in onDestroy only while it still points at the instance being
     * destroyed.
     */
    public static MySupplyChainActivity instance;

    @Override
    protected void initView() {
        // Static reference to the most recently created instance; it is cleared in onDestroy.
        instance=this;
        //白底黑字，不为全屏
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -1);
        StatusUtil.setSystemStatus(this, false, true);

        adapter = new HomeGyAdapter(this);
        // Rows show a delete action and a status, which the collection screen does not turn on.
        adapter.setShowDelete(true);
        adapter.setShowStatus(true);
        adapter.setOnGyItemClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // This decoration only calls the default getItemOffsets, so it adds no spacing of its own.
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        list.setLayoutManager(manager);
        list.setHasFixedSize(true);
        // Nested scroll events from the list are not passed to its parents.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);

        // The stored flag defaults to true, so the tip appears until the dialog has been dismissed
        // once; the dismiss listener is the only place that sets it to false.
        if ((boolean) SPUtils.get(this, "isFirstSupply", true)) {
            chooseMealDialog = new ChooseMealDialog(this);
            chooseMealDialog.show();
            // Message 1 reaches the handler below after 3000 ms and closes the dialog, which in
            // turn fires the dismiss listener and saves the flag.
            handler.sendEmptyMessageDelayed(1, 3000);
            chooseMealDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SPUtils.set(MySupplyChainActivity.this, "isFirstSupply", false);
                }
            });
        }

        // Starting from page 1 makes the first response clear listData and decide whether the
        // empty view is shown.
        startPage = 1;
        getSupplyList();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Pull-to-refresh goes back to page 1, so the response replaces the whole list.
        refresh.setOnRefreshListener(refreshlayout -> {
            startPage = 1;
            getSupplyList();
        });

        // Load-more does not reset the page; it requests whatever page startPage holds after the
        // last successful load.
        refresh.setOnLoadmoreListener(refreshlayout -> getSupplyList());

    }

    /**
     * Asks for page startPage with 10 items per page, all sent as strings, and handles the result
     * on the main thread.
     */
    private void getSupplyList() {
        Map<String, String> map = new HashMap<>();
        map.put("startPage", startPage + "");
        map.put("total", "10");
        map.put("myself", "true");
        // The token is set again before each request.
        InterceptorUtil.setToken(this);

        RetrofitFactory.getInstance()
                .API()
                .getSupplyList(map)
                .compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HomeGyBean.DataBeanX>(this, true) {
                    @Override
                    protected void onSuccess(BaseEntity<HomeGyBean.DataBeanX> t) {
                        HomeGyBean.DataBeanX dataBeanX = t.getData();
                        List<HomeGyBean.DataBeanX.DataBean> data = dataBeanX.getData();
                        // Only a page-1 response clears the list, re-enables load-more and decides
                        // the empty view, and it decides that from this page alone.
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

                        // When the page just loaded equals the server's page count, load-more is
                        // closed. For example, with countPage 3 this happens after page 3 has
                        // loaded, while startPage is still 3.
                        if (dataBeanX.getCountPage() == startPage) {
                            refresh.finishLoadmoreWithNoMoreData();
                        }
                        //全局刷新数据
                        adapter.setAdapterData(listData);
                        refresh.finishLoadmore(true);
                        refresh.finishRefresh(true);
                        // The counter is advanced only after a successful load. For example, after
                        // page 1 loads, the next load-more asks for page 2.
                        startPage++;
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean netWork) {
                        // Both indicators end as failed and startPage is left unchanged, so the
                        // next attempt requests the same page again.
                        refresh.finishLoadmore(false);
                        refresh.finishRefresh(false);
                    }
                });


    }


    //    布局
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_supply_chain;
    }

    //    统计用的页面名
    @Override
    protected String initCountName() {
        return "MySupplyChainActivity";
    }

    @Override
    protected void initData() {

    }

    //    点击事件
    @OnClick({R.id.info_list_breck})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.info_list_breck:
                finish();
                break;
        }
    }

    //    供应的RecyclerView点击事件
    @Override
    public void onGyItemClick(View view, int position) {
        // Records where the detail screen was opened from, tagged with the action label, before
        // the screen is started.
        GlobalApplication.app.mapEvent.put("action", "我的供应");
        MobclickAgent.onEvent(this, CountUitls.SUPPLY_DETAIL_FROM, GlobalApplication.app.mapEvent);

        Intent i = new Intent(MySupplyChainActivity.this, SupplyDetailActivity.class);
        // position indexes listData, and the row's id is passed to the detail screen as
        // "supplyId".
        i.putExtra("supplyId", listData.get(position).getId());
        startActivity(i);
    }

    @Override
    public void onGyDeleteClick(View view, int position) {
        deleteSupply(position,listData.get(position).getId());
    }

    /**
     * 删除供应
     *
     * @param position
     * @param id
     */
    private void deleteSupply(int position,String id) {
        InterceptorUtil.setToken(MySupplyChainActivity.this);
        // The row object is captured before the request, so the success handler removes that
        // object by identity even if the list has changed meanwhile.
        final HomeGyBean.DataBeanX.DataBean item = listData.get(position);

        RetrofitFactory.getInstance()
                .API()
                .deleteSupply(id)
                .compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(MySupplyChainActivity.this) {
                    @Override
                    protected void onSuccess(BaseEntity t) throws Exception {
                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                        listData.remove(item);
                        adapter.setAdapterData(listData);
                        // The list is not reloaded here; with startPage at 1, the next load-more
                        // or refresh fetches page 1 and its response replaces listData.
                        startPage = 1;
                        refresh.resetNoMoreData();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean netWork) throws Exception {
                        Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private ChooseMealDialog chooseMealDialog;
    /**
     * Built with no looper argument, so it runs on the thread that creates the activity. Message 1
     * dismisses the tip dialog if one was created.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && chooseMealDialog != null) {
                chooseMealDialog.dismiss();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pending dismiss messages are removed so that the 3-second timer cannot fire after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        // The check keeps a newer instance from being cleared when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
