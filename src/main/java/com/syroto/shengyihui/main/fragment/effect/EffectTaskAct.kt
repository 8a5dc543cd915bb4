/*
 * Shows a task screen: a header with the user's score and avatar, and a list of tasks from one of
 * three tabs. One request fetches an EffectTaskWrapper, and the header and current tab's list are
 * filled from it. Switching tabs afterwards only rebinds the list from that cached wrapper, with
 * no new request. Tapping the button of an unfinished task either asks non-members to open a
 * membership or opens MainActivity with the task's action. initView must create mAdapter before
 * the response arrives, and the wrapper must be set before any tab is bound.
 */
package com.syroto.shengyihui.main.fragment.effect

import android.content.Intent
import android.text.Html
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.MainActivity
import com.syroto.shengyihui.main.fragment.effect.bean.EffectTask
import com.syroto.shengyihui.main.fragment.effect.bean.EffectTaskWrapper
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.toAct
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity
import com.syroto.shengyihui.main.fragment.user.member.VipMemberAct
import com.syroto.shengyihui.redpacket.util.log.Log
import com.syroto.shengyihui.utitls.SPUtils

import com.torrerio.Param
import com.torrerio.showAlertDialog

import kotlinx.android.synthetic.main.act_earn_effect.*

class EffectTaskAct : BaseAct() {
    override fun layoutId(): Int = R.layout.act_earn_effect
    lateinit var effectTaskWrapper: EffectTaskWrapper
    lateinit var mAdapter: BaseQuickAdapter<EffectTask, BaseViewHolder>

    // Re-read from SPUtils on every onResume, so a member status stored while another screen was
    // open is seen on the next tap.
    var hasVip = false
    override fun onResume() {
        super.onResume()
        hasVip = SPUtils.get(this, MyContains.USER_HAS_VIP, false) as Boolean
    }

    override fun initView() {
        initTopBar("获取影响力", true)
        radio_group.setOnCheckedChangeListener { _, checkId ->
            Log.d("wolf", "on ")
            // The same checked id reported again does nothing. Because lastCb starts as
            // cb_task_daily, re-checking the daily tab at startup neither redraws nor rebinds.
            if (lastCb != checkId) {
                // The selected tab gets the blue underline drawable and the other two are cleared.
                // Any id other than daily or basic maps to 3.
                type = when (checkId) {
                    R.id.cb_task_daily -> {
                        cb_task_daily.setCompoundDrawablesWithIntrinsicBounds(null, null, null, resources.getDrawable(R.drawable.check_blue_line))

                        cb_task_basic.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        cb_task_vip.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        1
                    }
                    R.id.cb_task_basic -> {
                        cb_task_basic.setCompoundDrawablesWithIntrinsicBounds(null, null, null, resources.getDrawable(R.drawable.check_blue_line))
                        cb_task_daily.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        cb_task_vip.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        2
                    }
                    else -> {
                        cb_task_vip.setCompoundDrawablesWithIntrinsicBounds(null, null, null, resources.getDrawable(R.drawable.check_blue_line))

                        cb_task_basic.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        cb_task_daily.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        3
                    }
                }
                // effectTaskWrapper is lateinit: a tab changed before the first response waits for
                // setupData.
                if (::effectTaskWrapper.isInitialized) setupChecked(type)
            }
            lastCb = checkId
        }
        mAdapter = object : BaseQuickAdapter<EffectTask, BaseViewHolder>(R.layout.item_effect_task) {
            // Colors and the drawable are resolved once when the adapter is built and shared by
            // every row.
            val colorBlue = resources.getColor(R.color.find_blue)
            val colorGray = resources.getColor(R.color.text_grey)
            val flowBg = resources.getDrawable(R.drawable.circle_blue)

            override fun convert(helper: BaseViewHolder, item: EffectTask) {
                helper.setImageFromUrl(R.id.iv_img, item.icon)
                helper.setText(R.id.tv_title, item.desc)

                // 0 shows the blue "to complete" button and registers its child click. Any other
                // non-null value shows grey "completed" text with no background. A null isFinished
                // skips this block entirely.
                item.isFinished?.let {
                    val view = helper.getView<TextView>(R.id.tv_task_finished)
                    when (it) {
                        0 -> {
                            view.text = "去完成"
                            view.setTextColor(colorBlue)
                            view.background = flowBg
                            helper.addOnClickListener(R.id.tv_task_finished)
                        }
                        else -> {
                            view.text = "已完成"
                            view.setTextColor(colorGray)
                            view.background = null
                        }

                    }

                }

                val view = helper.getView<TextView>(R.id.tv_desc)
                val desc = item.impactScore
                // Html.fromHtml renders the font tag. For example, with total 3 and finishCount 1
                // the text is impactScore followed by "，完成", a blue 1, then "/3". When total is 1
                // or less, only impactScore is shown.
                view.text = Html.fromHtml(if (item.total > 1) {
                    desc + "，完成<font color='#1D94EF'>" + item.finishCount + "</font>/" + item.total
                } else {
                    desc
                })
            }
        }
        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // position indexes the list of the tab currently shown, since setupChecked
                // replaces the adapter data on each switch.
                val task = mAdapter.data[position] as EffectTask
                task.isFinished?.let {
                    // Only unfinished tasks react to a tap. A null isFinished or taskType skips
                    // the matching check.
                    if (it == 0) {
                        // VIP-only tasks prompt non-members to open a membership instead
                        task.taskType?.let {
                            // The dialog's button opens VipMemberAct. return skips the navigation
                            // below, so a non-member never reaches MainActivity from a type-3
                            // task.
                            if (it == 3 && !hasVip) {
                                showAlertDialog("提示",
                                        "该任务仅限会员参与，赶快开通\n会员参与任务吧~",
                                        Param("", "开通会员") to { _: Param ->
                                            toAct(VipMemberAct::class.java)
                                        }
                                )
                                return
                            }
                        }


                        // MainActivity receives the task's action under the "effectTaskAction"
                        // extra and handles it there.
                        val intent = Intent(this@EffectTaskAct, MainActivity::class.java)
                        intent.putExtra("effectTaskAction", task.action)
                        startActivity(intent)
                    }
                }
            }

        })
        // Nested scrolling is turned off for the list before the layout manager and adapter are
        // attached.
        rv_list.setNestedScrollingEnabled(false)
        rv_list.setLayoutManager(LinearLayoutManager(this))
        rv_list.setAdapter(mAdapter)
    }


    // Starts as the daily tab's id, matching the initial type of 1.
    private var lastCb: Int = R.id.cb_task_daily
    // 1 = daily tasks, 2 = basic tasks, 3 = VIP tasks
    private var type: Int = 1
    // Tasks are requested once here; onResume refreshes only hasVip, not the list.
    override fun initDataAndEvent() {
        obtainData()
    }

    private fun obtainData() {
        api().effectTasks().io2Ui()
                .subscribe(object : XBaseObserver<Any>(this) {
                    override fun onSuccess(t: XBaseEntity<*>) {
                        // The response data is cast to EffectTaskWrapper; a payload of any other
                        // type throws ClassCastException here.
                        setupData(t.data as EffectTaskWrapper)
                    }

                })
    }

    // setupHeader works from the parameter, so it runs before the field is assigned. setupChecked
    // reads the field, so it must come after.
    private fun setupData(taskWrapper: EffectTaskWrapper) {
        setupHeader(taskWrapper)
        effectTaskWrapper = taskWrapper
        // Shows the list of the selected tab; it does not touch type, lastCb or the radio group.
        setupChecked(type)
    }

    // Requires effectTaskWrapper to be initialized. A tab value outside 1 to 3 leaves the
    // adapter's data unchanged.
    private fun setupChecked(tab: Int) {
        when (tab) {
            1 -> mAdapter.setNewData(effectTaskWrapper.dayTask)
            2 -> mAdapter.setNewData(effectTaskWrapper.baseTask)
            3 -> mAdapter.setNewData(effectTaskWrapper.vipTask)
        }
    }

    private fun setupHeader(taskWrapper: EffectTaskWrapper) {
        header_title.text = taskWrapper.myImpact.toString()
        // The avatar URL comes from stored preferences, defaulting to an empty string when none is
        // saved.
        val avatar = SPUtils.get(this, MyContains.USER_ICON, "") as String
        iv_avatar.setImageFromUrl(avatar)

        // The listener is reattached each time setupData runs. It opens CompanyMicroEditActivity
        // with the rule page's URL and title as extras.
        header_rule.setOnClickListener {
            val intent = Intent(this, CompanyMicroEditActivity::class.java)
            intent.putExtra("url", "http://test.portal.example/H5/impactrule/index.html")
            intent.putExtra("title", "影响力规则")
            startActivity(intent)
        }
    }


}
