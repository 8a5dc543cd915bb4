package com.syroto.shengyihui.main.fragment.doing.bean

// True only when the whole string is a single "0" or "." character
fun String?.isZero()=if (this!=null)  Regex("[0.]").matches(this) else false

// Null or blank counts as zero as well
fun String?.isNullOrZero() =
    if (!this.isNullOrBlank()) Regex("[0.]").matches(this) else true
