/*
 * Edit text that strips emoji from whatever is typed or pasted. An input filter walks the inserted
 * text by code point, drops those that isEmoji matches, and shows a toast when anything was
 * dropped. setFilters is overridden so that this filter is appended to any filter list the caller
 * sets.
 */
package com.syroto.shengyihui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.Toast;

/**
 * 不能输入表情的输入框：输入或粘贴的表情字符被去掉并提示。
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        initEditText();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEditText();
    }

    private final InputFilter emojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = null;
            // The kept text is built only after the first emoji: "a😀b" copies "a" on reaching the
            // emoji, skips its two chars, then appends "b", returning "ab". Returning null leaves
            // the input unchanged.
            for (int i = start; i < end; ) {
                int codePoint = Character.codePointAt(source, i);
                int len = Character.charCount(codePoint);
                if (isEmoji(codePoint)) {
                    if (kept == null) {
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(source, i, Math.min(end, i + len));
                }
                i += len;
            }
            if (kept == null) {
                return null;
            }
            Toast.makeText(getContext(), "不支持输入表情", Toast.LENGTH_SHORT).show();
            return kept.toString();
        }
    };

    private void initEditText() {
        setFilters(getFilters());
    }

    /**
     * 始终保留去表情的过滤器。
     */
    @Override
    public void setFilters(InputFilter[] filters) {
        // The superclass constructor may call setFilters before this class's field initializers
        // run, while emojiFilter is still null; initEditText calls it again afterwards to add the
        // filter.
        if (emojiFilter == null) {
            super.setFilters(filters);
            return;
        }
        // A list that already holds the filter, such as one from getFilters, is passed on as it
        // is, so the filter is never added twice.
        for (InputFilter filter : filters) {
            if (filter == emojiFilter) {
                super.setFilters(filters);
                return;
            }
        }
        InputFilter[] all = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, all, 0, filters.length);
        all[filters.length] = emojiFilter;
        super.setFilters(all);
    }

    private static boolean isEmoji(int codePoint) {
        // Code points in these ranges, the single 0x200D, and any lone surrogate or private-use
        // character count as emoji.
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D
                || Character.getType(codePoint) == Character.SURROGATE
                || Character.getType(codePoint) == Character.PRIVATE_USE;
    }
}
