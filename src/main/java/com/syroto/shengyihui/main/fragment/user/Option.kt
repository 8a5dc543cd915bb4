/*
 * Holds an option's id, title, icon resource and message; icon and message have defaults.
 */
package com.syroto.shengyihui.main.fragment.user

import com.syroto.shengyihui.R

data class Option(
val id:String,
val title:String,
val icon:Int = R.mipmap.icon_xitongshezhi,
val msg:String = ""
)
