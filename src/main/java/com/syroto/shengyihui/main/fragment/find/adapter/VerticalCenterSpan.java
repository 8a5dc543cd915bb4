/*
 * Draws a span of text at its own fixed font size, centred vertically in the line box instead of
 * sitting on the shared baseline. getSize and draw both build a copy of the given paint with that
 * size, so the width reported for layout matches what is drawn and the caller's paint is not
 * changed.
 */
package com.syroto.shengyihui.main.fragment.find.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * 自定义文字垂直居中对齐的 ReplacementSpan
 */
public class VerticalCenterSpan extends ReplacementSpan {
    private float fontSizePx;

    public VerticalCenterSpan(float fontSizePx) {
        this.fontSizePx = fontSizePx;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is not adjusted here, so the line height comes from the surrounding text, and a
        // larger span font can spill past the line box.
        CharSequence subSequence = text.subSequence(start, end);
        TextPaint tp = getCustomTextPaint(paint);
        return (int) tp.measureText(subSequence.toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        CharSequence subSequence = text.subSequence(start, end);
        TextPaint tp = getCustomTextPaint(paint);
        Paint.FontMetricsInt metrics = tp.getFontMetricsInt();
        // transY is the gap between the text's vertical midpoint and the line box's midpoint, and
        // subtracting it from y moves the baseline so the two midpoints meet. Example: y=40,
        // ascent=-20, descent=5 gives a text midpoint of 32; top=0 and bottom=50 give 25; transY
        // is 7, so the text is drawn at baseline 33.
        int transY = ((y + metrics.descent + y + metrics.ascent) >> 1) - ((bottom + top) >> 1);
        canvas.drawText(subSequence.toString(), x, y - transY, tp);
    }

    /**
     * 通过原有的paint 构建一个新的paint
     *
     * @param paint 画笔
     * @return Paint
     */
    private TextPaint getCustomTextPaint(Paint paint) {
        TextPaint tp = new TextPaint(paint);
        tp.setTextSize(fontSizePx);
        return tp;
    }
}
