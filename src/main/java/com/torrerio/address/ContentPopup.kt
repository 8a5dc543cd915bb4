/*
 * Contract for a header-driven popup with show, update and reset.
 */
package com.torrerio.address

import com.torrerio.header.HeaderToggle

interface ContentPopup {
    fun reset()
    fun setHeader(header:HeaderToggle)
    fun show(data:Any?)
    fun update(data:Any?)
}
