/*
 * Prints 0.26535 formatted as a percentage with two fraction digits, rounded half-up, from a
 * standalone JVM main method.
 */
package com.syroto.shengyihui.main.fragment.effect

import java.math.RoundingMode
import java.text.NumberFormat

object PercentTest {

    @JvmStatic
    fun main(args: Array<String>) {
        val numberInstance = NumberFormat.getPercentInstance()
        //设置保留几位小数
        numberInstance.minimumFractionDigits = 2;
        numberInstance.roundingMode = RoundingMode.HALF_UP
        val result = numberInstance.format(0.26535)
        println(result)
    }
}
