/*
 * Shows the sign-up records of one activity, looked up by the "id" int extra, which defaults to 0
 * when missing. initView must store doingId before initDataAndEvent builds the request from it.
 * The response goes through io2Ui into an XBaseObserver, and only onSuccess passes the unwrapped
 * data to setupData. setupData fills the header totals and a list adapter, and gives that adapter
 * an empty view for when there are no records.
 */
package com.syroto.shengyihui.main.fragment.doing.activity

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.doing.bean.DoingNormalSignRecord
import com.syroto.shengyihui.main.fragment.doing.bean.DoingNormalSignRecordWrapper
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.utitls.kotlin.setVisibleOrGone
import kotlinx.android.synthetic.main.act_doing_sign_record.*

class DoingSignRecordAct : BaseAct() {
    var doingId = 0

    override fun initView() {
        initTopBar("报名记录")
        doingId = intent.getIntExtra("id", 0)
    }

    override fun initDataAndEvent() {
        api().doingNormalSignRecord(doingId.toString())
                .io2Ui()
                .subscribe(object : XBaseObserver<DoingNormalSignRecordWrapper>(this) {
                    override fun onSuccess(t: XBaseEntity<DoingNormalSignRecordWrapper>) {
                        setupData(t.data as DoingNormalSignRecordWrapper)
                    }
                })
    }

    private fun setupData(data: DoingNormalSignRecordWrapper) {
        // The header is hidden only when sumJoinNumber is exactly 0; a null count keeps it
        // visible, like any non-zero count.
        setVisibleOrGone(layout_header, data.sumJoinNumber == null || data.sumJoinNumber != 0)
        tv_join_number.text = "当前报名人数" + data.sumJoinNumber + "人"
        // Html.fromHtml is used so that the fee part is drawn in the font color of the markup,
        // while the label stays plain.
        tv_sum_fee.text = Html.fromHtml("总计：<font color='#FE2A28'>￥" + data.sumFee + "</font>")
        // Each row is built from activityOtherRecordModels through item_doing_normal_sign.
        rv.adapter = object : BaseQuickAdapter<DoingNormalSignRecord, BaseViewHolder>(R.layout.item_doing_normal_sign, data.activityOtherRecordModels) {
            override fun convert(helper: BaseViewHolder, item: DoingNormalSignRecord) {
                helper.setText(R.id.tv_name, item.userName)
                helper.setText(R.id.tv_position, item.job)
                helper.setText(R.id.tv_phone, item.phone)
                helper.setText(R.id.tv_company, item.companyName)
                helper.setText(R.id.tv_money, "+￥" + item.fee)
                helper.setText(R.id.tv_people_number, "数量x" + item.joinNumber)
                val inviterLayout: View = helper.getView(R.id.layout_inviter)
                // Rows are reused while scrolling, so both branches set the inviter row's
                // visibility; otherwise a reused row could keep the last row's inviter.
                if (item.inviter.isNullOrEmpty()) {
                    setVisibleOrGone(inviterLayout, false)
                } else {
                    setVisibleOrGone(inviterLayout, true)
                    helper.setText(R.id.tv_inviter, "邀请人：" + item.inviter)
                }
                // The divider is hidden under the last row. With 3 records, positions 0 and 1 show
                // it and position 2 (size − 1) does not; no header views are added, so
                // layoutPosition matches the data index.
                setVisibleOrGone(helper.getView<View>(R.id.divider), helper.layoutPosition != getData().size - 1)
            }
        }.apply {
            // The adapter shows this view when the record list is empty. It is inflated with no
            // parent and given its own icon and text.
            emptyView = LayoutInflater.from(this@DoingSignRecordAct).inflate(R.layout.empty_comment, null).apply {
                findViewById<ImageView>(R.id.iv_empty).setImageResource(R.mipmap.ic_default_recording)
                findViewById<TextView>(R.id.tv_empty).text = "暂无报名记录~"
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.act_doing_sign_record
    }
}
