/*
 * Describes one activity or promotion list row and tells a multi-type list adapter which layout to
 * use, based on the record's raw type field.
 */
package com.syroto.shengyihui.main.fragment.doing.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 活动促销 list item
 */

const val TYPE_DOING_NORMAL = 0
const val TYPE_DOING_SALE = 1 // 促销活动


/**
 * getItemType below never returns this value; it only yields TYPE_DOING_NORMAL or TYPE_DOING_SALE.
 */
const val TYPE_DOING_SALE_WITH_BANNER = 2



data class DoingSaleBean(
        val address: String? = "",
        val browseNumber: Int? = 0,
        val endTime: String? = "",
        val id: Int? = 0,
        val isAllowGroupBook: Int? = 0,
        val joinNumber: Int? = 0,
        val minimumNumber: Int? = 0,
        val moreRequire: String? = "",
        val name: String? = "",
        val originalPrice: Int? = 0,
        val promotionPrice: Int? = 0,
        val promotionTitle: String? = "",
        val singleMinimumNumber: Int? = 0,
        val startTime: String? = "",
        val status: Int? = 0,
        val type: Int? = 0,
        val unit: String? = "",
        val userId: Int? = 0
) : MultiItemEntity {
    override fun getItemType(): Int =
        if (type == 1) {
            TYPE_DOING_SALE
        } else {
            TYPE_DOING_NORMAL
        }
}
