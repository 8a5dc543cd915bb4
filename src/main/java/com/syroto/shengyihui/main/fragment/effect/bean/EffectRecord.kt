/*
 * One score record; score is the only non-nullable field.
 */
package com.syroto.shengyihui.main.fragment.effect.bean

data class EffectRecord (
    val score: Int,
    val createTime: String?,
    val describe: String?,
    val iconUrl: String?,
    val type: Int?,
    val userId: Int?
)
