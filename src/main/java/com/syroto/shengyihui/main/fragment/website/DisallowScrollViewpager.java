/*
 * A ViewPager whose interception hook always returns false, so touch gestures pass down to its
 * child views instead of being taken by the pager for swiping.
 */
package com.syroto.shengyihui.main.fragment.website;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DisallowScrollViewpager extends ViewPager {
	public DisallowScrollViewpager(Context context){
		super(context);
	}
	public DisallowScrollViewpager(Context context,AttributeSet attrs){
		super(context,attrs);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// 消息不拦截，传递给子view
		return false;
	}
}
