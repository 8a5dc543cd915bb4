/*
 * Maps a city object: id reads cityid, while name and area match directly.
 */
package com.torrerio.utils

import com.google.gson.annotations.SerializedName

data class City(@SerializedName("cityid") val id: String, val name: String, val area: List<Area>)
