// Stand-in for MarqueeView (com.marquee.dingrui): one line of text that scrolls from right to
// left without end.
package com.marquee.dingrui.marqueeviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MarqueeView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mSpeed;
    private String mContent = "";
    private float mX;
    private boolean mStarted;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        mSpeed = 1 * density;
    }

    public void setContent(String content) {
        mContent = content == null ? "" : content;
        mStarted = false;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int h = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        int w = (int) mPaint.measureText(mContent) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mContent.isEmpty()) return;
        float textWidth = mPaint.measureText(mContent);
        if (!mStarted) {
            mX = getWidth();
            mStarted = true;
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float baseline = (getHeight() - (fm.descent - fm.ascent)) / 2 - fm.ascent;
        canvas.drawText(mContent, mX, baseline, mPaint);
        mX -= mSpeed;
        if (mX < -textWidth) mX = getWidth();
        postInvalidateOnAnimation();
    }
}
