package com.syroto.shengyihui.main.fragment.doing.bean

import java.io.Serializable

/**
 * @Description: 活动联系人
 */
data class ActivityLinkmanModel @JvmOverloads constructor(
    val activityId: Int? = null,
    val id: Int? = null,
    val phone: String? = null, //电话号码
    val userName: String? = null, //姓名
    val companyName: String? = null,
    val job: String? = null,
    val status: Int? = null
) : Serializable {
    var enterpriseMemberId: Int? = null
    var priority: Int? = null

    /** The signed-in user as a contact: linkman, dressName and dressPosition are name, company and job. */
    constructor(enterpriseMemberId: Int?, priority: Int?, id: Int?, phone: String?, linkman: String?,
                dressName: String?, dressPosition: String?) :
            this(id = id, phone = phone, userName = linkman, companyName = dressName, job = dressPosition) {
        this.enterpriseMemberId = enterpriseMemberId
        this.priority = priority
    }

    /** A contact typed in by hand. */
    constructor(company: String?, phone: String?, name: String?, position: String?) :
            this(phone = phone, userName = name, companyName = company, job = position)
}
