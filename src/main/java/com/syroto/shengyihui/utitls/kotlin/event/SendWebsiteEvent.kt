package com.syroto.shengyihui.utitls.kotlin.event

import com.syroto.shengyihui.main.fragment.message.custom.msg.MicroSiteMessage
import io.rong.imlib.model.Conversation

/**
 * 通知通讯录   分享微网站
 */
data class SendWebsiteEvent(
    val receiverId: String,
    val type: Conversation.ConversationType,
    val isFromShare: Boolean,
    val msg: MicroSiteMessage
)
