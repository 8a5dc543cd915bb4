package com.syroto.shengyihui.main.fragment.find.bean

/**
 * Another user's profile as user/getUserInfo/{userId} returns it (APIFunction.otherUserInfo).
 * friendType: 0 none, 1 I follow them, 2 mutual, 3 they follow me.
 */
data class OtherUserInfo(
    val userId: Int?,
    val userName: String?,
    val iconUrl: String?,
    val companyName: String?,
    val job: String?,
    val phone: String?,
    val friendType: Int?
)
