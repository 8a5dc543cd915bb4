/*
 * A PopupWindow whose dismissal runs hide animations before the window closes. The constructor
 * passes no content view, so one must be set before dismiss is called. The hide animations run on
 * the views with ids content and container inside it, and the real close happens through
 * superDismiss once the content animation ends.
 */
package com.torrerio.widget

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import com.torrerio.R
import kotlin.jvm.JvmOverloads

class DropDownPopupWindow @JvmOverloads constructor(
    width: Int = 0,
    height: Int = 0,
    focusable: Boolean = false
) : PopupWindow(null, width, height, focusable) {

    /**
     * Closes the window at once with PopupWindow's own dismiss, skipping the animations.
     */
    fun superDismiss() {
        super.dismiss()
    }

    // Plays the hide animations first; the window is actually dismissed when the content animation ends.
    override fun dismiss() {
        val contentView = this.contentView
        val animationTranslate =
            AnimationUtils.loadAnimation(contentView.context, R.anim.content_translate_hide)
                .apply {
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationRepeat(animation: Animation?) {

                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            this@apply.reset()
                            superDismiss()
                        }

                        override fun onAnimationStart(animation: Animation?) {

                        }
                    })
                }
        // This animation has no listener, so its timing never delays or triggers the close.
        val animationTransplate =
            AnimationUtils.loadAnimation(contentView.context, R.anim.bg_transplate_hide)

        // Both views must exist in the content view, or startAnimation is called on null.
        contentView.findViewById<View>(R.id.content).startAnimation(animationTranslate)
        contentView.findViewById<View>(R.id.container).startAnimation(animationTransplate)
    }
}
