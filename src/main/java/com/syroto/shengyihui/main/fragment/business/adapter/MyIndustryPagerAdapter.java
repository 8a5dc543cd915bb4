/*
 * Pages Industry entries, each with a Fragment at the same index in a parallel list. Every add,
 * remove and swap edits both lists together and then notifies, so index i matches across them.
 * getItemData, dataEquals and getDataPosition identify pages by their Industry rather than by
 * index.
 */
package com.syroto.shengyihui.main.fragment.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.syroto.shengyihui.utitls.dialog.Industry;
import com.syroto.shengyihui.widget.OpenPagerAdapter;

import java.util.Collections;
import java.util.List;

public class MyIndustryPagerAdapter extends OpenPagerAdapter<Industry> {


    private List<Industry> industryList;
    private List<Fragment> fmList;

    public MyIndustryPagerAdapter(FragmentManager fm, List<Industry> industryList, List<Fragment> fmList) {
        // Both lists are kept by reference; changes made directly through them need a
        // notifyDataSetChanged.
        super(fm);
        this.industryList = industryList;
        this.fmList = fmList;
    }


    @Override
    public Fragment getItem(int position) {
        return fmList.get(position);
    }

    @Override
    protected Industry getItemData(int position) {
        // A position past the end yields the last entry: with size 3, position 5 returns index 2.
        // On an empty list, get(-1) throws.
        if (industryList.size() > position)
            return industryList.get(position);
        else
            return industryList.get(industryList.size()-1);
    }

    @Override
    protected boolean dataEquals(Industry data1, Industry data2) {
        // data1 must be non-null.
        return data1.equals(data2);
    }

    @Override
    public int getDataPosition(Industry data1) {
        // Returns -1 when the Industry is not in the list.
        return industryList.indexOf(data1);
    }

    @Override
    public int getCount() {
        // The count comes from industryList, so fmList must hold at least as many fragments.
        return industryList.size();
    }

    public void addData(Industry industry, Fragment fragment) {
        industryList.add(industry);
        fmList.add(fragment);
        notifyDataSetChanged();
    }

    public void addData(int index,Industry industry, Fragment fragment) {
        industryList.add(index,industry);
        fmList.add(index,fragment);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        industryList.remove(position);
        fmList.remove(position);
        notifyDataSetChanged();
    }

    public void swap(int positionA, int positionB) {
        // Equal positions return early without a notify.
        if (positionA == positionB) return;
        Collections.swap(industryList, positionA, positionB);
        Collections.swap(fmList, positionA, positionB);
        notifyDataSetChanged();
    }



}
