package com.syroto.shengyihui.main.fragment.message.group.bean

import com.syroto.shengyihui.main.fragment.find.bean.Person

//群聊详情
data class ChatGroupDetail(
        val id: String,
        // 群聊id
        val name: String,

        val icon: String,
        // 群聊头像
        val notice: String?,
        // 群公告
        val userId: String,
        // 群聊创建者id
        val newMsgPushSwitch: Int,
        // 新消息推送开关
        val isAdmin: Int,
        // 是否是管理员
        val muteAll: Int,
        // 是否全员禁言
        val allowMembersAdd: Int,
        // 是否允许成员加人
        val isPublic: Int,
        val joined: Int,
        //1--已经加入，0--未加入
        val members: List<Person>,//群聊成员列表
        val blacklistMembers: List<Person>?,//禁言列表
        val type: Int? //type	  否	int	1 => 互动助手创建的群
)
