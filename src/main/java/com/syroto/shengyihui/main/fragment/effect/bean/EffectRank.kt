/*
 * Holds one user's ranking entry, with every field nullable.
 */
package com.syroto.shengyihui.main.fragment.effect.bean

/**
 * Data class: equals, hashCode and copy cover all eleven fields.
 */
data class EffectRank(
        val industryName: String?,
        val companyName: String?,
        val vipType: Int?,
        val impactTotal: Int?,
        val iconUrl: String?,
        val job: String?,
        val userName: String?,
        val userId: Int?,
        val isVip: Int?,
        val score: Int?,
        //用户增长值
        val increment: Int?

)
