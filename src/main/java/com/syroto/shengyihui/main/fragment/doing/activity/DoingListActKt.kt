/*
 * Kotlin helpers for the activity list screen. One opens DoingListAct with an "index" extra, which
 * its setupIndex reads to pre-select a header item. One reads the top bar title. One gives
 * CommonListSelector a setter-style way to set its submit listener.
 */
package com.syroto.shengyihui.main.fragment.doing.activity

import android.content.Context
import android.widget.TextView

import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.utitls.kotlin.currentText
import com.syroto.shengyihui.utitls.kotlin.toActivityWithData
import com.torrerio.header.HeaderToggle
import com.torrerio.neworrecommend.CommonListSelector

/** [toDoingListActWithIndex] with the context first. */
@JvmName("toDoingListActWithIndexOf")
fun toDoingListActWithIndex(context: Context, index: Int) = context.toDoingListActWithIndex(index)

/**
 * The index goes into the "index" extra, and DoingListAct falls back to -1 when the extra is
 * missing.
 */
fun Context.toDoingListActWithIndex(index: Int) = toActivityWithData(
        DoingListAct::class.java,
        {it.putExtra("index", index)}
)

/**
 * This returns an empty string instead of null when currentText gives null.
 */
fun BaseAct.topbarTitle() = findViewById<TextView>(R.id.top_bar_title).currentText()?: ""

/** Sets the selector's [CommonListSelector.onSubmitListener], in the setter form the list screen calls. */
fun CommonListSelector.setOnSubmitListener(listener: HeaderToggle.OnSubmitListener?) {
    onSubmitListener = listener
}
