/*
 * Defines a custom chat message carrying an activity's id, name, sort, icon, prices, date range
 * and address, plus optional sender info. The same eleven text fields travel two ways: encode()
 * turns them into a JSON object and the ByteArray constructor reads that object back, while
 * writeToParcel and the Parcel constructor copy them in a fixed order for Android parceling.
 * CREATOR connects the Parcel path to the platform. Both pairs list the fields in step, so adding
 * a field means changing all four places.
 */
package com.syroto.shengyihui.main.fragment.message.custom.msg

import android.os.Parcel
import android.os.Parcelable
import io.rong.common.ParcelUtils
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import org.json.JSONObject

/**
 * The tag string identifies this message type, so sender and receiver must register the same
 * value.
 */
@MessageTag(value = "SYH:Activity", flag = 3)
class DoingMessage : MessageContent {
    var activityId: String = ""
    var activityName: String = ""
    var activitySort: String = ""
    var activityIcon: String = ""
    var iconType: String = ""
    var buyMin: String = ""
    var priceSale: String = ""
    var priceOrigin: String = ""
    var priceUnit: String = ""
    var dateRange: String = ""
    var address: String = ""

    /**
     * Fills any subset of the fields by name after the empty constructor runs; any field left out
     * stays an empty string.
     */
    constructor(
        activityId: String = "",
        activityName: String = "",
        activitySort: String = "",
        activityIcon: String = "",
        iconType: String = "",
        buyMin: String = "",
        priceSale: String = "",
        priceOrigin: String = "",
        priceUnit: String = "",
        dateRange: String = "",
        address: String = ""
    ) : this() {
        this.activityId = activityId
        this.activityName = activityName
        this.activitySort = activitySort
        this.activityIcon = activityIcon
        this.iconType = iconType
        this.buyMin = buyMin
        this.priceSale = priceSale
        this.priceOrigin = priceOrigin
        this.priceUnit = priceUnit
        this.dateRange = dateRange
        this.address = address
    }

    /**
     * Inverse of encode(); both sides use Kotlin's UTF-8 default. Missing text keys become ""
     * through optString, and a missing "user" object leaves userInfo unset.
     */
    public constructor(data: ByteArray) : this() {
        val str = String(data)
        val jsonObj = JSONObject(str)
        activityId = jsonObj.optString("activityId")
        activityName = jsonObj.optString("activityName")
        activitySort = jsonObj.optString("activitySort")
        activityIcon = jsonObj.optString("activityIcon")
        iconType = jsonObj.optString("iconType")
        buyMin = jsonObj.optString("buyMin")
        priceSale = jsonObj.optString("priceSale")
        priceOrigin = jsonObj.optString("priceOrigin")
        priceUnit = jsonObj.optString("priceUnit")
        dateRange = jsonObj.optString("dateRange")
        address = jsonObj.optString("address")
        jsonObj.optJSONObject("user")?.let { userInfo = parseJsonToUserInfo(it) }
    }

    constructor()

    /**
     * Reads values in exactly the order writeToParcel writes them: eleven strings from activityId
     * to address, then userInfo. Swapping two reads would put values in the wrong properties
     * without any error, since all eleven are strings.
     */
    constructor(parcel: Parcel) : this() {
        activityId = ParcelUtils.readFromParcel(parcel)
        activityName = ParcelUtils.readFromParcel(parcel)
        activitySort = ParcelUtils.readFromParcel(parcel)
        activityIcon = ParcelUtils.readFromParcel(parcel)
        iconType = ParcelUtils.readFromParcel(parcel)
        buyMin = ParcelUtils.readFromParcel(parcel)
        priceSale = ParcelUtils.readFromParcel(parcel)
        priceOrigin = ParcelUtils.readFromParcel(parcel)
        priceUnit = ParcelUtils.readFromParcel(parcel)
        dateRange = ParcelUtils.readFromParcel(parcel)
        address = ParcelUtils.readFromParcel(parcel)
        userInfo = ParcelUtils.readFromParcel(parcel, UserInfo::class.java)
    }

    /**
     * Writes the same keys the ByteArray constructor reads. The "user" entry comes from the
     * inherited jsonUserInfo, which the ByteArray constructor turns back into userInfo through
     * parseJsonToUserInfo.
     */
    override fun encode(): ByteArray {
        val jsonObj = JSONObject()
        jsonObj.put("activityId", activityId)
        jsonObj.put("activityName", activityName)
        jsonObj.put("activitySort", activitySort)
        jsonObj.put("activityIcon", activityIcon)
        jsonObj.put("iconType", iconType)
        jsonObj.put("buyMin", buyMin)
        jsonObj.put("priceSale", priceSale)
        jsonObj.put("priceOrigin", priceOrigin)
        jsonObj.put("priceUnit", priceUnit)
        jsonObj.put("dateRange", dateRange)
        jsonObj.put("address", address)
        jsonObj.put("user", jsonUserInfo)
        return jsonObj.toString().toByteArray()
    }

    /**
     * The write order here is the contract the Parcel constructor relies on; flags is not used.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(dest, activityId)
        ParcelUtils.writeToParcel(dest, activityName)
        ParcelUtils.writeToParcel(dest, activitySort)
        ParcelUtils.writeToParcel(dest, activityIcon)
        ParcelUtils.writeToParcel(dest, iconType)
        ParcelUtils.writeToParcel(dest, buyMin)
        ParcelUtils.writeToParcel(dest, priceSale)
        ParcelUtils.writeToParcel(dest, priceOrigin)
        ParcelUtils.writeToParcel(dest, priceUnit)
        ParcelUtils.writeToParcel(dest, dateRange)
        ParcelUtils.writeToParcel(dest, address)
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Android looks up a static field named CREATOR on Parcelable classes, so the companion keeps
     * that name; newArray returns a null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<DoingMessage> {
        override fun createFromParcel(parcel: Parcel): DoingMessage {
            return DoingMessage(parcel)
        }

        override fun newArray(size: Int): Array<DoingMessage?> {
            return arrayOfNulls(size)
        }
    }
}
