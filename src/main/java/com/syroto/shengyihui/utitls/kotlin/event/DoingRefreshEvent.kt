package com.syroto.shengyihui.utitls.kotlin.event

/**
 * 刷新活动信息流的回调通知
 */
class DoingRefreshEvent
