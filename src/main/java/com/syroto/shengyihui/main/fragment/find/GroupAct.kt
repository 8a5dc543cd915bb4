/*
 * Mode flags for group lists, and FindActivity passes TYPE_GROUP_ALL.
 */
package com.syroto.shengyihui.main.fragment.find

const val TYPE_GROUP_ALL = 1
const val TYPE_GROUP_CHOOSE = 2
