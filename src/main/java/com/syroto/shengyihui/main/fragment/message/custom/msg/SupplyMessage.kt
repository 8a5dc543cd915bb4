/*
 * Defines a custom RongIM message that carries a supply listing (id, title, company, address,
 * image URL, price) together with the sender's user info. It has two serialized forms. The Parcel
 * form is written by writeToParcel and read back through CREATOR and the Parcel constructor. The
 * JSON byte form is produced by encode and parsed by the ByteArray constructor. In both forms,
 * reading must follow the same field order or keys that writing uses.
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
 * The tag string identifies this message type, and the combined flags make it both counted and
 * persisted.
 */
@MessageTag(value = "SYH:SupplyMessage", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class SupplyMessage : MessageContent {
    /**
     * Each of these fields is lateinit, so encode or writeToParcel on an instance built with the
     * no-arg constructor throws before all six fields are assigned.
     */
    lateinit var supplyId: String
    lateinit var title: String
    lateinit var company: String
    lateinit var address: String
    lateinit var imageUrl: String
    lateinit var price: String

    /**
     * This constructor leaves every field unset; the other constructors delegate here and then
     * fill in the fields.
     */
    constructor()

    constructor(
            id: String,
            title: String,
            company: String,
            address: String,
            imageUrl: String,
            price: String
    ) : this() {
        supplyId = id
        this.title = title
        this.company = company
        this.address = address
        this.imageUrl = imageUrl
        this.price = price
    }


    /**
     * Reads must mirror writeToParcel exactly: six strings in the same order, then the UserInfo.
     * Reordering either side shifts every value into the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        supplyId = ParcelUtils.readFromParcel(parcel)
        title = ParcelUtils.readFromParcel(parcel)
        company = ParcelUtils.readFromParcel(parcel)
        address = ParcelUtils.readFromParcel(parcel)
        imageUrl = ParcelUtils.readFromParcel(parcel)
        price = ParcelUtils.readFromParcel(parcel)
        setUserInfo(ParcelUtils.readFromParcel(parcel, UserInfo::class.java))
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(parcel, supplyId)
        ParcelUtils.writeToParcel(parcel, title)
        ParcelUtils.writeToParcel(parcel, company)
        ParcelUtils.writeToParcel(parcel, address)
        ParcelUtils.writeToParcel(parcel, imageUrl)
        ParcelUtils.writeToParcel(parcel, price)
        // The user info is written last, matching the final read in the Parcel constructor.
        ParcelUtils.writeToParcel(parcel, userInfo)


    }

    override fun describeContents(): Int {
        return 0
    }

    override fun encode(): ByteArray {
        val json = JSONObject()
        json.put("supplyId", supplyId)
        json.put("title", title)
        json.put("company", company)
        json.put("address", address)
        json.put("imageUrl", imageUrl)
        json.put("price", price)
        // The user info goes under "user", the key the ByteArray constructor reads back.
        json.put("user", getJSONUserInfo())
        return json.toString().toByteArray()
    }

    /**
     * A malformed payload makes the JSONObject constructor throw JSONException. A missing key is
     * tolerated: optString yields an empty string, so for example a payload without "price" gives
     * price "".
     */
    @Throws(JSONException::class)
    constructor(data: ByteArray) : this() {
        // Kotlin's String(ByteArray) and toByteArray both default to UTF-8, so this decodes what
        // encode produced.
        val jsonStr = String(data)
        val jsonObj = JSONObject(jsonStr)
        supplyId = jsonObj.optString("supplyId")
        title = jsonObj.optString("title")
        company = jsonObj.optString("company")
        address = jsonObj.optString("address")
        imageUrl = jsonObj.optString("imageUrl")
        price = jsonObj.optString("price")
        // "user" is absent when the message was sent without user info attached.
        this.setUserInfo(parseJsonToUserInfo(jsonObj.optJSONObject("user")))
    }

    /**
     * The companion is named CREATOR so that Android's Parcelable machinery finds it as the static
     * CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<SupplyMessage> {
        override fun createFromParcel(parcel: Parcel): SupplyMessage {
            return SupplyMessage(parcel)
        }

        override fun newArray(size: Int): Array<SupplyMessage?> {
            return arrayOfNulls(size)
        }
    }
}
