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

/**
 * The tip dialog for the call forms below: a null or blank label leaves its button out, and
 * [cancelable] decides whether the back key closes it.
 */
private fun Activity.showTipDialogOf(
    title: String?,
    content: String?,
    negativeText: String?,
    positiveText: String?,
    outSideCancelable: Boolean,
    cancelable: Boolean,
    posAction: (DialogInterface) -> Unit
) {
    val builder = CustomDialog.Builder(this)
    if (!title.isNullOrEmpty()) builder.setTitle(title)
    if (!content.isNullOrEmpty()) builder.setMessage(content)
    if (!negativeText.isNullOrBlank()) builder.setNegativeButton(negativeText) { dialogInterface, _ ->
        dialogInterface.dismiss()
    }
    if (!positiveText.isNullOrBlank()) builder.setPositiveButton(positiveText) { dialogInterface, _ ->
        posAction.invoke(dialogInterface)
        dialogInterface.dismiss()
    }
    val dialog = builder.create()
    dialog.setCanceledOnTouchOutside(outSideCancelable)
    dialog.setCancelable(cancelable)
    dialog.findViewById<TextView>(R.id.tv_dialog_context).gravity = Gravity.CENTER
    dialog.show()
}

/** [cancelOut]: a touch outside closes it; [cancelAble]: the back key closes it; [sureClick] runs on confirm. */
@JvmName("showTipDialogCancelOut")
fun Activity.showTipDialog(
    title: String = "",
    content: String = "",
    negativeText: String = "取消",
    cancelOut: Boolean,
    cancelAble: Boolean = true,
    sureClick: (DialogInterface) -> Unit = {}
) = showTipDialogOf(title, content, negativeText, "确认", cancelOut, cancelAble, sureClick)

/** A message with [confirm] and [cancel] labels; an empty label leaves its button out. */
@JvmName("showTipDialogMsg")
fun Activity.showTipDialog(title: String = "", msg: String?, confirm: String = "确认", cancel: String = "取消") =
    showTipDialogOf(title, msg, cancel, confirm, true, true, {})

/** A message with [cancelButton] and [okButton] labels; an empty label leaves its button out. */
@JvmName("showTipDialogMessage")
fun Activity.showTipDialog(title: String = "", message: CharSequence?, cancelButton: String = "取消", okButton: String = "确认") =
    showTipDialogOf(title, message?.toString(), cancelButton, okButton, true, true, {})

/** [cancelBlock] runs when the cancel button is pressed. */
@JvmName("showTipDialogCancelBlock")
fun Activity.showTipDialog(
    title: String = "",
    content: String = "",
    negativeText: String = "取消",
    positiveText: String = "确认",
    cancelBlock: () -> Unit
) = showTipDialog(title, content, negativeText, positiveText, negAction = { cancelBlock() })

/** [onConfirmClick] runs when the confirm button is pressed. */
@JvmName("showTipDialogConfirmClick")
fun Activity.showTipDialog(
    title: String = "",
    content: String = "",
    negativeText: String = "取消",
    positiveText: String = "确认",
    onConfirmClick: (DialogInterface) -> Unit
) = showTipDialog(title, content, negativeText, positiveText, posAction = onConfirmClick)
