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
    // The other call forms: the text as message, the cancel label as cancelText, the confirm
    // action as onConfirm or okListener.
    message: String = "",
    cancelText: String? = null,
    onConfirm: (DialogInterface) -> Unit = {},
    okListener: (DialogInterface) -> Unit = {}
    ) {
    val content = content.ifEmpty { message }
    val negativeText = cancelText ?: negativeText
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
        onConfirm.invoke(dialogInterface)
        okListener.invoke(dialogInterface)
        dialogInterface.dismiss()
    }
    val dialog = builder.create()
    dialog.setCanceledOnTouchOutside(outSideCancelable)
    // Any dismissal, whether by button, outside touch or back, then finishes this Activity.
    if (finishActivityWhenDismiss) {
        dialog.setOnDismissListener { _ -> finish() }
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
 * The tip dialog in the call forms other screens use, by their names:
 * content: [content], [msg] or [message];
 * confirm label: [positiveText], [confirm] or [okButton] (default "确认");
 * cancel label: [negativeText], [cancel], [cancelButton] or [cancelText] (default "取消");
 * on confirm: [onConfirm], [onConfirmClick], [okListener] or [sureClick]; on cancel: [cancelBlock];
 * [cancelOut]: a touch outside closes it; [cancelAble]: the back key closes it (both by default).
 * An empty or blank label leaves its button out.
 */
@JvmName("showTipDialogNamed")
fun Activity.showTipDialog(
    title: String = "",
    content: String? = null,
    negativeText: String? = null,
    positiveText: String? = null,
    msg: String? = null,
    message: String? = null,
    confirm: String? = null,
    cancel: String? = null,
    okButton: String? = null,
    cancelButton: String? = null,
    cancelText: String? = null,
    cancelOut: Boolean? = null,
    cancelAble: Boolean? = null,
    onConfirm: ((DialogInterface) -> Unit)? = null,
    onConfirmClick: ((DialogInterface) -> Unit)? = null,
    okListener: ((DialogInterface) -> Unit)? = null,
    sureClick: ((DialogInterface) -> Unit)? = null,
    cancelBlock: (() -> Unit)? = null
) {
    val positiveLabel = positiveText ?: confirm ?: okButton ?: "确认"
    val negativeLabel = negativeText ?: cancel ?: cancelButton ?: cancelText ?: "取消"
    val posAction = onConfirm ?: onConfirmClick ?: okListener ?: sureClick
    val builder = CustomDialog.Builder(this)
    if (title.isNotEmpty()) builder.setTitle(title)
    (content ?: msg ?: message)?.let { if (it.isNotEmpty()) builder.setMessage(it) }
    if (negativeLabel.isNotBlank()) builder.setNegativeButton(negativeLabel) { dialogInterface, _ ->
        cancelBlock?.invoke()
        dialogInterface.dismiss()
    }
    if (positiveLabel.isNotBlank()) builder.setPositiveButton(positiveLabel) { dialogInterface, _ ->
        posAction?.invoke(dialogInterface)
        dialogInterface.dismiss()
    }
    val dialog = builder.create()
    dialog.setCanceledOnTouchOutside(cancelOut ?: true)
    dialog.setCancelable(cancelAble ?: true)
    dialog.findViewById<TextView>(R.id.tv_dialog_context).gravity = Gravity.CENTER
    dialog.show()
}
