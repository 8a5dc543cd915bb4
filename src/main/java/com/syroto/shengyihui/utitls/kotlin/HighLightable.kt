/*
 * Type carrying a nullable, settable hilighString.
 */
package com.syroto.shengyihui.utitls.kotlin

interface HighLightable{
     var hilighString:String?
}
