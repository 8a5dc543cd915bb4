package com.syroto.shengyihui.main.fragment.find.ext

import android.app.Activity
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.syroto.shengyihui.R
import com.syroto.shengyihui.widget.CustomDialog

fun Activity.showTipDialog(
    title: String = "",
    content: String = "",
    negativeText: String = "取消",
    positiveText: String = "确认",
    outSideCancelable: Boolean = true,
    finishActivityWhenDismiss: Boolean = false,
    posAction: (DialogInterface) -> Unit = {},
    negAction: (DialogInterface) -> Unit = ::cancelAction
    ) {
    var builder = CustomDialog.Builder(this)
    // Empty title or content is never passed to the builder.
    if (title.isNotEmpty()) {
        builder.setTitle(title)
    }
    if (content.isNotEmpty()) {
        builder.setMessage(content)
    }
    builder.setNegativeButton(negativeText) { dialogInterface, which ->
        negAction.invoke(dialogInterface)
        dialogInterface.dismiss()
    }
    builder.setPositiveButton(positiveText) { dialogInterface, which ->
        posAction.invoke(dialogInterface)
        dialogInterface.dismiss()
    }
    val dialog = builder.create()
    dialog.setCanceledOnTouchOutside(outSideCancelable)
    // Any dismissal, whether by button, outside touch or back, then finishes this Activity.
    if (finishActivityWhenDismiss) {
        dialog.setOnDismissListener { p0 -> finish() }
    }
    val tvDialogContext = dialog.findViewById<TextView>(R.id.tv_dialog_context)
    tvDialogContext.gravity = Gravity.CENTER
    // A whitespace-only label also hides the cancel button.
    if (negativeText.isBlank()) {
        dialog.findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
    }
    dialog.show()
}

// Default negative action: does nothing beyond the dismiss done by the button handler.
internal fun cancelAction(dialogInterface: DialogInterface) {}

// Call form with a confirm action that takes no argument (onConfirm).
fun Activity.showTipDialog(
    title: String = "",
    content: String = "",
    negativeText: String = "取消",
    positiveText: String = "确认",
    onConfirm: () -> Unit
) = showTipDialog(title, content, negativeText, positiveText, posAction = { onConfirm() })

// Call form named message / cancelText / okListener; an empty cancelText hides the cancel button.
fun Activity.showTipDialog(
    title: String = "",
    message: String = "",
    cancelText: String = "取消",
    okText: String = "确认",
    okListener: (DialogInterface) -> Unit
) = showTipDialog(title, message, cancelText, okText, posAction = okListener)
