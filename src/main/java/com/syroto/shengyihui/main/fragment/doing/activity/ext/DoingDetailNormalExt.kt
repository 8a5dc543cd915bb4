/*
 * Configures the bottom action bar of an activity detail screen from a DoingBean. The branch
 * depends on whether the user id stored in SPUtils under MyContains.USER_ID equals detail.userId,
 * and then on detail.status. Each branch finds its views by id on the current Activity, so the
 * layout must contain layout_bottom, tv_bottom_talk, tv_bottom_record, tv_bottom_go and container.
 * Buttons that lead elsewhere pass detail.id under the extra key "id" to the next screen.
 */
package com.syroto.shengyihui.main.fragment.doing.activity.ext

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView

import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.main.fragment.doing.activity.DoingSignAct
import com.syroto.shengyihui.main.fragment.doing.activity.DoingSignRecordAct
import com.syroto.shengyihui.main.fragment.doing.bean.DoingBean
import com.syroto.shengyihui.main.fragment.user.CheckInfoComplete
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.setVisibleOrGone
import com.syroto.shengyihui.utitls.kotlin.toActivityWithData

/** [setupBottomForNormal] with the activity first. */
@JvmName("setupBottomForNormalOf")
fun setupBottomForNormal(activity: Activity, detail: DoingBean) = activity.setupBottomForNormal(detail)

/**
 * 个人中普通的正常详情的bottom处理
 */
fun Activity.setupBottomForNormal(detail: DoingBean) {
    // 当前用户是活动发起人
    if (SPUtils.get(this, MyContains.USER_ID, "") == detail.userId.toString()) {
        // Organizer path: status 1 wires the talk, go and record buttons, statuses 3, 6 and 7
        // share one layout, and any other status hides the whole bar.
        when (detail.status) {
            1 ->{
                setupTalkTogetherForNormal(findViewById<TextView>(R.id.tv_bottom_talk), detail)
                setupTop(findViewById<TextView>(R.id.tv_bottom_go), findViewById<LinearLayout>(R.id.container), detail)
                setupSignRecordWithHasIcon(detail)
            }
            3, 6, 7 -> {
                // This is the same isHasSomeOneJoin check that setupSignRecordWithHasIcon uses, so
                // the record list is only reachable when the check is true.
                if (!isHasSomeOneJoin(detail)){
                    // 一个人都没有，不显示
                    findViewById<LinearLayout>(R.id.layout_bottom).setVisibleOrGone(false)
                }else{
                    findViewById<TextView>(R.id.tv_bottom_talk).setVisibleOrGone(false)
                    findViewById<TextView>(R.id.tv_bottom_record).setVisibleOrGone(false)
                    // The go button is reused as the sign-up record entry and opens
                    // DoingSignRecordAct, just as tv_bottom_record does for status 1.
                    findViewById<TextView>(R.id.tv_bottom_go).apply {
                        text = "报名记录"
                        setOnClickListener {
                            toActivityWithData(DoingSignRecordAct::class.java){
                                it.putExtra("id",detail.id)
                            }
                        }
                    }
                }

            }
            else -> {
                findViewById<LinearLayout>(R.id.layout_bottom).setVisibleOrGone(false)
            }
        }
    } else {
        // Non-organizer path: the record button is always hidden. The talk click is attached
        // before the status switch, so it stays wired in every status, even where the button is
        // later hidden.
        findViewById<TextView>(R.id.tv_bottom_record).setVisibleOrGone(false)
        findViewById<TextView>(R.id.tv_bottom_talk).setOnClickListener {
            this.toTalkTogether(detail)
        }
        when (detail.status) {
            1 -> {

                // The sign-up screen opens only from the go() callback that
                // CheckInfoComplete.check receives with the incomplete-profile prompt.
                findViewById<TextView>(R.id.tv_bottom_go).setOnClickListener {
                    CheckInfoComplete.check(this@setupBottomForNormal,"您尚未完善个人信息\n请先完善信息后进行报名",object :CheckInfoComplete.InfoIsCompletedToDo{
                        override fun go() {
                            toActivityWithData(DoingSignAct::class.java){
                                it.putExtra("id",detail.id)
                            }
                        }
                    })
                }
                // Any myselfIsJoin other than 1 counts as not joined: for example, 0 hides talk
                // and shows "立即报名", while 1 shows talk and offers signing up again.
                if (detail.myselfIsJoin != 1) {
                    findViewById<TextView>(R.id.tv_bottom_talk).setVisibleOrGone(false)
                    findViewById<TextView>(R.id.tv_bottom_go).apply {
                        isEnabled = true
                        text = "立即报名"
                    }
                } else {
                    findViewById<TextView>(R.id.tv_bottom_talk).setVisibleOrGone(true)
                    findViewById<TextView>(R.id.tv_bottom_go).apply {
                        isEnabled = true
                        text = "已报名，再次报名"
                    }
                }
            }
            6 -> {
                // For status 6, non-participants see no bar. Participants get a single go button
                // that opens the talk, with talk and record hidden.
                if (detail.myselfIsJoin != 1) {
                    findViewById<LinearLayout>(R.id.layout_bottom).setVisibleOrGone(false)
                } else {
                    findViewById<TextView>(R.id.tv_bottom_record).setVisibleOrGone(false)
                    findViewById<TextView>(R.id.tv_bottom_talk).setVisibleOrGone(false)
                    findViewById<TextView>(R.id.tv_bottom_go).apply {
                        // Visibility and enabled state are set here explicitly rather than relied
                        // on from the layout.
                        setVisibleOrGone(true)
                        isEnabled = true
                        text = "一起聊一聊"
                        setOnClickListener {
                            this@setupBottomForNormal.toTalkTogether(detail)
                        }
                    }
                }
            }
            7 -> {
                if (detail.myselfIsJoin != 1) {
                    findViewById<LinearLayout>(R.id.layout_bottom).setVisibleOrGone(false)
                } else {
                    // For status 7, participants keep the talk button next to a go button that
                    // calls showDoingComment with the id converted to a string.
                    findViewById<TextView>(R.id.tv_bottom_talk).setVisibleOrGone(true)
                    findViewById<TextView>(R.id.tv_bottom_go).apply {
                        isEnabled = true
                        text = "评论"
                        setOnClickListener {
                            this@setupBottomForNormal.showDoingComment(detail.id.toString())
                        }
                    }
                }
            }
            else -> {
                // Unlisted statuses hide the whole bar for non-organizers too.
                findViewById<LinearLayout>(R.id.layout_bottom).setVisibleOrGone(false)
            }
        }
    }
}

/**
 * Sets both the visible and the hidden state, so the record button's earlier visibility never
 * carries over. It is called only from the organizer's status 1 branch.
 */
fun Activity.setupSignRecordWithHasIcon(detail: DoingBean) {
    if (isHasSomeOneJoin(detail)){
        findViewById<TextView>(R.id.tv_bottom_record).apply {
            setVisibleOrGone(true)
            setOnClickListener {
                toActivityWithData(DoingSignRecordAct::class.java){
                    it.putExtra("id",detail.id)
                }
            }
        }
    }else{
        findViewById<TextView>(R.id.tv_bottom_record).setVisibleOrGone(false)
    }
}
