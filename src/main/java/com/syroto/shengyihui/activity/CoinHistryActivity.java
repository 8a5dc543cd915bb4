/*
 * Shows two HistoryFm pages in a ViewPager, one built with the "forward" argument "Y" and one with
 * "N", and keeps a two-button RadioGroup in step with them. Swiping to a page checks its radio
 * button and sets the title text. Checking a button moves the pager to the matching page without
 * animation. onCreate must run initView before initViewPager, because the pager field is assigned
 * in initView. Umeng analytics is told of each resume and pause.
 */
package com.syroto.shengyihui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.fragment.HistoryFm;
import com.umeng.analytics.MobclickAgent;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;

public class CoinHistryActivity extends FragmentActivity implements View.OnClickListener {
	private TextView titles;
	private ViewPager wallet_histry2_vp;

	//充值记录
	private RadioButton wallet_histry1;
	//消费记录
	private RadioButton wallet_histry2;

	private ImageView wallet_histry_breck;
	private RadioGroup mGroup;
	/**
	 * Holds the two pages in order: index 0 is the "Y" page and index 1 the "N" page. The adapter
	 * and both listeners rely on this order.
	 */
	private ArrayList<Fragment> fragmentList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rock_activity_history);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initView();
		initViewPager();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	private void initView() {
		StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), 0xFFFFFFFF);
		StatusUtil.setSystemStatus(this, false, true);
		titles = (TextView) findViewById(R.id.titles);

		wallet_histry2_vp = (ViewPager) findViewById(R.id.wallet_histry2_vp);
		wallet_histry_breck = (ImageView) findViewById(R.id.wallet_histry_breck);

		mGroup = (RadioGroup) findViewById(R.id.my_rgs);
		wallet_histry1 = (RadioButton) findViewById(R.id.wallet_histry1);
		wallet_histry2 = (RadioButton) findViewById(R.id.wallet_histry2);
		// Sets up the button-to-page direction of the sync; initViewPager sets up the
		// page-to-button direction.
		mGroup.setOnCheckedChangeListener(new myCheckChangeListener());

		wallet_histry_breck.setOnClickListener(this);
	}
	private void initViewPager(){
		fragmentList = new ArrayList<Fragment>();
		Fragment fm1 = new HistoryFm();
		Bundle bl1 = new Bundle();
		bl1.putString("forward", "Y");
		fm1.setArguments(bl1);
		Fragment fm2 = new HistoryFm();
		Bundle bl2 = new Bundle();
		bl2.putString("forward", "N");
		fm2.setArguments(bl2);
		fragmentList.add(fm1);
		fragmentList.add(fm2);
		// The adapter is given this same list, so page positions map straight to list indices.
		wallet_histry2_vp.setAdapter(new myFragmentPagerAdapter(getSupportFragmentManager(),fragmentList));
		wallet_histry2_vp.setCurrentItem(0);
		// The listener is attached after setCurrentItem(0), so no selection callback fires for the
		// first page, and the title keeps its layout text until the user changes page.
		wallet_histry2_vp.setOnPageChangeListener(new myOnPageChangeListener());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.wallet_histry_breck:
				finish();
				break;
		}
	}
	/**
	 * getCount returns the list size, so the pager shows exactly the two fragments built in
	 * initViewPager.
	 */
	class myFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list = new ArrayList<Fragment>();
		public myFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}
		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}
		@Override
		public int getCount() {
			return list.size();
		}
	}
	private class myOnPageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageSelected(int position) {
			// Positions other than 0 and 1 change nothing; the adapter only has these two.
			switch (position) {
				case 0:
					titles.setText("充值记录");
					mGroup.check(R.id.wallet_histry1);
					break;

				case 1:
					titles.setText("消费记录");
					mGroup.check(R.id.wallet_histry2);
					break;
			}
		}
	}
	private class myCheckChangeListener implements RadioGroup.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
				case R.id.wallet_histry1:
					// The false argument jumps straight to the page with no smooth scroll.
					wallet_histry2_vp.setCurrentItem(0,false);
					break;

				case R.id.wallet_histry2:
					wallet_histry2_vp.setCurrentItem(1,false);
					break;
			}
		}
	}
}
