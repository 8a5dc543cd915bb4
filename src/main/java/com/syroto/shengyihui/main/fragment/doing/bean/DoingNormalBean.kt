package com.syroto.shengyihui.main.fragment.doing.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 我的->收益->进行中的
 */
data class DoingNormalBean(
    val address: String? = "",//	string	活动地址
    val browseNumber: Int? = 0,//	integer	浏览数
    val endTime: String? = "",//	string	活动结束时间yyyyMMddHHmmss
    val fee: Int? = 0,//	number	活动金额
    val id: Int? = 0,//	integer	活动id
    val joinNumber: Int? = 0,//	integer	参与人数
    val name: String? = "",//	string	活动名称
    val startTime: String? = "",//	string	活动开始时间yyyyMMddHHmmss
    val status: Int? = 0,//	integer	是否有效
    val type: Int? = 0,//	integer	活动类型 0-普通活动；1-秒杀活动
    val userId: Int? = 0//	integer	用户id
) : MultiItemEntity {
    /**
     * Picks the adapter layout: 1 only for type 1, otherwise 0, so a null or unknown type still
     * gets layout 0 instead of failing.
     */
    override fun getItemType(): Int =
        if (type == null) {
            0
        } else {
            when (type) {
                // Type 2 is not in the field's listed values, but it shares layout 0 with type 0.
                0, 2 -> {
                    0
                }
                1 -> {
                    1
                }
                else -> {
                    0
                }
            }
        }
}
/**
"address": "string",//	string	活动地址
"browseNumber": 0,//	integer	浏览数
"endTime": "string",//	string	活动结束时间yyyyMMddHHmmss
"fee": 0,//	number	活动金额
"id": 0,//	integer	活动id
"joinNumber": 0,//	integer	参与人数
"name": "string",//	string	活动名称
"startTime": "string",//	string	活动开始时间yyyyMMddHHmmss
"status": 0,//	integer	是否有效
"type": 0,//	integer	活动类型 0-普通活动；1-秒杀活动
"userId": 0//	integer	用户id
 */
