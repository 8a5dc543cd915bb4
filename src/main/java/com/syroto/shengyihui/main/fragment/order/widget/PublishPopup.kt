/*
 * Makes a PopupWindow whose dismiss first plays a slide-down animation on the child view with id
 * content and only closes the window when that animation ends. superDismiss reaches the real
 * PopupWindow.dismiss, so the animation callback can close the window without going back into the
 * animated override. The constructor passes a null content view, so contentView must be set before
 * the popup is shown or dismissed.
 */
package com.syroto.shengyihui.main.fragment.order.widget

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.PopupWindow

import com.syroto.shengyihui.R

import kotlin.jvm.JvmOverloads

class PublishPopup @JvmOverloads constructor(
        width: Int = 0,
        height: Int = 0,
        focusable: Boolean = false) : PopupWindow(null, width, height, focusable){

    /**
     * Called from the animation end callback; calling dismiss there instead would start the hide
     * animation again and never close the window.
     */
    fun superDismiss(){
        super.dismiss()
    }

    /**
     * Needs contentView to be a layout that contains R.id.content; the window stays on screen
     * until the hide animation finishes.
     */
    override fun dismiss() {
        val content = contentView
        val hide = AnimationUtils.loadAnimation(contentView.context, R.anim.content_translate_down_hide)
        hide.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Clears the animation state before the window is really closed.
                hide.reset()
                superDismiss()
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        val bgHide = AnimationUtils.loadAnimation(contentView.context, R.anim.bg_transplate_hide)
        content.findViewById<View>(R.id.content).startAnimation(hide)

    }
}
