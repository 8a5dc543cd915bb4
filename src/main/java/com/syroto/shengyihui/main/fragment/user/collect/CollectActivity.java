/*
 * Shows saved items on two swipeable fragment pages under two tab headers, with a manage check box
 * that switches both pages into and out of an edit mode together. A header tap moves the
 * ViewPager, and the page-change listener restyles the headers for the selected page, so taps and
 * swipes end in the same styling path. The back image closes the screen.
 */
package com.syroto.shengyihui.main.fragment.user.collect;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.user.collect.frgment.CollectOrderListFm;
import com.syroto.shengyihui.main.fragment.user.collect.frgment.MailCollectActivityFragment;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager vp;
    public CheckBox manager;
    private TextView companyinfo_tv;
    private TextView orderinfo_tv;
    /**
     * Kept as fields so the manage toggle can reach both pages directly, whichever one is showing.
     */
    private CollectOrderListFm collectOrderListFm;
    private MailCollectActivityFragment collectWmaliListFm;
    /**
     * Holds the page fragments in pager order: index 0 is CollectOrderListFm and index 1 is
     * MailCollectActivityFragment.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initView() {
        ImageView back_iv = (ImageView) findView(R.id.friend_iv_backPresse);
        back_iv.setOnClickListener(this);
        manager = (CheckBox) findView(R.id.manager);

        vp = (ViewPager) findView(R.id.collection_vp);

        View companyinfoRg = (View) findView(R.id.companyinfo_rg);
        View orderinfoRg = (View) findView(R.id.orderinfo_rg);


        companyinfo_tv = (TextView) findView(R.id.companyinfo_tv);
        orderinfo_tv = (TextView) findView(R.id.orderinfo_tv);

        collectOrderListFm = new CollectOrderListFm();
        collectWmaliListFm = new MailCollectActivityFragment();
        fragments.add(collectOrderListFm);
        fragments.add(collectWmaliListFm);

        // getItem returns the instances created above instead of new ones, so the toggle's calls
        // go to the same objects the adapter hands the pager.
        vp.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        manager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               // Checked means edit mode: the label becomes 完成 (done), and unchecking restores 管理
               // (manage).
               if(isChecked){
                   manager.setText("完成");
               }else {
                   manager.setText("管理");
               }
                // Both fragments get the new state, not just the visible one, so swiping to the
                // other page keeps the same mode.
                collectOrderListFm.seVisibleBottomLayout(isChecked);
                collectWmaliListFm.seVisibleBottomLayout(isChecked);
                collectOrderListFm.setBottomLayoutisVisible(isChecked);
                collectWmaliListFm.setBottomLayoutisVisible(isChecked);
            }
        });

        // Page 0 is selected before the listener is added, so no onPageSelected call styles the
        // headers at start; their first look comes from the layout.
        vp.setCurrentItem(0);
        vp.addOnPageChangeListener(new myOnPageChangeListener());

        // The order header maps to page 0 and the company header to page 1, matching the order of
        // the fragments list.
        orderinfoRg.setOnClickListener(this);
        companyinfoRg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.orderinfo_rg:
                vp.setCurrentItem(0, true);
                break;
            case R.id.companyinfo_rg:
                vp.setCurrentItem(1, true);
                break;
            // The back image registered in initView closes the activity.
            case R.id.friend_iv_backPresse:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected String initCountName() {
        return "businessfriend";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
    }

    private class myOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    orderinfo_tv.setBackgroundResource(R.drawable.zhishiqi);
                    orderinfo_tv.setTextColor(getResources().getColor(R.color.liu_bttext_dise));
                    companyinfo_tv.setBackgroundResource(R.color.bai);
                    companyinfo_tv.setTextColor(getResources().getColor(R.color.app_hui5));
                    break;
                case 1:
                    companyinfo_tv.setBackgroundResource(R.drawable.zhishiqi);
                    companyinfo_tv.setTextColor(getResources().getColor(R.color.liu_bttext_dise));
                    orderinfo_tv.setBackgroundResource(R.color.bai);
                    orderinfo_tv.setTextColor(getResources().getColor(R.color.app_hui5));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
