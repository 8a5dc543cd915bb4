/*
 * Keeps every row of the grid laid out. onMeasure passes a very large AT_MOST height, so GridView
 * sizes to its full content and never needs to scroll. isOnMeasure is raised during measure and
 * cleared at layout. When an OnTouchInvalidPositionListener is set, a touch that lands on no cell
 * still gets the normal handling, but the listener's answer is what gets returned.
 */
package com.syroto.shengyihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 不滚动、按内容撑开高度的 GridView（用在列表项里）。触摸落在格子以外的空白处时交给
 * OnTouchInvalidPositionListener 处理（例如当作点击整条列表项）。
 */
public class NoScrollGridView extends GridView {
    private OnTouchInvalidPositionListener mTouchInvalidPosListener;
    /** True from a measure pass until the next layout; adapters then skip binding the cells. */
    public boolean isOnMeasure;

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        isOnMeasure = true;
        // A MeasureSpec keeps its mode in the top two bits and the size in the lower 30.
        // Integer.MAX_VALUE >> 2 is the largest value that fits without corrupting the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        isOnMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        mTouchInvalidPosListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the grid behaves exactly like GridView.
        if (mTouchInvalidPosListener == null) {
            return super.onTouchEvent(event);
        }
        // A disabled view consumes the event according to its clickability, as the base View does,
        // and the listener is not reached.
        if (!isEnabled()) {
            return isClickable() || isLongClickable();
        }
        final int motionPosition = pointToPosition((int) event.getX(), (int) event.getY());
        if (motionPosition == INVALID_POSITION) {
            // The base handling still runs, but its result is ignored in favour of the listener's.
            super.onTouchEvent(event);
            return mTouchInvalidPosListener.onTouchInvalidPosition(event, motionPosition);
        }
        return super.onTouchEvent(event);
    }

    public interface OnTouchInvalidPositionListener {
        /**
         * @return 是否消费该事件
         */
        boolean onTouchInvalidPosition(MotionEvent event, int position);
    }
}
