/*
 * Extension helpers that install preset InputFilter arrays on a TextView.
 */
package com.syroto.shengyihui.utitls.kotlin.input

import android.text.InputFilter
import android.widget.TextView

fun TextView.setupFilter(noEmoji: Boolean = true, maxLen: Int = 0) {
    val list = arrayListOf<InputFilter>()
    if (noEmoji) {
        list.add(NoEmojInputFilter(context))
    }
    if (maxLen > 0) {
        list.add(LengthFilterWithToast(context, maxLen))
    }
    // Assigning the array replaces every existing filter, including one set through an
    // android:maxLength attribute. With noEmoji false and maxLen 0, the field ends up with no
    // filters.
    filters = list.toTypedArray()
}

fun TextView.setupCompanyFilter() {
    filters =  arrayOf(CompanyInputFilter(context), LengthFilterWithToast(context, 24))
}

fun TextView.setPhoneFilter() {
    // Clears all filters, so the field has no restriction on what is entered.
    filters = emptyArray<InputFilter>()
}
