package com.syroto.shengyihui.utitls.kotlin.input

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

/**
 * Rejects the whole insertion if any character is disallowed. An over-long insertion only triggers
 * a toast here.
 */
class CompanyInputFilter(val context: Context) : InputFilter {

    /**
     * Characters outside ASCII letters, digits, CJK U+4E00–U+9FA5 and both full-width and ASCII
     * parentheses count as disallowed.
     */
    var pattern: Pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5（）()]")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val matcher = pattern.matcher(source)
        if (source.length > 24) {
            com.syroto.shengyihui.main.fragment.find.ext.showToast(context, "仅限输入24个字符")
        }
        if (matcher.find()) {
            com.syroto.shengyihui.main.fragment.find.ext.showToast(context, "仅限输入汉字，英文")
            return ""
        }
        return null
    }

}
