/*
 * Draws the laid-out text itself instead of leaving it to TextView. onDraw walks the Layout line
 * by line. Each line that is neither the last nor ends in a newline goes through drawScaledText,
 * which spreads the unused width evenly over the gaps between characters. Every other line is
 * drawn unchanged from the left padding with the view's current text color.
 */
package com.syroto.shengyihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * 两端对齐的多行文字：除段落最后一行外，每行把剩余宽度平均分到字之间。
 */
public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before the first layout pass there is no Layout, so the default drawing is used.
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // The color is reapplied on each draw, so state-dependent text colors follow
        // getCurrentTextColor.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        String text = getText().toString();
        int viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // The first baseline is approximated as the top padding plus the text size, and each later
        // line moves down by getLineHeight.
        float lineY = getPaddingTop() + getTextSize();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            String line = text.substring(lineStart, lineEnd);
            float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, paint);
            // A line ending in a newline closes a paragraph, so it stays unstretched, just like
            // the last line.
            if (needScale(line) && i < layout.getLineCount() - 1) {
                drawScaledText(canvas, line, lineY, width, viewWidth, paint);
            } else {
                // The trailing newline is stripped so it is not drawn as a glyph.
                canvas.drawText(line.replace("\n", ""), getPaddingLeft(), lineY, paint);
            }
            lineY += getLineHeight();
        }
    }

    private void drawScaledText(Canvas canvas, String line, float lineY, float lineWidth, int viewWidth, TextPaint paint) {
        float x = getPaddingLeft();
        int count = line.length();
        // A single character has no gap to widen, and the gap division below would divide by zero.
        if (count <= 1) {
            canvas.drawText(line, x, lineY, paint);
            return;
        }
        // Example: a view width of 300, a text width of 260 and 5 characters give 4 gaps of 10, so
        // the last character ends at about the right edge.
        float gap = (viewWidth - lineWidth) / (count - 1);
        for (int i = 0; i < count; i++) {
            String c = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, paint);
            canvas.drawText(c, x, lineY, paint);
            x += cw + gap;
        }
    }

    private boolean needScale(String line) {
        return line.length() > 0 && line.charAt(line.length() - 1) != '\n';
    }
}
