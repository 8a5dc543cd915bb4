/*
 * Holds three nullable strings, each empty when omitted, though passing null explicitly keeps
 * null.
 */
package com.syroto.shengyihui.main.fragment.doing.bean

data class PublishResultPayBean(
    val businessType: String? = "",
    val fee: String? = "",
    val id: String? = ""
)
