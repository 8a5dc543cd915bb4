package com.torrerio.utils

import com.google.gson.annotations.SerializedName

/**
 * @param id json数据中字段为 proid
 */
data class Province(@SerializedName("proid") val id: String, val name: String, val city: List<City>)
