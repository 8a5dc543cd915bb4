/*
 * Loads one activity's detail using the id from the launching intent, shows it with the saved
 * phone number prefilled, and lets the user submit a join request. initDataAndEvent fetches the
 * detail and stores it in detail before setupData fills the views. The submit button runs
 * checkValid, which copies both input texts into phone and buy_number, then submitData sends them
 * with detail.id. On success a dialog offers invite or cancel; both choices post a
 * DoingRefreshEvent and finish, and invite first posts a ShareDoingEvent.
 */
package com.syroto.shengyihui.main.fragment.doing.activity

import android.widget.TextView
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.doing.adapter.DoingAdapter
import com.syroto.shengyihui.main.fragment.doing.bean.DoingBean
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.checkIsPhone
import com.syroto.shengyihui.utitls.kotlin.currentText
import com.syroto.shengyihui.utitls.kotlin.event.DoingRefreshEvent
import com.syroto.shengyihui.utitls.kotlin.event.ShareDoingEvent
import com.torrerio.Param
import com.torrerio.showAlertDialog
import kotlinx.android.synthetic.main.act_join_buy.*
import org.greenrobot.eventbus.EventBus

/**
 * 拼团
 */
class JoinBuyAct : BaseAct() {
    override fun layoutId() = R.layout.act_join_buy

    /**
     * Defaults to 0 when the intent carries no "id" extra; it is sent as the "id" parameter of the
     * detail request.
     */
    var doingId = 0
    /**
     * Assigned only in the detail request's success callback, so it stays unset until that
     * response arrives; submitData checks isInitialized before reading it.
     */
    lateinit var detail: DoingBean

    override fun initView() {
        initTopBar("拼团")

        doingId = intent.getIntExtra("id", 0)
        findViewById<TextView>(R.id.tv_go).setOnClickListener {
            if (checkValid()) {
                submitData()
            }
        }
    }

    override fun initDataAndEvent() {
        api().doingDetail(mapOf("id" to doingId))
                .io2Ui()
                .subscribe(object : XBaseObserver<DoingBean>(this) {
                    override fun onSuccess(t: XBaseEntity<DoingBean>) {
                        detail = t.data!!
                        setupData(t.data!!)
                    }

                })
    }

    private fun setupData(detail: DoingBean) {
        val phone = SPUtils.get(this, MyContains.PHONE, "")
        et_phone.setText(phone.toString())

        // The minimum quantity is only shown as a hint, not filled in, so an empty field still
        // fails checkValid.
        et_buy_number.hint = detail.singleMinimumNumber.toString()
        tv_unit.text = detail.unit

        // The adapter gets a one-element list holding just this detail.
        rv.adapter = DoingAdapter(listOf(detail), true, true)
    }

    /**
     * Both fields are filled by checkValid right before submitData reads them, so they hold the
     * text from the last validation.
     */
    private var phone: String? = null
    private var buy_number: String? = null
    private fun submitData() {
        // Returns silently if the button is tapped before the detail response has set detail.
        if (!::detail.isInitialized) return
        api().joinBuy(mapOf("activityId" to detail.id,
                "phone" to phone,
                "minimumNumber" to buy_number)
        )
                .io2Ui()
                .subscribe(object : XBaseObserver<String>(this) {


                    override fun onSuccess(t: XBaseEntity<String>) {
                        showAlertDialog(this@JoinBuyAct,
                                "提示",
                                "你已参与【${detail.name}】\n产品促销拼团，邀请更多采购跟你\n一起来拼单吧！",
                                Pair(Param(Any(), "邀请")) {
                                    EventBus.getDefault().post(ShareDoingEvent(detail.id.toString())) //分享
                                    EventBus.getDefault().post(DoingRefreshEvent())
                                    finish()

                                },
                                Pair(Param(Any(), "取消")) {
                                    EventBus.getDefault().post(DoingRefreshEvent())
                                    finish()

                                })
                    }

                })
    }


    /**
     * Reads both fields into phone and buy_number before validating, so they are updated even when
     * the check fails.
     */
    private fun checkValid(): Boolean {
        phone = et_phone.currentText()
        buy_number = et_buy_number.currentText()
        // The phone format check is left to checkIsPhone; this method shows no message of its own
        // for it.
        if (!et_phone.checkIsPhone()) {
            return false
        }
        // The quantity only needs to be non-blank; no numeric or minimum check is done here.
        if (et_buy_number.currentText().isNullOrBlank()) {
            showToast("请输入批发数量")
            return false
        }
        return true
    }
}
