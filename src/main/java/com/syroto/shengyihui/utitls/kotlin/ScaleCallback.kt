/*
 * Receives a picked company-size choice, numbered from 1 by showScalePicker.
 */
package com.syroto.shengyihui.utitls.kotlin

interface ScaleCallback {
    fun onScalePicked(scaleid: Int)
}
