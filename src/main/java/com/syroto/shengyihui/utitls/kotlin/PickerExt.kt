/*
 * Form helpers for TextViews: pickers write the chosen date, area, company scale or industry into
 * the view and report the pick through a callback. Readers and validators work on the view's
 * trimmed text. On failure a validator shows a toast, mostly the view's hint, and returns false.
 */
package com.syroto.shengyihui.utitls.kotlin

import android.graphics.Color
import android.widget.TextView
import com.syroto.shengyihui.R
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.redpacket.listener.SyhListener
import com.syroto.shengyihui.redpacket.manager.UIConfigurationManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import pickerview.OptionsPickerView
import pickerview.TimePickerView

/**
 * Company-size labels; a picked index i is reported to ScaleCallback as i + 1, so "50-100人" at
 * index 1 yields 2.
 */
val ScaleName = listOf("50人以下", "50-100人", "100-200人", "200-500人", "500人以上")

/**
 * 展示日期选择
 */
fun TextView.showDatePicker(includeTime: Boolean = false, startDate: Calendar = Calendar.getInstance(), action: (Date) -> Unit = {}) {
    // Selectable dates run from startDate to one year after now, and the picker opens at
    // startDate. It writes yyyy-MM-dd, or yyyy-MM-dd HH:mm with includeTime, into the TextView
    // before calling action.
    val endDate = Calendar.getInstance()
    endDate.add(Calendar.YEAR, 1)
    val timePicker = TimePickerView.Builder(
            context
    ) { date, v ->
        (v as TextView).text = SimpleDateFormat(if (includeTime) "yyyy-MM-dd HH:mm" else "yyyy-MM-dd", Locale.getDefault()).format(date)
        action(date)
    }
            .setType(if (includeTime) TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN else TimePickerView.Type.YEAR_MONTH_DAY)
            .setLabel("-", "-", "", ":", "", "")
            .setDividerColor(resources.getColor(R.color.find_blue))
            .setDate(startDate)
            .setRangDate(startDate, endDate)
            .build()
    timePicker.setTimeCancelListener {
        timePicker.dismiss()
    }
    timePicker.show(this)
}


fun TextView.showArePicker(callback: AreaCallback) {
    val tempPicker = UIConfigurationManager.initAddressPicker(context,
            SyhListener.AddressSelectListener { provinceName, cityName, countyName, provincePosition, cityPosition, countyPosition ->
                val advise = "$provinceName\t$cityName\t$countyName"
                text = advise
                callback.onPicked(provincePosition, cityPosition, countyPosition)
            })
    tempPicker.setOnDismissListener { tempPicker.dismiss() }
    tempPicker?.show()
}
fun TextView.showScalePicker(callback: ScaleCallback) {
    val tempPicker = OptionsPickerView.Builder(context, { options1, option2, options3, v ->
        this.text = ScaleName[options1]
        callback.onScalePicked(options1 + 1)
    })
            .setDividerColor(Color.BLACK)
            .setTextColorCenter(Color.BLACK)
            .setTitleSize(18)
            .setContentTextSize(18)
            .setSelectOptions(0)
            .setOutSideCancelable(true)
            .build<String>()
    tempPicker.setOnDismissListener { tempPicker.dismiss() }
    tempPicker.setPicker(ScaleName)
    tempPicker.show(this)
}

fun TextView.showIndustryPicker(callback: IndustryCallback) {
    val tempPicker = UIConfigurationManager.initIndustryPicker(
            context,
            SyhListener.IndustrySelectListener{ title, position ->
                this.text = title
                callback.onIndustryPicked(position)
            }
    )
    tempPicker?.show()
}

fun TextView.currentText(): String? = text.toString().trim()

/**
 * 将文本转化为数字
 */
fun TextView.currentNumber(): Number? {
    return try {
        // Parses via BigDecimal, so "3.50" gives 3.50 and "12a" or an empty field gives null.
        currentText()?.toBigDecimalOrNull()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * 检查是否为空
 */
fun TextView.checkIsNotEmpty(): Boolean {
    if (currentText().isNullOrEmpty()) {
        // The view's hint doubles as the error message, so each checked field needs a hint
        // describing it.
        showToast(context,hint.toString())
        return false
    }
    return true
}

/**
 * 自定义检查条件
 */
fun TextView.checkIfNot(predicate: (String?) -> Boolean): Boolean {
    // The predicate returns true when the text is acceptable; false shows the hint and fails the
    // check.
    if (!predicate(currentText())) {
        showToast(context,hint.toString())
        return false
    }
    return true
}

/**
 * 检查是否为手机号
 */
fun TextView.checkIsPhone(): Boolean {
    // Accepts 11 digits starting with 1 whose next two digits fit the listed prefix groups;
    // 13812345678 passes, 12012345678 fails.
    if (currentText()?.matches(Regex("^1([358][0-9]|4[579]|66|7[0135678]|9[89])[0-9]{8}\$")) == true) {
        return true
    }
    showToast(context,"请输入正确的手机号")
    return false
}

/**
 * 判断String是不是日期格式
 */
fun String.checkIsDateFormat(): Boolean {
    // Only the length is checked: 19 characters matches the yyyy-MM-dd HH:mm:ss pattern.
    return length == 19
}
