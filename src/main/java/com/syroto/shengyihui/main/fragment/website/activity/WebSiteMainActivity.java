/*
 * Shows a company's website as a pager of fragments driven by a radio-button tab bar. initViewpage
 * reads websiteId and versionType, which initData takes from the launching intent, so both must be
 * set before initEvent runs. Pages are added in the order home, product, dynamic (left out when
 * versionType is "1") and contact, and each fragment gets both values as arguments. A page
 * listener checks the matching radio button and a checked-change listener moves the pager, so page
 * index and tab index are mapped to each other through versionType.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.website.DisallowScrollViewpager;
import com.syroto.shengyihui.main.fragment.website.fragment.CompanyFragmentContact;
import com.syroto.shengyihui.main.fragment.website.fragment.CompanyFragmentDynamic;
import com.syroto.shengyihui.main.fragment.website.fragment.CompanyFragmentHome;
import com.syroto.shengyihui.main.fragment.website.fragment.CompanyFragmentProduct;
import com.syroto.shengyihui.utitls.kotlin.ShareExtKt;
import com.syroto.shengyihui.widget.AutoRadioGroup;

import java.util.ArrayList;

//公司主页
public class WebSiteMainActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    DisallowScrollViewpager viewpager;
    @BindView(R.id.tab_home)
    BGABadgeRadioButton tabHome;
    @BindView(R.id.tab_product)
    BGABadgeRadioButton tabProduct;
    @BindView(R.id.tab_contact)
    BGABadgeRadioButton tabContact;
    @BindView(R.id.tabs_rg)
    AutoRadioGroup tabsRg;
    @BindView(R.id.tab_dynamic)
    BGABadgeRadioButton tabDynamic;
    /**
     * Page order is the order of add calls in initViewpage; the adapter keeps this same list
     * object rather than its own.
     */
    private final ArrayList<Fragment> listFm = new ArrayList<>();
    /**
     * Each of these stays null until initViewpage creates it, and the null checks keep a second
     * call from adding the same page twice.
     */
    private CompanyFragmentHome companyHome;
    private CompanyFragmentProduct companyProduct;
    private CompanyFragmentContact companyContact;
    private CompanyFragmentDynamic companyDynamic;
    /**
     * Null when the intent lacks the extra; it is passed on to every fragment and to the share
     * result handler.
     */
    public String websiteId;
    private String versionType;

    @Override
    protected void initView() {
        super.initView();
        // Translucent status bar is only requested from KitKat on; older versions keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }


    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            websiteId = intent.getStringExtra("websiteId");
            versionType = intent.getStringExtra("versionType");
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        initViewpage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever the request code, together with this site's id and
        // an empty string.
        ShareExtKt.onActivityResultSendWebsite(this, requestCode, resultCode, data, websiteId, "");
    }

    private void initViewpage() {
        // "1" hides the dynamic tab and "2" shows it; any other value, such as "3", keeps the
        // visibility set in the layout.
        switch (versionType) {
            case "1":
                tabDynamic.setVisibility(View.GONE);
                break;
            case "2":
                tabDynamic.setVisibility(View.VISIBLE);
                break;
        }

        // Add order sets page indices: home is always page 0 and product always page 1.
        if (companyHome == null) {
            companyHome = new CompanyFragmentHome();
            Bundle bundle = new Bundle();
            bundle.putString("websiteId", websiteId);
            bundle.putString("versionType", versionType);
            companyHome.setArguments(bundle);
            listFm.add(companyHome);
        }

        // For "3" the dynamic tab keeps its layout visibility but gets a different label.
        if ("3".equals(versionType)) {
            tabDynamic.setText("商家动态");
        }

        if (companyProduct == null) {
            companyProduct = new CompanyFragmentProduct();
            Bundle bundle = new Bundle();
            bundle.putString("websiteId", websiteId);
            bundle.putString("versionType", versionType);
            companyProduct.setArguments(bundle);
            listFm.add(companyProduct);
        }
        // With "1" the pages are home 0, product 1, contact 2; with "2" or "3" they are home 0,
        // product 1, dynamic 2, contact 3.
        if (!"1".equals(versionType)) {
            if (companyDynamic == null) {
                companyDynamic = new CompanyFragmentDynamic();
                Bundle bundle = new Bundle();
                bundle.putString("websiteId", websiteId);
                bundle.putString("versionType", versionType);
                companyDynamic.setArguments(bundle);
                listFm.add(companyDynamic);
            }
        }
        if (companyContact == null) {
            companyContact = new CompanyFragmentContact();
            Bundle bundle = new Bundle();
            bundle.putString("websiteId", websiteId);
            bundle.putString("versionType", versionType);
            companyContact.setArguments(bundle);
            listFm.add(companyContact);
        }

        // Built after the list is filled, so getCount reports three or four pages from the start.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), listFm);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private BGABadgeRadioButton tab;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Without the dynamic tab, page 2 is the contact tab (radio child 3)
                if ("1".equals(versionType) && position == 2) {
                    tab = (BGABadgeRadioButton) tabsRg.getChildAt(3);
                    tab.setChecked(true);
                } else {
                    // Otherwise page index equals radio child index, as the dynamic tab sits at
                    // child 2 in the group.
                    tab = (BGABadgeRadioButton) tabsRg.getChildAt(position);
                    tab.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Checking a tab moves the pager and the pager then checks that same tab; setCurrentItem
        // on the page already shown does not fire onPageSelected again, so the two listeners
        // settle instead of looping.
        setChecked();
    }

    private void setChecked() {
        tabsRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps radio ids to page indices, the reverse of onPageSelected.
                switch (checkedId) {
                    case R.id.tab_home:
                        viewpager.setCurrentItem(0);
                        break;
                    case R.id.tab_product:
                        viewpager.setCurrentItem(1);
                        break;
                    case R.id.tab_dynamic:
                        viewpager.setCurrentItem(2);
                        break;
                    case R.id.tab_contact:
                        // Example: with versionType "1" there are only three pages, so contact is
                        // page 2; otherwise it is page 3.
                        if (versionType.equals("1")) {
                            viewpager.setCurrentItem(2);
                        } else {
                            viewpager.setCurrentItem(3);
                        }
                        break;
                }


            }
        });
    }

    /**
     * Takes a page index, not a tab index, so with versionType "1" item 2 is contact; the tab bar
     * follows through onPageSelected.
     */
    public void setTab(int item) {
        viewpager.setCurrentItem(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.company_activity;
    }

    @Override
    protected String initCountName() {
        // Fixed name handed to the base activity, unchanged from the activity's layout-era name.
        return "CompanyActivity";
    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private final ArrayList<Fragment> list;

        MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> listFm) {
            super(fm);
            this.list = listFm;
        }

        @Override
        public Fragment getItem(int position) {

            // ViewPager only asks for positions below getCount, so the list lookup stays in range.
            return this.list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
