/*
 * Shows one group's posts in a pull-to-refresh list, fetched from the server by label id and page
 * number. Refresh sets startPage to 1 and load-more raises it. On success, page 1 replaces
 * dataBeans and later pages are appended to it. The adapter uses that same list. A failed or
 * rejected later page lowers startPage again. Follow and post-sent events arrive through two
 * listener managers, registered in onCreateView and released in onDestroyView. An OK result from
 * the add-user or profile screen, or a sent post, reloads from page 1.
 */
package com.syroto.shengyihui.main.fragment.business;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.SendForumOnListener;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.business.activity.AddUserActivity;
import com.syroto.shengyihui.main.fragment.business.adapter.BusinessCircleFmAdapter;
import com.syroto.shengyihui.main.fragment.business.bean.BusinessBean;
import com.syroto.shengyihui.main.fragment.business.listener.FollowListenerManager;
import com.syroto.shengyihui.main.fragment.business.listener.OnFollowListener;
import com.syroto.shengyihui.main.fragment.business.listener.SendForumListenerManager;
import com.syroto.shengyihui.main.fragment.business.widget.GroupChooseDialog;
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.OtherInfoActivity;
import com.syroto.shengyihui.utitls.CountUitls;
import com.syroto.shengyihui.utitls.SPUtils;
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

/**
 * Serves as the adapter's click listener for follow and profile taps. It is also the follow and
 * post-sent listener held by the two managers.
 */
public class BusinessCircleFm extends Fragment implements BusinessCircleFmAdapter.OnClickListener , OnFollowListener, SendForumOnListener {
    Unbinder unbinder;
    @BindView(R.id.business_circle_list)
    RecyclerView businessCircleList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Backing list passed to the adapter, which keeps it, so adapter positions index into it. It
     * is cleared on a page-1 load and appended to for later pages.
     */
    private List<BusinessBean.DataBeanX.DataBean> dataBeans = new ArrayList<>();
    private BusinessCircleFmAdapter adapter;
    private static final String KEY_ARGS_ID = "key_args_id";
    private static final String KEY_ARGS_NAME = "key_args_name";
    private GroupChooseDialog groupChooseDialog;
    private String labelId;
    /**
     * 1-based page number sent as startPage. Refresh, OK activity results and new posts reset it
     * to 1, load-more raises it, and a failed later page lowers it again.
     */
    private int startPage = 1;
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_btn)
    Button emptyBtn;
    @BindView(R.id.empty_box)
    ConstraintLayout emptyBox;
    private String labelName;
    private boolean showLoading = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoading = true;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.business_circlen_fm, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Expects the arguments bundle that newInstance sets. Without it getArguments() returns
        // null and this call throws.
        labelId = getArguments().getString(KEY_ARGS_ID);
        labelName = getArguments().getString(KEY_ARGS_NAME);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down starts again from page 1 without the loading indicator. onSuccess then
                // sees page 1 and replaces the list.
                startPage = 1;
                findForumList(false);
            }

        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request so findForumList asks for the next page. If that
                // request fails, onFailure or onCodeError lowers it back, for example 3 becomes 2.
                startPage++;
                findForumList(false);
            }

        });
        // The adapter holds dataBeans itself, so later changes only need notifyDataSetChanged.
        adapter = new BusinessCircleFmAdapter(dataBeans, getActivity());
        adapter.setOnClickListener(this);
        businessCircleList.setLayoutManager(new LinearLayoutManager(getContext()));
        businessCircleList.setAdapter(adapter);
        // These registrations are released in onDestroyView.
        FollowListenerManager.getInstance().registerListtener(this);
        SendForumListenerManager.getInstance().registerListtener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, with the loading indicator, after onCreateView has set up the
        // view, the adapter and labelId.
        findForumList(true);
    }

    /**
     * Label id and name travel in the arguments bundle so that onCreateView can read them back.
     */
    public static BusinessCircleFm newInstance(String labelId, String labelName) {
        Bundle args = new Bundle();
        args.putString(KEY_ARGS_ID, labelId);
        args.putString(KEY_ARGS_NAME, labelName);
        BusinessCircleFm fragment = new BusinessCircleFm();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requests page startPage for labelId. The parameter only decides whether BaseObserver shows a
     * loading indicator. The callbacks below run on the main thread.
     */
    private void findForumList(boolean showLoading) {
        Map<String, Object> params = new HashMap<>();
        params.put("startPage", startPage);
        InterceptorUtil.setToken(getActivity());
        RetrofitFactory.getInstance()
                .API()
                .findForumList(labelId, params)
                .compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BusinessBean.DataBeanX>(getContext(),showLoading) {
                    @Override
                    protected void onSuccess(BaseEntity<BusinessBean.DataBeanX> entity) {
                        // The view may have been unbound in onDestroyView while the request was in
                        // flight, which leaves the bound fields null.
                        if (refresh == null) {
                            return;
                        }
                        // Page 1 means a refresh or reload, so old rows are dropped and load-more
                        // is re-enabled in case an earlier short page had turned it off.
                        if (startPage == 1) {
                            refresh.resetNoMoreData();
                            dataBeans.clear();
                        }
                        dataBeans.addAll(entity.getData().getData());
                        adapter.notifyDataSetChanged();
                        // The empty-state text depends on the label. For the fixed label name
                        // compared below, the add button is hidden. Any other group shows the
                        // button that opens AddUserActivity.
                        if (dataBeans.size() > 0) {
                            emptyBox.setVisibility(View.GONE);
                        } else {
                            emptyBox.setVisibility(View.VISIBLE);
                            if ("默认".equals(labelName)) {
                                emptyText.setText("这里会显示你关注时未分组的用户");
                                emptyBtn.setVisibility(View.GONE);
                            } else {
                                emptyText.setText("“分组”可以帮你快速的将用户分类");
                                emptyBtn.setVisibility(View.VISIBLE);
                            }
                        }
                        // A page with fewer than 10 items is treated as the last one. For example,
                        // 7 rows turns off load-more until the next page-1 load resets it.
                        if(entity.getData().getData().size()<10){
                            refresh.finishLoadmoreWithNoMoreData();
                        }
                        refresh.finishRefresh(true);
                        refresh.finishLoadmore(true);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // Undoes the increment from onLoadmore so the next attempt asks for the
                        // same page, while page 1 stays at 1. This runs before the null check, so
                        // the counter is corrected even when the view is gone.
                        if (startPage > 1) {
                            startPage--;
                        }
                        if (refresh == null) {
                            return;
                        }
                        refresh.finishRefresh(false);
                        refresh.finishLoadmore(false);
                        // This message is shown whatever isNetWorkError holds.
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<BusinessBean.DataBeanX> entity) throws Exception {
                        // After the base handling, rolls the page back as onFailure does, but
                        // shows no toast.
                        super.onCodeError(entity);
                        if (startPage > 1) {
                            startPage--;
                        }
                        if (refresh == null) {
                            return;
                        }
                        refresh.finishRefresh(false);
                        refresh.finishLoadmore(false);
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both registrations made in onCreateView are released here, so the managers stop calling
        // this fragment once its view is gone.
        FollowListenerManager.getInstance().unRegisterListener(this);
        SendForumListenerManager.getInstance().unRegisterListener(this);
        unbinder.unbind();
    }

    @Override
    public void onFollowListener(int position) {
        // Reads the login state from preferences, with 1 when it is unset. A value of 1 opens the
        // login screen instead of the group dialog.
        if ((int) SPUtils.get(getContext(), MyContains.LOGIN_STATE,1) == 1) {
            Intent intent = new Intent(getContext(), LogoinActivity.class);
            intent.putExtra("model", 1);
            intent.putExtra("backModel", 1);
            startActivity(intent);
            return;
        }
        groupChooseDialog = new GroupChooseDialog(getContext());
        // The dialog targets the user of the tapped row.
        groupChooseDialog.setFollowUserId(dataBeans.get(position).getUserId());
        if (!groupChooseDialog.isShowing()) {
            groupChooseDialog.show();
        }
    }

    @Override
    public void onInfoListener(int position) {
        Intent intent = new Intent(getContext(), OtherInfoActivity.class);
        intent.putExtra("userId", dataBeans.get(position).getUserId());//商机圈
        intent.putExtra("otheruserid", dataBeans.get(position).getUserId());//个人首页
        // If the profile screen returns RESULT_OK, onActivityResult reloads from page 1.
        startActivityForResult(intent,CHECK_INFO);
    }

    @OnClick(R.id.empty_btn)
    public void onViewClicked() {
        Intent intent = new Intent(getContext(), AddUserActivity.class);
        intent.putExtra("groupId", labelId);
        // Passes this group's id. A RESULT_OK return reloads the list from page 1.
        startActivityForResult(intent, ADD_USER);
    }

    /**
     * Request codes matched in onActivityResult. Both lead to the same reload.
     */
    private final int ADD_USER = 1;
    private final int CHECK_INFO = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads, so a cancelled screen leaves the list as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ADD_USER:
                case CHECK_INFO:
                    startPage = 1;
                    findForumList(true);
                    break;

            }
        }
    }

    /**
     * Sets the new relation on every row with this userId, not only the first, then redraws and
     * logs an analytics event.
     */
    @Override
    public void onFollowListener(String userId, int relation) {
        Log.d("BusinessCircleFm", "关注");
        for (BusinessBean.DataBeanX.DataBean bean : dataBeans) {
            if (bean.getUserId().equals(userId)) {
                bean.setUserRelation(relation);
            }
        }
        adapter.notifyDataSetChanged();

        // The event map is shared on the application object, and its action key is overwritten on
        // each call.
        GlobalApplication.app.mapEvent.put("action", "关注");
        MobclickAgent.onEvent(getContext(), CountUitls.BUSINESSCIRCLE, GlobalApplication.app.mapEvent);

    }


    @Override
    public void onSendForumOnListener() {
        // A newly sent post reloads the list from page 1 with the loading indicator.
        startPage = 1;
        findForumList(true);
    }
}
