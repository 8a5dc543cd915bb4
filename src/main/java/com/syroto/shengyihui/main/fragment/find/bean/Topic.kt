/*
 * Holds one topic post as a value record: ids, title and text, counters, timestamps kept as
 * strings, author name and avatar, label, images and description.
 */
package com.syroto.shengyihui.main.fragment.find.bean

/**
 * Every field except iconUrl and describe has a default, so callers must pass those two; labelName
 * alone is a var and can change later.
 */
data class Topic(
        val id: Int = 0,
        val pid: Int = 0,
        val uid: Int = 0,
        val title: String = "",
        val content: String = "",//内容
        val commentCount: Int = 0,
        val browseCount: Int = 0,
        val createTime: String = "",//时间
        val updateTime: String = "",
        val status: Int = 0,
        val userName: String = "",//用户名
        var labelName: String? = "",
        val images: String? = "",//大图
        val lastCommentTime: String? = "",
        val iconUrl: String,//头像
        val describe: String?
)
