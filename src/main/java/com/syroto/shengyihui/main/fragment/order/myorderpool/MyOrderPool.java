/*
 * Shows the user's orders on two swipeable pages. initView reads the "type" extra into OrderType,
 * picks the screen title from it, and puts two OrderListFm pages into mAdapter. The inner pager
 * adapter serves those pages to the ViewPager. Each page gets arguments built in getItem: an
 * "orderLevel" plus the shared OrderType. Tab clicks and page changes both end in setTab, which
 * restyles the two tab labels.
 */
package com.syroto.shengyihui.main.fragment.order.myorderpool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class MyOrderPool extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.logoin_rlayout)
    AutoRelativeLayout logoinRlayout;
    @BindView(R.id.text_senior)
    TextView textSenior;
    @BindView(R.id.btn_senior)
    AutoFrameLayout btnSenior;
    @BindView(R.id.text_auth)
    TextView textAuth;
    @BindView(R.id.btn_auth)
    AutoFrameLayout btnAuth;
    @BindView(R.id.text_otder)
    TextView textOtder;
    @BindView(R.id.btn_order)
    AutoFrameLayout btnOrder;
    @BindView(R.id.mytie_rgs)
    AutoLinearLayout mytieRgs;
    @BindView(R.id.page)
    ViewPager page;
    /**
     * This default survives only when there is no intent at all. If the intent lacks a "type"
     * extra, getStringExtra returns null and overwrites it.
     */
    private String OrderType = "Purchase";
    /**
     * Holds the page fragments themselves, not an adapter. The pager's count and pages come from
     * this list, so the list order fixes which page gets which orderLevel.
     */
    private List<OrderListFm> mAdapter = new ArrayList<>();

    @Override
    protected String initCountName() {
        return "MyOrderPool";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_order_pool_activity;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            OrderType  = intent.getStringExtra("type");
        }

        // A null OrderType from a missing extra fails this equals check, so the supply title is
        // shown.
        if ("Purchase".equals(OrderType)) {
            name.setText("我的订单");
        } else {
            name.setText("我的供应");
        }
        // Both fragments are created once here and returned again by getItem, so each page index
        // always maps to the same fragment object.
        mAdapter.add(new OrderListFm());
        mAdapter.add(new OrderListFm());
        MyFragmentStatePagerAdapter myAdapter = new MyFragmentStatePagerAdapter(getSupportFragmentManager());
        page.setAdapter(myAdapter);
        // onPageSelected fires for swipes and also for setCurrentItem calls that change the page,
        // so the tab styling follows either way.
        page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                setTab(pos);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Marks one label with the indicator drawable and accent color and resets the other to a white
     * background with grey text. A pos other than 0 or 1 changes nothing.
     */
    private void setTab(int pos) {
        switch (pos) {
            case 0:
                textAuth.setBackgroundResource(R.drawable.zhishiqi);
                textAuth.setTextColor(getResources().getColor(R.color.liu_bttext_dise));
                textOtder.setBackgroundResource(R.color.bai);
                textOtder.setTextColor(getResources().getColor(R.color.app_hui5));
                break;
            case 1:
                textOtder.setBackgroundResource(R.drawable.zhishiqi);
                textOtder.setTextColor(getResources().getColor(R.color.liu_bttext_dise));
                textAuth.setBackgroundResource(R.color.bai);
                textAuth.setTextColor(getResources().getColor(R.color.app_hui5));
                break;
        }
    }

    /**
     * Each tab click restyles the labels and moves the pager. If the page actually changes, the
     * listener's setTab runs again with the new index.
     */
    @OnClick({R.id.btn_back, R.id.btn_auth, R.id.btn_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_auth:
                setTab(1);
                page.setCurrentItem(0);
                break;
            case R.id.btn_order:
                setTab(0);
                page.setCurrentItem(1);
                break;
        }
    }

    /**
     * Pages come straight from mAdapter by index. FragmentStatePagerAdapter may call getItem again
     * for a page it dropped, and each call rebuilds that fragment's arguments.
     */
    private class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
        MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mAdapter.size();
        }

        @Override
        public Fragment getItem(int position) {
            OrderListFm myFragment = mAdapter.get(position);
            Bundle bundle = new Bundle();
            // Example: position 0 gets orderLevel "2" and position 1 gets "1". Any further
            // position would carry only orderType.
            switch (position) {
                case 0:
                    bundle.putString("orderLevel", "2");
                    break;
                case 1:
                    bundle.putString("orderLevel", "1");
                    break;
            }
            bundle.putString("orderType", OrderType);
            myFragment.setArguments(bundle);
            return myFragment;
        }
    }
}
