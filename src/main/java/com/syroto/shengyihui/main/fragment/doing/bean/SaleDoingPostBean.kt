package com.syroto.shengyihui.main.fragment.doing.bean

/**
 *    desc   : PostBean
 */
data class SaleDoingPostBean(
    val activityLinkmanModels: List<ActivityLinkmanModel>?,
    val activitySort: Int?,
    val browseNumber: Int?,
    val cityId: Int?,
    val countryId: Int?,
    val detailAddress: String?,
    val endTime: String?,
    val images: List<ImageModel>?,
    val industryId: Int?,
    val isAllowGroupBook: Int?,
    val isPersonTailor: Int?,
    val minimumNumber: Double?,
    val moreRequire: String?,
    val name: String?,
    val originalPrice: Double?,
    val promotionPrice: Double?,
    val promotionTitle: String?,
    val provinceId: Int?,
    val unit: String?,
    val groupBookMaxNumber: String?
)
