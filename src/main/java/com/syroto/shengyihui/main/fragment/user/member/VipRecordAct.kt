/*
 * Shows a paged list of package purchase records, with a pay button on each unpaid row.
 * initDataAndEvent builds the adapter and empty view, wires pull-to-refresh and load-more to
 * getData, and then loads the first page. getData sends startPage, replaces the list for page 1 or
 * appends later pages, and advances startPage after each success. startPage is therefore the
 * shared cursor between refresh, load-more and the responses. The lateinit adapter must be
 * assigned before the first getData, since onSuccess reads it.
 */
package com.syroto.shengyihui.main.fragment.user.member

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.httputils.InterceptorUtil
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.initDefault
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.user.member.bean.VipPayRecord
import com.syroto.shengyihui.utitls.kotlin.showPay

import kotlinx.android.synthetic.main.act_vip_record.*

class VipRecordAct : BaseAct() {
    override fun layoutId(): Int {
        return R.layout.act_vip_record
    }

    override fun initView() {
        initTopBar("套餐服务开通记录")
    }

    override fun initDataAndEvent() {
        recyclerView.initDefault {
            adapter = object :
                    BaseQuickAdapter<VipPayRecord, BaseViewHolder>(R.layout.item_vip_pay_record) {

                override fun convert(helper: BaseViewHolder, item: VipPayRecord) {
                    helper.setText(R.id.name, item.setMealName)
                    // Status codes map to labels: "1" means pending payment, "4" means given by a
                    // promotion, and every other value reads as paid.
                    helper.setText(R.id.status, if (item.status == "1") "待支付" else if (item.status == "4") "活动赠送" else "已支付")
                    helper.setText(R.id.order_number, item.id)
                    helper.setText(R.id.create_time, item.createTime)
                    // typeId becomes the duration text, so "2" shows "3个月" and an unknown id shows
                    // an empty string.
                    helper.setText(R.id.effective_time, toShowDate(item.typeId))
                    helper.setText(R.id.order_money, "￥${item.money}")
                    // The pay button is visible only for status "1"; the click is registered on
                    // every row, but a hidden button cannot be tapped.
                    helper.setVisible(R.id.to_pay, item.status == "1")
                    helper.addOnClickListener(R.id.to_pay)
                }
            }
            // Reuses the topic empty layout with its text and image swapped and its publish button
            // hidden.
            adapter.emptyView = LayoutInflater.from(it.context).inflate(R.layout.topic_empty_view, null).apply {
                findViewById<TextView>(R.id.no_result_tv).text = "暂无开通记录"
                findViewById<ImageView>(R.id.no_result_img).setImageResource(R.mipmap.icon_no_record)
                findViewById<View>(R.id.no_result_publish).visibility = View.GONE
            }
            it.adapter = adapter

            adapter.setOnItemChildClickListener { _, _, position ->
                val pay = adapter.data[position] as VipPayRecord
                showPay(this@VipRecordAct, pay.money, "setMeal", pay.id, container)
            }
        }
        refresh.apply {
            setOnRefreshListener {
                // Resetting the cursor to 1 makes onSuccess replace the list instead of appending
                // to it.
                startPage = 1
                getData()
            }
            setOnLoadmoreListener {
                // Load-more requests the current startPage, which the last success already
                // advanced; after page 1 loads, startPage is 2, so page 2 is requested.
                getData()
            }
        }
        getData()
    }

    // Maps type ids "1", "2" and "3" to 1, 3 and 12 months.
    fun toShowDate(vipType: String): String {
        return when (vipType) {
            "1" -> "1个月"
            "2" -> "3个月"
            "3" -> "12个月"
            else -> ""
        }
    }

    // Next page to request; it increments only in onSuccess, so a request without success leaves
    // it unchanged and the same page is fetched again.
    private var startPage = 1
    lateinit var adapter: BaseQuickAdapter<VipPayRecord, BaseViewHolder>
    private fun getData() {
        InterceptorUtil.setToken(this)
        api().payRecord(mapOf("startPage" to startPage))
                .io2Ui()
                .subscribe(object : XBaseObserver<Any>(this) {
                    override fun onSuccess(result: XBaseEntity<Any>) {
                        // Unchecked cast: the response body is assumed to be a Page of
                        // VipPayRecord.
                        val data = result.data as Page<VipPayRecord>
                        val item = data.data
                        // Page 1 replaces the list and stops the refresh spinner; later pages
                        // append and stop the load-more spinner.
                        if (startPage == 1) {
                            adapter.setNewData(item)
                            refresh.finishRefresh()
                        } else {
                            adapter.addData(item)
                            refresh.finishLoadmore()
                        }
                        startPage++
                    }
                }
                )
    }
}
