/*
 * Holds an index, a title and an untyped data list, each set once through the constructor.
 */
package com.syroto.shengyihui.main.fragment.home.bean

class HomeWraperBean {
    val index: Int
    val title: String
    val data:List<Any>

    constructor(index: Int, title: String, data: List<Any>) {
        this.index = index
        this.title = title
        this.data = data
    }
}
