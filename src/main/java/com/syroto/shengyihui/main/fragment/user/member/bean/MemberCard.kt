/*
 * Membership card with price, discount, rights text and Right lists; only promise and awardType
 * are nullable, and desc defaults to empty.
 */
package com.syroto.shengyihui.main.fragment.user.member.bean

data class MemberCard (
    val id:String,
    val name:String,
    val price:String,
    val discount:String,
    val offlineRight:String,
    val onlineRight:String,
    val promise:String?,
    val awardType:Int?,
    var offlineRightList:ArrayList<Right>,
    var onlineRightList:ArrayList<Right>,
    var desc:String = ""
)
