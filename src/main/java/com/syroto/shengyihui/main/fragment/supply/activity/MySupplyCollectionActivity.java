/*
 * Shows the supply listings the user has collected in a paged pull-to-refresh list, where rows can
 * be opened or removed from the collection. The structure mirrors the own-supply screen:
 * getCollectionList loads pages of 10, startPage holds the next page, and a page-1 response
 * replaces listData. A removal is confirmed by the server and then the list is reloaded from page
 * 1, instead of dropping the row locally. initEvent relies on initView having already created the
 * adapter. The first-visit tip dialog and its timer handler are static fields, shared by every
 * instance of the class.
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoFrameLayout;

import crossoverone.statuslib.StatusUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySupplyCollectionActivity extends BaseActivity implements HomeGyAdapter.OnGyItemClickListener {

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
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Next page to request; 1 means the next response replaces the list, and each successful load
     * adds one.
     */
    private int startPage = 1;
    /**
     * Created in initView; the positions passed to the click callbacks index into it.
     */
    private List<HomeGyBean.DataBeanX.DataBean> listData;
    private HomeGyAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_supply_collection;
    }

    @Override
    protected String initCountName() {
        return "MySupplyCollectionActivity";
    }

    @Override
    protected void initView() {
        super.initView();
        //白底黑字，不为全屏
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -1);
        StatusUtil.setSystemStatus(this, false, true);

        // The list must exist before the first response arrives, because the success handler
        // clears it and appends to it.
        listData = new ArrayList<>();

        // The request starts before the adapter is created, but its result is delivered in a later
        // main-thread callback, by the time the adapter exists.
        getCollectionList();

        adapter = new HomeGyAdapter(this);
        // The delete action is shown and the status display is left at the adapter's default.
        adapter.setShowDelete(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        recyclerview.setAdapter(adapter);

        if ((boolean) SPUtils.get(this, "isFirstCollection", true)) {
            chooseMealDialog = new ChooseMealDialog(this);
            chooseMealDialog.show();
            // The tip text is set on the static dialog, so a later instance replaces the reference
            // an earlier one stored.
            chooseMealDialog.setTips("左滑可删除我的收藏");
            // Message 1 reaches the static handler after 3000 ms and dismisses whatever dialog
            // chooseMealDialog refers to at that moment.
            handler.sendEmptyMessageDelayed(1, 3000);
            chooseMealDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SPUtils.set(MySupplyCollectionActivity.this, "isFirstCollection", false);
                }
            });
        }
    }

    @Override
    protected void initData() {
        super.initData();
        title.setText("我的收藏");
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Needs the adapter built in initView, so initView must run before this method.
        adapter.setOnGyItemClickListener(this);
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more keeps the current startPage and so asks for the page after the last
                // one loaded.
                getCollectionList();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh goes back to page 1 so that the response replaces the list.
                startPage = 1;
                getCollectionList();
            }
        });
    }

    @OnClick({R.id.back})
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Because the handler and the dialog are static, this removes the pending message, closes
        // a dialog that is still showing, and clears the shared reference.
        handler.removeMessages(1);
        if (chooseMealDialog != null) {
            if (chooseMealDialog.isShowing()) {
                chooseMealDialog.dismiss();
            }
            chooseMealDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onGyItemClick(View view, int position) {
        GlobalApplication.app.mapEvent.put("action", "我的收藏");
        MobclickAgent.onEvent(this,CountUitls.SUPPLY_DETAIL_FROM,GlobalApplication.app.mapEvent);

        Intent i = new Intent(this, SupplyDetailActivity.class);
        i.putExtra("supplyId", listData.get(position).getId());
        startActivity(i);

    }

    @Override
    public void onGyDeleteClick(View view, int position) {
        // The row's id is sent to the server; the row stays in the list until the reload that
        // follows a successful removal.
        deleteCollectionSupply(listData.get(position).getId());

    }

    /**
     * 收藏取消
     */
    private void deleteCollectionSupply(String id) {
        InterceptorUtil.setToken(MySupplyCollectionActivity.this);
        RetrofitFactory.getInstance()
                .API()
                .deleteCollectionSupply(id)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(MySupplyCollectionActivity.this, false) {
                    @Override
                    protected void onSuccess(BaseEntity t) throws Exception {
                        Toast.makeText(mContext, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        // After the server confirms the removal, paging restarts at page 1, so the
                        // reload clears listData and refills it from the server.
                        startPage = 1;
                        getCollectionList();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean netWork) throws Exception {
                        Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Parameters are sent as Integer values: the page is startPage and the page size is 10.
     */
    private void getCollectionList() {
        InterceptorUtil.setToken(this);

        Map<String, Object> map = new HashMap<>();
        map.put("startPage", startPage);
        map.put("total", 10);

        RetrofitFactory.getInstance()
                .API()
                .supplyCollection(map)
                .compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HomeGyBean.DataBeanX>(MySupplyCollectionActivity.this, true) {
                    @Override
                    protected void onSuccess(BaseEntity<HomeGyBean.DataBeanX> t) {
                        HomeGyBean.DataBeanX dataBeanX = t.getData();
                        List<HomeGyBean.DataBeanX.DataBean> list = dataBeanX.getData();
                        // On page 1 the list is cleared, load-more is re-enabled, and the empty
                        // view is shown only when this page has no rows.
                        if (startPage == 1) {
                            listData.clear();
                            refresh.resetNoMoreData();
                            if (list.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                        listData.addAll(list);
                        // Load-more is closed when the page just loaded equals countPage. For
                        // example, with 2 pages it closes after page 2.
                        if (dataBeanX.getCountPage() == startPage) {
                            refresh.finishLoadmoreWithNoMoreData();
                        }
                        refresh.finishLoadmore(true);
                        refresh.finishRefresh(true);
                        adapter.setAdapterData(listData);
                        // Advanced only on success. For example, after a refresh loads page 1,
                        // load-more next requests page 2.
                        startPage++;
                    }

                    // startPage is unchanged, so a retry requests the same page; both indicators
                    // end as failed.
                    @Override
                    protected void onFailure(Throwable e, boolean netWork) {
                        refresh.finishLoadmore(false);
                        refresh.finishRefresh(false);
                        Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<HomeGyBean.DataBeanX> t) throws Exception {
                        // After the base handling runs, the indicators end as failed and the
                        // message from the response entity is shown.
                        super.onCodeError(t);
                        refresh.finishLoadmore(false);
                        refresh.finishRefresh(false);
                        Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * These fields are static, so they are shared by all instances of the activity and stay set
     * until onDestroy clears the dialog reference.
     */
    private static ChooseMealDialog chooseMealDialog;
    /**
     * The no-argument Handler runs on the thread that first loads this class. Message 1 dismisses
     * the shared dialog if it is set.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && chooseMealDialog != null) {
                chooseMealDialog.dismiss();
            }
        }
    };
}
