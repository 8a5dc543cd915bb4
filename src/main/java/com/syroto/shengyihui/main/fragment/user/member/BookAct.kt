/*
 * Lets a member book a visit by choosing a time and an address, then posts the booking. On start
 * it loads the company address list. Only then does it attach the radio-group listener and check
 * the customer option. That runs setupWay, which fills the shared state orderType, provinceId,
 * cityId and countryId and sets edit_address's click handler. startSubmit reads that state to
 * decide which fields to validate and send to memberBook, and closes the screen after the success
 * dialog is confirmed.
 */
package com.syroto.shengyihui.main.fragment.user.member

import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import android.widget.TextView
import cn.qqtheme.framework.picker.SinglePicker
import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.hideSoftInput
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.showTipDialog
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.main.fragment.user.member.bean.Company
import com.syroto.shengyihui.redpacket.listener.SyhListener
import com.syroto.shengyihui.redpacket.manager.UIConfigurationManager
import kotlinx.android.synthetic.main.act_member_book.*
import pickerview.TimePickerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BookAct : BaseAct() {

    /**
     * Rebuilt by initTimePicker on every tap of edit_time, so it is null until the first tap.
     */
    private var pvTime: TimePickerView? = null

    /**
     * Filled from the companyAddress response; the way_self picker reads it each time it opens.
     */
    private val companyAddresses = mutableListOf<String>()

    /**
     * 1 means the visit is at the customer's company: region ids plus companyAddress are sent. 2
     * means a listed address is chosen and sent as visitAddress.
     */
    private var orderType = 1
    private var vipType = "1"
    /**
     * Set only by the region picker callback in setupWay; they stay 0 until a region is picked.
     */
    private var provinceId = 0
    private var cityId = 0
    private var countryId = 0
    private var companyAddress = ""
    private var other = ""
    private var visitAddress = ""

    override fun layoutId() = R.layout.act_member_book

    override fun initView() {
        initTopBar("预约")
    }

    override fun initDataAndEvent() {
        vipType = intent.getStringExtra("vipType")

        //选预约时间
        edit_time.setOnClickListener {
            // Rebuilding each time makes the allowed range start at the moment of the tap, not at
            // screen creation.
            initTimePicker()
            if (!pvTime!!.isShowing) {
                // The view passed here is what the select listener receives as v, so the chosen
                // time is written into edit_time.
                pvTime!!.show(edit_time)
            }
        }
        submit.setOnClickListener {
            startSubmit()
        }
        //请求接口获取公司地址列表
        val map = api().companyAddress()
        map.io2Ui()
            .subscribe(object : XBaseObserver<Any>(this) {
                override fun onSuccess(t: XBaseEntity<Any>) {
                    val companys = t.data as List<Company>
                    // Only each Company's address is kept; ids of these entries are not used.
                    val addresses = companys.map { company -> company.address }
                    companyAddresses.clear()
                    companyAddresses.addAll(addresses)

                    // Attached inside the callback, so edit_address has no click handler from this
                    // code until the list arrives.
                    way_radio_group.setOnCheckedChangeListener { radioGroup, id ->
                        setupWay(id)
                    }
                    // check fires the listener just attached, so setupWay runs for way_customer
                    // and orderType starts at 1.
                    way_radio_group.check(R.id.way_customer)
                }
            })
        //点击拨打电话给生意汇
        contact_us_layout.setOnClickListener {
            // The number is read when tapped; ACTION_DIAL only opens the dialer with it filled in
            // and places no call.
            val phoneNum = edit_contact.text.toString()
            showTipDialog("拨打电话", phoneNum,
                onConfirmClick = {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNum"))
                    startActivity(intent)
                })
        }

    }

    private fun startSubmit() {
        // Each check toasts and returns on the first failure, so nothing is sent until all
        // required fields are present.
        if (edit_time.text.isNullOrBlank()) {
            showToast("请选择预约时间")
            return
        }
        if (orderType == 1) {
            if (edit_address.text.isNullOrBlank()) {
                showToast("请选择公司地址")
                return
            }
            visitAddress = ""
            if (address_detail_et.text.isNullOrBlank()) {
                showToast("请输入公司详细地址")
                return
            }
            // For type 1, edit_address only proves a region was picked; the typed detail becomes
            // companyAddress.
            companyAddress = address_detail_et.text.toString().trim()
        } else {
            if (edit_address.text.isNullOrBlank()) {
                showToast("请选择拜访地址")
                return
            }
            visitAddress = edit_address.text.toString().trim()
            companyAddress = ""
        }
        // The picker text has minute precision, so for example "09:30" becomes "09:30:00" in
        // orderTime.
        val map: MutableMap<String, Any> = mutableMapOf(
            Pair("orderTime", edit_time.text.toString() + ":00"),
            Pair("orderType", orderType),
            Pair("more", edit_other.text?.toString()?.trim() ?: ""),
            Pair("vipType", vipType)
        )
        // Only the fields of the chosen mode are added to the request.
        if (orderType == 1) {
            map["provinceId"] = provinceId
            map["cityId"] = cityId
            map["countryId"] = countryId
            map["companyAddress"] = companyAddress
        } else {
            map["visitAddress"] = visitAddress
        }
        api().memberBook(map).io2Ui()
            .subscribe(object : XBaseObserver<Any>(this) {
                override fun onSuccess(t: XBaseEntity<Any>) {
                    // The server's message is shown; confirming it finishes the activity.
                    showTipDialog(content = t.message.toString(), negativeText = "", onConfirmClick = {
                        finish()
                    })
                }
            })
    }

    /**
     * Clearing edit_address on each switch keeps an address picked in the other mode from being
     * submitted. Each call replaces edit_address's click handler with the one for the new mode.
     */
    fun setupWay(id: Int) {
        if (id == R.id.way_customer) {
            orderType = 1
            text_address.text = "公司地址"
            edit_address.setHint("选择公司地址")
            edit_address.text = ""
            address_detail_layout.visibility = LinearLayout.VISIBLE
            edit_address.setOnClickListener {
                hideSoftInput(container)
                // The keyboard is hidden first so it does not cover the picker.
                val picker = UIConfigurationManager.initAddressPicker(this, SyhListener.AddressSelectListener { str1, str2, str3, code1, code2, code3 ->
                    val result = "$str1\t$str2\t$str3"
                    edit_address.text = result
                    provinceId = code1!!
                    cityId = code2!!
                    // The picked codes are force-unwrapped into the region ids.
                    countryId = code3!!
                })
                picker.show()
            }
        } else if (id == R.id.way_self) {
            orderType = 2
            text_address.text = "生意汇地址"
            edit_address.setHint("选择生意汇地址")
            edit_address.text = ""
            address_detail_layout.visibility = LinearLayout.GONE
            edit_address.setOnClickListener {
                hideSoftInput(container)
                // Built from companyAddresses when tapped, so it shows whatever the list holds at
                // that moment.
                val picker = SinglePicker(this, companyAddresses)
                val color = resources.getColor(R.color.find_blue)
                picker.setSubmitTextColor(color)
                picker.setSubmitTextColor(color)
                picker.setPressedTextColor(color)
                picker.setOnItemPickListener { position, item ->
                    edit_address.text = item
                }
                picker.show()
            }
        }
    }

    private fun initTimePicker() {
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // Example: opened on a given day, the range ends on the same day one year later.
        endDate.set(Calendar.YEAR, endDate[Calendar.YEAR] + 1)
        pvTime = TimePickerView.Builder(this, TimePickerView.OnTimeSelectListener { date, v -> (v as TextView).text = getTime(date) })
            .setCancelText("")
            .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
            .setLabel("年", "月", "日", ":", "", "")
            .setTextColorCenter(resources.getColor(R.color.find_blue))
            .setDividerColor(resources.getColor(R.color.app_hui))
            .setContentSize(16)
            .setDate(startDate)
            .setRangDate(startDate, endDate)
            .build()
        // Cancelling only dismisses the picker and leaves edit_time unchanged.
        pvTime!!.setTimeCancelListener(TimePickerView.OnTimeCancelListener { pvTime!!.dismiss() })
    }

    private fun getTime(date: Date): String {
        // The default locale is used; startSubmit appends the seconds to this format.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        return format.format(date)
    }
}
