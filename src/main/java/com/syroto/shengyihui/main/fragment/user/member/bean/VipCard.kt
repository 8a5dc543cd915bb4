/*
 * VIP package offer in which Gson fills name, price, originPrice and right from the setMealName,
 * money, oriMoney and remake keys.
 */
package com.syroto.shengyihui.main.fragment.user.member.bean

import com.google.gson.annotations.SerializedName

/**
 * As a plain class rather than a data class, instances compare by reference.
 */
class VipCard (
        val id:String,
        @SerializedName("setMealName")
        val name:String,
        @SerializedName("money")
        val price:String,
        @SerializedName("oriMoney")
        val originPrice:String,
        val desc:String,
        val content:String,
        val typeId:String,
        val message:String,
        val myMealMessage:String,
        val status:String,
        @SerializedName("remake")
        val right:String,
        var rightList:ArrayList<Right>
)
