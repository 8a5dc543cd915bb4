/*
 * Extension functions that replace the text of TextViews in a view tree with
 * HightLight.highlight's result for a key. highlight walks a view's direct children, recursing
 * into plain ViewGroups and handing each RecyclerView to traverseViewGroup. traverseViewGroup
 * walks that subtree breadth-first with a queue and rewrites every TextView it meets, so highlight
 * reaches TextViews only inside RecyclerViews.
 */
package com.syroto.shengyihui.utitls.kotlin

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.util.LinkedList

fun TextView.highLight(key: String?) {
    // The current text goes in as a String, so any spans already on it are read only as plain
    // characters.
    text = HightLight.highlight(key, this.text.toString())
}

fun View?.highlight(key: String?) {
    if (this == null)
        return
    if (this is ViewGroup) {
        // Only this group enters the queue, so the loop runs once and deeper levels come from the
        // recursive highlight call.
        val list = LinkedList<ViewGroup>()
        list.add(this)
        while (!list.isEmpty()) {
            val old = list.removeFirst()
            for (i in 0 until old.childCount) {
                val child = old.getChildAt(i)
                if (child is ViewGroup) {
                    // A RecyclerView's children are its currently attached item views, so rows
                    // bound later are not highlighted.
                    if (child is RecyclerView) {
                        child.highLight(key)
                    } else {
                        child.highlight(key)
                    }
                }
            }
        }
    } else {
        if (this is RecyclerView) {
            this.highLight(key)
        }
    }
}

fun RecyclerView.highLight(key: String?) {
    traverseViewGroup(this, key)
}

fun traverseViewGroup(root: View?, key: String?) {
    // A null key stops here, unlike TextView.highLight, which passes it on.
    if (root == null || key == null)
        return

    if (root is ViewGroup) {
        val list = LinkedList<ViewGroup>()
        list.add(root)
        while (!list.isEmpty()) {
            val old = list.removeFirst()
            (0 until old.childCount).forEach {

                // Nested groups are queued rather than recursed into, so the loop handles depth.
                if (old.getChildAt(it) is ViewGroup) {
                    list.add(old.getChildAt(it) as ViewGroup)
                } else {
                    val child = old.getChildAt(it)
                    if (child is TextView) {
                        child.highLight(key)
                    } else if (child is ViewGroup) {
                        list.add(child)
                    }
                }
            }
        }
    } else {
        if (root is TextView) {
            root.highLight(key)
        }
    }
}
