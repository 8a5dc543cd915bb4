/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp string into the text produced by RelativeDateFormat1. It
 * is offered both as a String extension and as a plain function.
 */
package com.syroto.shengyihui.main.fragment.find.ext

import com.syroto.shengyihui.utitls.RelativeDateFormat1
import java.text.SimpleDateFormat

/** [dateFormat] with the string as argument. */
@JvmName("dateFormatOf")
fun dateFormat(time: String): String = time.dateFormat()

fun String.dateFormat():String{
    val sd = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    // Throws ParseException when the leading text does not match the pattern.
    val date = sd.parse(this)

    return RelativeDateFormat1.format(date)
}
