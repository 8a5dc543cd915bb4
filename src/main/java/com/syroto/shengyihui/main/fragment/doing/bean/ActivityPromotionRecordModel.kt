package com.syroto.shengyihui.main.fragment.doing.bean

/**
 * @Description: 推广记录
 */
data class ActivityPromotionRecordModel(
    val activityId: Int? = 0,
    val activityUserId: Int? = 0,
    val companyName: String? = "",
    val iconUrl: String? = "", //用户头像
    val id: Int? = 0,
    val impactTotal: Int? = 0, //影响总量
    val industryName: String? = "",
    val isVip: Int? = 0,
    val job: String? = "", //职位
    val userId: Int? = 0,
    val userName: String? = "",
    val vipType: Int? = 0,

    val minimumNumber: String? = "", //会员最小数量--影响量
    val phone:String?//手机号
)
