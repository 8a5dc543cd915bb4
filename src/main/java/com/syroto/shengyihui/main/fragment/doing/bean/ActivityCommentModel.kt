package com.syroto.shengyihui.main.fragment.doing.bean

/**
 *  @Description: 评论
 */
data class ActivityCommentModel(
    val comment: String? = "", //内容
    val createTime: String? = "",
    val userId: Int? = 0,
    val userName: String? = "",

    val iconUrl: String? = ""
)
