/*
 * Immutable holder of a status flag, message text, code string and an optional data value whose
 * type T is covariant.
 */
package com.syroto.shengyihui.main.fragment.find.bean

data class XBaseEntity<out T>(
    val status: Boolean,
    val message: String,
    val code: String,
    val data: T?
)
