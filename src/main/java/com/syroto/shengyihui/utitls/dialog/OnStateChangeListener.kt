/*
 * One callback telling a list row it was selected or deselected.
 */
package com.syroto.shengyihui.utitls.dialog

interface OnStateChangeListener {

    /**
     * 选择状态改变
     */
    fun onSelected(isSelect: Boolean)

}
