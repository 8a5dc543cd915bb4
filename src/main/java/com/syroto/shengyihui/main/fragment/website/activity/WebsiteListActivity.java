/*
 * Shows the user's list of website entries along with entry points for creating, recording,
 * previewing and reading a tutorial. initView builds the RecyclerView and adapter. initData fills
 * the tip text and chooses between showing the empty panel and enabling row clicks. Each onResume
 * reloads the whole list through getWetSiteList, so returning from another screen shows fresh
 * data. mListData is the list the adapter is given, and onItemClick indexes into it by position. A
 * stored login state of 1, which is also the default, is the state in which create and record taps
 * go to LogoinActivity instead.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity;
import com.syroto.shengyihui.main.fragment.website.adapter.WebsiteListAdapter;
import com.syroto.shengyihui.main.fragment.website.bean.SiteListBean;
import com.syroto.shengyihui.utitls.CountUitls;
import com.syroto.shengyihui.utitls.NetworkUtil;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.utitls.ToastUtil;
import com.luck.picture.lib.tools.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebsiteListActivity extends BaseActivity implements WebsiteListAdapter.OnAdapterItemClickListener {

    @BindView(R.id.website_recyclerview)
    RecyclerView websiteRecyclerview;
    @BindView(R.id.website_tips)
    TextView websiteTips;
    @BindView(R.id.button_create)
    Button buttonCreate;
    @BindView(R.id.empty_linear)
    LinearLayout emptyLinear;
    WebsiteListAdapter mAdapter;
    /**
     * Backing list for the adapter and for onItemClick lookups; getWetSiteList replaces its
     * contents on each page-1 response.
     */
    private List<SiteListBean.DataBeanX.DataBean> mListData = new ArrayList<>();
    /**
     * Nothing in this class changes it, so every load asks for page 1 and replaces the whole list.
     */
    private int startPage = 1;

    @Override
    protected void initView() {
        super.initView();
        mAdapter = new WebsiteListAdapter(this);
        LinearLayoutManager mLayout = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        websiteRecyclerview.setLayoutManager(mLayout);
        // Adds 80dp of bottom space after the last row only; it compares against mListData.size()
        // - 1, so it relies on mListData matching what the adapter shows.
        websiteRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == mListData.size() - 1) {
                    outRect.bottom = ScreenUtils.dip2px(WebsiteListActivity.this, 80);
                }
            }
        });

        websiteRecyclerview.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {
        super.initData();
        // Html.fromHtml renders the font tag, so only the trailing phrase is drawn in the given
        // blue; this view is also a click target that opens the tutorial page.
        websiteTips.setText(Html.fromHtml("欢迎使用微官网，使用过程中有疑问请查看<font color='#1D94EF'>新手指南</font>"));
        // With state 1 the empty panel is shown and no item click listener is set, so rows do
        // nothing; any other value routes row taps to onItemClick.
        if (SPUtils.get(this, MyContains.LOGIN_STATE,1)== 1){
            emptyLinear.setVisibility(View.VISIBLE);
        }else {
            mAdapter.setItemClickListener(this);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registers the listener on every resume, so a login state changed on another screen takes
        // effect on return without recreating the activity.
        if (SPUtils.get(this, MyContains.LOGIN_STATE,1) != 1){
            mAdapter.setItemClickListener(this);
        }
        // Runs on every resume, including the first one after initData.
        getWetSiteList();
    }

    private void getWetSiteList() {
        InterceptorUtil.setToken(this);
        // startPage is the only parameter sent, so with it fixed at 1 each call fetches the first
        // page.
        Map<String, String> map = new HashMap<>(0);
        map.put("startPage", String.valueOf(startPage));

        RetrofitFactory.getInstance().API()
            .getSiteList(false, map).compose(setThread())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<List<SiteListBean.DataBeanX.DataBean>>(this) {
                @Override
                protected void onSuccess(BaseEntity<List<SiteListBean.DataBeanX.DataBean>> baseEntity) {
                    // The response replaces mListData only when startPage is 1; the empty panel is
                    // then shown exactly when the resulting list has no entries.
                    List<SiteListBean.DataBeanX.DataBean> body = baseEntity.getData();
                    if (startPage == 1){
                        mListData.clear();
                        mListData.addAll(body);
                    }
                    if (mListData.size() > 0){
                        emptyLinear.setVisibility(View.GONE);
                    }else {
                        emptyLinear.setVisibility(View.VISIBLE);
                    }
                    // Hands the list to the adapter after each success so it redraws with the new
                    // contents.
                    mAdapter.setAdapterData(mListData);
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) {
                    // Every failure shows the same check-network message whatever isNetWorkError
                    // says, and the current list is left unchanged.
                    Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onCodeError(BaseEntity<List<SiteListBean.DataBeanX.DataBean>> baseEntity) throws Exception {
                    super.onCodeError(baseEntity);
                    // Server error codes show the message the server returned.
                    Toast.makeText(mContext, baseEntity.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            });
    }


    @Override
    protected int getLayoutId(){
        return R.layout.activity_website_list;
    }

    @Override
    protected String initCountName() {
        return "WebsiteListActivity";
    }

    @OnClick({R.id.back, R.id.text_record, R.id.text_create, R.id.button_create, R.id.website_tips,
            R.id.go_url, R.id.bn_general, R.id.button_luxury, R.id.btn_business, R.id.go_source})
    public void onViewClicked(View view) {
        // Each branch builds its own intent; the login guards return early, so the analytics event
        // and the target screen are skipped while the state is 1.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.text_record:
                // State 1 opens LogoinActivity with model and backModel both set to 1 instead of
                // the record screen.
                if (SPUtils.get(this, MyContains.LOGIN_STATE,1) == 1){
                    intent = new Intent(WebsiteListActivity.this, LogoinActivity.class);
                    intent.putExtra("model", 1);
                    intent.putExtra("backModel",1);
                    startActivity(intent);
                    return;
                }
                // Writes the action into the shared application event map and sends it under the
                // MICRO_WEB event id.
                GlobalApplication.app.mapEvent.put("action", "记录");
                MobclickAgent.onEvent(WebsiteListActivity.this, CountUitls.MICRO_WEB, GlobalApplication.app.mapEvent);
                startActivity(new Intent(this, WebsiteRecordActivity.class));
                break;
            case R.id.back://返回
            case R.id.go_source:
                finish();
                break;
            case R.id.btn_business://跳转预览
                intent = new Intent(WebsiteListActivity.this, CompanyMicroEditActivity.class);
                // The three preview buttons differ only in the URL constant; the debug or release
                // variant is picked by whether the installed APK is a debug build.
                if (NetworkUtil.isApkInDebug(this)) {
                    intent.putExtra("url", MyContains.DEBUG_WEBSITE_PREVIEW_BUSINESS);
                } else {
                    intent.putExtra("url", MyContains.RELEASE_WEBSITE_PREVIEW_BUSINESS);
                }
                startActivity(intent);
                break;
            case R.id.bn_general:
                intent = new Intent(WebsiteListActivity.this, CompanyMicroEditActivity.class);
                if (NetworkUtil.isApkInDebug(this)) {
                    intent.putExtra("url", MyContains.DEBUG_WEBSITE_PREVIEW_BASICE);
                } else {
                    intent.putExtra("url", MyContains.RELEASE_WEBSITE_PREVIEW_BASICE);
                }
                startActivity(intent);
                break;
            case R.id.button_luxury://跳转预览
                intent = new Intent(WebsiteListActivity.this, CompanyMicroEditActivity.class);
                if (NetworkUtil.isApkInDebug(this)) {
                    intent.putExtra("url", MyContains.DEBUG_WEBSITE_PREVIEW_LUXURY);
                } else {
                    intent.putExtra("url", MyContains.RELEASE_WEBSITE_PREVIEW_LUXURY);
                }
                startActivity(intent);
                break;
            case R.id.text_create://创建官网
            case R.id.button_create:
                // Same login guard as text_record; once past it, the create action is logged and
                // template selection opens.
                if (SPUtils.get(this, MyContains.LOGIN_STATE,1) == 1){
                    intent = new Intent(this, LogoinActivity.class);
                    intent.putExtra("model", 1);
                    intent.putExtra("backModel",1);
                    startActivity(intent);
                    return;
                }
                GlobalApplication.app.mapEvent.put("action", "创建");
                MobclickAgent.onEvent(WebsiteListActivity.this, CountUitls.MICRO_WEB, GlobalApplication.app.mapEvent);
                startActivity(new Intent(this, SelectTemplateActivity.class));
                break;
            case R.id.go_url:
            case R.id.website_tips:
                intent = new Intent(WebsiteListActivity.this,CompanyMicroEditActivity.class);
                // Both the tutorial link and the tip text open this fixed page in
                // CompanyMicroEditActivity, the same screen the previews use.
                intent.putExtra("url","https://www.website-app.example/invitation/share-tutorial.html");
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onItemClick(int position) {
        // The status is read from the adapter, not from the row at position; 5 blocks with a
        // toast, 6 opens FixSuccessActivity, and any other value opens the detail screen.
        if (mAdapter.getWebsiteStatus() == 5) {
            ToastUtil.show(this,"该微官网因违反创建规则条例，已被禁用！",0);
            return;
        } else if (mAdapter.getWebsiteStatus() == 6) {
            Intent intent = new Intent(this, FixSuccessActivity.class);
            startActivity(intent);
            return;
        }

        Intent intent = new Intent(WebsiteListActivity.this, MyWebsiteActivity.class);
        // position must be a valid index into mListData, which holds because the adapter is fed
        // that same list.
        intent.putExtra("websiteId", mListData.get(position).getId());
        startActivity(intent);
    }
}
