package com.syroto.shengyihui.main.fragment.effect.bean

/**
 * @param finishCount 完成数
 * @param impactScore 影响力积分
 */
data class EffectTask(
        val taskType: Int?,
        val total: Int,
        val finishCount: Int?,
        val icon: String?,
        val impactScore: String?,
        val isFinished: Int?,
        val desc: String?,
        //跳转的页面
        val action: String?
)
