/*
 * Rejects a whole insertion, with a toast, if any char is outside the allowed set, so emoji and
 * other symbols cannot be typed or pasted. Otherwise it returns null, which keeps the text.
 */
package com.syroto.shengyihui.utitls.kotlin.input

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class NoEmojInputFilter(val context: Context) : InputFilter {

    var pattern: Pattern = Pattern.compile("[^a-zA-Z\\u4E00-\\u9FA5_]")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val matcher = pattern.matcher(source)
        if (matcher.find()) {
            com.syroto.shengyihui.main.fragment.find.ext.showToast(context, "仅限输入汉字，英文")
            return ""
        }
        return null
    }

}
