/*
 * Defines a chat message content that carries a purchase order card: id, title, date, address,
 * image, optional count, price and unit, plus the sender's user info. It travels as JSON bytes
 * through encode and the byte constructor, and as a Parcel through writeToParcel and the parcel
 * constructor. Each pair must stay in step, on keys for JSON and on order for the Parcel.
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
 * 商品自定义消息
 * {
 * type: 'PurchaseMessage',
 * purchaseId: 订单Id
 * title: 订单标题
 * date: 订单日期
 * address: 地址 省  市  区
 * imageUrl: 图片地址
 * count: 数量 非必传
 * price: 价格 非必传
 * unit: 单位
 * user: 用户信息
 * }
 */
@MessageTag(value = "SYH:PurchaseMessage", flag = 3)
class OrderMessage() : MessageContent() {
    lateinit var purchaseId: String
    lateinit var title: String
    lateinit var date: String
    lateinit var address: String
    lateinit var imageUrl: String
    /**
     * count, price and unit may be null when built by the field constructor. After a JSON round
     * trip, a missing one comes back as an empty string, not null.
     */
    var count: String? = null
    var price: String? = null
    var unit: String? = null

    override fun encode(): ByteArray {
        val jsonObj = JSONObject()
        jsonObj.put("purchaseId", purchaseId)
        jsonObj.put("title", title)
        jsonObj.put("date", date)
        jsonObj.put("address", address)
        jsonObj.put("imageUrl", imageUrl)
        // Android's JSONObject.put with a null value removes the key, so a null count, price or
        // unit is simply absent from the JSON.
        jsonObj.put("count", count)
        jsonObj.put("price", price)
        jsonObj.put("unit", unit)
        jsonObj.put("user", getJSONUserInfo())
        // Kotlin's toByteArray encodes as UTF-8, which matches String(data) in the byte
        // constructor.
        return jsonObj.toString().toByteArray()
    }

    @Throws(JSONException::class)
    constructor(data: ByteArray) : this() {
        val jsonStr = String(data)
        val jsonObj = JSONObject(jsonStr)
        // optString yields "" for a missing key, so the lateinit fields are always set. A missing
        // "user" object leaves userInfo null.
        purchaseId = jsonObj.optString("purchaseId")
        title = jsonObj.optString("title")
        date = jsonObj.optString("date")
        address = jsonObj.optString("address")
        imageUrl = jsonObj.optString("imageUrl")
        // There is no has check here, so an absent count, price or unit becomes "" instead of
        // null. For example, a message built with count = null decodes with count == "".
        count = jsonObj.optString("count")
        price = jsonObj.optString("price")
        unit = jsonObj.optString("unit")
        setUserInfo(parseJsonToUserInfo(jsonObj.optJSONObject("user")))
    }

    /**
     * The nine writes must mirror the reads in the parcel constructor. The nullable count, price
     * and unit are written as they are.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(parcel, purchaseId)
        ParcelUtils.writeToParcel(parcel, title)
        ParcelUtils.writeToParcel(parcel, date)
        ParcelUtils.writeToParcel(parcel, address)
        ParcelUtils.writeToParcel(parcel, imageUrl)
        ParcelUtils.writeToParcel(parcel, count)
        ParcelUtils.writeToParcel(parcel, price)
        ParcelUtils.writeToParcel(parcel, unit)
        ParcelUtils.writeToParcel(parcel, this.userInfo)
    }


    override fun describeContents(): Int {
        return 0
    }


    /**
     * Reads in exactly the order writeToParcel wrote. A mismatch would shift every later field
     * into the wrong property.
     */
    constructor(parcel: Parcel) : this() {
        purchaseId = ParcelUtils.readFromParcel(parcel)
        title = ParcelUtils.readFromParcel(parcel)
        date = ParcelUtils.readFromParcel(parcel)
        address = ParcelUtils.readFromParcel(parcel)
        imageUrl = ParcelUtils.readFromParcel(parcel)
        count = ParcelUtils.readFromParcel(parcel)
        price = ParcelUtils.readFromParcel(parcel)
        unit = ParcelUtils.readFromParcel(parcel)
        userInfo = ParcelUtils.readFromParcel<UserInfo>(parcel, UserInfo::class.java)
    }

    companion object CREATOR : Parcelable.Creator<OrderMessage> {
        override fun createFromParcel(parcel: Parcel): OrderMessage {
            return OrderMessage(parcel)
        }

        override fun newArray(size: Int): Array<OrderMessage?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The id parameter fills purchaseId. userInfo is not assigned here.
     */
    constructor(id: String, title: String, date: String, address: String, imageUrl: String, count: String?, price: String?, unit: String?) : this() {
        this.purchaseId = id
        this.title = title
        this.date = date
        this.address = address
        this.imageUrl = imageUrl
        this.count = count
        this.price = price
        this.unit = unit
    }
}
