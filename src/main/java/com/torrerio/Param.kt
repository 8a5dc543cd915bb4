package com.torrerio

/**
 * One button of [showAlertDialog] or one item of [showPopup]: [value] is the label shown, [key]
 * the payload handed back to the button's action (read as [param], or destructured as the first
 * component), and [highlight] draws the label in the app's blue.
 */
data class Param(val key: Any, val value: String, val highlight: Boolean = false) {
    val param: Any
        get() = key
}
