/*
 * Base fragment that builds its view once and reuses it when the view is recreated. It calls
 * onFragmentFirstVisible once the view exists, the user-visible hint is true and the fragment is
 * resumed, and not again until onDestroy. The check runs from both onResume and
 * setUserVisibleHint, so it fires on whichever of the two comes last, as in a ViewPager.
 */
package com.syroto.shengyihui.utitls;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 视图由 onCreateFragmentView 创建；第一次对用户可见时（创建视图且可见后）调用一次
 * onFragmentFirstVisible()。
 */
public abstract class BaseFragment extends Fragment {
    private View rootView;
    private boolean isFirstVisible = true;

    public abstract View onCreateFragmentView(LayoutInflater inflater, ViewGroup container);

    protected abstract void onFragmentFirstVisible();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = onCreateFragmentView(inflater, container);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            checkFirstVisible();
        }
    }

    private void checkFirstVisible() {
        if (isFirstVisible && rootView != null && getUserVisibleHint()) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting here lets a newly built view trigger the first-visible callback again.
        rootView = null;
        isFirstVisible = true;
    }
}
