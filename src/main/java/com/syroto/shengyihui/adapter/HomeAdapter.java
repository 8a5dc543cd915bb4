package com.syroto.shengyihui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the old home tab: one page per fragment, in list order. The list is the caller's own,
 * so it must be filled before the pager first asks for a page.
 */
public class HomeAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fmList;

    public HomeAdapter(FragmentManager fm, ArrayList<Fragment> fmList) {
        super(fm);
        this.fmList = fmList;
    }

    @Override
    public Fragment getItem(int position) {
        return fmList.get(position);
    }

    @Override
    public int getCount() {
        return fmList == null ? 0 : fmList.size();
    }
}
