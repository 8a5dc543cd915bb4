/*
 * Groups keyword usage counters with two KeyWord lists that Gson fills from the JSON arrays
 * "effective" and "overTime"; vipCount and memberCount are var so callers can update them in
 * place.
 */
package com.syroto.shengyihui.main.fragment.monitor.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class KeyWordData(
        val once:Int,//一次性
        var vipCount:Int,//vip已用多少个
        var memberCount:Int,//会员 已用多少个
        val coinAmount:Int,//金币个数
        @SerializedName("effective")
        val effectiveList:MutableList<KeyWord>,
        @SerializedName("overTime")
        val overTimeList:MutableList<KeyWord>
):Serializable
