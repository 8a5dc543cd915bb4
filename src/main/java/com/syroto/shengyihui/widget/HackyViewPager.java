/*
 * Wraps the two touch entry points of ViewPager, catching the IllegalArgumentException the base
 * class can throw. The exception is printed and the event is reported as not handled, so the bad
 * multi-touch event is dropped instead of crashing the app.
 */
package com.syroto.shengyihui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片缩放时多点触控会让 ViewPager 抛 IllegalArgumentException（pointerIndex out of range），这里吞掉。
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false means the pager does not take this gesture away from the child on this
     * event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returning false tells the parent this event was not consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
