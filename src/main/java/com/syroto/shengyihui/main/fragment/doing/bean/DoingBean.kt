package com.syroto.shengyihui.main.fragment.doing.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** [isZero] with the string as argument. */
@JvmName("isZeroOf")
fun isZero(s: String?) = s.isZero()

// True only when the whole string is made up of "0" and "." characters
fun String?.isZero()=if (this!=null)  Regex("[0.]+").matches(this) else false

/** [isNullOrZero] with the string as argument. */
@JvmName("isNullOrZeroOf")
fun isNullOrZero(s: String?) = s.isNullOrZero()

// Null or blank counts as zero as well
fun String?.isNullOrZero() =
    if (!this.isNullOrBlank()) Regex("[0.]+").matches(this) else true

/** [isZero] read as a property. */
@get:JvmName("isZeroProperty")
val String?.isZero: Boolean get() = this.isZero()

/**
 * Fields from intro onward have no default, so every construction must pass them, though null is
 * allowed.
 */
data class DoingBean(
    val activityCommentModels: List<ActivityCommentModel>? = emptyList(),
    val activityLinkmanModels: List<ActivityLinkmanModel>? = emptyList(),
    val activityPromotionRecordModels: List<ActivityPromotionRecordModel>? = emptyList(),
    val address: String? = "",
    val simpleAddress: String? = "",
    val browseNumber: Int? = 0,
    val companyName: String? = "",
    val endTime: String? = "",
    val groupBookMaxNumber: Int? = 0,
    val iconUrl: String? = "",
    val id: Int? = 0,
    val images: List<ImageModel>? = emptyList(),
    val impactTotal: Int? = 0,
    val industryName: String? = "",
    val isAddGroupChat: Int? = 0,
    val isAllowGroupBook: Int? = 0,
    val isVip: Int? = 0,
    val job: String? = "",
    val joinNumber: Int? = 0,
    val lastLoginTime: String? = "",
    val minimumNumber: String? = "",
    val moreRequire: String? = "",
    val myselfIsJoin: Int? = 0,
    val name: String? = "",
    val originalPrice: String? = "",
    val phone: String? = "",
    val promotionPrice: String? = "",
    val promotionTitle: String? = "",
    val relationType: Int? = 0,
    val singleMinimumNumber: String? = "",
    val startTime: String? = "",
    val joinEndTime: String? = "",
    val status: Int? = 0,
    val type: Int? = 0,
    val unit: String? = "",
    val userId: Int? = 0,
    val userName: String? = "",
    val vipType: Int? = 0,
    val activitySort: Int? = 0,
    val fee: String? = "",
    val scale: Int? = 1,
    val intro: String?,
    val groupId: String?,
    val groupName: String?,
    val groupIcon: String?,
    val cost: Int?,
    val coinAmount: Int?,
    val topEndTime: String?,//置顶结束时间
    val describe: String?,
    ) : MultiItemEntity {
    // Maps type to a view type: type 1 gives 1 or 2 depending on its images, and any other type,
    // including null, gives 0.
    override fun getItemType(): Int {
        if (type == 1) {
            // A null images list makes this test false and falls through to 2, while an empty list
            // matches none() and returns 1.
            if (images?.none { it?.type == 1 } == true) {//没有 type 为 1 的图片  显示一个样式的item
                return 1
            }
            return 2//images 为空或含 type 为 1 的图片  显示另一个样式的item
        }
        return 0
    }
}
