/*
 * Shows the management screen for one site whose id arrives in the launching intent, and lets the
 * user copy its address, make it the default, start verification or open its editing screens. The
 * service phone list is fetched once while the views are set up. The site details are fetched
 * again on every resume, so changes made in the screens this one opens appear on return. Both
 * requests run on the io scheduler and deliver on the main thread, where the site response fills
 * the shared fields websiteDetail, versionType, websiteUrl and isApprove before setDetailInfo
 * renders them. Clicks go through onViewClicked, which reads those same fields to build the
 * intents it starts.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.main.fragment.website.adapter.MyWebPhoneAdapter;
import com.syroto.shengyihui.main.fragment.website.bean.ServicePhoneBean;
import com.syroto.shengyihui.main.fragment.website.bean.SiteListBean;
import com.syroto.shengyihui.utitls.DateUtils;
import com.syroto.shengyihui.utitls.kotlin.DetailExtKt;
import com.zhy.autolayout.AutoFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.utilities.RongUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyWebsiteActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.centre_title)
    AutoFrameLayout centreTitle;
    @BindView(R.id.com_text_logo)
    TextView comTextLogo;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.icon_v)
    ImageView iconV;
    @BindView(R.id.com_title)
    TextView comTitle;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.iv_version_type)
    ImageView ivVersionType;
    @BindView(R.id.item)
    LinearLayout item;
    @BindView(R.id.edit_content)
    RelativeLayout editContent;
    @BindView(R.id.switch_default)
    Switch switchDefault;
    @BindView(R.id.item_pc_website)
    TextView itemPcWebsite;
    @BindView(R.id.item_modify)
    Button itemModify;
    @BindView(R.id.item_pc_website_content)
    TextView itemPcWebsiteContent;
    @BindView(R.id.item_website_auth)
    TextView itemWebsiteAuth;
    @BindView(R.id.item_website_go_auth)
    Button itemWebsiteGoAuth;
    @BindView(R.id.recyclerview_tell)
    RecyclerView recyclerviewTell;
    @BindView(R.id.item_website_apply_visit)
    Button itemWebsiteApplyVisit;
    /**
     * Site id taken from the launching intent; while it is null or empty, getCompanyBean makes no
     * request and settingWebsiteHome does nothing.
     */
    private String websiteId;
    /**
     * First entry of the latest site list response; null until a response with data arrives, which
     * setDetailInfo checks before rendering.
     */
    private SiteListBean.DataBeanX.DataBean websiteDetail;
    private String versionType;
    private String websiteUrl;
    /**
     * Verification status string from the site (1 verified, 2 failed, 3 in progress, 4 not
     * verified); it picks the badge and button state in setDetailInfo and decides whether the auth
     * button opens a screen.
     */
    private String isApprove;
    private MyWebPhoneAdapter adapter;
    /**
     * Backing list for the phone adapter; each response clears and refills it before it is handed
     * over.
     */
    private List<ServicePhoneBean.DataBean> mPhoneData;
    /**
     * Assigned in initData and used by the address long-press for a short vibration.
     */
    private Vibrator mVibrator;


    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        title.setText("管理");
        if (intent != null) {
            websiteId = intent.getStringExtra("websiteId");
        }
        // The verified badge starts hidden and is shown only when setDetailInfo sees status 1.
        iconV.setVisibility(View.GONE);
        mPhoneData = new ArrayList<>();
        adapter = new MyWebPhoneAdapter(this);
        // The phone request starts before the recycler view is configured; that works because the
        // adapter already exists and the response is delivered later on the main thread.
        getServicePhone();
        // Two columns laid out left to right, row by row; nested scrolling is off so the list
        // moves with its scrolling parent instead of scrolling on its own.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 2);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerviewTell.setLayoutManager(linearLayoutManager);
        recyclerviewTell.setNestedScrollingEnabled(false);

        recyclerviewTell.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        itemPcWebsiteContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever address text is currently shown, which setDetailInfo builds from
                // websiteUrl.
                clipboardManager.setText(itemPcWebsiteContent.getText().toString());
                mVibrator.vibrate(100);
                Toast.makeText(MyWebsiteActivity.this, "已复制", Toast.LENGTH_SHORT).show();
                // Returning false leaves the long press unconsumed, so other handling of it can
                // still run.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than once in initView means the details reflect edits made in
        // WebSiteMainActivity, ModifyWebsiteActivity or the auth screen when the user returns.
        getCompanyBean();
    }

    /**
     * 调用卡片信息接口
     */

    private void getCompanyBean() {
        // Without an id there is nothing to request, so the views keep their layout defaults.
        if (TextUtils.isEmpty(websiteId)) {
            return;
        }
        InterceptorUtil.setToken(this);

        Map<String, String> map = new HashMap<>();
        map.put("websiteId", String.valueOf(websiteId));
        RetrofitFactory.getInstance()
                .API()
                .getSiteList(false,map)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<SiteListBean.DataBeanX.DataBean>>(this, false) {

                    @Override
                    protected void onSuccess(BaseEntity<List<SiteListBean.DataBeanX.DataBean>> t) {
                        List<SiteListBean.DataBeanX.DataBean> data = t.getData();
                        // Only the first element is used; a null or empty list leaves whatever
                        // details were rendered before.
                        if (data != null && data.size() > 0) {
                            websiteDetail = data.get(0);
                            versionType = websiteDetail.getVersionType();
                            websiteUrl = websiteDetail.getWebsiteUrl();
                            isApprove = websiteDetail.getIsApprove();
                            setDetailInfo();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 获取推荐手机号码列表数据
     */
    private void getServicePhone() {

        RetrofitFactory.getInstance()
                .API()
                .getServicePhone()
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ServicePhoneBean.DataBean>>(this, false) {

                    @Override
                    protected void onSuccess(BaseEntity<List<ServicePhoneBean.DataBean>> t) {
                        List<ServicePhoneBean.DataBean> servicePhoneList = t.getData();
                        // Clearing before adding replaces the contents instead of appending, so a
                        // repeated response never shows the same numbers twice.
                        mPhoneData.clear();
                        mPhoneData.addAll(servicePhoneList);
                        adapter.setAdapterData(mPhoneData);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 设置详情信息
     */
    private void setDetailInfo() {
        if (websiteDetail == null) {
            return;
        }

        String logoUrl = websiteDetail.getLogoUrl();
        String websiteName = websiteDetail.getWebsiteName();
        // Without a logo image the first character of the site name serves as a text logo; a name
        // starting with "A" shows "A".
        if (TextUtils.isEmpty(logoUrl)) {
            logo.setVisibility(View.GONE);
            comTextLogo.setVisibility(View.VISIBLE);
            comTextLogo.setText(websiteName.substring(0, 1));
        } else {
            logo.setVisibility(View.VISIBLE);
            comTextLogo.setVisibility(View.GONE);
            // Rounded corners of 3 dp, converted to pixels for the image loader.
            GlobalApplication.loadRoundImage(this, RongUtils.dip2px(3), logoUrl, logo);
        }
        //网址
        itemPcWebsiteContent.setText(MessageFormat.format("www.shop-sites.example/gw/{0}", websiteUrl));
        comTitle.setText(websiteDetail.getWebsiteName());
        //有效期至
        time.setText(MessageFormat.format(" (有效期至{0})", DateUtils.formatData(websiteDetail.getMaturityTime(), "yyyy-MM-dd")));
        // The version type string must hold a whole number, which selects the badge image.
        ivVersionType.setImageResource(DetailExtKt.getVersionTypeRes(this, Integer.valueOf(websiteDetail.getVersionType())));

        // The address can be changed only when the current one is at least 16 digits and nothing
        // else: "1234567890123456" shows the modify button, while "123" or "myshop" hides it. The
        // pattern also matches an empty string, but the length check hides the button then.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(websiteUrl);
        if (websiteUrl.length() < 16 || !isNum.matches()) {
            itemModify.setVisibility(View.GONE);
        } else {
            itemModify.setVisibility(View.VISIBLE);
        }

        //是否设为默认
        if ("Y".equals(websiteDetail.getHomePage())) {
            switchDefault.setChecked(true);
        } else {
            switchDefault.setChecked(false);
        }
        //是否认证
        switch (isApprove) {
            //0待认证 1已认证 2认证失败 3认证中 4 未认证
            case "1":

                iconV.setVisibility(View.VISIBLE);
                itemWebsiteGoAuth.setVisibility(View.VISIBLE);
                itemWebsiteGoAuth.setText("已认证");
                itemWebsiteGoAuth.setBackground(null);
                itemWebsiteGoAuth.setTextColor(Color.parseColor("#FF8900"));
                // Status 1 turns the button into a plain orange label with no background and no
                // focus.
                itemWebsiteGoAuth.setFocusable(false);//去掉焦点,让其不可以点击
                break;

            case "2":
            case "4":
                iconV.setVisibility(View.GONE);
                itemWebsiteGoAuth.setVisibility(View.VISIBLE);
                itemWebsiteGoAuth.setText("去认证");
                itemWebsiteGoAuth.setBackgroundResource(R.drawable.default_button_bg);
                itemWebsiteGoAuth.setFocusable(true);
                break;
            case "3":
                iconV.setVisibility(View.GONE);
                itemWebsiteGoAuth.setText("认证中");
                itemWebsiteGoAuth.setFocusable(false);
                itemWebsiteGoAuth.setVisibility(View.VISIBLE);
                itemWebsiteGoAuth.setBackgroundResource(R.drawable.default_button_bg);
                break;
            default:
                break;

        }

    }


    @OnClick({R.id.back, R.id.edit_content, R.id.item, R.id.item_modify, R.id.item_website_go_auth, R.id.switch_default,R.id.item_fix,
            R.id.item_website_apply_visit, R.id.image_xszn})
    public void onViewClicked(View view) {
        // Every id in the annotation reaches this switch through the click forwarders set up by
        // the binding class.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.edit_content:
            case R.id.item:

                // Both the header card and its edit area open the main editing screen with the id
                // and version type.
                Intent intent = new Intent(MyWebsiteActivity.this, WebSiteMainActivity.class);
                intent.putExtra("websiteId", websiteId);
                intent.putExtra("versionType", versionType);
                startActivity(intent);
                break;
            case R.id.item_modify:// 修改网址
                Intent intentModify = new Intent(MyWebsiteActivity.this, ModifyWebsiteActivity.class);
                intentModify.putExtra("websiteId", websiteId);
                intentModify.putExtra("websiteUrl", websiteUrl);
                startActivity(intentModify);
                break;
            case R.id.item_website_apply_visit:
                // Only shows a toast; no request or screen is started.
                Toast.makeText(MyWebsiteActivity.this, "申请认证", Toast.LENGTH_SHORT).show();

                break;
            case R.id.item_fix:
                Intent intent2 = new Intent(MyWebsiteActivity.this, FixActivity.class);
                intent2.putExtra("websiteId", websiteId);
                startActivity(intent2);
                break;
            case R.id.item_website_go_auth:
                itemWebsiteGoAuth.setVisibility(View.VISIBLE);
                // 0待认证 1已认证 2认证失败 3认证中 4 未认证
                if ("2".equals(isApprove) || "4".equals(isApprove)) {
                    Intent intentAuthAgain = new Intent(MyWebsiteActivity.this, WebsiteAuthActivity.class);
                    //重新认证
                    intentAuthAgain.putExtra("websiteId", websiteId);
                    startActivity(intentAuthAgain);
                }
                break;
            case R.id.switch_default:
                // The switch has already toggled when the click arrives, so an unchecked state
                // means the user tried to turn the default off; that is refused by switching it
                // back on, since one site must stay the default.
                if (!switchDefault.isChecked()) {
                    Toast.makeText(MyWebsiteActivity.this, "必须有一个默认微官网", Toast.LENGTH_SHORT).show();
                    switchDefault.setChecked(true);
                } else {
                    //设置默认
                    settingWebsiteHome(websiteId);
                }

                break;
            case R.id.image_xszn:
                Intent intentUrl = new Intent(this, CompanyMicroEditActivity.class);
                intentUrl.putExtra("url","https://www.shop-sites.example/invitation/share-tutorial.html");
                startActivity(intentUrl);
            default:
                break;
        }
    }

    /**
     * 设置为默认微官网
     */
    private void settingWebsiteHome(String websiteId) {
        // A missing id means there is no site to mark, so no request is made.
        if (TextUtils.isEmpty(websiteId)){
            return;
        }
        BaseObserver baseObserver = new BaseObserver(this) {
            @Override
            protected void onSuccess(BaseEntity t) throws Exception {
                Toast.makeText(mContext, "设置默认官网成功", Toast.LENGTH_SHORT).show();
                // Success keeps the switch on; failure turns it off so it does not show a default
                // the server did not accept.
                switchDefault.setChecked(true);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                switchDefault.setChecked(false);
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance()
                .API()
                .settingWebsiteHome(websiteId)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_website;
    }

    @Override
    protected String initCountName() {
        return "MyWebsiteActivity";
    }
}
