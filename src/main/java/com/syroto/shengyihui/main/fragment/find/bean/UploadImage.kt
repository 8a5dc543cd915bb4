/*
 * Describes one uploaded image, with every field held as a string.
 */
package com.syroto.shengyihui.main.fragment.find.bean

/**
 * No field has a default, so all four are required.
 */
data class UploadImage(
        val imgId: String,
        val imgType: String,
        val fkid: String,
        val imgurl: String
)
