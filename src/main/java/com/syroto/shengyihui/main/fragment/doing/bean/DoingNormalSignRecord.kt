/*
 * Carries one record's attendee, company, job, fee, join count, pay status and inviter values.
 */
package com.syroto.shengyihui.main.fragment.doing.bean

/**
 * Fields are nullable yet default to zero or empty, so no-argument construction works.
 */
data class DoingNormalSignRecord(
    val activityId: Int? = 0,
    val companyName: String? = "",
    val fee: String? = "",
    val job: String? = "",
    val joinNumber: Int? = 0,
    val name: String? = "",
    val payStatus: Int? = 0,
    val phone: String? = "",
    val sumFee: String? = "",
    val sumJoinNumber: Int? = 0,
    val totalFee: Int? = 0,
    val updateTime: String? = "",
    val userName: String? = "",
    val inviter: String? = ""
)
