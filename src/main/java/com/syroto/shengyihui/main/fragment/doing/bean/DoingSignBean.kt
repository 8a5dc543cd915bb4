package com.syroto.shengyihui.main.fragment.doing.bean

/**
 * 我的报名模块 item
 */
data class DoingSignBean(
        val activityId: Int? = 0,
        val companyName: String? = "",
        val fee: String? = "",
        val id: String? = "",
        val job: String? = "",
        val joinNumber: Int? = 0,
        val phone: String? = "",
        val totalFee: String? = "",
        val userId: Int? = 0,
        val userName: String? = ""
)
