/*
 * Holds a non-null day task list, plus nullable base tasks, VIP tasks and impact value.
 */
package com.syroto.shengyihui.main.fragment.effect.bean

data class EffectTaskWrapper(
        val dayTask: List<EffectTask>,
        val baseTask: List<EffectTask>?,
        val myImpact: Int?,
        val vipTask: List<EffectTask>?
        )
