// Stand-in for Anko (org.jetbrains.anko): View.find<T>(id), a findViewById that fails loudly.
@file:JvmName("AnkoFind")

package org.jetbrains.anko

import android.view.View

inline fun <reified T : View> View.find(id: Int): T =
    findViewById<View>(id) as? T ?: throw IllegalArgumentException("No ${T::class.java.simpleName} with id $id")
