/*
 * Image view whose height can follow its measured width through a width-to-height ratio, and which
 * darkens its picture while pressed.
 */
package com.syroto.shengyihui.ninegridlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.syroto.shengyihui.R;

/**
 * 自定义ImageView
 * 可设置宽高比
 */
public class RatioImageView extends AppCompatImageView {
    /**
     * Width divided by height; zero means no ratio, so the height spec from the parent is used
     * unchanged.
     */
    private float mRatio = 0;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads the first attribute of the view's styleable set as the ratio, defaulting to zero,
        // then recycles the array as TypedArray requires.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        mRatio = typedArray.getFloat(0, 0);
        typedArray.recycle();
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = heightMeasureSpec;

        if (mRatio != 0) {
            // Example: a measured width of 300 with a ratio of 1.5 gives an exact height of 200;
            // the int cast drops any fraction.
            height = MeasureSpec.makeMeasureSpec((int) (width / mRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, height);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                /**
                 *  setColorFilter（int color ,Porter .. mode）用来给图片加一个颜色过滤的遮罩层，
                 *  前面是颜色值，后面是遮罩的模式。
                 **/
                Drawable drawableDown = getDrawable();
                // mutate gives this view its own drawable state, so the grey multiply tint does
                // not spread to other views that share the same drawable.
                if (null != drawableDown)
                    drawableDown.mutate().setColorFilter(getResources().getColor(R.color.color_969696), PorterDuff.Mode.MULTIPLY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Drawable drawableUp = getDrawable();
                if (null != drawableUp)
                    drawableUp.mutate().clearColorFilter();
                break;
            default:
                break;
        }
        // The super call still runs so normal press and click handling goes on.
        return super.onTouchEvent(event);
    }
}
