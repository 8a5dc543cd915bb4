/*
 * Builds a DoingMessage from a DoingBean, turning each bean value into text.
 */
@file:JvmName("DoingMessageKt")

package com.syroto.shengyihui.main.fragment.message.custom.msg

import com.syroto.shengyihui.main.fragment.doing.activity.ext.dateRangFormat
import com.syroto.shengyihui.main.fragment.doing.bean.DoingBean

fun DoingBean.toDoingMessage(): DoingMessage {
    val msg = DoingMessage()
    msg.apply {
        activityId = this@toDoingMessage.id.toString()
        activityName = name ?: ""
        activitySort = this@toDoingMessage.activitySort.toString()
        address = this@toDoingMessage.address ?: ""
        buyMin = minimumNumber.toString()
        // Sort 1 gets no date range, promotionPrice and the bean's unit. Any other sort gets
        // dateRangFormat(startTime, endTime), fee and the fixed unit 人.
        dateRange = if (this@toDoingMessage.activitySort != 1) {
            dateRangFormat(startTime, endTime) ?: ""
        } else {
            ""
        }
        activityIcon = images?.firstOrNull()?.imgUrl.orEmpty()
        // With no images, type is null, and toString() stores the text "null". activityIcon
        // instead falls back to an empty string.
        iconType = images?.firstOrNull()?.type.toString()
        priceOrigin = originalPrice.toString()
        priceSale =
            (if (this@toDoingMessage.activitySort != 1) fee else promotionPrice).toString()
        priceUnit = if (this@toDoingMessage.activitySort != 1) "人" else unit.orEmpty()
    }

    return msg
}
