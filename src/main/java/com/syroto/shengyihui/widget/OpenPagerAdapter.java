/*
 * Pages fragments for a ViewPager and keeps them following their data as it moves. Each slot holds
 * an ItemInfo with the fragment, the data it was made for and its current position, and ViewPager
 * tracks that ItemInfo as the page object. Adds, attaches and removes share one transaction, which
 * finishUpdate commits. On a data change, getItemPosition keeps a page, gives it a new slot from
 * getDataPosition, or drops it. checkProcessCacheChanged then re-indexes mItemInfos by those
 * positions.
 */
package com.syroto.shengyihui.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Fragment 的 PagerAdapter，页面随数据增删、移动：每页记住自己的数据，notifyDataSetChanged 后
 * 按 getDataPosition 找新位置，数据没了的页面被移除。
 */
public abstract class OpenPagerAdapter<T> extends PagerAdapter {
    private final FragmentManager mFragmentManager;
    /**
     * The transaction for the current update pass. instantiateItem or destroyItem begins it
     * lazily, and it is null again once finishUpdate commits.
     */
    private FragmentTransaction mCurTransaction = null;
    private Fragment mCurrentPrimaryItem = null;
    /**
     * Indexed by page position, where null marks a slot with no live page. The list is padded with
     * nulls when a position past its end is instantiated.
     */
    private ArrayList<ItemInfo<T>> mItemInfos = new ArrayList<>();
    /**
     * Raised wherever positions may have moved; the next checkProcessCacheChanged clears it and
     * re-indexes the list.
     */
    private boolean mNeedProcessCache = false;

    public OpenPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * Creates the fragment for a position; it is called only when no matching cached ItemInfo is
     * found.
     */
    public abstract Fragment getItem(int position);

    protected abstract T getItemData(int position);

    /**
     * True keeps the page at its current slot without asking getDataPosition.
     */
    protected abstract boolean dataEquals(T oldData, T newData);

    /**
     * Returns the data's new position, or a negative value when the data is gone, which removes
     * its page.
     */
    protected abstract int getDataPosition(T data);

    @Override
    public void startUpdate(ViewGroup container) {
        // Fragments are added by container id, so the pager view must have one.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mItemInfos.size() > position) {
            ItemInfo<T> ii = mItemInfos.get(position);
            if (ii != null) {
                // A cached page whose stored position still matches is reused. On a mismatch the
                // cache is re-indexed, and a new fragment is then created for this position.
                if (ii.position == position) {
                    return ii;
                } else {
                    checkProcessCacheChanged();
                }
            }
        }
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        Fragment fragment = getItem(position);
        while (mItemInfos.size() <= position) {
            mItemInfos.add(null);
        }
        // New pages start hidden; setPrimaryItem shows the current one.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        ItemInfo<T> iiNew = new ItemInfo<>(fragment, getItemData(position), position);
        mItemInfos.set(position, iiNew);
        // A fragment that is already added is only re-attached; any other is added to the pager's
        // container.
        if (fragment.isAdded()) {
            mCurTransaction.attach(fragment);
        } else {
            mCurTransaction.add(container.getId(), fragment);
        }
        return iiNew;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void destroyItem(ViewGroup container, int position, Object object) {
        ItemInfo<T> ii = (ItemInfo<T>) object;
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // The ItemInfo is found by object identity rather than by the position argument, since
        // positions may have shifted. The fragment is removed rather than detached, so it is not
        // kept for reuse.
        int index = mItemInfos.indexOf(ii);
        if (index >= 0) {
            mItemInfos.set(index, null);
        }
        mCurTransaction.remove(ii.fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        ItemInfo<T> ii = (ItemInfo<T>) object;
        Fragment fragment = ii == null ? null : ii.fragment;
        // Moves menu visibility and the user-visible hint from the old primary fragment to the new
        // one; a null object only clears the old one.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Commits synchronously, so fragment views exist before ViewPager calls
            // isViewFromObject. Allowing state loss keeps a commit made after the state is saved
            // from throwing.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean isViewFromObject(View view, Object object) {
        Fragment fragment = ((ItemInfo<T>) object).fragment;
        return fragment.getView() == view;
    }

    @Override
    public void notifyDataSetChanged() {
        // The flag is raised before the base call, which makes ViewPager ask getItemPosition for
        // each page. The re-index then runs once, with the positions gathered there.
        mNeedProcessCache = true;
        super.notifyDataSetChanged();
        checkProcessCacheChanged();
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getItemPosition(Object object) {
        mNeedProcessCache = true;
        ItemInfo<T> itemInfo = (ItemInfo<T>) object;
        // Example: a page made for data B sits in slot 1. If slot 1 now holds data equal to B, it
        // stays. If B moved to slot 3, its position becomes 3 and 3 is returned. If
        // getDataPosition(B) is negative, POSITION_NONE makes ViewPager destroy it.
        int oldPosition = mItemInfos.indexOf(itemInfo);
        if (oldPosition >= 0) {
            T oldData = itemInfo.data;
            T newData = oldPosition < getCount() ? getItemData(oldPosition) : null;
            if (newData != null && dataEquals(oldData, newData)) {
                return POSITION_UNCHANGED;
            }
            int newPosition = getDataPosition(oldData);
            if (newPosition >= 0) {
                itemInfo.position = newPosition;
                return newPosition;
            }
            return POSITION_NONE;
        }
        // An object not found in the cache is left where it is.
        return POSITION_UNCHANGED;
    }

    /**
     * 按各页的新位置重排缓存
     */
    private void checkProcessCacheChanged() {
        if (!mNeedProcessCache) {
            return;
        }
        mNeedProcessCache = false;
        // Starts with as many null slots as before, then places each live ItemInfo at its recorded
        // position, growing the list when a page moved past the end. When two pages record the
        // same position, the one later in the old list wins.
        ArrayList<ItemInfo<T>> pendingItemInfos = new ArrayList<>(mItemInfos.size());
        for (int i = 0; i < mItemInfos.size(); i++) {
            pendingItemInfos.add(null);
        }
        for (ItemInfo<T> itemInfo : mItemInfos) {
            if (itemInfo != null && itemInfo.position >= 0) {
                while (pendingItemInfos.size() <= itemInfo.position) {
                    pendingItemInfos.add(null);
                }
                pendingItemInfos.set(itemInfo.position, itemInfo);
            }
        }
        mItemInfos = pendingItemInfos;
    }

    /**
     * Page record handed to ViewPager; getItemPosition updates its position in place.
     */
    static class ItemInfo<D> {
        Fragment fragment;
        D data;
        int position;

        ItemInfo(Fragment fragment, D data, int position) {
            this.fragment = fragment;
            this.data = data;
            this.position = position;
        }
    }
}
