/*
 * Extension functions that fill the shared top-bar views of a BaseAct. The back view finishes the
 * activity, and the functions set the title, the optional bottom line and up to two right texts
 * with click handlers. On M and above they also style the status bar and pad the bar container
 * below it. The @JvmName overloads map other parameter names onto the main initTopBar. The
 * caller's action callbacks run last, after every view is set up.
 */
package com.syroto.shengyihui.basemvp.kotlin

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.TextView
import com.syroto.shengyihui.R
import com.syroto.shengyihui.utitls.StatusBarUtil

fun BaseAct.initTopBar(title: String
                       , hasBottomLine: Boolean = true
                       , rightTitle: String = ""
                       , rightAction: (View) -> Unit = {}
                       , rightTitle2: String = ""
                       , rightAction2: (View) -> Unit = {}
                       , action: (Activity) -> Unit = {}
                       // The other call forms: the right text as rightText (shown unless
                       // isHiddenRight) or rightTextString, its click as rightClick, onRightClick
                       // or rightTextListener, and init for action.
                       , isHiddenRight: Boolean = true
                       , rightText: String = ""
                       , rightClick: (View) -> Unit = {}
                       , onRightClick: (View) -> Unit = {}
                       , rightTextString: String = ""
                       , rightTextListener: (View) -> Unit = {}
                       , init: (Activity) -> Unit = {}
) {
    // The right text is chosen by priority: rightTitle first, then rightTextString, then rightText
    // only when isHiddenRight is false. For example, with both of the first two empty,
    // isHiddenRight=false and rightText="保存", the result is "保存".
    val right = if (rightTitle.isNotEmpty()) rightTitle else if (rightTextString.isNotEmpty()) rightTextString else if (!isHiddenRight) rightText else ""
    // A click calls all four handlers. Their defaults are empty lambdas, so only the handler the
    // caller passed does anything.
    val rightClicked: (View) -> Unit = { rightAction(it); rightClick(it); onRightClick(it); rightTextListener(it) }
    findViewById<View>(R.id.top_bar_left).setOnClickListener { finish() }

    findViewById<TextView>(R.id.top_bar_title).setText(title)

    // The line is only ever made visible, so with false it keeps the visibility set in the layout.
    if (hasBottomLine) {
        findViewById<View>(R.id.top_bar_line).visibility = View.VISIBLE
    }

    // An empty right text leaves the view as the layout defines it, with no click listener.
    if (right.length > 0) {
        findViewById<TextView>(R.id.top_bar_right).apply {
            visibility = View.VISIBLE
            setText(right)
            setOnClickListener {
                rightClicked(this)
            }
        }
    }

    if (rightTitle2.length > 0) {
        findViewById<TextView>(R.id.top_bar_right_2).apply {
            visibility = View.VISIBLE
            setText(rightTitle2)
            setOnClickListener {
                rightAction2(this)
            }
        }
    }
    val container = findViewById<View>(R.id.top_bar_color)
    // LAYOUT_FULLSCREEN draws the content under the status bar, which is why the container needs
    // top padding. LIGHT_STATUS_BAR gives dark icons on the white bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        StatusBarUtil.darkMode(this, Color.WHITE, 1.0f);
        var params = container.layoutParams;

        // setPaddingSmart is called only when the top padding is under 10, so a container that is
        // already padded is left alone.
        if (container.getPaddingTop() < 10) {
            StatusBarUtil.setPaddingSmart(this, container);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
    // action runs before init, and both receive this activity.
    action.invoke(this)
    init.invoke(this)
}

/** [initTopBar] with a right text [rightText], shown unless [isHiddenRight], that runs [rightClick]. */
@JvmName("initTopBarHiddenRight")
fun BaseAct.initTopBar(title: String, isHiddenRight: Boolean?, rightText: String?, rightClick: (View) -> Unit) =
    initTopBar(title, rightTitle = if (isHiddenRight == false) rightText.orEmpty() else "", rightAction = rightClick)

/** [initTopBar] whose right text runs [onRightClick]. */
@JvmName("initTopBarOnRightClick")
fun BaseAct.initTopBar(title: String, hasBottomLine: Boolean, rightTitle: String?, onRightClick: (View) -> Unit) =
    initTopBar(title, hasBottomLine, rightTitle.orEmpty(), rightAction = onRightClick)

/** [initTopBar] with the right text [rightTextString] that runs [rightTextListener]. */
@JvmName("initTopBarRightTextString")
fun BaseAct.initTopBar(title: String, rightTextString: String?, rightTextListener: (View) -> Unit) =
    initTopBar(title, rightTitle = rightTextString.orEmpty(), rightAction = rightTextListener)

/** [initTopBar] with the last action named [init]. */
@JvmName("initTopBarInit")
fun BaseAct.initTopBar(title: String, hasBottomLine: Boolean = true, rightTitle: String = "",
                       rightAction: (View) -> Unit = {}, init: (Activity) -> Unit) =
    initTopBar(title, hasBottomLine, rightTitle, rightAction, action = init)

/**
 * This variant has no bottom line and no second right text. Its status bar is transparent, and
 * setSystemUiVisibility replaces all flags with LAYOUT_FULLSCREEN alone, which clears the
 * light-status-bar flag.
 */
fun BaseAct.initTopBarWithImage(title: String
                                , rightTitle: String = ""
                                , rightAction: (View) -> Unit = {}
                                , action: (Activity) -> Unit = {}) {
    findViewById<View>(R.id.top_bar_left).setOnClickListener { finish() }

    findViewById<TextView>(R.id.top_bar_title).setText(title)

    if (rightTitle.length > 0) {
        findViewById<TextView>(R.id.top_bar_right).apply {
            visibility = View.VISIBLE
            setText(rightTitle)
            setOnClickListener {
                rightAction(this)
            }
        }
    }
    val container = findViewById<View>(R.id.top_bar_color)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        StatusBarUtil.darkMode(this, Color.TRANSPARENT, 0f);
        var params = container.layoutParams;

        if (container.getPaddingTop() < 10) {
            StatusBarUtil.setPaddingSmart(this, container);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
    // Runs after the views and the status bar are configured.
    action.invoke(this)
}
