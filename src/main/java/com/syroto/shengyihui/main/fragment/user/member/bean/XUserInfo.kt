/*
 * Holds one user's profile as Gson reads it from JSON, with location names and IDs, membership and
 * VIP fields, follower counts and an embedded enterprise card.
 */
package com.syroto.shengyihui.main.fragment.user.member.bean

import com.google.gson.annotations.SerializedName
import com.syroto.shengyihui.main.fragment.website.bean.DetailWebsiteCard

/**
 * Some JSON keys land in fields with other names: isVip fills vipType, JSON vipType fills
 * memberType, vipOfflineEndDate fills memberEndDate, countyId fills countryId and iconUrl fills
 * portrait, so match each field by its annotation rather than its name.
 */
data class XUserInfo(
    val userId: String,
    val userName: String,
    val phone: String,
    val companyId: String,
    val companyName: String?,
    @SerializedName("industryName")
    val industry: String?,
    val industryId:String?,
    @SerializedName("iconUrl")
    val portrait: String,
    val userRelation: String,
    val job: String?,
    val address: String?,
    val sex: String?,
    val provinceName: String?,
    val cityName: String?,
    val countryName: String?,
    val provinceId: Int,
    val cityId: Int,
    @SerializedName("countyId")
    val countryId: Int,
    val detailAddress: String?,//地址详情
    @SerializedName("vipType")
    val memberType: String?,//会员等级
    @SerializedName("vipOfflineEndDate")
    val memberEndDate: String?,//会员到期时间
    @SerializedName("isVip")
    val vipType: String?,//是否是VIP
    @SerializedName("vipEndDate")
    val vipEndDate: String?,
    val impactTotal: String?,
    val fans: String?,//粉丝
    val follows: String?,//关注
    val enterpriseCardModel: DetailWebsiteCard?,
    val authStatus: Int?,
    val realName:String?
)
