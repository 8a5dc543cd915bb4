/*
 * Contract for a view that shows itself with given data.
 */
package com.torrerio.address

interface Content{
    fun show(data:Any?)
}
