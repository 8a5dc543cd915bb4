/*
 * Maps a county JSON object, countyid and countyname, onto id and name.
 */
package com.torrerio.utils

import com.google.gson.annotations.SerializedName

data class Area(@SerializedName("countyid") val id: String, @SerializedName("countyname") val name: String)
