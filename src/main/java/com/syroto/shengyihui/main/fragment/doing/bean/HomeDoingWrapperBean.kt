/*
 * Pairs an integer type tag with a nullable, mutable list of DoingBean items.
 */
package com.syroto.shengyihui.main.fragment.doing.bean

class HomeDoingWrapperBean(
    val type: Int,
    var data:MutableList<DoingBean>?
)
