/*
 * Holds one media item's URL and a type code, both nullable.
 */
package com.syroto.shengyihui.main.fragment.doing.bean

data class ImageModel(
    val imgUrl: String?,
    val type: Int?// 1 图片  2视频
)
