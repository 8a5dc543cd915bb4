/*
 * Callbacks for a sortable industry list: swapping during a drag, removal, and addition.
 */
package com.syroto.shengyihui.utitls.dialog

interface OnChangeListener {

    /**
     * 拖动过程中数据交换
     */
    fun onSwap(fromPosition: Int, toPosition: Int)

    /**
     * 属于用户数据，从第几个被移除
     */
    fun onRemove(position: Int)

    /**
     * 数据变更
     */
    fun onAddIndustry(industry: Industry)

}
