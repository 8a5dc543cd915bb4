/*
 * Holds a single topic with its author profile, label and comments; when Gson reads it,
 * commentList is filled from the key findCommentModelList.
 */
package com.syroto.shengyihui.main.fragment.find.bean

import com.google.gson.annotations.SerializedName

/**
 * Only id, pid, uid and title have defaults; content, isVip, companyName, job and status may be
 * null.
 */
data class TopicDetail(
        val id: Int = 0,
        val pid: Int = 0,
        val uid: Int = 0,
        val title: String = "",
        val content: String?, //内容
        val userName: String,
        val iconUrl: String,
        val createTime: String,//时间
        val labelName: String,
        val labelImg: String,
        @SerializedName("findCommentModelList")
        val commentList: List<Comment>,
        val isVip: String?,
        val companyName: String?,
        val job: String?,
        val status : Int?
)
