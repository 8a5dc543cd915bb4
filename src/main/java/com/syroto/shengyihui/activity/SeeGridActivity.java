/*
 * Shows the images listed in GlobalApplication.upurl as swipeable full-screen pages, one Iv_fm
 * fragment per entry, with a row of dots under them kept in step by PageControl. The starting page
 * comes from the "position" extra, and each page change is stored in num. The back buttons just
 * finish. The delete button returns RESULT_OK with num as "removePosition", so the caller removes
 * the entry from its own lists. The fragment list is rebuilt from the shared list in onCreate and
 * again in onRestart.
 */
package com.syroto.shengyihui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.fragment.Iv_fm;
import com.syroto.shengyihui.utitls.PageControl;
import com.syroto.shengyihui.utitls.Res;
import com.syroto.shengyihui.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class SeeGridActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * One Iv_fm per entry of GlobalApplication.upurl, in the same order; each fragment's
     * "position" argument is its index in that list.
     */
    private List<Fragment> fragmentsList;
    private MyPageAdapter adapter;
    private PageControl pageControl;
    /**
     * Index of the page last reported by onPageSelected; starts at 0 and is the value the delete
     * button sends back as removePosition.
     */
    private int num;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iv_gallery);
        SeeGridActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = getIntent();
        int position = intent.getIntExtra("position", 0);
        String nowDele = intent.getStringExtra("no_dele");
//		是否需要删除
        if ("n".equals(nowDele)) {
            // Callers pass "n" in no_dele to show the title bar with the back and delete buttons;
            // any other value, or no extra at all, hides the cancel area instead.
            findViewById(R.id.c_fm_layot_title).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_pic_cancle).setVisibility(View.GONE);
        }
        findViewById(R.id.c_fm_bake).setOnClickListener(this);
        findViewById(R.id.c_fm_deleter).setOnClickListener(this);
        findViewById(R.id.see_breck).setOnClickListener(this);
        //底部的小圆点
        LinearLayout ll_guide = (LinearLayout) findViewById(R.id.guide_layouts);
        adapter = new MyPageAdapter(getSupportFragmentManager());
        fragmentsList = new ArrayList<Fragment>();
        addFragment();
        // The dot count is read from the same shared list as the fragments built just above, so
        // dots and pages match in number.
        pageControl = new PageControl(this, ll_guide, GlobalApplication.upurl.size());
        final HackyViewPager advPager = (HackyViewPager) findViewById(R.id.iv_gallery01);
        advPager.setAdapter(adapter);
        advPager.setPageMargin(getResources().getDimensionPixelOffset(Res.getDimenID("ui_10_dip")));
        // The listener is added before setCurrentItem so that a start position other than 0 goes
        // through onPageSelected, which sets num and moves the dots.
        advPager.addOnPageChangeListener(myOnPageChangeListener);
        advPager.setCurrentItem(position);
    }

    private final ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            num = position;
            pageControl.selectPage(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.c_fm_bake:
            case R.id.see_breck:
                finish();
                break;
            // Nothing is deleted here; the current page index goes back to the caller, who removes
            // that entry itself.
            case R.id.c_fm_deleter:
                Intent intent = new Intent();
                intent.putExtra("removePosition", num);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds the pages from GlobalApplication.upurl on return to this screen, because the
        // shared list may have changed while it was stopped.
        if (adapter != null) {
            if (fragmentsList != null) {
                fragmentsList.clear();
                addFragment();
            }
        }
    }

    /**
     * Needs fragmentsList and adapter to exist already. It appends one fragment per current entry
     * of the shared list and then tells the pager that the count changed.
     */
    private void addFragment() {
        int size = GlobalApplication.upurl.size();
        for (int i = 0; i < size; i++) {
            Fragment fragment = new Iv_fm();
            Bundle b = new Bundle();
            b.putInt("position", i);
            fragment.setArguments(b);
            fragmentsList.add(fragment);
        }
        adapter.notifyDataSetChanged();
    }

    class MyPageAdapter extends FragmentPagerAdapter {

        MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentsList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentsList.size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent = getIntent();
        String businessCircleFmAdapter = intent.getStringExtra("businessCircleFmAdapter");
        // The shared list is cleared only when the launcher set this extra to the matching value,
        // so launchers that leave it out, such as the forum editor, keep their list.
        if ("businessCircleFmAdapter".equals(businessCircleFmAdapter)) {
            GlobalApplication.upurl.clear();
        }
    }
}
