/*
 * Shows the user's monitored keywords, reloading them from the server on every resume and
 * rebuilding the list adapter each time. Effective keywords come first, then expired ones. An
 * empty result hides the bottom bar and shows an inflated empty view. That empty view's button,
 * like the bottom add button, opens the add screen with the loaded KeyWordData. Each row swipes
 * left to reveal a delete action that, on success, removes the row and adjusts the counts in
 * keywordData, while a first-time hint dialog is closed by a delayed handler message.
 */
package com.syroto.shengyihui.main.fragment.monitor

import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.initDefault
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.main.fragment.monitor.bean.KeyWord
import com.syroto.shengyihui.main.fragment.monitor.bean.KeyWordData
import com.syroto.shengyihui.main.fragment.user.userinfo.member.widget.ChooseMealDialog
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.toActivityWithData
import com.syroto.shengyihui.utitls.kotlin.toWebAct
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import kotlinx.android.synthetic.main.act_monitor_manager.*

/**
 * 监控设置act
 */
class MonitorManagerAct : BaseAct() {
    private var chooseMealDialog: ChooseMealDialog? = null
    // Assigned on each successful load; every click handler that reads it is attached only inside
    // that success path, after the assignment, so none can run before it is set.
    lateinit var keywordData: KeyWordData
    override fun layoutId(): Int = R.layout.act_monitor_manager

    override fun initView() {
        initTopBar("监控设置")
        // With both pull-to-refresh and load-more off, the list reloads only through onResume.
        refresh.setEnableRefresh(false)
        refresh.setEnableLoadmore(false)
        to_intro.setOnClickListener {
            toWebAct("http://test.monitor-site.example/H5/keywordDescription/index.html", "")
        }
    }

    override fun initDataAndEvent() {

    }

    override fun onResume() {
        super.onResume()
        // Runs every time the activity returns to the foreground, so changes made on other screens
        // appear after coming back.
        getData()
    }

    fun showHintIfFist() {
        // SPUtils defaults to true, so the hint keeps appearing until the dismiss listener below
        // saves false; a dismissal by the three-second timer also triggers that listener.
        if (SPUtils.get(this, "isFirstMonitorManager",true)) {
            chooseMealDialog = ChooseMealDialog(this)
            chooseMealDialog!!.show()
            chooseMealDialog!!.setTips("左滑可删除我的话题")
            // Message what 1 is handled by the handler below, which closes the dialog after 3000
            // ms.
            handler.sendEmptyMessageDelayed(1, 3000)
            chooseMealDialog!!.setOnDismissListener { SPUtils.set(this, "isFirstMonitorManager", false) }

        }
    }

    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                if (chooseMealDialog != null) {
                    chooseMealDialog!!.dismiss()
                }
            }
        }
    }

    override fun onDestroy() {
        // Drops the pending timed dismissal so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        chooseMealDialog?.dismiss()
        super.onDestroy()
    }

    private fun getData() {
        api().keywordList().io2Ui().subscribe(object : XBaseObserver<KeyWordData>(this) {
            override fun onSuccess(t: XBaseEntity<KeyWordData>) {
                with(t.data!!) {
                    keywordData = this
                    // Effective keywords precede expired ones; for example, 2 effective and 1
                    // expired give 3 rows in that order.
                    val list = effectiveList + overTimeList
                    if (list.isEmpty()) {
                        bottom_layout.visibility = View.GONE
                    } else {
                        bottom_layout.visibility = View.VISIBLE
                        showHintIfFist()
                    }
                    recyclerView.initDefault {
                        val adapter = object : BaseQuickAdapter<KeyWord, BaseViewHolder>(R.layout.item_keyword,list){
                            override fun convert(helper: BaseViewHolder, item: KeyWord) {
                                helper.setText(R.id.name,item.name)
                                helper.setText(R.id.desc,toDesc(item))
                                val itemView = helper.itemView as SwipeMenuLayout
                                // Non-iOS mode with left swipe enabled, so swiping a row to the
                                // left reveals its delete button.
                                itemView.setIos(false).setLeftSwipe(true)
                                itemView.swipeEnable = true
                                // Registering these child ids routes their clicks to the
                                // item-child listener set below, which switches on the view id.
                                helper.addOnClickListener(R.id.item_delete)
                                helper.addOnClickListener(R.id.container)
                            }
                        }
                        val emptyView = LayoutInflater.from(this@MonitorManagerAct).inflate(R.layout.monitor_not_set_layout,null,false)
                        with(emptyView){
                            findViewById<View>(R.id.add_word).setOnClickListener{
                                toAddKeywordAct(keywordData)
                            }
                        }
                        // The adapter shows this view in place of rows whenever its data is empty.
                        adapter.emptyView = emptyView
                        adapter.setOnItemChildClickListener { adapter, view, postion ->
                            when (view.id) {
                                R.id.item_delete -> {
                                    // Kept by reference so the success callback can find this
                                    // exact item even if positions change before the response
                                    // arrives.
                                    val keyword = adapter.data[postion] as KeyWord
                                    // Sends the keyword id with status 1; the row is removed only
                                    // when the response carries a true status.
                                    api().updateKeyWord(mapOf("id" to (adapter.data[postion] as KeyWord).id,"status" to "1")).io2Ui().subscribe(object : XBaseObserver<Any>(this@MonitorManagerAct) {
                                        override fun onSuccess(t: XBaseEntity<Any>) {
                                            if (t.status) {
                                                // Looks up the keyword's current index, since
                                                // earlier removals may have shifted the list.
                                                val index = adapter.data.indexOfFirst { it === keyword }
                                                if (index >= 0) {
                                                    reduceCount(keyword)
                                                    adapter.remove(index)
                                                }
                                                // Keeps the bottom bar in step with the list by
                                                // hiding it once the last row is gone.
                                                if (adapter.data.isEmpty()) {
                                                    bottom_layout.visibility = View.GONE
                                                }
                                                showToast(t.message)
                                            }
                                        }

                                    })
                                }
                                R.id.container -> {
                                    updateKeywordAct(keywordData, adapter.data[postion] as KeyWord)
                                }
                            }
                        }
                        it.adapter = adapter
                        // Wired only after data loads, so keywordData is already initialized
                        // whenever this button is clicked.
                        add_word.setOnClickListener{
                            toAddKeywordAct(keywordData)
                        }
                    }
                }
            }

        })
    }

    // Called once per successful delete. A createType of 1 raises memberCount by one and 2 raises
    // vipCount by one; for example, a vipCount of 3 becomes 4. Any other type leaves both counts
    // unchanged.
    fun reduceCount(keyword: KeyWord) {
        when (keyword.createType) {
            "1" -> {
                keywordData.memberCount = keywordData.memberCount+1
            }
            "2" -> {
                keywordData.vipCount =keywordData.vipCount+1
            }
        }
    }

    fun toAddKeywordAct(data: KeyWordData) {
        toActivityWithData(KeywordAddOrUpdateAct::class.java,
                { intent ->
                    intent.putExtra("keywordData", data)
                },
                Pair("添加词条", "我的监控"),
                false
        )
    }

    // Opens the same screen as the add path, but also passes the isFromUpdate flag and the chosen
    // keyword.
    private fun updateKeywordAct(data: KeyWordData, keyword: KeyWord) {
        toActivityWithData(KeywordAddOrUpdateAct::class.java,
                { intent ->
                    intent.putExtra("keywordData", data)
                    intent.putExtra("isFromUpdate", true)
                    intent.putExtra("keyword", keyword)
                },
                Pair("修改词条", "我的监控"),
                false
        )
    }

    // Builds the row subtitle from a type tag followed by a validity part. For example, createType
    // 2 with status 0 yields the package tag plus the valid-until text with the first ten
    // characters of endTime. Any status other than 0 appends the expired text instead, and an
    // unrecognized createType adds no tag.
    fun toDesc(keyword: KeyWord): String {
        val builder = StringBuilder()
        val tag = when (keyword.createType) {
            "1" -> "(会员服务权益)"
            "2" -> "(套餐服务权益)"
            "0" -> "(生意币)"
            else -> ""
        }
        builder.append(tag)
        if (keyword.status!="0"){
            builder.append("已失效")
        }else{
            builder.append("有效期至${keyword.endTime?.take(10)}")
        }
        return builder.toString()
    }

}
