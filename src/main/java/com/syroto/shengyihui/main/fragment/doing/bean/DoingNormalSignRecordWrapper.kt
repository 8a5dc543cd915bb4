/*
 * Bundles a list of DoingNormalSignRecord entries with an id, sumFee and sumJoinNumber.
 */
package com.syroto.shengyihui.main.fragment.doing.bean

data class DoingNormalSignRecordWrapper(
    val id: Int?,
    val sumFee: String?,
    val sumJoinNumber: Int?,
    val activityOtherRecordModels: List<DoingNormalSignRecord>?
)
