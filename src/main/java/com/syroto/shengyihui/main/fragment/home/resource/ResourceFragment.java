/*
 * Shows a paged, pull-to-refresh list of company resource entries, filtered by an optional
 * industry id taken from the fragment arguments. onCreateView binds the views through ButterKnife
 * and then calls initView, which sets up the adapter and the refresh listeners and fires the first
 * request. Pull-to-refresh resets page to 1 and load-more increments it, and both then call
 * getCompanyResource. That method sends industryId and startPage, and its observer either replaces
 * or extends the shared datData list, toggles the empty view and closes the refresh and load-more
 * indicators. A failed load-more rolls page back, so the same page is requested again on the next
 * attempt.
 */
package com.syroto.shengyihui.main.fragment.home.resource;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.syroto.shengyihui.main.fragment.email.widget.NoInternetDialog;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.modles.CompanyCardData;
import com.syroto.shengyihui.utitls.CountUitls;
import com.syroto.shengyihui.utitls.NetworkUtil;
import com.syroto.shengyihui.widget.LazyLoadFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceFragment extends LazyLoadFragment {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private ResourceAdapter adapter;
    private int page = 1;
    /**
     * Rows gathered across every loaded page, which are handed to the adapter; the click handler
     * indexes into this list, so it must stay in step with what the adapter shows.
     */
    List<CompanyCardData.DataBeanX.DataBean> datData = new ArrayList<>();
    Unbinder unbinder;
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    /**
     * Stays null when there are no arguments or no "industryid" key, and the request then sends
     * "0" instead.
     */
    private String industryid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to happen before initView, which reads list, refresh and emptyText.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields through the generated binding; a second unbind on the same binder
        // throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    protected int setContentView() {
        return R.layout.resource_fragment;
    }

    @Override
    public void lazyLoad() {

    }

    private void showNoInternetDialog(String text) {
        NoInternetDialog dialog = new NoInternetDialog(getContext());
        dialog.setText(text);
        Window window = dialog.getWindow();
        //设置对话框大小
        //获取屏幕的高、宽
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // Sizes the dialog to 10% of the screen height and 70% of the width; for example, a
        // 1080x1920 screen gives a dialog 192 px high and 756 px wide.
        p.height = (int) (d.getHeight() * 0.1);
        p.width = (int) (d.getWidth() * 0.7);
        window.setAttributes(p);

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    private void initView() {
        adapter = new ResourceAdapter(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(manager);
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advances the page before the request; onFailure undoes this if the request
                // fails.
                page++;
                getCompanyResource();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Re-enables load-more after an earlier short page marked the list as finished.
                refresh.resetNoMoreData();
                getCompanyResource();
            }
        });
        if (getArguments() != null) {
            industryid = getArguments().getString("industryid");
        }
        emptyText.setText("暂无资源信息");
        // The first page is requested as soon as the view is built, not from lazyLoad.
        getCompanyResource();
    }

    private void getCompanyResource() {
        Map<String, String> map = new HashMap<>(0);
        if (industryid == null) {
            map.put("industryId", "0");
        } else {
            map.put("industryId", industryid);
        }
        map.put("startPage", String.valueOf(page));
        InterceptorUtil.setToken(getContext());
        RetrofitFactory.getInstance().API().getWebSiteInfo(false,map)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CompanyCardData.DataBeanX>(getContext(), true) {
                    @Override
                    protected void onSuccess(BaseEntity<CompanyCardData.DataBeanX> DataBeanXBaseEntity) {
                        // Only page 1 clears the old rows, so a refresh replaces the list while
                        // later pages append; the empty view depends on the first page alone.
                        if (page == 1) {
                            datData.clear();
                            if (DataBeanXBaseEntity.getData().getData().size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        }
                        if (DataBeanXBaseEntity.getData().getData().size() > 0) {
                            datData.addAll(DataBeanXBaseEntity.getData().getData());
                            // The listener is set again for each non-empty page, but it reads
                            // datData at click time, so a position always maps to the current
                            // list.
                            adapter.setOnItemOnClick(new ResourceAdapter.OnItemOnclick() {
                                @Override
                                public void onItemOnclick(int position) {
                                    GlobalApplication.app.mapEvent.put("action", "微官网详情");
                                    MobclickAgent.onEvent(mcontext, CountUitls.MICRO_WEB, GlobalApplication.app.mapEvent);
                                    Intent intent = new Intent(mContext,CompanyMicroEditActivity.class);
                                    String webSiteUrl = datData.get(position).getWebsiteUrl();
                                    // The opened URL is a fixed prefix followed by the row's
                                    // websiteUrl.
                                    intent.putExtra("url", NetworkUtil.isApkInDebug(mContext)?"https://www.microsite.example/gw/"+webSiteUrl:"https://www.microsite.example/gw/"+webSiteUrl);
                                    intent.putExtra("title", "微官网");
                                    mContext.startActivity(intent);
                                }
                            });
                        }
                        adapter.setAdapterData(datData);
                        refresh.finishRefresh(true);
                       // A page with fewer than 10 rows is treated as the last one and disables
                       // further load-more; for example, 7 rows on page 3 ends paging.
                       if(DataBeanXBaseEntity.getData().getData().size()<10){
                           refresh.finishLoadmoreWithNoMoreData();
                       }
                        refresh.finishLoadmore(true);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // A failed page 1 leaves page at 1; a failed load-more steps back so the
                        // next attempt requests the same page number.
                        if (page > 1) {
                            page--;
                        }
                        // Both indicators are closed with a failure state, whichever one started
                        // the request.
                        refresh.finishRefresh(false);
                        refresh.finishLoadmore(false);
                    }
                });
    }
}
