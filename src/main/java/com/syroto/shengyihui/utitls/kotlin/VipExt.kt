/*
 * Sets a member or VIP badge on an ImageView from a nullable type code, choosing both its
 * visibility and its mipmap icon.
 */
package com.syroto.shengyihui.utitls.kotlin

import android.view.View
import android.widget.ImageView

import com.syroto.shengyihui.R

fun ImageView.setupMemberRes(memberType: Int?) {
    // A null memberType leaves visibility untouched; 1 to 4 shows the view, and any other value
    // hides it.
    if (memberType != null) {
        when (memberType) {
            in 1..4 -> View.VISIBLE
            else -> View.GONE
        }.run {
            this@setupMemberRes.visibility = this@run
        }
    }
    when (memberType) {
        1 -> R.mipmap.ic_member_diamond
        2 -> R.mipmap.ic_member_gold
        3 -> R.mipmap.ic_member_business
        4 -> R.mipmap.ic_member_cooperation
        else -> null
    }?.run {
        this@setupMemberRes.setImageResource(this@run)
    }
}

fun ImageView.setupVipRes(vipType: Int?) {
     // A vipType of 0 hides the view and any other value shows it, but only positive values get
     // the gold icon, so -1 stays visible with its old image; null clears the image and keeps
     // visibility.
     if (vipType != null) {
         visibility = when (vipType) {
             0 -> View.GONE
             else -> View.VISIBLE
         }
         when {
             vipType > 0 -> setImageResource(R.mipmap.ic_vip_gold)
             else -> {
             }
         }
    } else setImageResource(0)
}
