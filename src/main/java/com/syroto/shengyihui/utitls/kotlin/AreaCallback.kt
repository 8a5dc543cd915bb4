package com.syroto.shengyihui.utitls.kotlin

/**
 * Receives the province, city and county ids once an area is picked.
 */
interface AreaCallback {
    /**
     * 选择完成
     * @param provinceid 省的id
     * @param cityid     市的id
     * @param countyid   县/区的id
     */
    fun onPicked(provinceid: Int, cityid: Int, countyid: Int)
}
