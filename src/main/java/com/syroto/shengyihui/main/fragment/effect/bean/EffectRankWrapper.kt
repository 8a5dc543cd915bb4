/*
 * Pairs own impact, rank and ratio with a non-null list of EffectRank entries.
 */
package com.syroto.shengyihui.main.fragment.effect.bean

data class EffectRankWrapper (
        val myImpact: Int?,
        val myImpactAdd: Int?,
        val rank: String?,
        val iconUrl: String?,
        val users: List<EffectRank>,
        val ratio: Double?
)
