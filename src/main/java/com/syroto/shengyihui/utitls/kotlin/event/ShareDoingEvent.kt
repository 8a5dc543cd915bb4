package com.syroto.shengyihui.utitls.kotlin.event

/**
 * 通知通讯录   分享活动
 */
class ShareDoingEvent(val doingId:String)
