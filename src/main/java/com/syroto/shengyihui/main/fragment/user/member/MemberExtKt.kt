/*
 * Shows a VIP or member badge and an expiry label on the views passed in, driven by type code
 * strings. A null or "0" code hides the badge and labels the view as not opened, while other codes
 * show an icon and a trimmed end date. inIndex picks the longer wording.
 */
package com.syroto.shengyihui.main.fragment.user.member

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.syroto.shengyihui.R

fun Context.setupVip(
    vipType: String?,
    target: ImageView,
    endDate: String? = null,
    endDateTv: TextView? = null,
    inIndex: Boolean = false,
    inMeFragment:Boolean = false
) {
    // Every VIP code other than "0" gets the same gold icon.
    vipType?.let {
        if ("0" != vipType) {
            target.visibility = View.VISIBLE
            target.setImageResource(R.mipmap.ic_vip_gold)
        } else target.visibility = View.GONE
    } ?: run { target.visibility = View.GONE }
    // The label is changed only when both the TextView and endDate are given; a null endDate sets
    // the text but leaves the view's visibility unchanged.
    endDateTv?.let {
        endDate?.let {
            endDateTv.visibility = View.VISIBLE
            vipType?.let {
                if ("0" != vipType) {
                    // take(10) keeps, for example, the day part of a "yyyy-MM-dd HH:mm:ss" string;
                    // with inIndex, code "3" puts the yearly plan label in front.
                    endDateTv.text =
                        "${if (inIndex) vipType.prefix() else ""}${endDate.take(10)}到期"
                } else endDateTv.text = "${if (inIndex) "当前未开通套餐服务" else "未开通"}"
            } ?: run { endDateTv.text = "${if (inIndex) "当前未开通套餐服务" else "未开通"}" }
        } ?: kotlin.run { endDateTv.text = "${if (inIndex) "当前未开通套餐服务" else "未开通"}" }
    }
}

/**
 * Codes outside 1 to 3, and null, give an empty prefix.
 */
private fun String?.prefix(): String {
    return when (this) {
        "1" -> "包月套餐"
        "2" -> "包季套餐"
        "3" -> "包年套餐"
        else -> ""
    }
}

fun Context.setupMember(
    memberType: String?,
    target: ImageView,
    endDate: String? = null,
    endDateTv: TextView? = null,
    inIndex: Boolean = false,
    inMeFragment:Boolean = false
) {
    memberType?.let {
        if ("0" != memberType) {
            target.visibility = View.VISIBLE
            // Unknown codes other than "0" fall back to the gold icon.
            val res = when (memberType) {
                "1" -> R.mipmap.ic_member_diamond
                "2" -> R.mipmap.ic_member_gold
                "3" -> R.mipmap.ic_member_business
                "4" -> R.mipmap.ic_member_cooperation
                "5" -> R.mipmap.ic_member_super
                else -> R.mipmap.ic_member_gold
            }
            target.setImageResource(res)
        } else target.visibility = View.GONE
    } ?: run { target.visibility = View.GONE }
    endDateTv?.let { textView ->
        endDate?.let {
            endDateTv.visibility = View.VISIBLE
            memberType?.let {
                if ("0" != memberType) {
                    // No plan label is added here, even with inIndex.
                    endDateTv.text =
                        "${endDate.take(10)}到期"
                } else endDateTv.text = "${if (inIndex) "未开通会员服务" else "未开通"}"
            } ?: run { endDateTv.text = "${if (inIndex) "未开通会员服务" else "未开通"}" }
        } ?: kotlin.run { endDateTv.text = "${if (inIndex) "未开通会员服务" else "未开通"}" }
    }
}

private fun String?.prefixMember(): String {
    return when (this) {
        "1" -> "砖石会员"
        "2" -> "黄金会员"
        "3" -> "业务快线"
        "4" -> "项目合作"
        else -> ""
    }
}
