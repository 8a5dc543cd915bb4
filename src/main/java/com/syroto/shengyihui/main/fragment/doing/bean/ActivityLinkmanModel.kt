package com.syroto.shengyihui.main.fragment.doing.bean

import java.io.Serializable

/**
 * @Description: 活动联系人
 */
data class ActivityLinkmanModel @JvmOverloads constructor(
    val activityId: Int? = null,
    val id: Int? = null,
    val phone: String? = null, //电话号码
    val userName: String? = null, //姓名
    val companyName: String? = null,
    val job: String? = null,
    val status: Int? = null
) : Serializable
