// Stand-in for StickyScrollView (com.amar): a vertical scroll view that reports each scroll change
// and, once the position has rested for a moment, that scrolling stopped.
package com.amar.library.ui;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import com.amar.library.ui.interfaces.IScrollViewListener;

public class StickyScrollView extends NestedScrollView {
    private static final long STOP_DELAY = 100;
    private IScrollViewListener mListener;
    private int mLastCheckedY = -1;

    private final Runnable mStopCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() == mLastCheckedY) {
                if (mListener != null) mListener.onScrollStopped(true);
            } else {
                mLastCheckedY = getScrollY();
                postDelayed(this, STOP_DELAY);
            }
        }
    };

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(IScrollViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScrollChanged(l, t, oldl, oldt);
            mLastCheckedY = t;
            removeCallbacks(mStopCheck);
            postDelayed(mStopCheck, STOP_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mStopCheck);
        super.onDetachedFromWindow();
    }
}
