/*
 * Shows a mail screen as a view pager with a single page that holds one mail fragment. initView
 * fills the fragment list and hands it to the inner adapter, and the other two overrides give the
 * base activity its layout id and a count name.
 */
package com.syroto.shengyihui.main.fragment.email;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.email.fragment.MailActivityFragment;

import java.util.ArrayList;

/**
 * 邮箱
 */

public class MailActivity extends BaseActivity {


	@BindView(R.id.viewpager)
	ViewPager                viewpager;
	/**
	 * The adapter keeps a reference to this same list object, not a copy.
	 */
	private ArrayList<Fragment> listFm = new ArrayList<>();


	@Override
	protected void initView() {

		MailActivityFragment mailActivityFragment = new MailActivityFragment();
		listFm.add(mailActivityFragment);
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), listFm);
		viewpager.setAdapter(adapter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.mail_activity;
	}


	@Override
	protected String initCountName() {
		return "MailActivity";
	}


	/**
	 * Serves pages straight from the shared list: a position indexes the list and the count is its
	 * size, so here there is one page, at position 0.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		private final ArrayList<Fragment> list;


		MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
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
}
