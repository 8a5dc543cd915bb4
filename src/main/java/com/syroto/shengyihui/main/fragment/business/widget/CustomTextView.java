/*
 * A TextView that lowers its font size one pixel at a time until the text fits the view width
 * minus padding. It never goes below a minimum size. The fit is redone whenever the text changes
 * or the width changes.
 */
package com.syroto.shengyihui.main.fragment.business.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

public class CustomTextView extends AppCompatTextView {

    private Paint testPaint;
    private float mMaxTextSize;
    private float mMinTextSize;

    private static float DEFAULT_MAX_TEXT_SIZE = 20;
    private static float DEFAULT_MIN_TEXT_SIZE = 10;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialise();
    }

    private void initialise() {
        // Text is measured on a copy of the view's paint, so trial sizes do not change what is
        // drawn.
        testPaint = new Paint();
        testPaint.set(this.getPaint());
        mMaxTextSize = getTextSize();

        // The starting text size in pixels is the upper bound. If it is 10 px or less, 20 px is
        // used instead.
        if (mMaxTextSize <= DEFAULT_MIN_TEXT_SIZE) {
            mMaxTextSize = DEFAULT_MAX_TEXT_SIZE;
        }
        mMinTextSize = DEFAULT_MIN_TEXT_SIZE;
    }

    private void refitText(String text, int textWidth) {
        // Width is 0 before layout, so nothing is fitted until onSizeChanged supplies a real
        // width.
        if (textWidth > 0) {
            int availableWidth = textWidth - this.getPaddingLeft()
                    - this.getPaddingRight();
            float trySize = mMaxTextSize;

            testPaint.setTextSize(trySize);
            while ((trySize > mMinTextSize)
                    && (testPaint.measureText(text) > availableWidth)) {
                trySize -= 1;
                // Example: if the text still overflows at 11 px, trySize becomes 10, is clamped,
                // and the loop stops at 10 px even if it still overflows.
                if (trySize <= mMinTextSize) {
                    trySize = mMinTextSize;
                    break;
                }
                testPaint.setTextSize(trySize);
            }
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        refitText(text.toString(), this.getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            refitText(this.getText().toString(), w);
        }
    }
}
