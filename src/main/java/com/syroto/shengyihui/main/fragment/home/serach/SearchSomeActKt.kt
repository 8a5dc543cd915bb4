/*
 * A shared top-level Industry list that starts empty and can be reassigned.
 */
package com.syroto.shengyihui.main.fragment.home.serach

import com.syroto.shengyihui.utitls.dialog.Industry

var ALL_INDUSTRY: List<Industry> = emptyList()
