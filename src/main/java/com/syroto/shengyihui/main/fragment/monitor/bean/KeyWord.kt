/*
 * Holds one keyword record read by Gson, with the JSON field "keyWord" mapped to name; being
 * Serializable, it can be carried inside an Intent or Bundle.
 */
package com.syroto.shengyihui.main.fragment.monitor.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class KeyWord(
        val id:String,
        @SerializedName("keyWord")
        val name:String,
        val userId: String,
        val createType: String,
        val status: String,
        val endTime:String?="2018-08-08 00:00:00"
):Serializable
