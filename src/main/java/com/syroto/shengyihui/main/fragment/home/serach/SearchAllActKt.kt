/*
 * Starts an activity with "search_type" and "search_key" extras and no transition animation. The
 * top-level form only forwards to the extension.
 */
package com.syroto.shengyihui.main.fragment.home.serach

import android.app.Activity
import android.content.Intent

/** [toActivityNoAnimation] with the activity first. */
@JvmName("toActivityNoAnimationOf")
fun <T> toActivityNoAnimation(activity: Activity, clzz: Class<T>, searchKey: String, searchType: Int = 0) =
    activity.toActivityNoAnimation(clzz, searchKey, searchType)

fun <T> Activity.toActivityNoAnimation(clzz:Class<T>,searchKey:String,searchType:Int=0){
    var intent=Intent(this,clzz)
    intent.putExtra("search_type",searchType)
    intent.putExtra("search_key",searchKey)
    startActivity(intent)
    // Passing 0 for both animations right after startActivity turns the transition off.
    this.overridePendingTransition(0, 0)
}
