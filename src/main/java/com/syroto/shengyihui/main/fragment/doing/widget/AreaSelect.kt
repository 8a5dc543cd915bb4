/*
 * Connects a TextView to an address picker. If the view's tag holds no OptionsPickerView,
 * UIConfigurationManager builds a picker whose selection listener writes the chosen place names
 * into the TextView's text.
 */
package com.syroto.shengyihui.main.fragment.doing.widget

import android.widget.TextView
import com.syroto.shengyihui.redpacket.listener.SyhListener
import com.syroto.shengyihui.redpacket.manager.UIConfigurationManager
import pickerview.OptionsPickerView

class AreaSelect {
    companion object {
        fun TextView.setupAreaSelect(provinceId: Int, cityId: Int, countryId: Int) {
            var optionsPickerView: OptionsPickerView<*>? = null
            optionsPickerView = tag as OptionsPickerView<*>?

            if (optionsPickerView == null) {
                UIConfigurationManager.initAddressPicker(context, object : SyhListener.AddressSelectListener {
                    override fun addressSelectListener(province: String?, city: String?, county: String?, provinceId: Int?, cityId: Int?, countryId: Int?) {
                        // Picking A, B and C gives the text "A\tB\tC". A null part shows as
                        // "null", because Kotlin's String? plus turns null into that text.
                        val endString = province + "\t" + city + "\t" + county
                        text = endString
                    }

                })
            }
        }
    }
}
