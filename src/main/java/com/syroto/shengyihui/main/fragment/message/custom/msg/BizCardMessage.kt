/*
 * A custom RongIM message content that carries a business card: a user id, name, icon URL,
 * position, optional industry and company. The card travels two ways. encode and the ByteArray
 * constructor turn it into JSON and back for sending. writeToParcel and the Parcel constructor
 * copy it through Android parcels, and CREATOR rebuilds it from a parcel.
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

@MessageTag(value = "SYH:BizCard", flag = 3)
class BizCardMessage() : MessageContent() {
    /**
     * The no-arg constructor leaves these lateinit fields unset, so reading one before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var userId: String

    lateinit var userName: String

    lateinit var iconUrl: String

    lateinit var position: String

    var industry: String? = null

    lateinit var company: String

    constructor(
        id: String,
        userName: String,
        iconUrl: String,
        position: String,
        industry: String,
        company: String
    ) : this() {
        this.userId = id
        this.userName = userName
        this.iconUrl = iconUrl
        this.position = position
        this.industry = industry
        this.company = company
    }

    override fun encode(): ByteArray {
        val jsonObj = JSONObject()
        jsonObj.put("userId", userId)
        jsonObj.put("userName", userName)
        jsonObj.put("iconUrl", iconUrl)
        jsonObj.put("position", position)
        // Industry is left out of the JSON when it is null or empty. The decoder's has check then
        // leaves it null, so an empty industry arrives as null.
        if (!industry.isNullOrEmpty()) {
            jsonObj.put("industry", industry)
        }
        jsonObj.put("company", company)
        jsonObj.put("user", getJSONUserInfo())
        // Kotlin's toByteArray and String(ByteArray) both default to UTF-8, so this encoding
        // matches the decoding in the ByteArray constructor.
        return jsonObj.toString().toByteArray()
    }

    @Throws(JSONException::class)
    constructor(data: ByteArray) : this() {
        val jsonStr = String(data)
        val jsonObj = JSONObject(jsonStr)
        // optString returns an empty string for a missing key, so each lateinit field gets
        // assigned even when the sender omitted it.
        userId = jsonObj.optString("userId")
        userName = jsonObj.optString("userName")
        iconUrl = jsonObj.optString("iconUrl")
        position = jsonObj.optString("position")
        if (jsonObj.has("industry")) {
            industry = jsonObj.optString("industry")
        }
        company = jsonObj.optString("company")
        // "user" is absent when the message was sent without user info attached.
        jsonObj.optJSONObject("user")?.let { userInfo = parseJsonToUserInfo(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(parcel, userId)
        ParcelUtils.writeToParcel(parcel, userName)
        ParcelUtils.writeToParcel(parcel, iconUrl)
        ParcelUtils.writeToParcel(parcel, position)
        ParcelUtils.writeToParcel(parcel, industry)
        ParcelUtils.writeToParcel(parcel, company)
        ParcelUtils.writeToParcel(parcel, userInfo)
    }

    constructor(parcel: Parcel) : this() {
        // Reads must follow exactly the order of writes in writeToParcel; reordering either side
        // shifts every later field.
        userId = ParcelUtils.readFromParcel(parcel)
        userName = ParcelUtils.readFromParcel(parcel)
        iconUrl = ParcelUtils.readFromParcel(parcel)
        position = ParcelUtils.readFromParcel(parcel)
        industry = ParcelUtils.readFromParcel(parcel)
        company = ParcelUtils.readFromParcel(parcel)

        userInfo = ParcelUtils.readFromParcel(parcel, UserInfo::class.java)
    }

    companion object CREATOR : Parcelable.Creator<BizCardMessage> {
        override fun createFromParcel(parcel: Parcel): BizCardMessage {
            return BizCardMessage(parcel)
        }

        override fun newArray(size: Int): Array<BizCardMessage?> {
            return arrayOfNulls(size)
        }
    }
}
