/*
 * Runs an eleven-digit mobile-number regular expression over each inserted chunk. When the chunk
 * matches, it shows a toast and returns an empty string, which discards the chunk. Otherwise it
 * returns null and the chunk is kept.
 */
package com.syroto.shengyihui.utitls.kotlin.input

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class PhoneFilter(val context: Context) : InputFilter {

    var pattern: Pattern = Pattern.compile("^1([358][0-9]|4[579]|66|7[0135678]|9[89])[0-9]{8}$")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        val matcher = pattern.matcher(source)
        if (source.length > 11) {
            com.syroto.shengyihui.main.fragment.find.ext.showToast(context, "仅限输入11个字符")
        }
        if (matcher.find()) {
            com.syroto.shengyihui.main.fragment.find.ext.showToast(context, "电话格式有误")
            return ""
        }
        return null
    }

}
