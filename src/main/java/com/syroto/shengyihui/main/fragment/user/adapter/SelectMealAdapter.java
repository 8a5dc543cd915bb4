/*
 * Serves a pager from a list of fragments supplied by the caller, returning the fragment at each
 * position.
 */
package com.syroto.shengyihui.main.fragment.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of SelectMealActivity: one BusinessSetMealFargment per plan type, in the server's order.
 */
public class SelectMealAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference and never changed or copied here; the pager reads its size and entries on
     * demand.
     */
    private final List<Fragment> fragments;

    public SelectMealAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so getItem is never asked for a position.
        return fragments == null ? 0 : fragments.size();
    }
}
