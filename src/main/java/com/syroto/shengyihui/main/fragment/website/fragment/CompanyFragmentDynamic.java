/*
 * Shows a website's company news posts as a paged, pull-to-refresh list; each post can be deleted
 * after confirmation, and new ones are written in DynamicEditActivity. onCreateView binds the
 * views, sets the titles, builds the list, reads websiteId and versionType from the arguments and
 * loads page 1. getProductList and its observer share startpage with the refresh, load-more,
 * delete and activity-result paths. Resetting it to 1 makes the next response replace mListData,
 * and each successful response advances it by one. Deletes and a RESULT_OK return from the editor
 * both restart from page 1.
 */
package com.syroto.shengyihui.main.fragment.website.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.website.activity.DynamicEditActivity;
import com.syroto.shengyihui.main.fragment.website.adapter.DynamicListAdapter;
import com.syroto.shengyihui.main.fragment.website.bean.DynamicBean;
import com.syroto.shengyihui.utitls.ScreenUtils;
import com.syroto.shengyihui.widget.AlertRes;
import com.syroto.shengyihui.widget.LazyLoadFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.AutoRelativeLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.utilities.RongUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class CompanyFragmentDynamic extends LazyLoadFragment {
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
    @BindView(R.id.add)
    TextView add;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.button_create)
    Button buttonCreate;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    
    private DynamicListAdapter mAdapter;
    /**
     * Next page to ask for; 1 means the next response replaces the list. It only advances on
     * success, so a failed load-more retries the same page.
     */
    private int startpage;
    /**
     * Taken from the arguments; while it is empty, no list request is sent at all.
     */
    private String websiteId;
    /**
     * All rows loaded so far across pages; delete looks up the id to remove by adapter position in
     * this list.
     */
    List<DynamicBean.DataBeanX.DataBean> mListData;
    private AlertRes alertRes;
    /**
     * Reused for every delete and cleared first, so the request body always carries exactly one
     * id.
     */
    private List<String> courseids = new ArrayList<>();

    @Override
    protected int setContentView() {
        return R.layout.company_fragment_dynamic;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        name.setText("企业动态");
        add.setText("发布动态");
        text.setText("暂无企业动态");
        // The statusBar view is sized to the system status bar height so the title row sits below
        // it.
        int height = ScreenUtils.getStatusBarHeight(getContext());
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = height;
        statusBar.setLayoutParams(layoutParams);
        // Needs recyclerview, so it has to come after the bind call.
        initProductView();

        if (getArguments() != null) {
            websiteId = getArguments().getString("websiteId");
            // versionType "3" swaps the title and empty-state text to merchant wording.
            if ("3".equals(getArguments().getString("versionType"))) {
                name.setText("商家动态");
                text.setText("暂无商家动态");
            }
        }
        mListData = new ArrayList<>();
        // Pull-to-refresh goes back to page 1; load-more keeps startpage, which already points
        // past the last page received.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                startpage = 1;
                getProductList();
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getProductList();
            }
        });
        // The initial load happens here rather than in lazyLoad, which is left empty.
        startpage = 1;
        getProductList();
        return view;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, then empties the shared GlobalApplication.upurl.
        unbinder.unbind();
        GlobalApplication.upurl.clear();

    }


    private void initProductView() {
        mAdapter = new DynamicListAdapter(getContext());
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        // Gives the first item 10dp above it and every item 10dp below. Three posts therefore get
        // 10dp at the top, 10dp between each pair and 10dp at the end.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = RongUtils.dip2px(10);
                }
                outRect.bottom = RongUtils.dip2px(10);
            }
        });
        // A delete tap on a row goes through the confirmation dialog with that row's adapter
        // position.
        mAdapter.setItemClickListener(new DynamicListAdapter.OnAdapterItemClickListener() {
            @Override
            public void onItemDel(final int position) {
                deleteForumDialog(position);
            }
        });
        recyclerview.setAdapter(mAdapter);
    }

    // 查询企业动态列表
    private void getProductList() {
        if (TextUtils.isEmpty(websiteId)) return;
        BaseObserver mObserver = new BaseObserver<DynamicBean.DataBeanX>(mcontext) {
            @Override
            protected void onSuccess(BaseEntity<DynamicBean.DataBeanX> baseEntity) {
                // A null page is treated as empty so the size checks below cannot fail.
                List<DynamicBean.DataBeanX.DataBean> list = baseEntity.getData().getData();
                if (list == null) list = new ArrayList<>();
                // On page 1 the empty-state view shows only when the response has no rows, and old
                // rows are dropped before the new ones are added.
                if (startpage == 1) {
                    if (null != list && list.size() > 0) {
                        emptyLinear.setVisibility(View.GONE);
                    } else {
                        emptyLinear.setVisibility(View.VISIBLE);
                    }
                    mListData.clear();
                }
                // A page shorter than 10 rows is taken as the last one: 7 rows shuts off further
                // load-more, while 10 leaves it on.
                if (list.size() < 10) {
                    refresh.finishLoadmoreWithNoMoreData();
                }
                // Both finish calls run because the same callback serves pull-to-refresh and
                // load-more.
                refresh.finishLoadmore(true);
                refresh.finishRefresh(true);
                mListData.addAll(list);
                mAdapter.setAdapterData(mListData);
                startpage++;
            }

            @Override
            protected void onCodeError(BaseEntity<DynamicBean.DataBeanX> baseEntity) throws Exception {
                // A server-side error code ends either gesture as failed and shows the server's
                // message; rows and startpage stay as they were.
                refresh.finishLoadmore(false);
                refresh.finishRefresh(false);
                Toast.makeText(mContext, baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                refresh.finishLoadmore(false);
                refresh.finishRefresh(false);
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };
        Map<String, String> params = new HashMap<>();
        // Page number and page size go into the parameter map as strings.
        params.put("startPage", String.valueOf(startpage));
        params.put("total", "100");
        // The token is set on the interceptor before each request.
        InterceptorUtil.setToken(mcontext);
        isLoad = true;
        // Work runs on an io thread and results come back on the main thread, where the observer
        // touches views.
        RetrofitFactory.getInstance().API().findEnterpriseDynamic(websiteId, params)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);
    }

    private void deleteForumDialog(final int position) {
        // A fresh dialog is built on each delete tap, replacing any earlier one.
        alertRes = new AlertRes(mcontext);
        alertRes.getCancleBut().setText("暂不");
        alertRes.getDetermineBut().setText("确定");
        alertRes.getMsgTextView().setText("确定删除该条企业动态？");
        Window dialogWindow = alertRes.getWindow();
        Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // For example, a display 1920 px tall gives a dialog 480 px high.
        p.height = (int) (d.getHeight() * 0.25); // 高度设置为屏幕的0.25
        dialogWindow.setAttributes(p);
        alertRes.getCancleBut().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertRes.dismiss();
                alertRes = null;
            }
        });
        // Confirm sends the delete request, then closes the dialog without waiting for the
        // response.
        alertRes.getDetermineBut().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(position);
                alertRes.dismiss();
            }
        });
        alertRes.show();
    }

    // 删除企业动态
    private void delete(int position) {
        courseids.clear();
        // position must still index a row in mListData; it comes from the adapter tap.
        courseids.add(mListData.get(position).getId());
        BaseObserver mObserver = new BaseObserver(getContext()) {
            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                // A successful delete reloads from page 1, so the removed post drops out and
                // paging starts over.
                startpage = 1;
                getProductList();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {

            }
        };
        RequestBody body = RequestBodyUtils.getRequestBody(courseids);
        InterceptorUtil.setToken(getContext());
        RetrofitFactory.getInstance().API().deleteEnterpriseDynamic(websiteId, body)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);
    }

    /**
     * back closes the host activity. add and button_create share one branch that opens the editor
     * with websiteId and activityFrom "dynamic" under request code 1.
     */
    @OnClick({R.id.back, R.id.add, R.id.button_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.button_create:
            case R.id.add:
                Intent intent = new Intent(mcontext, DynamicEditActivity.class);
                intent.putExtra("websiteId", websiteId);
                intent.putExtra("activityFrom", "dynamic");
                startActivityForResult(intent, 1);
                break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads page 1; requestCode is not checked.
        if (resultCode == Activity.RESULT_OK) {
            startpage = 1;
            getProductList();
        }
    }


}
