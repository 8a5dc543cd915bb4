/*
 * Caps a field at max characters and shows a toast when an insertion has to be cut. The insertion
 * is truncated to the room that is left instead of being rejected whole, and a surrogate pair is
 * never split.
 */
package com.syroto.shengyihui.utitls.kotlin.input

import android.content.Context
import android.text.InputFilter
import android.text.Spanned

class LengthFilterWithToast(val context: Context, val max: Int) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // The room left is max minus the length the field would have without the replaced range;
        // for example, with max 10, a dest of length 8 and 2 chars replaced, keep is 10 - 6 = 4.
        var keep = max - (dest.length - (dend - dstart))
        if (keep <= 0) {
            return ""
        } else if (keep >= end - start) {
            return null // keep original
        } else {
            // This turns the count into an end index into source, because the inserted range
            // starts at start and not at 0.
            keep += start
            com.syroto.shengyihui.main.fragment.find.ext.showToast(context, "仅限输入" + max + "个字符")
            // If the cut would fall just after a high surrogate, one more char is dropped so no
            // half surrogate pair is left. If that leaves nothing, the insertion is dropped.
            if (Character.isHighSurrogate(source[keep - 1])) {
                --keep
                if (keep == start) {
                    return ""
                }
            }
            return source.subSequence(start, keep)
        }
    }

}
