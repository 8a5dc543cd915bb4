/*
 * Shows a paged list of the posts of one user, whose id and display name arrive as intent extras
 * "userId" and "userName". The title reads "我的动态" when that id equals the signed-in user's id from
 * SPUtils, and otherwise uses the passed name. findByUserId requests the page held in startPage.
 * Each successful response appends to listData, moves startPage on by one, shows or hides the
 * empty box, and stops further loading once a page brings fewer than 10 items. Pull-to-refresh
 * sets startPage back to 1, and load-more asks for the next page. While the screen exists it is
 * registered with FollowListenerManager, so follow changes made elsewhere update userRelation on
 * the listed entries.
 */
package com.syroto.shengyihui.main.fragment.business.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.business.adapter.BusinessOtherAdapter;
import com.syroto.shengyihui.main.fragment.business.bean.BusinessBean;
import com.syroto.shengyihui.main.fragment.business.listener.FollowListenerManager;
import com.syroto.shengyihui.main.fragment.business.listener.OnFollowListener;
import com.syroto.shengyihui.utitls.SPUtils;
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

public class OtherTieActivity extends BaseActivity implements OnFollowListener {

    @BindView(R.id.res_send_list)
    RecyclerView resSendList;
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_content)
    TextView emptyContent;
    @BindView(R.id.empty_box)
    ConstraintLayout emptyBox;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    /**
     * Handed to the adapter in initView and only changed in place (clear, addAll, field updates),
     * each time followed by notifyDataSetChanged.
     */
    List<BusinessBean.DataBeanX.DataBean> listData = new ArrayList<>();
    BusinessOtherAdapter adapter;
    private String userId;
    private String userName;
    // 起始页
    private int startPage = 1;
    /**
     * Signed-in user's id, read with an empty-string default, so it is never null when compared in
     * initData.
     */
    private String mUserId;
    /**
     * Passed to BaseObserver when each request is subscribed; it is true only until the first
     * successful response and false for every later refresh or load-more.
     */
    private boolean showLoading = true;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_tie_send_layout;
    }

    @Override
    protected String initCountName() {
        return "OtherTieActivity";
    }

    @Override
    protected void initData() {
        // Paired with unRegisterListener in onDestroy, so follow callbacks stop once the activity
        // is destroyed.
        FollowListenerManager.getInstance().registerListtener(this);
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        mUserId = (String) SPUtils.get(this, MyContains.USER_ID, "");
        // If the "userId" extra is missing, userId is null, equals returns false and the title is
        // built from userName.
        if (mUserId.equals(userId)) {
            title.setText("我的动态");
        } else {
            title.setText(userName + "的动态");
        }
        findByUserId();
    }

    @Override
    protected void initView() {

        adapter = new BusinessOtherAdapter(listData, this);
        resSendList.setLayoutManager(new LinearLayoutManager(this));
        resSendList.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        //刷新监听
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新  回到1页 清空已加载的列表
                startPage = 1;
                // The old list is only cleared in onSuccess when startPage is 1, so if this
                // refresh fails the previous items stay on screen.
                findByUserId();
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // No reset here: startPage already points past the last page that loaded, e.g. 3
                // after pages 1 and 2 succeeded.
                findByUserId();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FollowListenerManager.getInstance().unRegisterListener(this);
    }

    private void findByUserId() {
        // Only the page number goes in this map; the user whose posts are fetched is passed as a
        // separate argument.
        Map<String, Object> map = new HashMap<>();
        map.put("startPage", startPage);
        // Sets the token before the request is built, so this call is sent with the current user's
        // token.
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance()
                .API()
                .findByUserId(userId, map)
                .compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BusinessBean.DataBeanX>(this, showLoading) {
                    @Override
                    protected void onSuccess(BaseEntity<BusinessBean.DataBeanX> model) {
                        // Page 1 means a first load or a pull-to-refresh, so the no-more-data
                        // state from an earlier end of list is reset, letting load-more work
                        // again.
                        if (startPage == 1) {
                            refresh.resetNoMoreData();
                            listData.clear();
                        }
                        listData.addAll(model.getData().getData());
                        adapter.notifyDataSetChanged();
                        // Advanced only on success: after page 1 loads, startPage becomes 2 and
                        // the next load-more asks for page 2.
                        startPage++;
                        // Checks the whole accumulated list, not the latest page, so an empty
                        // later page keeps earlier items visible and the empty box hidden.
                        if (listData.size() > 0) {
                            emptyBox.setVisibility(View.GONE);
                        } else {
                            emptyBox.setVisibility(View.VISIBLE);
                        }
                        // A page shorter than 10 ends the list: 7 items stops load-more at once,
                        // while a full page of 10 followed by an empty page stops it one request
                        // later.
                        if (model.getData().getData().size() < 10) {
                            refresh.finishLoadmoreWithNoMoreData();
                        }
                        // Both indicators are finished whichever gesture started the request,
                        // since this callback does not know which one it was.
                        refresh.finishRefresh(true);
                        refresh.finishLoadmore(true);
                        // Later requests are subscribed with false from here on.
                        showLoading = false;
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // startPage is left unchanged, so a retry asks for the same page again.
                        refresh.finishRefresh(false);
                        refresh.finishLoadmore(false);
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<BusinessBean.DataBeanX> model) throws Exception {
                        // Runs the BaseObserver handling of an error code first, then stops both
                        // indicators so the refresh layout does not stay busy.
                        super.onCodeError(model);
                        refresh.finishRefresh(false);
                        refresh.finishLoadmore(false);
                    }
                });
    }


    @OnClick({R.id.back, R.id.empty_icon})
    public void onViewClicked(View view) {
        // Only the back button has a case; any other id falls through with no action.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onFollowListener(String tie_user_id, int userRelation) {
        // Every entry whose author matches is updated, so when all listed posts belong to one
        // user, all of them get the new userRelation.
        for (BusinessBean.DataBeanX.DataBean dataBean : listData) {
            if (dataBean.getUserId().equals(tie_user_id)) {
                dataBean.setUserRelation(userRelation);
            }
        }
        // Rebinds the whole list, since the loop does not track which positions changed.
        adapter.notifyDataSetChanged();
    }
}
