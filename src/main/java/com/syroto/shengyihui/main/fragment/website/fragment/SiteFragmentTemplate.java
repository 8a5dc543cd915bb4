/*
 * Shows one of four website plan cards, chosen by the int argument "versionType", and sends the
 * user on to a preview or to the creation screen. onCreateView binds the views through ButterKnife
 * and then, only when arguments exist, runs initView. initView fills in the title, prices, feature
 * text, colours and icons for the chosen plan and stores the preview address in weburl. The click
 * handler reads that shared state: the preview button passes weburl to CompanyMicroEditActivity,
 * and the create button passes versionType to WebSiteCreateActivity. onDestroyView releases the
 * bindings made in onCreateView, so the two must stay paired.
 */
package com.syroto.shengyihui.main.fragment.website.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.main.fragment.website.activity.WebSiteCreateActivity;
import com.syroto.shengyihui.utitls.NetworkUtil;
import com.syroto.shengyihui.widget.LazyLoadFragment;

import java.text.MessageFormat;

/**
 * All content comes from the arguments bundle read in onCreateView; nothing is fetched later.
 */
@SuppressLint("ValidFragment")
public class SiteFragmentTemplate extends LazyLoadFragment {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.preview)
    TextView preview;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.discount)
    TextView discount;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.interests_a)
    TextView interestsA;
    @BindView(R.id.interests_b)
    TextView interestsB;
    @BindView(R.id.interests_c)
    TextView interestsC;
    @BindView(R.id.create)
    TextView create;
    @BindView(R.id.title_bg)
    RelativeLayout titleBg;
    @BindView(R.id.type_desc_title)
    TextView typeDescTitle;
    @BindView(R.id.interests_d)
    TextView interestsD;
    @BindView(R.id.interests_e)
    TextView interestsE;
    /**
     * Handle returned by ButterKnife.bind. onDestroyView calls unbind on it, which nulls every
     * bound view field and removes the two click listeners.
     */
    Unbinder unbinder;
    /**
     * Plan selected by the caller. Values 1 to 4 pick a card layout in initView, and the value is
     * forwarded unchanged to WebSiteCreateActivity. It stays 0 when no arguments were given.
     */
    private int versionType;
    /**
     * Preview address chosen in initView from the debug or release constants. It stays null until
     * initView matches a case and is then passed as the "url" extra on preview clicks.
     */
    private String weburl;

    /**
     * Layout resource id handed to the base fragment.
     */
    @Override
    protected int setContentView() {
        return R.layout.site_fragment_template;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen before initView because initView writes to the bound views; if
        // initView ran first, every field would still be null.
        unbinder = ButterKnife.bind(this, view);
        // Without arguments initView is skipped, so the layout keeps its default texts,
        // versionType stays 0 and weburl stays null.
        if (getArguments() != null) {
            versionType = getArguments().getInt("versionType");
            initView();
        }

        return view;
    }


    /**
     * Configures every view for the plan in versionType. Each case picks the preview address by
     * build type, then sets the header, list price, invite-code price, feature description and
     * benefit lines, tinting them in one accent colour. Only as many benefit rows are shown as the
     * plan has text for: three for plans 1 and 3, four for plan 2, five for plan 4. A value
     * outside 1 to 4 matches no case and leaves the views and weburl untouched.
     */
    private void initView() {
        switch (versionType) {
            case 1:
                // NetworkUtil.isApkInDebug decides whether the debug or the release preview
                // constant is used.
                if (NetworkUtil.isApkInDebug(mcontext)) {
                    weburl = MyContains.DEBUG_WEBSITE_PREVIEW_BASICE;
                } else {
                    weburl = MyContains.RELEASE_WEBSITE_PREVIEW_BASICE;
                }
                // Only this plan removes the header background and sets the title and preview text
                // to dark grey. The other cases set a gradient drawable and leave those two text
                // colours as the layout defines them.
                titleBg.setBackground(null);
                title.setText("通用版");
                title.setTextColor(Color.parseColor("#323232"));
                preview.setTextColor(Color.parseColor("#323232"));
                money.setText("89");
                // MessageFormat replaces {0} with the price string, so "39" yields the invite-code
                // line ending in 39元.
                discount.setText(MessageFormat.format("输入邀请码，仅需{0}元", "39"));
                typeDescTitle.setText("通用版功能");
                description.setText("企业简介，产品服务，资质证书，合作客户，发展历程，企业形象，联系我们");
                interestsA.setText("精准推送目标客户");
                interestsB.setText("精准推送供应商");
                interestsC.setText("精准推送行业资讯");
                create.setBackgroundResource(R.drawable.template_btn_a);
                create.setTextColor(Color.parseColor("#FF8900"));
                money.setTextColor(Color.parseColor("#FF8900"));
                discount.setTextColor(Color.parseColor("#FF8900"));
                interestsA.setTextColor(Color.parseColor("#FF8900"));
                interestsB.setTextColor(Color.parseColor("#FF8900"));
                interestsC.setTextColor(Color.parseColor("#FF8900"));
                // Visibility of rows C, D and E is set explicitly in every case so the card
                // matches the plan; here D and E are hidden.
                interestsC.setVisibility(View.VISIBLE);
                interestsD.setVisibility(View.GONE);
                interestsE.setVisibility(View.GONE);
                // The icon goes at the start edge, and the zeros mean no top, end or bottom
                // drawable. Hidden rows receive the icon too.
                interestsA.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_gb_gh, 0, 0, 0);
                interestsB.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_gb_gh, 0, 0, 0);
                interestsC.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_gb_gh, 0, 0, 0);
                interestsD.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_gb_gh, 0, 0, 0);
                interestsE.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_gb_gh, 0, 0, 0);
                break;
            case 2:
                if (NetworkUtil.isApkInDebug(mcontext)) {
                    weburl = MyContains.DEBUG_WEBSITE_PREVIEW_LUXURY;
                } else {
                    weburl = MyContains.RELEASE_WEBSITE_PREVIEW_LUXURY;
                }

                title.setText("豪华版");
                titleBg.setBackgroundResource(R.drawable.template_shape_gradient_c);
                money.setText("299");
                discount.setText(MessageFormat.format("输入邀请码，仅需{0}元", "99"));
                typeDescTitle.setText("豪华版功能");
                // Html.fromHtml turns the font tags into coloured spans, so the features this plan
                // adds show in the accent colour inside the comma-separated list.
                description.setText(Html.fromHtml("<font color='#2290FF'>广告轮播图</font>，企业简介，产品服务，资质证书，合作客户，发展历程，企业形象，联系我们，<font color='#2290FF'>企业动态、员工风采、咨询留言</font>"));
                interestsA.setText("精准推送目标客户");
                interestsB.setText("精准推送供应商");
                interestsC.setText("精准推送行业资讯");
                interestsD.setText("同步动态至生意圈");
                create.setBackgroundResource(R.drawable.template_btn_c);
                create.setTextColor(Color.parseColor("#FFFFFF"));
                money.setTextColor(Color.parseColor("#2290FF"));
                discount.setTextColor(Color.parseColor("#2290FF"));
                interestsA.setTextColor(Color.parseColor("#2290FF"));
                interestsB.setTextColor(Color.parseColor("#2290FF"));
                interestsC.setTextColor(Color.parseColor("#2290FF"));
                interestsD.setTextColor(Color.parseColor("#2290FF"));
                interestsC.setVisibility(View.VISIBLE);
                // Row D carries this plan's fourth benefit, so it is shown while E stays hidden.
                interestsD.setVisibility(View.VISIBLE);
                interestsE.setVisibility(View.GONE);
                interestsA.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_gb_tl, 0, 0, 0);
                interestsB.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_gb_tl, 0, 0, 0);
                interestsC.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_gb_tl, 0, 0, 0);
                interestsD.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_gb_tl, 0, 0, 0);
                interestsE.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_gb_tl, 0, 0, 0);
                break;
            case 3:
                if (NetworkUtil.isApkInDebug(mcontext)) {
                    weburl = MyContains.DEBUG_WEBSITE_PREVIEW_BUSINESS;
                } else {
                    weburl = MyContains.RELEASE_WEBSITE_PREVIEW_BUSINESS;
                }
                title.setText("微商版");
                titleBg.setBackgroundResource(R.drawable.template_shape_gradient_b);
                money.setText("199");
                discount.setText(MessageFormat.format("输入邀请码，仅需{0}元", "89"));
                typeDescTitle.setText("微商版功能");
                description.setText(Html.fromHtml("<font color='#EE4E3B'>广告轮播图</font>，商家简介，产品服务，资质证书" +
                        "，联系我们，<font color='#EE4E3B'>商家动态、咨询留言</font>"));
                // This plan has three benefits and no customer line, so the rows shift: A starts
                // with the supplier line that B shows in plans 1 and 2.
                interestsA.setText("精准推送供应商");
                interestsB.setText("精准推送行业资讯");
                interestsC.setText("同步动态到生意圈");
                create.setBackgroundResource(R.drawable.template_btn_b);
                create.setTextColor(Color.parseColor("#FFFFFF"));
                money.setTextColor(Color.parseColor("#EE4E3B"));
                discount.setTextColor(Color.parseColor("#EE4E3B"));
                interestsA.setTextColor(Color.parseColor("#EE4E3B"));
                interestsB.setTextColor(Color.parseColor("#EE4E3B"));
                interestsC.setTextColor(Color.parseColor("#EE4E3B"));
                interestsC.setVisibility(View.VISIBLE);
                interestsD.setVisibility(View.GONE);
                interestsE.setVisibility(View.GONE);
                interestsA.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_gb_dh, 0, 0, 0);
                interestsB.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_gb_dh, 0, 0, 0);
                interestsC.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_gb_dh, 0, 0, 0);
                interestsD.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_gb_dh, 0, 0, 0);
                interestsE.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_gb_dh, 0, 0, 0);
                break;
            case 4:
                if (NetworkUtil.isApkInDebug(mcontext)) {
                    weburl = MyContains.DEBUG_WEBSITE_PREVIEW_LUXURY;
                } else {
                    weburl = MyContains.RELEASE_WEBSITE_PREVIEW_LUXURY;
                }

                title.setText("装饰版");
                titleBg.setBackgroundResource(R.drawable.template_shape_gradient_d);
                money.setText("569");
                discount.setText(MessageFormat.format("输入邀请码，仅需{0}元", "369"));
                typeDescTitle.setText("装饰版功能");
                description.setText(Html.fromHtml("<font color='#9D7D5E'>广告轮播图</font>，企业简介，产品服务，资质证书，合作客户，发展历程，企业形象，联系我们，<font color='#9D7D5E'>企业动态、员工风采、咨询留言</font>"));
                // Five benefits here, so rows D and E are both filled and shown below.
                interestsA.setText("微官网精装修1次");
                interestsB.setText("精准推送目标客户");
                interestsC.setText("精准推送供应商");
                interestsD.setText("精准推送行业资讯");
                interestsE.setText("同步动态至生意圈");
                create.setBackgroundResource(R.drawable.template_btn_d);
                create.setTextColor(Color.parseColor("#FFFFFF"));
                money.setTextColor(Color.parseColor("#9D7D5E"));
                discount.setTextColor(Color.parseColor("#9D7D5E"));
                interestsA.setTextColor(Color.parseColor("#9D7D5E"));
                interestsB.setTextColor(Color.parseColor("#9D7D5E"));
                interestsC.setTextColor(Color.parseColor("#9D7D5E"));
                interestsD.setTextColor(Color.parseColor("#9D7D5E"));
                interestsE.setTextColor(Color.parseColor("#9D7D5E"));
                interestsD.setVisibility(View.VISIBLE);
                interestsC.setVisibility(View.VISIBLE);
                interestsE.setVisibility(View.VISIBLE);
                interestsA.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_gb_js, 0, 0, 0);
                interestsB.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_gb_js, 0, 0, 0);
                interestsC.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_gb_js, 0, 0, 0);
                interestsD.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_gb_js, 0, 0, 0);
                interestsE.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_gb_js, 0, 0, 0);
                break;
        }
    }

    /**
     * Empty, because all content is set synchronously in onCreateView.
     */
    @Override
    public void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super and clears the view fields. A second call would throw
        // IllegalStateException from the binding's unbind.
        unbinder.unbind();
    }

    /**
     * Both buttons reach this method through the binding's click listeners, and the view id
     * selects the target screen.
     */
    @OnClick({R.id.preview, R.id.create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.preview:
                Intent intentPreview = new Intent(getContext(), CompanyMicroEditActivity.class);
                // weburl is null here if initView never ran or matched no plan.
                intentPreview.putExtra("url",weburl);
                startActivity(intentPreview);
                break;
            case R.id.create:
                Intent intentCreate = new Intent(getContext(), WebSiteCreateActivity.class);
                // The creation screen receives the same plan number this card was built with.
                intentCreate.putExtra("versionType", versionType);
                startActivity(intentCreate);
                break;
        }
    }
}
