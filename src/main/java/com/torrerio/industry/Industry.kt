/*
 * One grid option: an id sent on submit, a shown name, and a mutable chosen flag.
 */
package com.torrerio.industry

class Industry(
    val id: String,
    val name: String,
    var choose: Boolean
)
