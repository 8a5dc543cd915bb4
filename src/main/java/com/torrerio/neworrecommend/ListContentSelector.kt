/*
 * Shows a drop-down popup with a radio group under a HeaderToggle and reports the chosen option as
 * text. Picking a radio button dismisses the popup, writes one of two fixed labels to the header,
 * sets its onlyChoose flag and passes the same label to onSubmitListener. setHeader must run
 * before show or any dismiss, because the header is lateinit.
 */
package com.torrerio.neworrecommend

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.RelativeLayout

import com.torrerio.R
import com.torrerio.address.ContentPopup
import com.torrerio.header.HeaderToggle
import com.torrerio.widget.DropDownPopupWindow

class ListContentSelector : RelativeLayout, ContentPopup {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleRes: Int) :
            super(context, attrs, defStyleRes)

    private var popupWindow: PopupWindow

    init {
        popupWindow = DropDownPopupWindow(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        popupWindow.width = FrameLayout.LayoutParams.MATCH_PARENT
        popupWindow.height = FrameLayout.LayoutParams.WRAP_CONTENT
        popupWindow.contentView =
            LayoutInflater.from(context).inflate(R.layout.content_list, null, false)
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        // Every dismiss path unchecks the header toggle.
        popupWindow.setOnDismissListener {
            header.isChecked = false
        }
        popupWindow.contentView.run {
            // RadioGroup reports only changes of the checked button, so tapping the option that is
            // already checked neither dismisses the popup nor submits.
            findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { _, checkedId ->
                val text = if (checkedId == R.id.recommend) "推荐" else "最新"
                popupWindow.dismiss()
                header.setTextList(text, text)
                header.onlyChoose = (true)
                onSubmitListener?.onSubmit(text)
            }

            findViewById<View>(R.id.gray_bg)
                .setOnClickListener {
                    popupWindow.dismiss()
                }
        }

    }

    /**
     * Only clears onlyChoose. The radio group keeps its last checked button.
     */
    override fun reset() {
        header.onlyChoose = false
    }


    /*********************************协议方法**********************************/

    override fun show(data: Any?) {
        popupWindow.showAsDropDown(header)
        //列表和背景动画
        val content = popupWindow.contentView
        content.findViewById<View>(R.id.content)
            .startAnimation(AnimationUtils.loadAnimation(content.context, R.anim.content_translate_show))
        content.findViewById<View>(R.id.container)
            .startAnimation(AnimationUtils.loadAnimation(content.context, R.anim.bg_transplate_show))
    }

    override fun update(data: Any?) {
    }

    private lateinit var header: HeaderToggle
    override fun setHeader(header: HeaderToggle) {
        this.header = header
        // Marks the header onlyChoose as soon as it is attached, before any option has been
        // picked.
        this.header.onlyChoose = true
    }

    var onSubmitListener: HeaderToggle.OnSubmitListener? = null

    /** Sets [onSubmitListener], in the setter-call form the screens use. */
    @JvmName("setOnSubmitListenerOf")
    fun setOnSubmitListener(listener: HeaderToggle.OnSubmitListener?) {
        onSubmitListener = listener
    }
}
