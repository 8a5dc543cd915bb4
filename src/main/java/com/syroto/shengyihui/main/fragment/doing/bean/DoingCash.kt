package com.syroto.shengyihui.main.fragment.doing.bean

/**
 * 我的->收益->已发起的
 */

data class DoingCash(
    val activityId: Int? = 0,
    val activityName: String? = "",//	string	活动名称
    val cash: String? = "",//	string	提现金额
    val createTime: String? = "",//	string	申请时间yyyyMMddHHmmss
    val fee: String? = "",//	number	手续费
    val sort: Int? = 0,
    val status: Int? = 0,//	integer	提现状态 0-申请中；1-已到账；2-已作废
    val type: String? = "", //	string	提现方式 微信：wechat 支付宝:alipay
    val joinNumber: String? = "",//	string	参与人数
    val reason: String? = "",//作废原因
    val canWithdraw: Int?,//是否可以提现，不是活动总收益大于0，可以提现
)
/**
"activityName": "string",//	string	活动名称
"cash": "string",//	string	提现金额
"createTime": "string",//	string	申请时间yyyyMMddHHmmss
"fee": 0,//	number	手续费
"status": 0,//	integer	提现状态 0-申请中；1-已到账；2-已作废
"type": "string"//	string	提现方式 微信：wechat 支付宝:alipay
 */
