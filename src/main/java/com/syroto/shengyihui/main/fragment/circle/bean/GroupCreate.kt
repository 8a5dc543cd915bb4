/*
 * Carries three required strings: a name, an icon and an id.
 */
package com.syroto.shengyihui.main.fragment.circle.bean

data class GroupCreate(val name: String, val icon: String,val id:String)
