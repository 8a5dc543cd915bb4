/*
 * Holds one person's profile as Gson reads it, accepting several JSON key spellings for some
 * fields, and orders people for an alphabetical list. setupFirstCapictal must run on both sides
 * before compareTo, which dereferences firstLetterOfName with !! and throws otherwise. Equality
 * and hashing use userId alone, so two records with the same id but different names or relation
 * states count as one in sets and maps.
 */
package com.syroto.shengyihui.main.fragment.find.bean

import com.google.gson.annotations.SerializedName
import com.syroto.shengyihui.utitls.kotlin.ChineseCharToEn
import java.io.Serializable

data class Person(@SerializedName("userId", alternate = ["uid"]) val userId: Int,
                  @SerializedName("userName", alternate = ["name"]) val userName: String,
                  val companyName: String = "未知",
                  val iconUrl: String,
                  val job: String,
                  val address: String,
                  @SerializedName("industry", alternate = ["industryName"]) val industry: String?,
                  @SerializedName("friendType", alternate = ["relationType", "userRelation"]) var friendType: Int = 0, //0没有关系 1、申请 2、已接受 3、陌生人申请
                  @SerializedName("isVip", alternate = ["vip"]) val vipType: Int? = 0,
                  @SerializedName("vipType") val memberType: Int? = 0, //0普通会员,1平台服务会员,2高级服务会员
                  val lastLoginTime: String?,
                  var firstLetterOfName: String? = null,
                  var hasChoose: Boolean = false,
                  val status: Int?, //是否公开，1为公开,2为不公开
                  var isAdmin: Int?, //是否是管理1是，0否
                  val impactTotal: String?,//影响力
                  var fresh: Int?,//是否新人 1是
                  var checkStatus: Int = 0, //是否审核,0未审核,1已审核
                  var updateTime: String?) : Comparable<Person>, Serializable {

    /** A person made from another record: its relation, VIP flag, member level and impact by their other names. */
    constructor(userId: Int, name: String, companyName: String, iconUrl: String, job: String, address: String,
                industryName: String?, isFollow: Int, isVip: Int?, vipType: Int?, impact: String?) :
            this(userId = userId, userName = name, companyName = companyName, iconUrl = iconUrl, job = job,
                    address = address, industry = industryName, friendType = isFollow, vipType = isVip,
                    memberType = vipType, lastLoginTime = null, status = null, isAdmin = null,
                    impactTotal = impact, fresh = null, updateTime = null)



    /**
     * Fills the sort key that compareTo reads; upper-casing makes a lowercase result sort together
     * with its uppercase form.
     */
    fun setupFirstCapictal() {

        val firstLater = ChineseCharToEn.getInstance().getFirstLetter(userName)
        firstLetterOfName = firstLater.toUpperCase()
    }


    override fun compareTo(other: Person): Int {
        // Keys whose first character is a letter sort before those starting with anything else,
        // such as "#"; the key must also be non-empty, or [0] throws.
        if (firstLetterOfName!![0].isLetter() && !other.firstLetterOfName!![0].isLetter())
            return -1
        if (!firstLetterOfName!![0].isLetter() && other.firstLetterOfName!![0].isLetter())
            return 1
        // Among two letter keys or two non-letter keys, plain string order decides: "B" against
        // "A" gives 1, equal keys give 0, otherwise -1.
        if (firstLetterOfName!!.compareTo(other.firstLetterOfName!!) > 0)
            return 1
        if (firstLetterOfName == other.firstLetterOfName)
            return 0
        return -1
    }

    override fun hashCode(): Int {
        // Derived from userId only, matching equals: for userId 5, 31*17+5 = 532, then 31*532+5 =
        // 16497.
        var result = 17
        result = 31 * result + userId.hashCode()
        result = 31 * result + userId
        return result
    }

    override fun equals(other: Any?): Boolean {
        return other is Person && this.userId == other.userId
    }

}
