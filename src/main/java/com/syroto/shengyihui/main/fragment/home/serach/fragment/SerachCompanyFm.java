/*
 * Searches companies by the name typed into the host activity's search box and shows paged results
 * in a pull-to-refresh list. Refresh, lazy load and load-more each set the shared page counter and
 * then call getCompanyResource. That method reads the box, requests the page and, on success,
 * either restarts or extends datData before handing it to the adapter. Page 1 also decides whether
 * the empty view shows, and tapping a row opens CompanyMicroEditActivity with a URL built from
 * that row's website address. The search box is looked up in onCreateView, so no request can be
 * made before that runs.
 */
package com.syroto.shengyihui.main.fragment.home.serach.fragment;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.email.widget.NoInternetDialog;
import com.syroto.shengyihui.main.fragment.home.resource.ResourceAdapter;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.modles.CompanyCardData;
import com.syroto.shengyihui.utitls.NetworkUtil;
import com.syroto.shengyihui.widget.LazyLoadFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SerachCompanyFm extends LazyLoadFragment {
    Unbinder unbinder;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    private Context context;
    private ResourceAdapter adapter;
    /**
     * 1-based page number sent as startPage, shared by the refresh, load-more and response
     * callbacks.
     */
    private int page = 1;
    /**
     * Found in the activity's layout, not this fragment's, and null until onCreateView runs, which
     * is what lazyLoad tests.
     */
    private EditText searchEdit;
    /**
     * Rows from every loaded page, in order. Page 1 clears it, later pages append to it, and
     * row-click positions index into it.
     */
    private List<CompanyCardData.DataBeanX.DataBean> datData = new ArrayList<>();

    @Override
    protected int setContentView() {
        return R.layout.resource_fragment;
    }

    @Override
    public void lazyLoad() {
        // Skips loads requested before onCreateView, because getCompanyResource dereferences
        // searchEdit and refresh.
        if (searchEdit != null) {
            page = 1;
            // Clears a no-more-data state left by an earlier query so load-more works again for
            // the new search.
            refresh.resetNoMoreData();
            getCompanyResource();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        context = getContext();
        adapter = new ResourceAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(manager);
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
        // The input belongs to the host activity, so both search fragments read the same text
        // whenever they query.
        searchEdit = getActivity().findViewById(R.id.home_h_search_input);
        getCompanyResource();
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is advanced before the request and stepped back if the request fails.
                page += 1;
                getCompanyResource();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down restarts from page 1. The response then clears datData and rechecks
                // the empty state.
                page = 1;
                refresh.resetNoMoreData();
                getCompanyResource();
            }
        });

        getCompanyResource();

        return view;
    }

    private void getCompanyResource() {
        // Both values are sent as strings, and the name is trimmed, so a search of only spaces is
        // sent as an empty name.
        Map<String, String> map = new HashMap<>(0);
        map.put("startPage", String.valueOf(page));
        String companyName = searchEdit.getText().toString().trim();
        map.put("companyName", companyName);

        InterceptorUtil.setToken(context);
        RetrofitFactory.getInstance().API()
                .getWebSiteInfo(false, map)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CompanyCardData.DataBeanX>(context, true) {
                    @Override
                    protected void onSuccess(BaseEntity<CompanyCardData.DataBeanX> t) {
                        // Only the first page replaces the list and decides the empty view. Later
                        // pages append, so an empty later page leaves earlier rows showing.
                        if (page == 1) {
                            datData.clear();
                            if (t.getData().getData().size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        }
                        // Exact match with the reported page count. With countPage 3, loading page
                        // 3 turns further load-more off, while page 2 leaves it on.
                        if (t.getData().getCountPage() == page) {
                            refresh.finishLoadmoreWithNoMoreData();
                        }

                        refresh.finishRefresh(true);
                        refresh.finishLoadmore(true);
                        if (t.getData().getData().size() > 0) {
                            datData.addAll(t.getData().getData());
                        }
                        // The listener reads datData when tapped, so the adapter's position maps
                        // to the accumulated row at that index.
                        adapter.setOnItemOnClick(new ResourceAdapter.OnItemOnclick() {
                            @Override
                            public void onItemOnclick(int poistion) {
                                Intent intent = new Intent(mContext, CompanyMicroEditActivity.class);
                                String url = datData.get(poistion).getWebsiteUrl();
                                // The url extra is a fixed base address followed by the row's
                                // websiteUrl.
                                intent.putExtra("url", NetworkUtil.isApkInDebug(mContext) ? "https://www.sample.example/gw/" + url : "https://www.sample.example/gw/" + url);
                                intent.putExtra("title", "微官网");
                                mContext.startActivity(intent);
                            }
                        });
                        // The adapter gets the whole accumulated list each time, not just the page
                        // that arrived.
                        adapter.setAdapterData(datData);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // Never drops below 1, so a failed first page is retried as page 1.
                        if (page > 1) {
                            page -= 1;
                        }
                        refresh.finishRefresh(false);
                        refresh.finishLoadmore(false);
                    }
                });
    }

    /**
     * Sizes the dialog from the display: a 1080 by 1920 screen gives 192 pixels of height and 756
     * of width. Touching outside does not close it.
     */
    private void showNoInternetDialog(String text) {
        NoInternetDialog noInternetDialog = new NoInternetDialog(getContext());
        noInternetDialog.setText(text);
        Window windows = noInternetDialog.getWindow();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = windows.getAttributes();
        params.height = (int) (display.getHeight() * 0.1);
        params.width = (int) (display.getWidth() * 0.7);
        windows.setAttributes(params);
        noInternetDialog.setCanceledOnTouchOutside(false);
        noInternetDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, so nothing may use them after this point.
        unbinder.unbind();
    }
}
