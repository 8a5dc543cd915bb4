package com.syroto.shengyihui.main.fragment.circle.bean

/**
 * isVip uses 0 for yes, 1 for no; isSign uses 1 for yes, 0 for no, and is never null.
 */
data class CircleSomeData(
    val visitors: Int?,// 访客记录数
    val fanFollowNumber: Int?,// 关注我的人数（粉丝人数）
    val vipType: Int?,// 是否是VIP  0 不是 1月VIP 2年VIP
    val impactTotal: Int?,// 影响圈子里用户数量
    val isVip: Int?,// 是否是圈子创建人  0是  1不是
    val isSign: Int// 今日是否签到  1是  0不是
)
