/*
 * Date helpers for activity screens. date2LastTime renders the time left until a "yyyy-MM-dd
 * HH:mm:ss" end date as red HTML days, hours and minutes. dateRangFormat joins two date strings
 * into a dotted range.
 */
package com.syroto.shengyihui.main.fragment.doing.activity.ext

import android.text.Html
import android.text.Spanned
import java.text.SimpleDateFormat
import java.util.Date


fun date2LastTime(endDateStr: String?): Spanned {
    if (endDateStr == null) return Html.fromHtml("")
    val cl = Date().time
    val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val endDate = df.parse(endDateStr)
    val c2 = endDate.time
    // These are the remaining whole seconds, for example 93784 s splits below into 1 day, 2 hours
    // and 3 minutes. An end date in the past gives negative parts.
    var c = (c2 - cl) / 1000
    val day = c / ONE_DAY
    c -= day * ONE_DAY
    val hour = c / ONE_HOUR
    c -= hour * ONE_HOUR
    val minitue = c / ONE_MINUTE
    return Html.fromHtml(
        ("<big><font color='#FE2A28'>" + day +
                "</font></big>天<big><font color='#FE2A28'>" + hour +
                "</font></big>时<big><font color='#FE2A28'>" + minitue +
                "</font></big>分")
    )
}

fun dateRangFormat(start: String?, end: String?): String? {
    // Each side keeps its first 16 characters, for example "2019-07-28 00:00:00" becomes
    // "2019.07.28 00:00". Null gives an empty side, and a string shorter than 16 characters
    // throws.
    return "${start?.substring(0, 16)?.replace("-", ".").orEmpty()}—${end?.substring(0, 16)?.replace("-", ".").orEmpty()}"
}

private val ONE_MINUTE: Long = 60
private val ONE_HOUR: Long = 3600
private val ONE_DAY: Long = 86400
/**
 * This runs the same countdown against a fixed date and prints the parts for a manual check.
 */
fun main() {
    val cl = Date().time
    val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val endDate = df.parse("2019-07-28 00:00:00")
    val c2 = endDate.time
    var c = (c2 - cl) / 1000
    val day = c / ONE_DAY
    c -= day * ONE_DAY
    val hour = c / ONE_HOUR
    c -= hour * ONE_HOUR
    val minitue = c / ONE_MINUTE
    print("day:$day, hour:$hour , minitue$minitue")
}
