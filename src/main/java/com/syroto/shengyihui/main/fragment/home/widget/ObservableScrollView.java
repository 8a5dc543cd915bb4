/*
 * Extends the support-library NestedScrollView so that one registered listener hears about every
 * scroll position change. The overridden onScrollChanged runs the parent's handling first and then
 * passes the new and old offsets on unchanged.
 */
package com.syroto.shengyihui.main.fragment.home.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * <p>
 * 监听滚动距离变化的 ObservableScrollView
 * </p>
 */
public class ObservableScrollView extends NestedScrollView {

    /**
     * 滚动监听器
     */
    private OnObservableScrollViewListener mOnObservableScrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one, and passing null stops the
     * callbacks.
     */
    public void setOnObservableScrollViewListener(OnObservableScrollViewListener onObservableScrollViewListener) {
        mOnObservableScrollViewListener = onObservableScrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional. With none set, scrolling behaves exactly as in the parent
        // class.
        if (mOnObservableScrollViewListener != null) {
            mOnObservableScrollViewListener.onObservableScrollViewListener(l, t, oldl, oldt);
        }
    }

    public interface OnObservableScrollViewListener {
        /**
         * 滚动回调
         *
         * @param l   当前水平滚动距离
         * @param t   当前垂直滚动距离
         * @param oldl 原始水平滚动距离
         * @param oldt 原始垂直滚动距离
         */
        public void onObservableScrollViewListener(int l, int t, int oldl, int oldt);
    }
}
