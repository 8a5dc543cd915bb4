package com.torrerio

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/** A labelled button and the action it runs with its own [Param]. */
typealias ParamAction = Pair<Param, (Param) -> Unit>

/**
 * Centered dialog: [title] and [message] (each hidden when null or empty) above one button per
 * given pair. A tap dismisses the dialog, then runs the pair's action with its Param. With no
 * [btn_right], a "取消" button that only dismisses takes the right-hand place.
 */
fun Context.showAlertDialog(
    title: String? = null,
    message: String? = null,
    btn_left: ParamAction? = null,
    btn_right: ParamAction? = null
): Dialog {
    val dialog = Dialog(this)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    val view = LayoutInflater.from(this).inflate(R.layout.torrerio_alert_dialog, null)
    view.findViewById<TextView>(R.id.torrerio_dialog_title).showTextOrGone(title)
    view.findViewById<TextView>(R.id.torrerio_dialog_message).showTextOrGone(message)
    val buttons = view.findViewById<LinearLayout>(R.id.torrerio_dialog_buttons)
    val all = listOfNotNull(btn_left, btn_right ?: (Param("", "取消") to { _: Param -> }))
    all.forEachIndexed { i, (param, action) ->
        if (i > 0) {
            buttons.addView(View(this).apply { setBackgroundColor(resources.getColor(R.color.divider)) },
                    LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        val button = makeItem(param, R.layout.torrerio_alert_button, buttons)
        button.setOnClickListener {
            dialog.dismiss()
            action(param)
        }
        buttons.addView(button, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }
    dialog.setContentView(view)
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.show()
    return dialog
}

/** The same dialog, for callers that pass the context first. */
@JvmName("showAlertDialogOf")
fun showAlertDialog(
    context: Context,
    title: String?,
    message: String?,
    btn_left: ParamAction? = null,
    btn_right: ParamAction? = null
): Dialog = context.showAlertDialog(title, message, btn_left, btn_right)

/**
 * Bottom sheet over the window of [container]: optional [title] and [message], one item per pair
 * in [menu], then a cancel item labelled [cancel] (or "取消"). Tapping an item dismisses the sheet
 * and runs its action with its Param; tapping outside or cancel only dismisses.
 */
fun Context.showPopup(
    container: ViewGroup,
    title: String?,
    message: String?,
    cancel: String?,
    vararg menu: ParamAction
): PopupWindow {
    val view = LayoutInflater.from(this).inflate(R.layout.torrerio_popup, null)
    val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, true)
    // A background drawable lets outside touches and the back key close the popup.
    popupWindow.setBackgroundDrawable(BitmapDrawable())
    popupWindow.isOutsideTouchable = true
    view.findViewById<TextView>(R.id.torrerio_popup_title).showTextOrGone(title)
    view.findViewById<TextView>(R.id.torrerio_popup_message).showTextOrGone(message)
    if (title.isNullOrEmpty() && message.isNullOrEmpty()) {
        view.findViewById<View>(R.id.torrerio_popup_header).visibility = View.GONE
    }
    val items = view.findViewById<LinearLayout>(R.id.torrerio_popup_menu)
    menu.forEach { (param, action) ->
        val item = makeItem(param, R.layout.torrerio_popup_item, items)
        item.setOnClickListener {
            popupWindow.dismiss()
            action(param)
        }
        items.addView(item)
    }
    view.findViewById<TextView>(R.id.torrerio_popup_cancel).apply {
        text = if (cancel.isNullOrEmpty()) "取消" else cancel
        setOnClickListener { popupWindow.dismiss() }
    }
    view.findViewById<View>(R.id.torrerio_popup_bg).setOnClickListener { popupWindow.dismiss() }
    popupWindow.showAtLocation(container, Gravity.BOTTOM, 0, 0)
    return popupWindow
}

/** Menu only: no title, no message, the default cancel label. */
fun Context.showPopup(container: ViewGroup, vararg menu: ParamAction): PopupWindow =
        showPopup(container, null, null, null, *menu)

/** Title and message with the default cancel label. */
fun Context.showPopup(container: ViewGroup, title: String?, message: String?, vararg params: ParamAction): PopupWindow =
        showPopup(container, title, message, null, *params)

/** The items given as one array. */
@JvmName("showPopupOf")
fun Context.showPopup(container: ViewGroup, title: String?, message: String?, cancel: String?, menu: Array<ParamAction>): PopupWindow =
        showPopup(container, title, message, cancel, *menu)

private fun TextView.showTextOrGone(s: String?) {
    text = s
    visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
}

private fun Context.makeItem(param: Param, layout: Int, parent: ViewGroup): TextView {
    val tv = LayoutInflater.from(this).inflate(layout, parent, false) as TextView
    tv.text = param.value
    if (param.highlight) tv.setTextColor(resources.getColor(R.color.text_blue))
    return tv
}
