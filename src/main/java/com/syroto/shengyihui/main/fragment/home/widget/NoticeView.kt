/*
 * A ViewFlipper that rotates short notices, each shown as a label and content pair inflated from a
 * layout. The init block sets the timing, size and slide animations, and setupNotice rebuilds
 * every child from a fresh list.
 */
package com.syroto.shengyihui.main.fragment.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.ViewFlipper

import com.syroto.shengyihui.R

class NoticeView(context: Context, attributeSet: AttributeSet) : ViewFlipper(context, attributeSet) {

    private val notices = arrayListOf<String>()

    init {
        // Milliseconds each notice stays visible before the next flips in, once flipping is
        // running.
        flipInterval = 3000
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.notice_in)
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.notice_out)
    }

    fun setupNotice(list: List<String>) {
        // Dropping old children and stored strings first makes a repeated call replace the notices
        // rather than append to them.
        removeAllViews()
        notices.clear()
        notices.addAll(list)
        notices.forEach {
            // Each notice is "label:content"
            val text = it.split(":", limit = 2)
            val noticeView = LayoutInflater.from(context).inflate(R.layout.home_notice, null)
            noticeView.findViewById<TextView>(R.id.label).also { tv ->
                tv.text = text[0]
            }
            // The split uses a limit of 2, so later colons stay in the content: "Time:9:30" gives
            // "Time" and "9:30". A notice with no colon yields one element, so the content is
            // empty.
            noticeView.findViewById<TextView>(R.id.content).also { tv ->
                tv.text = text.getOrElse(1) { "" }
            }
            this.addView(noticeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
