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
    negAction: (DialogInterface) -> Unit = ::cancelAction,
    // The other call forms: the text as msg or message; the confirm label as confirm or okButton,
    // the cancel label as cancel, cancelButton or cancelText (a blank confirm label hides that
    // button too); the confirm action as onConfirm, okListener, sureClick or onConfirmClick, the
    // cancel action as cancelBlock; cancelOut for outSideCancelable; cancelAble false keeps back
    // from closing the dialog.
    msg: String = "",
    message: String = "",
    confirm: String? = null,
    okButton: String? = null,
    cancel: String? = null,
    cancelButton: String? = null,
    cancelText: String? = null,
    onConfirm: (DialogInterface) -> Unit = {},
    okListener: (DialogInterface) -> Unit = {},
    sureClick: (DialogInterface) -> Unit = {},
    onConfirmClick: (DialogInterface) -> Unit = {},
    cancelBlock: (DialogInterface) -> Unit = {},
    cancelOut: Boolean? = null,
    cancelAble: Boolean = true
    ) {
    val content = content.ifEmpty { msg }.ifEmpty { message }
    val positiveText = confirm ?: okButton ?: positiveText
    val negativeText = cancel ?: cancelButton ?: cancelText ?: negativeText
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
        cancelBlock.invoke(dialogInterface)
        dialogInterface.dismiss()
    }
    builder.setPositiveButton(positiveText) { dialogInterface, which ->
        posAction.invoke(dialogInterface)
        onConfirm.invoke(dialogInterface)
        okListener.invoke(dialogInterface)
        sureClick.invoke(dialogInterface)
        onConfirmClick.invoke(dialogInterface)
        dialogInterface.dismiss()
    }
    val dialog = builder.create()
    dialog.setCanceledOnTouchOutside(cancelOut ?: outSideCancelable)
    dialog.setCancelable(cancelAble)
    if (positiveText.isBlank()) {
        dialog.findViewById<TextView>(R.id.tv_confirm).visibility = View.GONE
    }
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
