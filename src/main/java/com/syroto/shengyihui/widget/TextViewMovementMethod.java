/*
 * Handles touches on TextView text with press feedback. On ACTION_DOWN it finds the ClickableSpan
 * under the finger, selects it and covers it with a BackgroundColorSpan; with no span there, it
 * tints the whole TextView. ACTION_UP fires the span remembered from the down event, and UP or
 * CANCEL remove the highlight through clear. Because the state lives in fields between down and
 * up, one instance tracks one gesture at a time.
 */
package com.syroto.shengyihui.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 可点击文字的触摸处理：按下可点击的 span 时加上按下背景色，抬起时触发点击，
 * 点在文字其他地方时交给 TextView 自己处理。
 */
public class TextViewMovementMethod extends LinkMovementMethod {
    private final int clickableSpanBgClrRes;
    private final int textViewBgClrRes;
    /**
     * The highlight added on down, kept so clear removes exactly that span.
     */
    private BackgroundColorSpan mBgSpan;
    /**
     * Spans found under the finger at ACTION_DOWN; only the first one is used.
     */
    private ClickableSpan[] mClickLinks;

    /**
     * @param clickableSpanBgClrRes 按下span时的背景色（颜色资源ID）
     * @param textViewBgClrRes      按下其他地方时的背景色（颜色资源ID）
     */
    public TextViewMovementMethod(int clickableSpanBgClrRes, int textViewBgClrRes) {
        this.clickableSpanBgClrRes = clickableSpanBgClrRes;
        this.textViewBgClrRes = textViewBgClrRes;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Converts the touch point to text coordinates by subtracting the total padding and
            // adding the scroll offset, as Layout expects.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // An empty range at the offset finds every span that covers or touches that position.
            mClickLinks = buffer.getSpans(off, off, ClickableSpan.class);
            if (mClickLinks.length > 0) {
                Selection.setSelection(buffer, buffer.getSpanStart(mClickLinks[0]), buffer.getSpanEnd(mClickLinks[0]));
                mBgSpan = new BackgroundColorSpan(widget.getResources().getColor(clickableSpanBgClrRes));
                buffer.setSpan(mBgSpan, buffer.getSpanStart(mClickLinks[0]), buffer.getSpanEnd(mClickLinks[0]),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                widget.setBackgroundColor(widget.getResources().getColor(textViewBgClrRes));
            }
            // Down is always consumed, so the UP and CANCEL of the same gesture reach this method.
            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            if (mClickLinks != null && mClickLinks.length > 0) {
                ClickableSpan link = mClickLinks[0];
                // The span is taken out before clear, because clear nulls mClickLinks.
                clear(widget, buffer);
                link.onClick(widget);
                return true;
            }
            // A release that is not on a span clears the tint, then falls through to
            // LinkMovementMethod.
            clear(widget, buffer);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            clear(widget, buffer);
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private void clear(TextView widget, Spannable buffer) {
        if (mBgSpan != null) {
            buffer.removeSpan(mBgSpan);
            mBgSpan = null;
        }
        mClickLinks = null;
        Selection.removeSelection(buffer);
        // The background is set to transparent rather than restored to any earlier color.
        widget.setBackgroundColor(android.graphics.Color.TRANSPARENT);
    }
}
