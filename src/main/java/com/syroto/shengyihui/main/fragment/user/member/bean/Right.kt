/*
 * One right entry with title, text and an image read from the iconUrl key.
 */
package com.syroto.shengyihui.main.fragment.user.member.bean

import com.google.gson.annotations.SerializedName

data class Right (
        @SerializedName("iconUrl")
        val img:String,
        val title:String,
        val text:String
)
