/*
 * Builds a company website home page whose sections are banner, header card, profile, history,
 * products, credentials, dynamics, customers, images and staff. onCreateView reads the websiteId
 * and versionType arguments and uses versionType to decide which sections are visible.
 * getCompanyBean fetches the site record and keeps the first result in companyBean. setCard then
 * fills the header card and calls one setter per section, and each setter switches between an
 * empty "add" state and a filled "edit" state. Most edit clicks open another screen with request
 * code 1, and onActivityResult refetches when that screen returns RESULT_OK. Sharing builds a link
 * from the site's path, and the mini-program share path downloads its thumbnail on a background
 * thread.
 */
package com.syroto.shengyihui.main.fragment.website.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.wechat.friends.Wechat;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.SeeGridActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.httputils.ChooseFileUtils;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.email.adapter.GridAdapter;
import com.syroto.shengyihui.main.fragment.home.adapter.HomeGyAdapter;
import com.syroto.shengyihui.main.fragment.home.bean.HomeGyBean;
import com.syroto.shengyihui.main.fragment.supply.activity.SupplyDetailActivity;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.main.fragment.user.compancard.adapter.CredentialsListAdapterAdapter;
import com.syroto.shengyihui.main.fragment.user.compancard.adapter.CustomerListAdapterAdapter;
import com.syroto.shengyihui.main.fragment.website.activity.AddCoopActivity;
import com.syroto.shengyihui.main.fragment.website.activity.AptitudeDetailActivity;
import com.syroto.shengyihui.main.fragment.website.activity.AptitudeListActivity;
import com.syroto.shengyihui.main.fragment.website.activity.CompanyCard;
import com.syroto.shengyihui.main.fragment.website.activity.CompanyImageActivity;
import com.syroto.shengyihui.main.fragment.website.activity.CompanyProfileActivity;
import com.syroto.shengyihui.main.fragment.website.activity.DevelopmentHistoryListActivity;
import com.syroto.shengyihui.main.fragment.website.activity.StaffEditActivity;
import com.syroto.shengyihui.main.fragment.website.activity.StaffListActivity;
import com.syroto.shengyihui.main.fragment.website.activity.WebSiteBannerActivity;
import com.syroto.shengyihui.main.fragment.website.activity.WebSiteMainActivity;
import com.syroto.shengyihui.main.fragment.website.adapter.GlideImageLoader;
import com.syroto.shengyihui.main.fragment.website.adapter.HomeDynamicAdapter;
import com.syroto.shengyihui.main.fragment.website.adapter.StaffListAdapterAdapter;
import com.syroto.shengyihui.main.fragment.website.bean.AptitudeListBean;
import com.syroto.shengyihui.main.fragment.website.bean.SiteListBean;
import com.syroto.shengyihui.redpacket.util.log.Log;
import com.syroto.shengyihui.utitls.ImageUtil;
import com.syroto.shengyihui.utitls.NetworkUtil;
import com.syroto.shengyihui.utitls.ScreenUtils;
import com.syroto.shengyihui.utitls.Util;
import com.syroto.shengyihui.utitls.kotlin.ShareExtKt;
import com.syroto.shengyihui.widget.LazyLoadFragment;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.utilities.RongUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import onekeyshare.OnekeyShare;

/**
 * Also acts as the click listener for the image grid. setImage registers this fragment on
 * imageList, and onItemClick opens the full-screen viewer.
 */
public class CompanyFragmentHome extends LazyLoadFragment implements AdapterView.OnItemClickListener {
    @Override
    protected int setContentView() {
        // super.onCreateView returns the view built from this layout, and onCreateView binds every
        // @BindView field onto that view.
        return R.layout.company_fragment_home;
    }

    @BindView(R.id.constraintLayout)
    LinearLayout constraintLayout;

    @BindView(R.id.back)
    ImageView back;

    /*Companys简介*/
    @BindView(R.id.company_title)
    TextView companyTitle;
    @BindView(R.id.company_edit)
    TextView companyEdit;
    @BindView(R.id.company_cont)
    TextView companyCont;
    @BindView(R.id.company_more)
    TextView companyMore;
    @BindView(R.id.company_add)
    TextView companyAdd;

    /*开发历程*/
    @BindView(R.id.course_title)
    TextView courseTitle;
    @BindView(R.id.course_edit)
    TextView courseEdit;
    @BindView(R.id.course_cont)
    TextView courseCont;
    @BindView(R.id.course_list)
    LinearLayout courseList;
    @BindView(R.id.course_more)
    TextView courseMore;
    @BindView(R.id.course_add)
    TextView courseAdd;

    /*产品与服务*/
    @BindView(R.id.product_title)
    TextView productTitle;
    @BindView(R.id.product_edit)
    TextView productEdit;
    @BindView(R.id.product_cont)
    TextView productCont;
    @BindView(R.id.product_list)
    RecyclerView productList;
    @BindView(R.id.product_add)
    TextView productAdd;
    @BindView(R.id.product_view)
    LinearLayout productView;

    /*主要资质*/
    @BindView(R.id.credentials_title)
    TextView credentialsTitle;
    @BindView(R.id.credentials_edit)
    TextView credentialsEdit;
    @BindView(R.id.credentials_cont)
    TextView credentialsCont;
    @BindView(R.id.credentials_list)
    RecyclerView credentialsList;
    @BindView(R.id.credentials_add)
    TextView credentialsAdd;
    @BindView(R.id.credentials_view)
    LinearLayout credentialsView;

    /*客户展示*/
    @BindView(R.id.customer_title)
    TextView customerTitle;
    @BindView(R.id.customer_edit)
    TextView customerEdit;
    @BindView(R.id.customer_cont)
    TextView customerCont;
    @BindView(R.id.customer_list)
    RecyclerView customerList;
    @BindView(R.id.customer_add)
    TextView customerAdd;

    /*动态*/
    @BindView(R.id.dynamic_title)
    TextView dynamicTitle;
    @BindView(R.id.dynamic_edit)
    TextView dynamicEdit;
    @BindView(R.id.dynamic_cont)
    TextView dynamicCont;
    @BindView(R.id.dynamic_list)
    RecyclerView dynamicList;
    @BindView(R.id.dynamic_add)
    TextView dynamicAdd;

    /*团队风采*/
    @BindView(R.id.staff_title)
    TextView staffTitle;
    @BindView(R.id.staff_edit)
    TextView staffEdit;
    @BindView(R.id.staff_cont)
    TextView staffCont;
    @BindView(R.id.staff_list)
    RecyclerView staffList;
    @BindView(R.id.staff_add)
    TextView staffAdd;
    @BindView(R.id.staff_view)
    LinearLayout staffView;

    /*图片展示*/
    @BindView(R.id.image_title)
    TextView imageTitle;
    @BindView(R.id.image_edit)
    TextView imageEdit;
    @BindView(R.id.image_cont)
    TextView imageCont;
    @BindView(R.id.image_list)
    NoScrollGridView imageList;
    @BindView(R.id.image_add)
    TextView imageAdd;

    @BindView(R.id.status_bar)
    View statusBar;
    /**
     * Null until the first successful fetch. Each later response replaces it, and every section
     * setter reads it without a null check.
     */
    private SiteListBean.DataBeanX.DataBean companyBean;

    private final int COMPANY = 1;
    private final int COURSE = 2;
    /**
     * The host activity cast to WebSiteMainActivity. The product and dynamic clicks call setTab on
     * it, so this fragment only works inside that activity, and the cast in onCreateView throws
     * with any other host.
     */
    private WebSiteMainActivity activity;
    private PopupWindow pop;
    private LinearLayout ll_popup;
    /**
     * Image URLs from the current site record. setImage fills it, GridAdapter shows it, and
     * onItemClick copies it into the shared viewer list.
     */
    private List<String> gridListData = new ArrayList<>();
    private String mCurrentPhotoPath = "";
    private final int TAKE_PICTURE = 1;
    private final int CHOICE_PICTURE = 2;
    private final int DEL_PICTURE = 3;
    private int maxSize = 9;

    /*主页面banner*/
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.logoin_rlayout)
    com.zhy.autolayout.AutoRelativeLayout logoinRlayout;
    @BindView(R.id.card_bg)
    ImageView cardBg;
    @BindView(R.id.com_text_logo)
    TextView comTextLogo;
    @BindView(R.id.card_logo)
    ImageView cardLogo;
    @BindView(R.id.card_title)
    TextView cardTitle;
    @BindView(R.id.card_v)
    ImageView cardV;
    @BindView(R.id.preview)
    TextView preview;
    @BindView(R.id.card_add)
    TextView cardAdd;
    @BindView(R.id.card_edit)
    TextView cardEdit;
    @BindView(R.id.card_scale)
    TextView cardScale;
    @BindView(R.id.card_industry)
    TextView cardIndustry;
    @BindView(R.id.card_address)
    TextView cardAddress;
    @BindView(R.id.card_mail)
    TextView cardMail;
    @BindView(R.id.ratiolayout)
    ConstraintLayout ratiolayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.banner_create)
    TextView bannerCreate;
    @BindView(R.id.banner_add)
    ConstraintLayout bannerAdd;
    @BindView(io.rong.imkit.R.id.container)
    View container;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.banner_view)
    LinearLayout bannerView;

    /**
     * Taken from the fragment arguments. While it is null or empty, getCompanyBean returns without
     * sending a request, so the page stays blank.
     */
    private String websiteId;
    /**
     * Chooses the layout variant. "2" and "4" show the full page, "3" shows a reduced set of
     * sections with different titles, and any other value hides the banner, dynamic and staff
     * sections.
     */
    private String versionType;
    /**
     * Keeps the ButterKnife binding so onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    private StaggeredGridLayoutManager layoutManager;
    private List<String> upfileList = new ArrayList<>();
    private String removeImageId;
    /**
     * The full site address last built for sharing. The share click and showShare both write it,
     * and the mini-program share reads it.
     */
    private String finalUrl;
    private int startValue;
    private int deltaValue;
    private long durationMillis;
    private boolean isExpand;
    @BindView(R.id.image_view)
    LinearLayout imageView;
    @BindView(R.id.course_view)
    LinearLayout courseView;
    @BindView(R.id.customer_view)
    LinearLayout customerView;
    @BindView(R.id.dynamic_view)
    LinearLayout dynamicView;
    @BindView(R.id.company_view)
    LinearLayout companyView;
    @BindView(R.id.business_view)
    LinearLayout businessView;
    @BindView(R.id.business_title)
    TextView businessTitle;
    @BindView(R.id.business_cont)
    TextView businessCont;
    @BindView(R.id.business_add)
    TextView businessAdd;
    @BindView(R.id.business_edit)
    TextView businessEdit;
    @BindView(R.id.banner_gb)
    ImageView bannerGb;
    private int maxDescripLine;
    /**
     * True while the history list is collapsed to three entries. Each course_more click flips it
     * and redraws the list.
     */
    private boolean mCourseMore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class creates the view, and ButterKnife binds to it before any bound field is
        // used below.
        View superview = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, superview);
        // Sizes the status_bar placeholder view to the real status bar height, so the gradient
        // background covers the area behind the system bar.
        int statusHeight = ScreenUtils.getStatusBarHeight(getContext());
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = statusHeight;
        statusBar.setLayoutParams(params);
        // Without arguments, websiteId and versionType stay null, so the final else branch applies
        // and no data is ever requested.
        if (getArguments() != null) {
            websiteId = getArguments().getString("websiteId");
            versionType = getArguments().getString("versionType");
        }
        // Full variant: shows the banner, dynamic and staff sections, moves the gradient onto the
        // header and status bar, and hides the card background image.
        if ("2".equals(versionType) || "4".equals(versionType)) {
            bannerView.setVisibility(View.VISIBLE);
            dynamicView.setVisibility(View.VISIBLE);
            staffView.setVisibility(View.VISIBLE);
            logoinRlayout.setBackground(mcontext.getResources().getDrawable(R.drawable.company_home1_shape_gradient));
            statusBar.setBackground(mcontext.getResources().getDrawable(R.drawable.company_home1_shape_gradient));
            cardBg.setVisibility(View.GONE);
            constraintLayout.setBackground(null);
            // Edits the company section's existing layout params in place to add a 10dp top margin
            // below the header.
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) companyView.getLayoutParams();
            params1.setMargins(0, RongUtils.dip2px(10), 0, 0);
        } else if ("3".equals(versionType)) {
            bannerView.setVisibility(View.VISIBLE);
            dynamicView.setVisibility(View.VISIBLE);
            staffView.setVisibility(View.VISIBLE);
            logoinRlayout.setBackground(mcontext.getResources().getDrawable(R.drawable.company_home1_shape_gradient));
            statusBar.setBackground(mcontext.getResources().getDrawable(R.drawable.company_home1_shape_gradient));
            cardBg.setVisibility(View.GONE);
            constraintLayout.setBackground(null);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) companyView.getLayoutParams();
            params1.setMargins(0, RongUtils.dip2px(10), 0, 0);

            customerView.setVisibility(View.GONE);
            courseView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            staffView.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.GONE);
            dynamicView.setVisibility(View.GONE);
            staffView.setVisibility(View.GONE);
        }
        // Set before getCompanyBean runs, so click handlers that call setTab find the host already
        // stored.
        activity = (WebSiteMainActivity) getActivity();
        // onResume and lazyLoad also call getCompanyBean, so the first display can send more than
        // one request. Each response overwrites companyBean and redraws all sections.
        getCompanyBean();
        return superview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches whenever the page returns to the foreground. This refreshes sections edited on
        // screens started without a result, such as the banner editor.
        getCompanyBean();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views are released, so any callback that touches them after this point would
        // fail.
        unbinder.unbind();
        // Empties the application-wide URL list that the image and customer clicks fill for the
        // viewer screen.
        GlobalApplication.upurl.clear();
    }

    /**
     * Attaches a new GridAdapter over gridListData on every call, so the grid always shows the
     * list setImage just rebuilt.
     */
    private void initGrid() {
        imageList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        GridAdapter mAdapter = new GridAdapter(getContext(), gridListData);
        imageList.setAdapter(mAdapter);
    }

    @Override
    public void lazyLoad() {
        // Called by LazyLoadFragment. It uses the same fetch as onCreateView and onResume.
        getCompanyBean();
    }

    /**
     * Single handler for every bound click. Each add/edit pair opens the same screen, and most
     * screens use request code 1, so returning with RESULT_OK reloads the page.
     */
    @OnClick({R.id.share, R.id.card_add, R.id.preview, R.id.company_add, R.id.company_edit, R.id.course_add,
            R.id.course_edit, R.id.product_add, R.id.product_edit, R.id.credentials_add, R.id.credentials_edit,
            R.id.banner_create, R.id.customer_add, R.id.customer_edit, R.id.dynamic_add,
            R.id.dynamic_edit, R.id.card_edit, R.id.back, R.id.staff_add, R.id.staff_edit, R.id.image_add,
            R.id.image_edit, R.id.company_more, R.id.rule, R.id.course_more,
            R.id.banner_create_b})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.card_add:
            case R.id.card_edit:
                // Opens the header card editor for this website. A RESULT_OK return refetches the
                // data.
                Intent intent = new Intent(getContext(), CompanyCard.class);
                intent.putExtra("websiteId", websiteId);
                startActivityForResult(intent, 1);
                break;
            case R.id.preview:
                //预览
                if (companyBean != null) {
                    Intent intentPre = new Intent(getContext(), CompanyMicroEditActivity.class);
                    intentPre.putExtra("url", NetworkUtil.isApkInDebug(mcontext) ? "https://www.app.example/gw/"
                            + companyBean.getWebsiteUrl() + "?pvw=1" : "https://www.app.example/gw/"
                            + companyBean.getWebsiteUrl() + "?pvw=1");
                    intentPre.putExtra("title", companyBean.getWebsiteName());
                    startActivity(intentPre);
                }
                break;
            case R.id.share:
                // Sharing needs loaded data. A missing logo URL falls back to a fixed default
                // image, and the title wraps the website name in a welcome phrase.
                if (companyBean != null) {
                    String logoUrl = companyBean.getLogoUrl();
                    if (logoUrl == null) {
                        logoUrl = "http://files.app.example/logo%20copy%402x.png";
                    }
                    String title = "欢迎访问“" + companyBean.getWebsiteName() + "”官网";
                    String url = companyBean.getWebsiteUrl();
                    // The share link is the fixed site prefix plus the path returned by the
                    // server. It is kept in finalUrl for reuse.
                    finalUrl = "https://www.app.example/gw/" + url;
                    if (NetworkUtil.isApkInDebug(mcontext)) {
                        finalUrl = "https://www.app.example/gw/" + url;
                    } else {
                        finalUrl = "https://www.app.example/gw/" + url;
                    }
                    // Passes the logo, title, a fixed description line and the link to the shared
                    // custom share sheet.
                    ShareExtKt.showCustomShare(getContext(), logoUrl, title, "查看信息详情，一分钟了解企业信息", finalUrl, true);
                }

                break;
            case R.id.company_add:
            case R.id.company_edit:
                Intent intentAdd = new Intent(getContext(), CompanyProfileActivity.class);
                intentAdd.putExtra("websiteId", websiteId);
                // Passes the synopsis only when one exists, so the profile editor opens empty for
                // a site that has none.
                if (companyBean != null && !TextUtils.isEmpty(companyBean.getCompanySynopsis())) {
                    intentAdd.putExtra("textContent", companyBean.getCompanySynopsis());
                }
                startActivityForResult(intentAdd, 1);
                break;
            case R.id.company_more:
                // Posted so the line count is read after the text has been laid out. When the text
                // takes more than three lines it collapses to three and shows the "more" label
                // with the down arrow. Otherwise it expands to unlimited lines and shows the
                // collapse label with the up arrow.
                companyCont.post(new Runnable() {
                    @Override
                    public void run() {
                        Drawable drawable;
                        if (companyCont.getLineCount() > 3) {
                            companyCont.setMaxLines(3);
                            companyMore.setText("查看更多");
                            drawable = getResources().getDrawable(R.mipmap.ic_lower);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            companyMore.setCompoundDrawables(null, null, drawable, null);
                        } else {
                            companyMore.setText("收起详情");
                            drawable = getResources().getDrawable(R.mipmap.ic_upper);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            companyMore.setCompoundDrawables(null, null, drawable, null);
                            companyCont.setMaxLines(Integer.MAX_VALUE);
                        }
                        // Forces a new measure so the changed max line count takes effect right
                        // away.
                        companyCont.requestLayout();
                    }
                });
                break;
            case R.id.course_add:
            case R.id.course_edit:
                // Opens the history list editor with request code 1, so saved changes reload the
                // section.
                Intent intentAdd2 = new Intent(getActivity(), DevelopmentHistoryListActivity.class);
                intentAdd2.putExtra("websiteId", websiteId);
                startActivityForResult(intentAdd2, 1);
                break;
            case R.id.course_more:
                Drawable drawable2;
                // A collapsed list expands to every entry with setCourseData(0). An expanded list
                // goes back to three entries with setCourseData(3). The label and arrow icon
                // follow the new state.
                if (mCourseMore) {
                    mCourseMore = false;
                    drawable2 = getContext().getResources().getDrawable(R.mipmap.ic_upper);
                    setCourseData(0);
                    courseMore.setText("收起详情");
                } else {
                    mCourseMore = true;
                    drawable2 = getContext().getResources().getDrawable(R.mipmap.ic_lower);
                    setCourseData(3);
                    courseMore.setText("查看详情");
                }
                // setCompoundDrawables draws with the bounds it is given, so they are set to the
                // icon's intrinsic size here. Without bounds the icon would not show.
                drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
                courseMore.setCompoundDrawables(null, null, drawable2, null);
                break;
            case R.id.product_add:
            case R.id.product_edit:
                // Products are edited on tab 1 of the host activity, not on a separate screen.
                activity.setTab(1);
                break;
            case R.id.credentials_add:
            case R.id.credentials_edit:
                Intent intentAdd5 = new Intent(getActivity(), AptitudeListActivity.class);
                intentAdd5.putExtra("websiteId", websiteId);
                startActivityForResult(intentAdd5, 1);
                break;
            case R.id.customer_add:
            case R.id.customer_edit:
                Intent intentAdd6 = new Intent(getActivity(), AddCoopActivity.class);
                intentAdd6.putExtra("websiteId", websiteId);
                startActivityForResult(intentAdd6, 1);
                break;
            case R.id.dynamic_add:
            case R.id.dynamic_edit:
                // Dynamics are edited on tab 2 of the host activity.
                activity.setTab(2);
                break;
            case R.id.image_add:
            case R.id.image_edit:
                Intent intentAdd8 = new Intent(getActivity(), CompanyImageActivity.class);
                intentAdd8.putExtra("websiteId", websiteId);
                // Passes the current image list to the image editor so it opens with the existing
                // pictures.
                if (companyBean != null) {
                    intentAdd8.putExtra("ImageBean", (Serializable) companyBean.getImage());
                }
                startActivityForResult(intentAdd8, 1);
                break;
            case R.id.staff_add:
            case R.id.staff_edit:
                Intent intentAdd9 = new Intent(getActivity(), StaffListActivity.class);
                intentAdd9.putExtra("websiteId", websiteId);
                startActivityForResult(intentAdd9, 1);
                break;
            case R.id.banner_create:
            case R.id.banner_create_b://大图添加banner
                // Started without a request code, so onActivityResult never sees it. The onResume
                // refetch refreshes the banner when the user comes back.
                Intent intentAdd7 = new Intent(getContext(), WebSiteBannerActivity.class);
                intentAdd7.putExtra("websiteId", websiteId);
                startActivity(intentAdd7);
                break;
            case R.id.rule:
                // Shows a fixed rules page in the in-app web screen.
                Intent intent5 = new Intent(getContext(), CompanyMicroEditActivity.class);
                intent5.putExtra("url", "https://www.app.example/explain/ruleDescription.html");
                startActivity(intent5);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the current user's site record for websiteId. The work runs on the io scheduler and
     * the result is delivered on the main thread. Only the first element of the returned list is
     * used. An empty or null list, or a failure, leaves companyBean and every view unchanged.
     */
    private void getCompanyBean() {
        if (TextUtils.isEmpty(websiteId)) {
            return;
        }
        InterceptorUtil.setToken(getContext());
        // The initial capacity is only a hint, and the map grows as the two entries are added.
        Map<String, String> hashMap = new HashMap<>(0);
        hashMap.put("myself", "true");
        hashMap.put("websiteId", String.valueOf(websiteId));
        RetrofitFactory.getInstance().API()
                .getSiteList(true, hashMap)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<SiteListBean.DataBeanX.DataBean>>(getContext(), false) {
                    // Stores the first site and redraws the whole page through setCard.
                    @Override
                    protected void onSuccess(BaseEntity<List<SiteListBean.DataBeanX.DataBean>> baseEntity) {
                        List<SiteListBean.DataBeanX.DataBean> data = baseEntity.getData();
                        if (data != null && data.size() > 0) {
                            companyBean = data.get(0);
                            setCard();
                        }
                    }

                    // Errors are ignored, so the page keeps showing whatever was loaded before.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkErr) {
                    }
                });
    }

    /**
     * Fills the header card and then each section in turn. It is only called from onSuccess, after
     * companyBean has been set, and the section setters depend on that.
     */
    private void setCard() {
        if (companyBean != null) {
            // The verified mark shows only when isApprove is "1". INVISIBLE keeps its space, so
            // the title does not shift.
            if ("1".equals(companyBean.getIsApprove())) {
                cardV.setVisibility(View.VISIBLE);
            } else {
                cardV.setVisibility(View.INVISIBLE);
            }
            cardAdd.setVisibility(View.GONE);
            cardEdit.setVisibility(View.VISIBLE);
            cardTitle.setText(companyBean.getWebsiteName());
            if (!TextUtils.isEmpty(companyBean.getLogoUrl())) {
                // Loads a thumbnail form of the logo, built by ImageUtil, with 3dp rounded
                // corners, and hides the text logo.
                String networkImageThumbnail = ImageUtil.getNetworkImageThumbnail(companyBean.getLogoUrl(), 1, 200, 200, 85);
                GlobalApplication.loadRoundImage(getContext(), RongUtils.dip2px(3), networkImageThumbnail, cardLogo);
                cardLogo.setVisibility(View.VISIBLE);
                comTextLogo.setVisibility(View.GONE);
            } else {
                cardLogo.setVisibility(View.GONE);
                comTextLogo.setVisibility(View.VISIBLE);
                comTextLogo.setText(companyBean.getWebsiteName().substring(0, 1));
            }
            // A scale id of 0 or less leaves the previous scale text in place.
            if (companyBean.getScaleId() > 0) {
                cardScale.setText(Util.getScaleValue(companyBean.getScaleId()));
            }
            // Only the first industry is shown. A null or empty list keeps the previous text.
            if (companyBean.getIndustry() != null && !companyBean.getIndustry().isEmpty()) {
                cardIndustry.setText(companyBean.getIndustry().get(0).getName());
            }
            // An empty address or email is hidden with INVISIBLE, which keeps the card's row
            // spacing.
            if (!TextUtils.isEmpty(companyBean.getCompanyAddress())) {
                cardAddress.setVisibility(View.VISIBLE);
                cardAddress.setText(companyBean.getCompanyAddress());
            } else {
                cardAddress.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(companyBean.getEmail())) {
                cardMail.setVisibility(View.VISIBLE);
                cardMail.setText(companyBean.getEmail());
            } else {
                cardMail.setVisibility(View.INVISIBLE);
            }
        } else {
            cardAdd.setVisibility(View.VISIBLE);
            cardEdit.setVisibility(View.INVISIBLE);
        }
        // The order here is only the order of painting. Each setter works on its own section.
        setBanner();
        setCompany();
        setCourse();
        setpPoduct();
        setCredentials();
        setDynamic();
        setCustomer();
        setImage();
        setStaff();
    }

    /**
     * No banner images shows the "create banner" placeholder. Otherwise the carousel is
     * configured, started with auto-play, and fed the banner list through update.
     */
    private void setBanner() {
        if (companyBean.getEnterpriseBanner().size() <= 0) {
            ratiolayout.setVisibility(View.GONE);
            bannerAdd.setVisibility(View.VISIBLE);
        } else {
            ratiolayout.setVisibility(View.VISIBLE);
            bannerAdd.setVisibility(View.GONE);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置轮播时间
            banner.setDelayTime(3000);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(6);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
            // update supplies the image list after start, so later refetches can reuse the same
            // carousel with a new list.
            banner.startAutoPlay();
            banner.update(companyBean.getEnterpriseBanner());
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The click position indexes straight into the banner list that update
                    // received.
                    String s = companyBean.getEnterpriseBanner().get(position).getUrl();
                    if (Patterns.WEB_URL.matcher(s).matches() || URLUtil.isValidUrl(s)) {
                        if (s.startsWith("http://") || s.startsWith("https://")) {
                            Intent intent = new Intent(getContext(), CompanyMicroEditActivity.class);
                            intent.putExtra("url", companyBean.getEnterpriseBanner().get(position).getUrl());
                            intent.putExtra("title", companyBean.getEnterpriseBanner().get(position).getDescribe());
                            getContext().startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * Version "3" renames the section. An empty synopsis shows a centred grey placeholder with no
     * "more" toggle. Otherwise the text is capped at three lines and left-aligned.
     */
    private void setCompany() {
        if ("3".equals(versionType)) {
            companyTitle.setText("商家简介");
        }
        if (TextUtils.isEmpty(companyBean.getCompanySynopsis())) {
            companyAdd.setVisibility(View.VISIBLE);
            companyEdit.setVisibility(View.GONE);
            companyTitle.setGravity(Gravity.CENTER);
            companyCont.setGravity(Gravity.CENTER);
            companyCont.setTextColor(Color.parseColor("#BFBCBC"));
            companyMore.setVisibility(View.GONE);
        } else {
            companyEdit.setVisibility(View.VISIBLE);
            companyAdd.setVisibility(View.GONE);
            companyCont.setMaxLines(3);
            companyCont.setText(companyBean.getCompanySynopsis());
            // show "more" only when the synopsis is cut off after three lines
            companyCont.post(() -> {
                // getLayout can be null before the first layout pass, which is one reason the
                // check is posted. getEllipsisCount(2) counts the characters cut from the third
                // line, and the toggle appears only when it is above zero.
                if (companyCont.getLayout().getLineCount() >= 3) {
                    if (companyCont.getLayout().getEllipsisCount(2) > 0) {
                        companyMore.setVisibility(View.VISIBLE);
                    } else {
                        companyMore.setVisibility(View.GONE);
                    }
                } else {
                    companyMore.setVisibility(View.GONE);
                }
            });
            companyTitle.setGravity(Gravity.START);
            companyCont.setGravity(Gravity.START);
            companyCont.setTextColor(Color.parseColor("#4A4A4A"));
        }
    }

    /**
     * An empty history shows the placeholder. Otherwise the list shows its first three entries,
     * and the "more" toggle appears only when there are more than three.
     */
    private void setCourse() {
        if (companyBean.getEnterpriseCourse().size() <= 0) {
            courseAdd.setVisibility(View.VISIBLE);
            courseEdit.setVisibility(View.GONE);
            courseMore.setVisibility(View.GONE);
            courseTitle.setGravity(Gravity.CENTER);
            courseCont.setVisibility(View.VISIBLE);
            courseList.setVisibility(View.GONE);
        } else {
            courseEdit.setVisibility(View.VISIBLE);
            courseAdd.setVisibility(View.GONE);
            courseTitle.setGravity(Gravity.START);
            courseCont.setVisibility(View.GONE);
            courseList.setVisibility(View.VISIBLE);
            if (companyBean.getEnterpriseCourse().size() > 3) {
                courseMore.setVisibility(View.VISIBLE);
            } else {
                courseMore.setVisibility(View.GONE);
            }
            setCourseData(3);
        }
    }

    // maxSize <= 0 shows every entry
    private void setCourseData(int maxSize) {
        // The parameter shadows the maxSize field. With 5 entries and maxSize 3, rows one to three
        // are added and the third row's divider is hidden because index equals maxSize. With
        // maxSize 0, all five rows are added and the fifth row's divider is hidden because index
        // equals the list size.
        courseList.removeAllViews();
        int index = 0;
        for (SiteListBean.DataBeanX.DataBean.EnterpriseCourseBean enterpriseCourseBean : companyBean.getEnterpriseCourse()) {
            // The limit is checked before index is increased. With maxSize 0 this check never
            // stops the loop.
            if (index == maxSize && maxSize > 0) {
                break;
            }
            index++;
            View inflate = View.inflate(getContext(), R.layout.company_course_list, null);
            TextView time = (TextView) inflate.findViewById(R.id.time);
            TextView cont = (TextView) inflate.findViewById(R.id.cont);
            View line = inflate.findViewById(R.id.line);
            time.setText(enterpriseCourseBean.getDateNode());
            cont.setText(enterpriseCourseBean.getDescribe());
            courseList.addView(inflate);
            // Hides the divider under the last row shown, so the list ends without a trailing
            // line.
            if (index == companyBean.getEnterpriseCourse().size() || (index > 0 && index == maxSize)) {
                line.setVisibility(View.GONE);
            }
        }
    }

    private void setpPoduct() {
        // Debug log of how many supply items the server returned.
        Log.d("wolf", "set Product supplyList size:" + companyBean.getEnterpriseSupplyList().size());
        if (companyBean.getEnterpriseSupplyList().size() > 0) {
            productEdit.setVisibility(View.VISIBLE);
            productAdd.setVisibility(View.GONE);
            productTitle.setGravity(Gravity.START);
            productCont.setVisibility(View.GONE);
            productList.setVisibility(View.VISIBLE);
            // setOnClickListener replaces the listener ButterKnife installed on this view. The new
            // one also switches to tab 1.
            productEdit.setOnClickListener(v -> ((WebSiteMainActivity) getActivity()).setTab(1));
            // Only the first three supplies are shown, and click positions index into this trimmed
            // list.
            final List<HomeGyBean.DataBeanX.DataBean> data = new ArrayList<>();
            for (HomeGyBean.DataBeanX.DataBean dataBean : companyBean.getEnterpriseSupplyList()) {
                if (data.size() >= 3) {
                    break;
                }
                data.add(dataBean);
            }
            productList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            HomeGyAdapter homeGyAdapter = new HomeGyAdapter(getContext());
            homeGyAdapter.setAdapterData(data);
            productList.setHasFixedSize(true);
            // Turning off nested scrolling lets the whole page scroll as one, since the list sits
            // inside the page's scroll area.
            productList.setNestedScrollingEnabled(false);
            homeGyAdapter.setOnGyItemClickListener(new HomeGyAdapter.OnGyItemClickListener() {
                @Override
                public void onGyItemClick(View view, int postion) {
                    // Opens the detail screen for the tapped supply, using its id from the trimmed
                    // list.
                    Intent intent = new Intent(getContext(), SupplyDetailActivity.class);
                    intent.putExtra("supplyId", data.get(postion).getId());
                    startActivity(intent);
                }

                @Override
                public void onGyDeleteClick(View view, int postion) {

                }
            });
            productList.setAdapter(homeGyAdapter);
        } else {
            productAdd.setVisibility(View.VISIBLE);
            productEdit.setVisibility(View.GONE);
            productTitle.setGravity(Gravity.CENTER);
            productCont.setVisibility(View.VISIBLE);
            productList.setVisibility(View.GONE);
        }
    }

    private void setCredentials() {
        // Shows at most three credentials in a three-column grid. A tap opens the detail screen
        // for that credential with request code 1, so changes made there reload the page.
        if (companyBean.getEnterprisePertificate().size() > 0) {
            credentialsEdit.setVisibility(View.VISIBLE);
            credentialsAdd.setVisibility(View.GONE);
            credentialsTitle.setGravity(Gravity.START);
            credentialsCont.setVisibility(View.GONE);
            credentialsList.setVisibility(View.VISIBLE);
            final List<SiteListBean.DataBeanX.DataBean.EnterprisePertificateBean> data = new ArrayList<>();
            for (SiteListBean.DataBeanX.DataBean.EnterprisePertificateBean enterprisePertificateBean : companyBean.getEnterprisePertificate()) {
                if (data.size() >= 3) {
                    break;
                }
                data.add(enterprisePertificateBean);
            }
            CredentialsListAdapterAdapter credentialsListAdapterAdapter = new CredentialsListAdapterAdapter(getContext(), data);
            credentialsListAdapterAdapter.setItemClickListener(new CredentialsListAdapterAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The activityFrom extra is set to "aptitude", together with the website id
                    // and the credential id from the trimmed list.
                    Intent intentAdd5 = new Intent(mcontext, AptitudeDetailActivity.class);
                    intentAdd5.putExtra("websiteId", websiteId);
                    intentAdd5.putExtra("id", data.get(position).getId());
                    intentAdd5.putExtra("activityFrom", "aptitude");
                    startActivityForResult(intentAdd5, 1);
                }
            });
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            credentialsList.setLayoutManager(gridLayoutManager);
            credentialsList.setNestedScrollingEnabled(false);
            credentialsList.setAdapter(credentialsListAdapterAdapter);
        } else {
            credentialsAdd.setVisibility(View.VISIBLE);
            credentialsEdit.setVisibility(View.GONE);
            credentialsTitle.setGravity(Gravity.CENTER);
            credentialsCont.setVisibility(View.VISIBLE);
            credentialsList.setVisibility(View.GONE);
        }
    }

    private void setDynamic() {
        // Version "3" renames this section as well.
        if ("3".equals(versionType)) {
            dynamicTitle.setText("商家动态");
        }
        // Shows up to three dynamics in a vertical list. No item click is registered here.
        if (companyBean.getEnterpriseDynamic().size() > 0) {
            dynamicEdit.setVisibility(View.VISIBLE);
            dynamicAdd.setVisibility(View.GONE);
            dynamicTitle.setGravity(Gravity.START);
            dynamicCont.setVisibility(View.GONE);
            dynamicList.setVisibility(View.VISIBLE);
            List<SiteListBean.DataBeanX.DataBean.EnterpriseDynamicBean> data = new ArrayList<>();
            for (SiteListBean.DataBeanX.DataBean.EnterpriseDynamicBean enterpriseDynamicBean : companyBean.getEnterpriseDynamic()) {
                if (data.size() >= 3) {
                    break;
                }
                data.add(enterpriseDynamicBean);
            }
            HomeDynamicAdapter homeDynamicAdapter = new HomeDynamicAdapter(getContext(), data);
            dynamicList.setNestedScrollingEnabled(false);
            dynamicList.setItemAnimator(new DefaultItemAnimator());
            //线性布局
            LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
            manager1.setOrientation(LinearLayoutManager.VERTICAL);
            dynamicList.setLayoutManager(manager1);
            dynamicList.setAdapter(homeDynamicAdapter);
        } else {
            dynamicAdd.setVisibility(View.VISIBLE);
            dynamicEdit.setVisibility(View.GONE);
            dynamicTitle.setGravity(Gravity.CENTER);
            dynamicCont.setVisibility(View.VISIBLE);
            dynamicList.setVisibility(View.GONE);
        }
    }

    private void setCustomer() {
        // The adapter receives the full client list, not the first three. data collects the first
        // image URL of each client, so each client must carry at least one image.
        if (companyBean.getEnterpriseClient().size() > 0) {
            customerEdit.setVisibility(View.VISIBLE);
            customerAdd.setVisibility(View.GONE);
            customerTitle.setGravity(Gravity.START);
            customerCont.setVisibility(View.GONE);
            customerList.setVisibility(View.VISIBLE);
            CustomerListAdapterAdapter customerListAdapterAdapter = new CustomerListAdapterAdapter(getContext(), companyBean.getEnterpriseClient());
            final List<String> data = new ArrayList<>();
            for (SiteListBean.DataBeanX.DataBean.EnterpriseClientBean dataBean : companyBean.getEnterpriseClient()) {
                data.add(dataBean.getImage().get(0).getImgurl());
            }
            customerListAdapterAdapter.setItemClickListener(new CustomerListAdapterAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Fills the shared viewer list with every client image and opens the viewer at
                    // the tapped position with deleting turned off. Request code 3 does not
                    // trigger a refetch.
                    Intent intentSee = new Intent(getContext(), SeeGridActivity.class);
                    intentSee.putExtra("position", position);
                    intentSee.putExtra("no_dele", "y");
                    GlobalApplication.upurl.clear();
                    GlobalApplication.upurl.addAll(data);
                    startActivityForResult(intentSee, 3);
                }
            });
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            customerList.setLayoutManager(gridLayoutManager);
            customerList.setNestedScrollingEnabled(false);
            customerList.setAdapter(customerListAdapterAdapter);
        } else {
            customerAdd.setVisibility(View.VISIBLE);
            customerEdit.setVisibility(View.GONE);
            customerTitle.setGravity(Gravity.CENTER);
            customerCont.setVisibility(View.VISIBLE);
            customerList.setVisibility(View.GONE);
        }
    }

    private void setImage() {
        // Copies every image URL into gridListData. The grid gets no three-item limit here.
        if (companyBean.getImage().size() > 0) {
            imageEdit.setVisibility(View.VISIBLE);
            imageAdd.setVisibility(View.GONE);
            imageTitle.setGravity(Gravity.START);
            imageCont.setVisibility(View.GONE);
            imageList.setVisibility(View.VISIBLE);
            imageList.setOnItemClickListener(this);
            imageList.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridListData.clear();
            for (SiteListBean.DataBeanX.DataBean.ImageBeanXXXX imageBeanXXXX : companyBean.getImage()) {
                gridListData.add(imageBeanXXXX.getImgurl());
            }
        } else {
            imageAdd.setVisibility(View.VISIBLE);
            imageEdit.setVisibility(View.GONE);
            imageTitle.setGravity(Gravity.CENTER);
            imageCont.setVisibility(View.VISIBLE);
            imageList.setVisibility(View.GONE);
        }
        // Passes the number of images to the ChooseFileUtils singleton before the grid is rebuilt.
        ChooseFileUtils.getInstance().setMaxSize(gridListData.size());
        initGrid();
    }

    private void setStaff() {
        // Shows up to three staff members. A tap opens the staff editor with that member's bean
        // and request code 1, so saved changes reload the page.
        if (companyBean.getEmployeeStyle().size() > 0) {
            staffEdit.setVisibility(View.VISIBLE);
            staffAdd.setVisibility(View.GONE);
            staffTitle.setGravity(Gravity.START);
            staffCont.setVisibility(View.GONE);
            staffList.setVisibility(View.VISIBLE);
            final List<AptitudeListBean.DataBean> data = new ArrayList<>();
            for (AptitudeListBean.DataBean dataBean : companyBean.getEmployeeStyle()) {
                if (data.size() >= 3) {
                    break;
                }
                data.add(dataBean);
            }
            StaffListAdapterAdapter staffListAdapterAdapter = new StaffListAdapterAdapter(getContext(), data);
            staffListAdapterAdapter.setItemClickListener(new StaffListAdapterAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intentEdits = new Intent(mcontext, StaffEditActivity.class);
                    intentEdits.putExtra("websiteId", websiteId);
                    intentEdits.putExtra("dataBean", (Serializable) data.get(position));
                    startActivityForResult(intentEdits, 1);
                }
            });
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            staffList.setLayoutManager(gridLayoutManager);
            staffList.setNestedScrollingEnabled(false);
            staffList.setAdapter(staffListAdapterAdapter);
        } else {
            staffAdd.setVisibility(View.VISIBLE);
            staffEdit.setVisibility(View.GONE);
            staffTitle.setGravity(Gravity.CENTER);
            staffCont.setVisibility(View.VISIBLE);
            staffList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Shares the image URLs with the viewer through the application-wide list, cleared first
        // so no URLs from an earlier viewer remain, and opens it at the tapped position.
        Intent intentSee = new Intent(getContext(), SeeGridActivity.class);
        intentSee.putExtra("position", position);
        intentSee.putExtra("no_dele", "y");
        GlobalApplication.upurl.clear();
        GlobalApplication.upurl.addAll(gridListData);
        startActivityForResult(intentSee, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only screens started with request code 1 trigger a refetch; the viewer's code 3 does not.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Reloading redraws every section, not only the one that was edited.
            getCompanyBean();
        }
    }

    /**
     * Builds a share sheet with the same title and link format as the share click. Its custom
     * entry sends a mini-program card instead of the library's built-in platform. A missing icon
     * falls back to the fixed default logo.
     */
    private void showShare(String name, String content, String shareicon, String url) {
        if (TextUtils.isEmpty(shareicon)) {
            shareicon = "http://files.app.example/logo%20copy%402x.png";
        }
        String title = "欢迎访问“" + name + "”官网";
        finalUrl = "https://www.app.example/gw/" + url;
        if (NetworkUtil.isApkInDebug(mcontext)) {
            finalUrl = "https://www.app.example/gw/" + url;
        } else {
            finalUrl = "https://www.app.example/gw/" + url;
        }
        OnekeyShare onekeyShare = new OnekeyShare();

        // 关闭sso授权
        onekeyShare.disableSSOWhenAuthorize();

        // The anonymous listener needs an effectively final variable, and shareicon is reassigned
        // above.
        String finalShareicon = shareicon;
        onekeyShare.setCustomerLogo(BitmapFactory.decodeResource(getResources(), R.drawable.ssdk_oks_classic_wechat), "微信好友", new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The arguments fill name, title, url and path in that order, so the mini-program
                // path receives finalUrl.
                xiaoChengxu(title, content, finalShareicon, finalUrl);
            }
        });
        // Hides the library's own entry for this platform, so only the custom mini-program entry
        // is offered.
        onekeyShare.addHiddenPlatform(Wechat.NAME);
        // title标题，微信、QQ和QQ空间等平台使用
        onekeyShare.setTitle(title);
        // titleUrl QQ和QQ空间跳转链接
        onekeyShare.setTitleUrl(finalUrl);
        // text是分享文本，所有平台都需要这个字段
        onekeyShare.setText(content);
        // url在微信、微博，Facebook等平台中使用
        onekeyShare.setUrl(finalUrl);
        // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
        onekeyShare.setImageUrl(shareicon);
        // Sets an empty local image path, leaving the network imageUrl above as the image source.
        onekeyShare.setImagePath("");
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        onekeyShare.setComment(content);
        // site是分享此内容的网站名称，仅在QQ空间使用
        onekeyShare.setSite(title);
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        onekeyShare.setSiteUrl(finalUrl);
        // 启动分享GUI
        onekeyShare.show(getContext());
    }

    /**
     * Runs on a new thread because building the thumbnail downloads an image, and Android does not
     * allow network access on the main thread. The mini-program object carries path as its
     * fallback web page and as a query parameter of the program's index page.
     */
    private void xiaoChengxu(final String name, final String title, final String url, final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                IWXAPI api;
                api = WXAPIFactory.createWXAPI(getContext(), GlobalApplication.AppID);
                WXMiniProgramObject object = new WXMiniProgramObject();
                object.webpageUrl = path;
                // Debug builds use the SDK's preview type 2 and release builds use release type 0.
                if (NetworkUtil.isApkInDebug(mcontext)) {
                    object.miniprogramType = 2;
                } else {
                    object.miniprogramType = 0;
                }
                object.userName = "YOUR_MINI_PROGRAM_ID";
                // The web address is appended as given, so the mini program receives it as the
                // path parameter of its index page.
                object.path = "/pages/index/index?path=" + path;
                Log.i("url====" + "1111" + path);
                WXMediaMessage msg = new WXMediaMessage(object);
                msg.title = name;
                msg.description = title;
                // Blocks until the fixed thumbnail is downloaded and PNG-encoded. It is null when
                // the download or decode fails.
                msg.thumbData = bmpToByteArray("https://www.app.example/H5/img/wx.png");
                //转换成小程序格式打开
                SendMessageToWX.Req req = new SendMessageToWX.Req();

                // The SDK returns the transaction string in its response, which lets a reply be
                // matched to this request.
                req.transaction = "/pages/index/index?path=" + path;
                //分享此页面（就是在这个微信会话框显示的标题，简介，图片）
                req.message = msg;
                req.scene = 0;//可以分享到微信好友，而不是微信朋友圈和微信收藏
                // Hands the request to the WeChat app through the API created above.
                api.sendReq(req);
            }
        }).start();
    }

    /**
     * Downloads the image synchronously and returns it as PNG bytes, or null when no bitmap could
     * be decoded. Call it off the main thread. PNG is lossless, so the quality value 100 has no
     * effect.
     */
    public byte[] bmpToByteArray(String url) {
        byte[] byteArray = null;
        Bitmap returnBitmap = returnBitmap(url);
        if (returnBitmap == null) {
            return byteArray;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        returnBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byteArray = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArray;
    }

    /**
     * Opens an HTTP connection, decodes the response body into a bitmap and returns it. An
     * IOException is printed and leaves the result null.
     */
    private Bitmap returnBitmap(String url) {
        URL fileUrl = null;
        Bitmap bitmap = null;

        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {

            e.printStackTrace();

        }

        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            // openConnection creates the connection object, and connect below sends the request.
            conn = (HttpURLConnection) fileUrl

                    .openConnection();           // 打开连接

            conn.setDoInput(true);

            conn.connect();                     // 连接

            is = conn.getInputStream();            // 获得图片的数据流

            // decodeStream returns null when the body is not a decodable image, and callers treat
            // that as a failed download.
            bitmap = BitmapFactory.decodeStream(is);

            is.close();

        } catch (IOException e) {

            e.printStackTrace();

        } finally {
            // Runs on success and on failure, closing the stream if it was opened and
            // disconnecting the connection.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return bitmap;

    }
}
