/*
 * Share payload parsed by Gson, where desc is also filled from a JSON key named content.
 */
package com.syroto.shengyihui.main.fragment.effect.bean

import com.google.gson.annotations.SerializedName

class ShareData(val iconUrl: String?, val title: String?, @SerializedName(value = "desc", alternate = ["content"]) val desc: String?, val url: String?)
