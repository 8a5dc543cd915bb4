/*
 * Turns the AppBarLayout's vertical offset into three states and remembers the last one in
 * mCurrentState. It starts as IDLE, so a bar first seen partly scrolled reports nothing until it
 * reaches an end.
 */
package com.syroto.shengyihui.main.fragment.find.widget;

import android.support.design.widget.AppBarLayout;

/**
 * AppBarLayout 的展开/折叠状态变化：只在状态改变时回调 onStateChanged。
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        State newState;
        if (i == 0) {
            newState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            newState = State.COLLAPSED;
        } else {
            newState = State.IDLE;
        }
        if (newState != mCurrentState) {
            mCurrentState = newState;
            onStateChanged(appBarLayout, newState);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
