/*
 * Wraps text by inserting explicit line breaks wherever a line would run past the view's inner
 * width, measuring one character at a time with the view's own paint. setAdaptiveText first sets
 * the raw text so adaptiveText can read it back, then replaces it with the wrapped result.
 */
package com.syroto.shengyihui.main.fragment.email.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

public class SDAdaptiveTextView extends android.support.v7.widget.AppCompatTextView {

    public SDAdaptiveTextView(Context context) {
        super(context);
    }

    public SDAdaptiveTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SDAdaptiveTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param text
     * @描述 :自适应TextView setText 前必须给控件设置宽度
     */
    public void setAdaptiveText(String text) {
        this.setText(text);
        this.setText(adaptiveText(this));
    }

    private String adaptiveText(TextView textView) {
        String txt = textView.getText().toString();
        Paint paint = textView.getPaint();
        // The width is read at call time. If the view has not been measured yet, getWidth is 0 and
        // this goes negative, so every character after the first of an overflowing line lands on
        // its own line.
        float paddingW = textView.getWidth()
                - textView.getPaddingLeft()
                - textView.getPaddingRight();
        // Carriage returns are dropped so that "\r\n" endings split the same way as plain "\n".
        String[] lines = txt.replaceAll("\r", "")
                .split("\n");
        float lineW = 0;
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            if (paint.measureText(line) <= paddingW)
                sb.append(line);
            else {
                lineW = 0;
                for (int c = 0; c != line.length(); c++) {
                    char ch = line.charAt(c);
                    lineW += paint.measureText(String.valueOf(ch));
                    // A character is always placed if it starts a line, so a glyph wider than the
                    // space cannot loop forever. Otherwise a break is inserted and --c retries the
                    // same character on the new line. Example: width 30 and 12px glyphs: 'a' and
                    // 'b' fit (24), 'c' reaches 36, so a break is added and 'c' then starts the
                    // next line at 12.
                    if (lineW <= paddingW || sb.length() == 0 || sb.charAt(sb.length() - 1) == '\n')
                        sb.append(ch);
                    else {
                        sb.append("\n");
                        lineW = 0;
                        --c;
                    }
                }
            }
            // Every source line, wrapped or not, gets a closing newline, and the last one is
            // removed below.
            sb.append("\n");
        }
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }
}
