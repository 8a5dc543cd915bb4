/*
 * Holds one payment order's business type, order id and pay type as strings.
 */
package com.syroto.shengyihui.main.fragment.user.member

data class PayOrder(
        val businessType: String,
        val orderId: String,
        val payType: String,
)
