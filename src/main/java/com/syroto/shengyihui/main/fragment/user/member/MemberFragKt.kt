/*
 * Maps a card id to its logo drawable: id "1" gives the diamond logo, and any other id gives the
 * gold one.
 */
package com.syroto.shengyihui.main.fragment.user.member

import com.syroto.shengyihui.R

private fun toMemberCardLogo(id: String): Int {
    return when (id) {
        "1" -> R.mipmap.ic_vip_diamond
        "2" -> R.mipmap.ic_vip_gold_logo
        else -> R.mipmap.ic_vip_gold_logo
    }
}
