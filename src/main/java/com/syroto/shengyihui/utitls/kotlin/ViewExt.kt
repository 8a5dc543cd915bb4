/*
 * View helpers: one sends a TextView's taps through its parent and closes the soft keyboard first,
 * and the others map a Boolean to VISIBLE or GONE.
 */
package com.syroto.shengyihui.utitls.kotlin

import android.view.View
import android.widget.TextView

import com.syroto.shengyihui.main.fragment.find.ext.hideSoftInput

/**
 * The parent cast fails when the TextView has no parent.
 */
fun TextView.setOnParentClickListener(action: TextView.() -> Unit) {
    isFocusable = false
    (parent as View).apply {
        setOnClickListener {
            // The keyboard is hidden before action runs, with the parent view passed to
            // hideSoftInput.
            context.hideSoftInput(this)
            action()
        }
    }
}

/** [setVisibleOrGone] with the view first; a null view does nothing. */
@JvmName("setVisibleOrGoneOf")
fun setVisibleOrGone(view: View?, isVisibleOrGone: Boolean?) {
    view?.setVisibleOrGone(isVisibleOrGone)
}

fun View.setVisibleOrGone(isVisibleOrGone: Boolean?) {
    // Only true shows the view; false and null both hide it with GONE.
    if (isVisibleOrGone == true) visibility = View.VISIBLE
    else visibility = View.GONE
}

/** [setVisibleOrGone] in the form called with `visible =`. */
@JvmName("setVisibleOrGoneVisible")
fun View.setVisibleOrGone(visible: Boolean) = setVisibleOrGone(isVisibleOrGone = visible)
