package com.syroto.shengyihui.utitls.kotlin

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * Colours the search key inside a text, for the highLight extensions of HighLightExtKt.
 */
object HightLight {
    /** The app's blue (colors.xml app_title / text_blue). */
    private val COLOR = Color.parseColor("#1E88E5")

    /**
     * Every literal, non-overlapping occurrence of [key] in [text] is coloured blue. A null or
     * empty key, or one that does not occur, gives the text back uncoloured.
     */
    @JvmStatic
    fun highlight(key: String?, text: String): CharSequence {
        if (key.isNullOrEmpty()) return text
        val spannable = SpannableString(text)
        var start = text.indexOf(key)
        while (start >= 0) {
            spannable.setSpan(ForegroundColorSpan(COLOR), start, start + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = text.indexOf(key, start + key.length)
        }
        return spannable
    }
}
