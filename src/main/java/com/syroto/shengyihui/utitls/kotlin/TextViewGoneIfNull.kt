/*
 * Extensions that hide a TextView with GONE when its text is null or blank; neither one ever sets
 * it back to VISIBLE.
 */
package com.syroto.shengyihui.utitls.kotlin

import android.view.View
import android.widget.TextView

/**
 * 空白时 隐藏
 */
fun TextView.setGoneWhenBlank() {
    if (text.isNullOrBlank()) {
        visibility = View.GONE
    }
}

/**
 * 空白时 隐藏
 */
fun TextView.setText(text: CharSequence?) {
    setText(text)
    if (text.isNullOrBlank()) {
        visibility = View.GONE
    }
}
