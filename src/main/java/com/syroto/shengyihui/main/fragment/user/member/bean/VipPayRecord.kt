/*
 * Record of a paid VIP package with its package id and name, money, user, status, timestamps and
 * effective period, all held as strings.
 */
package com.syroto.shengyihui.main.fragment.user.member.bean

class VipPayRecord (
        val id:String,
        val mealId:String,
        val status:String ,
        val content:String,
        val message:String,
        val myMealMessage:String,
        val setMealName:String,
        val money:String,
        val userId:String,
        val createTime:String,
        val updateTime:String,
        val typeId:String,
        val effectiveTime:String,
        val effectiveDay:String,
        val useState:String
)
