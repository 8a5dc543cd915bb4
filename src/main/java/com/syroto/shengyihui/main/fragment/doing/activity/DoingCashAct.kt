/*
 * Shows a paged list of activity-cash records and lets the user start a withdrawal from certain
 * records, depending on their identity-verification state. onResume resets the page counter and
 * fires two independent requests: one for the list and one for the user info. The user-info
 * response fills authStatus and realName and updates the status banner. The list response decides
 * whether the banner is visible, replaces or appends adapter data, and advances the shared page
 * counter. Pull-to-refresh reloads page one, and load-more requests whatever page the counter
 * currently holds.
 */
package com.syroto.shengyihui.main.fragment.doing.activity

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.doing.bean.DoingCash
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.main.fragment.find.ext.toAct
import com.syroto.shengyihui.main.fragment.user.member.bean.XUserInfo
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.loadEmptyView
import com.syroto.shengyihui.utitls.kotlin.setVisibleOrGone
import com.syroto.shengyihui.utitls.kotlin.toActivityWithData
import com.torrerio.Param
import com.torrerio.showAlertDialog
import kotlinx.android.synthetic.main.act_doing_cash.*

class DoingCashAct : BaseAct() {


    // Assigned in initView. obtainData and the child-click handler both dereference it, so it must
    // exist before any list response arrives.
    lateinit var mAdapter: BaseQuickAdapter<DoingCash, BaseViewHolder>

    // Next page to request. It is reset to 1 for a full reload and incremented after every
    // successful list response, including when no more data is returned.
    var page = 1

    //    0:待审核；1：通过；2：未通过；3：未认证
    var authStatus = 3

    // Set from user info, with null mapped to an empty string. It is forwarded to
    // DoingWithdrawAct.
    var realName = ""

    override fun layoutId() = R.layout.act_doing_cash

    override fun initView() {
        initTopBar("活动金明细")

        mAdapter = object : BaseQuickAdapter<DoingCash, BaseViewHolder>(R.layout.item_doing_cash) {
            override fun convert(helper: BaseViewHolder, item: DoingCash) {
                val divider = helper.getView<View>(R.id.divider)
                // With no header, the last data row sits at data.size - 1 and hides its divider.
                // When a later page is appended, obtainData re-binds that old last row so its
                // divider reappears.
                if (helper.layoutPosition == data.size - 1) {
                    divider.visibility = View.GONE
                } else {
                    divider.visibility = View.VISIBLE
                }

                helper.setText(R.id.tv_name, item.activityName)
                helper.setText(R.id.tv_price, "票价￥${item.fee}")
                helper.setText(R.id.tv_people_number, "报名人数${item.joinNumber}")
                // A null createTime passes null to setText. Otherwise only the first ten
                // characters are shown.
                helper.setText(R.id.tv_date, item.createTime?.substring(0, 10))
                val tvCash = helper.getView<TextView>(R.id.tv_cash)
                // A nonzero sort is drawn as a credit, with a plus sign and the sale colour. Zero
                // is drawn as a debit, with a minus sign and blue.
                if (item.sort != 0) {
                    tvCash.setTextColor(tvCash.resources.getColor(R.color.doing_sale))
                    helper.setText(R.id.tv_cash, "+${item.cash}")
                } else {
                    tvCash.setTextColor(tvCash.resources.getColor(R.color.find_blue))
                    helper.setText(R.id.tv_cash, "-${item.cash}")
                }

//                19：待审核，20：审核成功，21：审核失败，22：异常
                val tvCashResult = helper.getView<TextView>(R.id.tv_cash_result)
                val tvWithdraw = helper.getView<TextView>(R.id.tv_withdraw)
                // Only 21 and 23 register the layout_withdraw child click and show the withdraw
                // label. Codes with no branch leave both views as a recycled holder last set them.
                when (item.status) {
                    19 -> {
                        tvCashResult.setVisibleOrGone(true)
                        tvCashResult.text = "审核中"
                        tvWithdraw.setVisibleOrGone(false)
                    }
                    20 -> {
                        tvCashResult.setVisibleOrGone(true)
                        tvCashResult.text = "提现成功"
                        tvWithdraw.setVisibleOrGone(false)
                    }
                    21 -> {
                        tvCashResult.setVisibleOrGone(true)
                        tvCashResult.text = "提现失败"
                        helper.addOnClickListener(R.id.layout_withdraw)
                        tvWithdraw.setVisibleOrGone(true)
                    }
                    23 -> {
                        tvCashResult.setVisibleOrGone(false)
                        helper.addOnClickListener(R.id.layout_withdraw)
                        tvWithdraw.setVisibleOrGone(true)
                    }
                    22 -> {
                        tvCashResult.setVisibleOrGone(true)
                        tvCashResult.text = "提现异常"
                        tvWithdraw.setVisibleOrGone(false)
                    }
                }

                val tvReason = helper.getView<TextView>(R.id.tv_reason)
                // The reason line is shown only when the text is non-null and non-empty.
                if (item.reason.isNullOrEmpty()) {
                    tvReason.setVisibleOrGone(false)
                } else {
                    tvReason.setVisibleOrGone(true)
                    tvReason.text = item.reason
                }
            }
        }
        mAdapter.setOnItemChildClickListener { _: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int ->
            val item = mAdapter.data[position]
            // Status is checked again here because a recycled holder can keep a click registration
            // from an earlier 21 or 23 row.
            if (view.id == R.id.layout_withdraw && (mAdapter.data[position].status == 21 || mAdapter.data[position].status == 23)) {
                // authStatus defaults to 3 until the user-info response arrives, so a tap before
                // then shows the certification prompt.
                when (authStatus) {
                    1 -> {
                        // Only canWithdraw == 1 opens the withdrawal screen. It passes activityId
                        // as a String, plus cash and realName; any other value shows the
                        // waiting-period toast.
                        if (item.canWithdraw == 1) {
                            toActivityWithData(DoingWithdrawAct::class.java) {
                                it.putExtra("doingId", mAdapter.data[position].activityId.toString())
                                it.putExtra("cash", mAdapter.data[position].cash)
                                it.putExtra("realName", realName)
                            }
                        } else {
                            showToast("活动结束3个工作日之后\n才能进行活动金提现")
                        }
                    }
                    0 -> showToast("您当前的身份正在审核中，请耐心等待身份认证通过后提现")
                    2 -> showAlertDialog("提示", "个人认证失败，\n请重新提交个人认证资料", Param("", "去认证") to { toPersonalCertificationAct() })
                    3 -> showAlertDialog("提示", "为保证您的资金安全，请先进行\n个人认证！", Param("", "去认证") to { toPersonalCertificationAct() })
                }
            }
        }
        mAdapter.setEmptyView(loadEmptyView(R.mipmap.ic_default_recording, "暂无活动金明细~"))
        rv.adapter = mAdapter
    }

    // Running the reload here means returning from the withdrawal or certification screens
    // refetches page one and the verification state.
    override fun onResume() {
        super.onResume()
        page = 1
        obtainData()
        obtainUserInfo()
    }

    override fun initDataAndEvent() {
        refresh.setOnRefreshListener {
            page = 1
            obtainData()
        }
        // Load-more uses the page value already advanced by the previous successful response.
        refresh.setOnLoadmoreListener {
            obtainData()
        }
    }

    private fun obtainUserInfo() {
        // The user id is read from SharedPreferences, with an empty string as the fallback.
        api().userInfo(SPUtils.get(this@DoingCashAct, MyContains.USER_ID, "")).io2Ui()
            .subscribe(object : XBaseObserver<XUserInfo>(this@DoingCashAct) {
                override fun onSuccess(t: XBaseEntity<XUserInfo>) = (t.data as XUserInfo).run {
                    this@DoingCashAct.authStatus = this.authStatus ?: 3
                    this@DoingCashAct.realName = this.realName ?: ""
                    // The raw, possibly null status is passed on. A null matches no branch and
                    // leaves the banner unchanged, while the field holds 3.
                    setupUserStatus(this.authStatus)
                }

            })
    }


    // This only sets banner text or hides views. Making layout_status visible is decided in
    // obtainData.
    private fun setupUserStatus(authStatus: Int?) {
        when (authStatus) {
            2 -> {
                tv_status_intro.text = "认证失败，请重新提交个人认证资料"
            }
            1 -> {
                layout_status.setVisibleOrGone(false)
            }
            0 -> {
                tv_status_intro.text = "个人认证审核中，将在3-7个工作日内完成认证流程。如有任何疑\n问请联系示例客服，电话：000-00000000"
                // Status 0 hides the go-to-certification button, and no branch here makes it
                // visible again.
                tv_status_go.setVisibleOrGone(false)
            }
            3 -> {
                tv_status_intro.text = "未认证个人信息，提现功能未开启"
            }

        }

        // The click listener is replaced on every call, so repeated user-info responses do not
        // stack listeners.
        tv_status_go.setOnClickListener { toPersonalCertificationAct() }
    }

    internal fun toPersonalCertificationAct() = toAct(PersonalCertificationAct::class.java)

    private fun obtainData(showLoading: Boolean = true) {

        // Every caller shown uses the default showLoading of true.
        api().doingCashList(mapOf("startPage" to page)).io2Ui().subscribe(object : XBaseObserver<Page<DoingCash>>(this@DoingCashAct, showLoading) {
            override fun onSuccess(t: XBaseEntity<Page<DoingCash>>) {
                (t.data as Page<DoingCash>).run {
                    // On the first page the data is replaced. The banner shows only when the list
                    // is non-empty and authStatus is not 1.
                    if (this@DoingCashAct.page == 1) {
                        if (data.isEmpty()) {
                            layout_status.setVisibleOrGone(false)
                        } else if (authStatus == 1) {
                            layout_status.setVisibleOrGone(false)
                        } else {
                            layout_status.setVisibleOrGone(true)
                        }
                        mAdapter.setNewData(data)
                        refresh.finishRefresh()
                    } else {
                        // Example: with countPage 2, page 2 is appended and page becomes 3. The
                        // next load-more requests page 3, ends with no more data, appends nothing,
                        // and still moves page to 4.
                        if (this@DoingCashAct.page > countPage) {
                            refresh.finishLoadmoreWithNoMoreData()
                        } else {
                            // The index of the current last row is captured before appending, so
                            // that row can be re-bound and its divider shown.
                            val lastIndex = mAdapter.data.size - 1
                            mAdapter.addData(data)
                            if (lastIndex >= 0) mAdapter.notifyItemChanged(lastIndex)
                            refresh.finishLoadmore()
                        }
                    }
                }
                // Incrementing only on success means a failed request is retried with the same
                // page number.
                page += 1
            }

            override fun onError(e: Throwable) {
                // Both finish calls run because this observer does not know whether a refresh or a
                // load-more triggered the request.
                super.onError(e)
                refresh.finishRefresh()
                refresh.finishLoadmore()
            }
        })
    }
}
