/*
 * Callback receiving a picked industry id as an Int.
 */
package com.syroto.shengyihui.utitls.kotlin

interface IndustryCallback {
    fun onIndustryPicked(industryid: Int)
}
