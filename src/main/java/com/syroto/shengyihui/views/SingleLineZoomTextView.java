/*
 * Keeps its text on one line by shrinking the font until the text fits the width inside the
 * padding, never going below half of the size last set through setTextSize. Fitting runs on each
 * text change and each width change, and it starts again from the full size each time, so the text
 * grows back when it gets shorter.
 */
package com.syroto.shengyihui.views;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 单行文字，放不下时缩小字号直到放下（不小于原字号的一半）。
 */
public class SingleLineZoomTextView extends AppCompatTextView {
    private float maxTextSize;
    private final Paint testPaint = new Paint();

    public SingleLineZoomTextView(Context context) {
        this(context, null);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        maxTextSize = getTextSize();
    }

    private void refitText(String text, int textWidth) {
        if (textWidth <= 0 || text == null) {
            return;
        }
        int availableWidth = textWidth - getPaddingLeft() - getPaddingRight();
        float minTextSize = maxTextSize / 2f;
        float trySize = maxTextSize;
        testPaint.set(getPaint());
        testPaint.setTextSize(trySize);
        // With a 40px maximum the floor is 20px; each pass drops 1px, so text that is still too
        // wide at 21px stops at 20px and overflows.
        while (trySize > minTextSize && testPaint.measureText(text) > availableWidth) {
            trySize -= 1f;
            testPaint.setTextSize(trySize);
        }
        if (trySize != getTextSize()) {
            // Calls super so the override below does not take the shrunk size as the new maximum.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Before the first layout the width is 0 and nothing is fitted; onSizeChanged does the
        // fitting once the width is known.
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }
}
