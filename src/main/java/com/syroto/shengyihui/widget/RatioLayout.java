/*
 * Derives a FrameLayout's height from its width. The ratio comes from the ratio XML attribute or
 * from setmPicRatio. onMeasure replaces the height spec only when the ratio is positive and the
 * width is exact; otherwise the parent's specs pass through unchanged.
 */
package com.syroto.shengyihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.syroto.shengyihui.R;

/**
 * 按宽高比定高的 FrameLayout：属性 ratio = 宽/高（如 2 表示宽是高的两倍），宽度确定时高度 = 宽 / ratio。
 * ratio 不大于0时同普通 FrameLayout。
 */
public class RatioLayout extends FrameLayout {
    /**
     * Width divided by height. It is 0 when unset, which turns the rule off.
     */
    private float ratio;

    public RatioLayout(Context context) {
        this(context, null);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
            ratio = a.getFloat(R.styleable.RatioLayout_ratio, 0f);
            a.recycle();
        }
    }

    /** Sets the width/height ratio and measures again. */
    public void setmPicRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // A width that is not exact, such as wrap_content, has no fixed size to derive a height
        // from.
        if (ratio > 0 && widthMode == MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Rounded to the nearest pixel: a width of 1081 with a ratio of 2 gives 540.5, which
            // becomes 541.
            int height = (int) (width / ratio + 0.5f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
