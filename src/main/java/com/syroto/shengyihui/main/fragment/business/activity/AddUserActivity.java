/*
 * Pages through the followed users of one group into the users list and the adapter. startPage
 * drives the paging: pull-to-refresh resets it to 1, load-more raises it by one, and a failed load
 * lowers it again so the same page is tried next time. A successful add marks the screen as
 * changed, sets RESULT_OK at once and reloads from page 1.
 */
package com.syroto.shengyihui.main.fragment.business.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.business.adapter.AddUserAdapter;
import com.syroto.shengyihui.main.fragment.business.bean.AddUserBean;
import com.syroto.shengyihui.main.fragment.user.userinfo.OtherInfoActivity;
import com.syroto.shengyihui.utitls.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds people the user already follows to one follow group ("groupId" extra), from the group's
 * empty page in BusinessCircleFm. The list is follow/findAllFollow for that group, page by page;
 * rows already in the group show "已添加". Adding re-files the follow under the group
 * (follow/addFollow with the groupId). The screen answers RESULT_OK once anyone was added, so the
 * group's page reloads.
 */
public class AddUserActivity extends BaseActivity implements AddUserAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * A page with fewer rows than this is taken as the last one, and load-more is turned off.
     */
    private static final int PAGE_SIZE = 10;

    private ImageView back;
    private TextView emptyText;
    private SmartRefreshLayout refresh;
    private AddUserAdapter adapter;
    /**
     * Holds every page loaded so far, in order; page 1 replaces it.
     */
    private final List<AddUserBean.DataBeanX.DataBean> users = new ArrayList<>();
    private String groupId;
    /**
     * The page numbers sent to the server start at 1.
     */
    private int startPage = 1;
    /**
     * Set by the first successful add; it decides the result sent back when the back button closes
     * the screen.
     */
    private boolean added = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_user;
    }

    @Override
    protected String initCountName() {
        return "AddUserActivity";
    }

    @Override
    protected void initView() {
        // May be null; if so, no groupId is sent with the list request.
        groupId = getIntent().getStringExtra("groupId");
        back = findView(R.id.add_user_back);
        emptyText = findView(R.id.add_user_empty);
        refresh = findView(R.id.add_user_refresh);
        RecyclerView list = findView(R.id.add_user_list);
        adapter = new AddUserAdapter(this);
        adapter.setOnItemClickListener(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        back.setOnClickListener(this);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reload from the first page; onSuccess clears the old rows.
                startPage = 1;
                loadUsers(false);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request; onCodeError and onFailure undo it if the load fails.
                startPage++;
                loadUsers(false);
            }
        });
    }

    @Override
    protected void initData() {
        // Only this first load shows the loading indicator; refresh and load-more use the layout's
        // own.
        loadUsers(true);
    }

    private void loadUsers(boolean showLoading) {
        InterceptorUtil.setToken(this);
        Map<String, Object> params = new HashMap<>();
        params.put("startPage", startPage);
        if (groupId != null) {
            params.put("groupId", groupId);
        }
        RetrofitFactory.getInstance().API().findAllFollow(params)
                .compose(RxJavaUtils.<BaseEntity<AddUserBean.DataBeanX>>setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AddUserBean.DataBeanX>(this, showLoading) {
                    @Override
                    protected void onSuccess(BaseEntity<AddUserBean.DataBeanX> entity) {
                        List<AddUserBean.DataBeanX.DataBean> page = entity.getData() == null ? null : entity.getData().getData();
                        // Page 1 starts a new list and turns load-more back on after an earlier
                        // last page.
                        if (startPage == 1) {
                            users.clear();
                            refresh.resetNoMoreData();
                        }
                        if (page != null) {
                            users.addAll(page);
                        }
                        adapter.setAdapterData(users);
                        emptyText.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
                        // Example: 10 rows leave load-more on; 7 rows or a null page turn it off.
                        if (page == null || page.size() < PAGE_SIZE) {
                            refresh.finishLoadmoreWithNoMoreData();
                        }
                        // Both are finished because the same request serves refresh and load-more.
                        refresh.finishRefresh(true);
                        refresh.finishLoadmore(true);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<AddUserBean.DataBeanX> entity) {
                        Toast.makeText(AddUserActivity.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
                        // Example: page 3 fails, startPage drops back to 2, and the next load-more
                        // asks for 3 again. Page 1 is never lowered.
                        if (startPage > 1) {
                            startPage--;
                        }
                        refresh.finishRefresh(false);
                        refresh.finishLoadmore(false);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        if (startPage > 1) {
                            startPage--;
                        }
                        refresh.finishRefresh(false);
                        refresh.finishLoadmore(false);
                        Toast.makeText(AddUserActivity.this, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The add button of a row that is not in the group yet.
     */
    @Override
    public void onClickListener(int position) {
        // Ignores positions outside the adapter's current data.
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        AddUserBean.DataBeanX.DataBean bean = adapter.getData().get(position);
        Map<String, Object> formData = new HashMap<>();
        // The chosen row's user is sent together with this group and the signed-in user's id,
        // which defaults to "" when none is stored.
        formData.put("followUserId", bean.getUserId());
        formData.put("groupId", groupId);
        formData.put("userId", SPUtils.get(this, MyContains.USER_ID, ""));
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API().addFollow(RequestBodyUtils.getRequestBody(formData))
                .compose(RxJavaUtils.<BaseEntity>setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this, true) {
                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        added = true;
                        // Set at once, so leaving with the system back key also reports the
                        // change.
                        setResult(RESULT_OK);
                        Toast.makeText(AddUserActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        // Reload so the row shows as added, as the server now reports it.
                        startPage = 1;
                        loadUsers(false);
                    }

                    @Override
                    protected void onCodeError(BaseEntity entity) {
                        Toast.makeText(AddUserActivity.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        Toast.makeText(AddUserActivity.this, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * A tap on the row opens that person's page.
     */
    @Override
    public void onItemClickListener(int position) {
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        String userId = adapter.getData().get(position).getUserId();
        Intent intent = new Intent(this, OtherInfoActivity.class);
        // The same id is sent under both extra names.
        intent.putExtra("userId", userId);
        intent.putExtra("otheruserid", userId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_user_back) {
            // Cancelled only when nothing was added during this visit.
            setResult(added ? RESULT_OK : RESULT_CANCELED);
            finish();
        }
    }
}
