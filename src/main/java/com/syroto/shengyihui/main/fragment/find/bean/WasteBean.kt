/*
 * Pairs a payload of any type with a name, and toString returns only actionName, leaving param out
 * of the text.
 */
package com.syroto.shengyihui.main.fragment.find.bean

 class WasteBean(val param: Any, val actionName: String) {

    override fun toString(): String {
        return actionName
    }
}
