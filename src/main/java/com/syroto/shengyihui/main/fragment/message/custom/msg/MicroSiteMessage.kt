/*
 * Defines a chat message content that carries a micro website card: site address, name, optional
 * icon, scale, industry, version type, supplier flag and the sender's user info. The field
 * constructor fills it on the sending side. The byte constructor rebuilds it from the JSON that
 * encode produces, and the parcel constructor rebuilds it from what writeToParcel writes. So
 * encode and the byte constructor must agree on JSON keys, and writeToParcel and the parcel
 * constructor must agree on field order.
 */
package com.syroto.shengyihui.main.fragment.message.custom.msg

import android.os.Parcel
import android.os.Parcelable
import io.rong.common.ParcelUtils
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import org.json.JSONException
import org.json.JSONObject

/**
 * type:"MicroWebsite",
 * websiteUr: 网址
 * websiteName: 网站名称
 * iconUrl: 网站icon, 为空时不发送
 * scaleName: 企业规模
 * industryName: 经营模式
 * versionType: 网站版本类型
 * isGoodSupplier: 是否是严选供应商
 * user: 用户信息
 */
@MessageTag(value = "SYH:MicroWebsite", flag = 3)
class MicroSiteMessage() : MessageContent() {

    /**
     * Sent under the JSON key "websiteUr", not "websiteUrl". The byte constructor reads the same
     * key, so renaming only one side breaks decoding.
     */
    lateinit var websiteUrl: String
    lateinit var websiteName: String
    /**
     * This is the only nullable field here. Null or blank means no icon, and encode then leaves
     * the key out. A decoded message without the key keeps null.
     */
    var iconUrl: String? = null
    lateinit var scaleName: String
    lateinit var industryName: String
    lateinit var versionType: String
    lateinit var isGoodSupplier: String

    override fun encode(): ByteArray {
        val jsonObj = JSONObject()
        jsonObj.put("websiteUr", websiteUrl)
        jsonObj.put("websiteName", websiteName)
        // isNullOrBlank skips both null and whitespace-only values, so an iconUrl of " " is
        // dropped rather than sent.
        if (!iconUrl.isNullOrBlank())
            jsonObj.put("iconUrl", iconUrl)
        jsonObj.put("scaleName", scaleName)
        jsonObj.put("industryName", industryName)
        jsonObj.put("versionType", versionType)
        jsonObj.put("isGoodSupplier", isGoodSupplier)
        jsonObj.put("user", getJSONUserInfo())
        // Kotlin's toByteArray encodes as UTF-8, which matches String(data) in the byte
        // constructor.
        return jsonObj.toString().toByteArray()
    }

    @Throws(JSONException::class)
    constructor(data: ByteArray) : this() {
        val jsonStr = String(data)
        val jsonObj = JSONObject(jsonStr)
        // optString yields "" for a missing key, so every lateinit field ends up set; a missing
        // "user" object leaves userInfo null.
        websiteUrl = jsonObj.optString("websiteUr")
        websiteName = jsonObj.optString("websiteName")
        // Checking has keeps iconUrl null when the key is absent, instead of the empty string
        // optString would give.
        if (jsonObj.has("iconUrl")) {
            iconUrl = jsonObj.optString("iconUrl")
        }
        scaleName = jsonObj.optString("scaleName")
        industryName = jsonObj.optString("industryName")
        versionType = jsonObj.optString("versionType")
        isGoodSupplier = jsonObj.optString("isGoodSupplier")
        setUserInfo(parseJsonToUserInfo(jsonObj.optJSONObject("user")))
    }

    /**
     * Writes eight values in a fixed order that the parcel constructor reads back one by one. A
     * new field must go in at the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(parcel, websiteUrl)
        ParcelUtils.writeToParcel(parcel, websiteName)
        ParcelUtils.writeToParcel(parcel, iconUrl)
        ParcelUtils.writeToParcel(parcel, scaleName)
        ParcelUtils.writeToParcel(parcel, industryName)
        ParcelUtils.writeToParcel(parcel, versionType)
        ParcelUtils.writeToParcel(parcel, isGoodSupplier)
        ParcelUtils.writeToParcel(parcel, this.userInfo)
    }


    override fun describeContents(): Int {
        return 0
    }


    constructor(parcel: Parcel) : this() {
        websiteUrl = ParcelUtils.readFromParcel(parcel)
        websiteName = ParcelUtils.readFromParcel(parcel)
        iconUrl = ParcelUtils.readFromParcel(parcel)
        scaleName = ParcelUtils.readFromParcel(parcel)
        industryName = ParcelUtils.readFromParcel(parcel)
        versionType = ParcelUtils.readFromParcel(parcel)
        isGoodSupplier = ParcelUtils.readFromParcel(parcel)
        userInfo = ParcelUtils.readFromParcel<UserInfo>(parcel, UserInfo::class.java)
    }

    companion object CREATOR : Parcelable.Creator<MicroSiteMessage> {
        override fun createFromParcel(parcel: Parcel): MicroSiteMessage {
            return MicroSiteMessage(parcel)
        }

        override fun newArray(size: Int): Array<MicroSiteMessage?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Assigns every field except userInfo, which this constructor leaves untouched.
     */
    constructor(websiteUr: String, websiteName: String, iconUrl: String?, scaleName: String, industryName: String, versionType: String, isGoodSupplier: String) : this() {
        this.websiteUrl = websiteUr
        this.websiteName = websiteName
        this.iconUrl = iconUrl
        this.scaleName = scaleName
        this.industryName = industryName
        this.versionType = versionType
        this.isGoodSupplier = isGoodSupplier

    }
}
