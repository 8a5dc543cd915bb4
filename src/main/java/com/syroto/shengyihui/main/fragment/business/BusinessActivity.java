/*
 * Shows the user's follow groups as ViewPager tabs. loadGroups fetches them, and showGroups
 * filters them into the shared groups list and rebuilds every page. The screen registers with
 * AddGroupListenerManager while it lives, so a group added from another dialog triggers a reload.
 * Every action that needs an account first checks the stored login state. When the user is signed
 * out, it opens the login screen with REQUEST_LOGIN, and onActivityResult then either loads the
 * groups or closes the screen.
 */
package com.syroto.shengyihui.main.fragment.business;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.SendForumActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.business.bean.GroupLabelBean;
import com.syroto.shengyihui.main.fragment.business.listener.AddGroupListenerManager;
import com.syroto.shengyihui.main.fragment.business.listener.OnGroupListener;
import com.syroto.shengyihui.main.fragment.business.listener.OnGroupSettingListener;
import com.syroto.shengyihui.main.fragment.business.widget.GroupSettingDialog;
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity;
import com.syroto.shengyihui.utitls.CountUitls;
import com.syroto.shengyihui.utitls.SPUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The business circle (商机圈): the posts of the people the user follows, one tab per follow group
 * (followGroup/findAll), each tab a {@link BusinessCircleFm}. The settings button opens
 * GroupSettingDialog to add, delete and reorder groups, and the tabs are rebuilt from the list it
 * reports. The publish button asks the server whether the user may post today (forum/isSend)
 * before opening SendForumActivity; when not, the server's reason is shown. Signed-out users are
 * sent to log in first.
 */
public class BusinessActivity extends BaseActivity implements View.OnClickListener, OnGroupListener, OnGroupSettingListener {

    private ImageView back;
    private ImageView groupSetting;
    private TextView publish;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View emptyView;
    /**
     * Backing list of the pager: index i is tab i. Only showGroups writes it.
     */
    private final List<GroupLabelBean.DataBean> groups = new ArrayList<>();
    private GroupPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business;
    }

    @Override
    protected String initCountName() {
        return "BusinessActivity";
    }

    @Override
    protected void initView() {
        back = findView(R.id.business_back);
        groupSetting = findView(R.id.business_group_setting);
        publish = findView(R.id.business_publish);
        tabLayout = findView(R.id.business_tabs);
        viewPager = findView(R.id.business_pager);
        emptyView = findView(R.id.business_empty);
        pagerAdapter = new GroupPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Lets onAddSuccessListener be called from outside; onDestroy removes this registration.
        AddGroupListenerManager.getInstance().registerListtener(this);
    }

    @Override
    protected void initData() {
        // A signed-out user goes to login first; onActivityResult loads the groups once they
        // return.
        if (isLoggedOut()) {
            toLogin();
            return;
        }
        loadGroups();
    }

    @Override
    protected void initEvent() {
        back.setOnClickListener(this);
        groupSetting.setOnClickListener(this);
        publish.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Removes the registration made in initView.
        AddGroupListenerManager.getInstance().unRegisterListener(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the login screen: load the groups if the user signed in, otherwise leave.
        if (requestCode == REQUEST_LOGIN) {
            if (isLoggedOut()) {
                finish();
            } else {
                loadGroups();
            }
        }
    }

    /**
     * Request code shared by toLogin and onActivityResult.
     */
    private static final int REQUEST_LOGIN = 1;

    private boolean isLoggedOut() {
        // LOGIN_STATE equal to 1 counts as signed out, and 1 is also the default when nothing is
        // stored, so a fresh install is signed out.
        return SPUtils.get(this, MyContains.LOGIN_STATE, 1) == 1;
    }

    private void toLogin() {
        Intent intent = new Intent(this, LogoinActivity.class);
        intent.putExtra("model", 1);
        intent.putExtra("backModel", 1);
        // Started for a result so that onActivityResult can act on REQUEST_LOGIN.
        startActivityForResult(intent, REQUEST_LOGIN);
    }

    private void loadGroups() {
        InterceptorUtil.setToken(this);
        Map<String, Object> params = new HashMap<>();
        // followGroup is sent with an empty parameter map.
        RetrofitFactory.getInstance().API().followGroup(params)
                .compose(RxJavaUtils.<BaseEntity<List<GroupLabelBean.DataBean>>>setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<GroupLabelBean.DataBean>>(this, true) {
                    @Override
                    protected void onSuccess(BaseEntity<List<GroupLabelBean.DataBean>> entity) {
                        showGroups(entity.getData());
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<GroupLabelBean.DataBean>> entity) {
                        Toast.makeText(BusinessActivity.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
                        // On any error the groups are cleared, so the empty view shows instead of
                        // stale tabs.
                        showGroups(null);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        Toast.makeText(BusinessActivity.this, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                        showGroups(null);
                    }
                });
    }

    /**
     * Entries without a label (the dialog's "add" cell) are not groups and get no tab.
     */
    private void showGroups(List<GroupLabelBean.DataBean> list) {
        // The list is replaced, not merged, so the result matches exactly what was passed in.
        groups.clear();
        if (list != null) {
            for (GroupLabelBean.DataBean bean : list) {
                // Example: [A, B, add cell with null label] gives two tabs, A and B; null entries
                // are skipped as well.
                if (bean != null && bean.getLabel() != null) {
                    groups.add(bean);
                }
            }
        }
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page, not only the
        // new ones.
        pagerAdapter.notifyDataSetChanged();
        // The empty view and the tab strip are shown in turn: zero groups shows only the empty
        // view.
        emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        tabLayout.setVisibility(groups.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.business_back) {
            finish();
        } else if (id == R.id.business_group_setting) {
            if (isLoggedOut()) {
                toLogin();
                return;
            }
            GroupSettingDialog dialog = new GroupSettingDialog(this);
            dialog.setOnGroupListener(this);
            dialog.show();
        } else if (id == R.id.business_publish) {
            if (isLoggedOut()) {
                toLogin();
                return;
            }
            // Checks with the server before opening the editor; the editor opens only in
            // onSuccess.
            checkCanPublish();
        }
    }

    private void checkCanPublish() {
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API().forumIsSend()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this, true) {
                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        // mapEvent is an application-wide map; the "action" key is overwritten
                        // before each event is sent.
                        GlobalApplication.app.mapEvent.put("action", "发布动态");
                        MobclickAgent.onEvent(BusinessActivity.this, CountUitls.BUSINESSCIRCLE, GlobalApplication.app.mapEvent);
                        startActivity(new Intent(BusinessActivity.this, SendForumActivity.class));
                    }

                    @Override
                    protected void onCodeError(BaseEntity entity) {
                        String msg = entity.getMessage();
                        Toast.makeText(BusinessActivity.this,
                                msg == null || msg.isEmpty() ? getString(R.string.business_publish_refused) : msg,
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        Toast.makeText(BusinessActivity.this, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * GroupSettingDialog closed: its list is the groups in their new order.
     */
    @Override
    public void onGroupFinishListener(List<GroupLabelBean.DataBean> list) {
        // The dialog's list is applied directly, with no new request.
        showGroups(list);
    }

    /**
     * A group was added elsewhere (GroupAddDialog).
     */
    @Override
    public void onAddSuccessListener() {
        // Refetches, because the added group arrives only in the server's list.
        loadGroups();
    }

    /**
     * One BusinessCircleFm per group. State pages are dropped when the groups change, so a removed
     * or moved group does not keep a stale page.
     */
    private class GroupPagerAdapter extends FragmentStatePagerAdapter {

        GroupPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // showGroups let in only entries with a label, so getLabel is not null here.
            GroupLabelBean.DataBean bean = groups.get(position);
            // The page gets the group's id and label name.
            return BusinessCircleFm.newInstance(bean.getId(), bean.getLabel().getLabelName());
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return groups.get(position).getLabel().getLabelName();
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every old page as gone, so after a change each page is rebuilt for its group's
            // current position.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
