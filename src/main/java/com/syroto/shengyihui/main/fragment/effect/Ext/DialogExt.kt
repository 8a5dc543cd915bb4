/*
 * Builds an AlertDialog from an inflated layout, wires its buttons, shows it and then sizes its
 * window to a fraction of the display. The image dialog opens a web page on tap when the link has
 * text before "?userId". The confirm dialog runs the caller's action.
 */
package com.syroto.shengyihui.main.fragment.effect.Ext

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.syroto.shengyihui.R
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.utitls.kotlin.toWebAct

fun Context.showImageDialog(imageUrl: String?, link: String?, title: String?) {
    val dialog = AlertDialog.Builder(this, R.style.dialog).create()
    val view = LayoutInflater.from(this).inflate(R.layout.dialog_just_image, null)
    view.findViewById<ImageView>(R.id.iv_show).apply {
        setImageFromUrl(imageUrl)
        setOnClickListener {
            // substringBefore returns the whole link when "?userId" is absent, while "?userId=5"
            // yields "" and the tap only dismisses; toWebAct still gets the full link.
            val linkBase = link?.substringBefore("?userId")
            if (!linkBase.isNullOrBlank()) {
                toWebAct(link, title)
            }
            dialog.dismiss()
        }
    }
    view.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener { dialog.dismiss() }
    dialog.window.apply window@{
        // Content is set after show so the inflated view replaces what the AlertDialog installs
        // when first shown.
        dialog.show()
        dialog.window.setContentView(view)
        attributes.apply {
            // Scales the display's size in pixels, so 1000 wide becomes 700. toInt drops any
            // fraction. Set after show, which resets a floating dialog's size to wrap content.
            width = (resources.displayMetrics.widthPixels * 0.7).toInt()
            // Height takes 60% of the display, so 2000 pixels tall becomes 1200.
            height = (resources.displayMetrics.heightPixels * 0.6).toInt()
            // Assigning the edited params back is what makes the window apply the new size.
            this@window.attributes = this
        }
    }

}

fun Context.showSendCardDialog(
    image: String,
    title: String,
    action: () -> Unit
) {
    val dialog = AlertDialog.Builder(this).create()
    val view = LayoutInflater.from(this).inflate(R.layout.dialog_for_sure, null)
    view.findViewById<ImageView>(R.id.iv_receiver).setImageFromUrl(image)
    view.findViewById<TextView>(R.id.tv_receiver).text = title
    view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
    view.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
        // The action runs before dismiss, so if it throws the dialog stays open.
        action()
        dialog.dismiss()
    }
    dialog.window.apply window@{
        dialog.show()
        dialog.setContentView(view)
        attributes.apply {
            width = (resources.displayMetrics.widthPixels * 0.7).toInt()
            // This dialog takes 70% of the height, against 60% for the image dialog.
            height = (resources.displayMetrics.heightPixels * 0.7).toInt()
            this@window.attributes = this
        }
    }
}
