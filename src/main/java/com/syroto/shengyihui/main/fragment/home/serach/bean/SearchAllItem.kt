/*
 * One search section: a kind tag, a heading, and its rows.
 */
package com.syroto.shengyihui.main.fragment.home.serach.bean

class SearchAllItem(val index: Int, val title: String, val data: List<Any>)
