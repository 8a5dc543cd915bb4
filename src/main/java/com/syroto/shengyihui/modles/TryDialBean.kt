/*
 * Holds one trial dial result; only phone and message may be null.
 */
package com.syroto.shengyihui.modles

data class TryDialBean(
    val phoneExist: Boolean,
    //电话号码
    val phone: String?,
    //拨打一次电话扣费
    val phoneCost: Int,
    val message: String?,
    val coinCount: Int
)
