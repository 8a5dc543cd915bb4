/*
 * Company record whose address and contact fields Gson fills from the companyAddress and linkman
 * JSON keys.
 */
package com.syroto.shengyihui.main.fragment.user.member.bean

import com.google.gson.annotations.SerializedName

data class Company(
        val id:String,
        @SerializedName("companyAddress")
        val address:String,
        @SerializedName("linkman")
        val contact:String,
        val phone:String
)
