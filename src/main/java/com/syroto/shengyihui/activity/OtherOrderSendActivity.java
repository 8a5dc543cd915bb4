/*
 * Lets the user switch between two order lists for another user, each an OtherOrderFm in a
 * ViewPager. Both pages receive the "otheruserid" extra of the launching intent; page 0 gets
 * ordertype "1" and page 1 gets "2". The two tab buttons select a page. Each page selection
 * restyles the caigou and gongying labels, so the label of the current page carries the indicator
 * drawable and the highlight color.
 */
package com.syroto.shengyihui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.fragment.OtherOrderFm;

import java.util.HashMap;

public class OtherOrderSendActivity extends BaseActivity implements View.OnClickListener {

    ImageView res_send_back;
    ViewPager other_order_vp;
    View order_bt1;
    View order_bt2;
    TextView caigou;
    TextView gongying;

    HashMap<String, String> mapParam = new HashMap<String, String>();

    @Override
    protected void initEvent() {
        res_send_back.setOnClickListener(this);
        order_bt1.setOnClickListener(this);
        order_bt2.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        other_order_vp = (ViewPager) findView(R.id.other_order_vp);
        // FragmentPagerAdapter calls getItem only for a position whose fragment the fragment
        // manager does not already hold, so the arguments are built once per page.
        other_order_vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                OtherOrderFm fm = new OtherOrderFm();
                Bundle bundle = new Bundle();
                bundle.putString("otheruserid", getIntent().getStringExtra("otheruserid"));
                // Any position other than 0 gets ordertype "2"; with getCount at 2, that is only
                // position 1.
                if (position == 0) {
                    bundle.putString("ordertype", "1");
                } else {
                    bundle.putString("ordertype", "2");
                }
                fm.setArguments(bundle);
                return fm;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        // This listener reads caigou and gongying, which are found further down; that works
        // because it only runs on a later page change, after initView has returned.
        other_order_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        // With page 0 active, caigou takes the indicator drawable and the
                        // highlight text color, and gongying takes the plain background and the
                        // other color; case 1 mirrors this.
                        caigou.setBackgroundResource(R.drawable.zhishiqi);
                        gongying.setBackgroundResource(R.color.bai);
                        caigou.setTextColor(getResources().getColor(R.color.liu_bttext_dise));
                        gongying.setTextColor(getResources().getColor(R.color.app_hui5));
                        break;
                    case 1:
                        caigou.setBackgroundResource(R.color.bai);
                        gongying.setBackgroundResource(R.drawable.zhishiqi);
                        caigou.setTextColor(getResources().getColor(R.color.app_hui5));
                        gongying.setTextColor(getResources().getColor(R.color.liu_bttext_dise));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        res_send_back = (ImageView) findView(R.id.res_send_back);
        order_bt1 = findView(R.id.order_bt1);
        order_bt2 = findView(R.id.order_bt2);
        caigou = (TextView) findView(R.id.caigou);
        gongying = (TextView) findView(R.id.gongying);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.res_send_back:
                finish();
                break;
            case R.id.order_bt1:
                // Moving to a different page fires onPageSelected, which updates the label
                // styling; tapping the tab of the page already shown changes nothing.
                other_order_vp.setCurrentItem(0);
                break;
            case R.id.order_bt2:
                other_order_vp.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_otherorder_send_layout;
    }

    @Override
    protected String initCountName() {
        return null;
    }
}
