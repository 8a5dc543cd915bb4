package com.syroto.shengyihui.main.fragment.doing.bean

/**
* 描述: 发布动态 非定制
*/
data class NormalDongPostBean(
    //活动联系人 非必填
    val activityLinkmanModels: List<ActivityLinkmanModel>?,

    val cityId: Int?,
    //活动排序 非必填
    val activitySort: Int?,

    val countryId: Int?,
    val detailAddress: String?,
    val joinEndTime: String?,

    val endTime: String?,
    //费用 非必填
    val fee: String?,
    val images: List<ImageModel>?,
    val intro: String?,
    //活动主题
    val name: String?,
    val provinceId: Int?,
    // 活动性质
    val scale: String?,
    val startTime: String?,

    val isPersonTailor: Int?// 是否是定制(true:是 false 否 这里填 1 和 0
)
