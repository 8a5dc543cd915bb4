package com.syroto.shengyihui.main.fragment.circle.bean

/**
 * Only joined is mutable, so membership can change in place; id, name and type are the only
 * non-null fields.
 */
data class ChatGroup(
    val id: Int, //群id
    val name: String, //群名
    val icon: String?, //群icon
    val notice: Any?, //群公告
    val userId: Int?, //群创建者
    var joined: Int?, //用户是否在群内 0不在 1在群内
    val membersCount: Int?, //群成员数
    val newMsgPushSwitch: Int?, //开启消息推送
    val isAdmin: Int?, //是否是群管理员
    val muteAll: Int?, //群禁言 0全员 1管理员 2群主
    val allowMembersAdd: Int?, //成员可加群 0全员 1管理员 2群主
    val isPublic: Int?, //0私有群 1公开群
    val members: Any?,
    val createTime: String?, //创建时间
    val updateTime: String?, //更新时间
    val type: String //群类型 0默认群 1圈子群 2商城群
)
