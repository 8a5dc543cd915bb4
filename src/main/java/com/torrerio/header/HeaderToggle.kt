/*
 * A header bar toggle that opens a selection popup: the inner ToggleButton forwards its check
 * changes here, and checking it calls contentPopup.show with the current data. One of the setup
 * methods must run first to pick the popup type, bind it back to this header with setHeader and
 * set the label; without one, contentPopup stays null and checking does nothing. setupAddress,
 * setupIndustry and setupScale also set data, while setupRecommendOrLatest and setupList leave it
 * as it was. onlyChoose only restyles the toggle's text colour and trailing arrow.
 */
package com.torrerio.header

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ToggleButton
import com.torrerio.R
import com.torrerio.address.AddressContentSelector
import com.torrerio.address.ContentPopup
import com.torrerio.industry.Industry
import com.torrerio.industry.IndustryConntentSelector
import com.torrerio.industry.ScaleConntentSelector
import com.torrerio.neworrecommend.CommonListSelector
import com.torrerio.neworrecommend.ListContentSelector
import com.torrerio.neworrecommend.ListItemEntity
import com.torrerio.utils.Address
import com.torrerio.utils.initAddressData

class HeaderToggle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) :
    FrameLayout(context, attrs, defStyleRes), Checkable,
    CompoundButton.OnCheckedChangeListener {
    var contentPopup: ContentPopup? = null


    var data: Any? = null

    interface OnSubmitListener {
        fun onSubmit(any: Any)
    }

    private val testData = ArrayList<Any>()
    private val factData = ArrayList<Any>()
    val address = Address(ArrayList())

    private var target: ToggleButton? = null

    /**
     * Inflating with this as the root attaches the layout as a child, so target can be found right
     * away and its check changes routed to onCheckedChanged.
     */
    init {
        inflate(context, R.layout.toggle_header, this)
        target = (findViewById(R.id.target))
        this.target?.setOnCheckedChangeListener(this)
    }

    /**
     * Checkable calls are passed to the inner toggle; without it the header reports unchecked and
     * ignores writes.
     */
    override fun isChecked(): Boolean {
        return target?.isChecked ?: false
    }

    override fun toggle() {
        target?.toggle()
    }

    override fun setChecked(checked: Boolean) {
        target?.isChecked = checked
    }

    // The address lists are filled on a background thread
    fun setupAddress() {
        contentPopup = AddressContentSelector(context, null)
        contentPopup?.setHeader(this)
        setTextList("区域", "区域")

        val province = ArrayList<AddressEntry>()
        val city = ArrayList<ArrayList<AddressEntry>>()
        val area = ArrayList<ArrayList<ArrayList<AddressEntry>>>()

        // The loaded entries are added to these same list objects on the UI thread after this
        // method returns, so the popup can receive empty lists if it is opened early.
        Thread {
            val loadedProvince = ArrayList<AddressEntry>()
            val loadedCity = ArrayList<ArrayList<AddressEntry>>()
            val loadedArea = ArrayList<ArrayList<ArrayList<AddressEntry>>>()
            context.initAddressData("address.json", address, loadedProvince, loadedCity, loadedArea)
            post {
                province.addAll(loadedProvince)
                city.addAll(loadedCity)
                area.addAll(loadedArea)
            }
        }.start()

        // The three lists go in as references, so the popup shown later sees the rows added by the
        // posted block: province at index 0, city at 1, area at 2.
        factData.add(province)
        factData.add(city)
        factData.add(area)

        data = factData
    }

    fun setupIndustry(industryList: List<Industry>) {
        data = industryList
        setTextList("行业", "行业")
        contentPopup = IndustryConntentSelector(context, null)
        contentPopup?.setHeader(this)
    }

    fun setupScale(industryList: List<Industry>) {
        data = industryList
        setTextList("企业规模", "企业规模")
        contentPopup = ScaleConntentSelector(context, null)
        contentPopup?.setHeader(this)
    }

    fun setupRecommendOrLatest() {
        setTextList("推荐", "推荐")
        contentPopup = ListContentSelector(context, null)
        contentPopup?.setHeader(this)
    }

    /**
     * The parameter hides the data property, so the list reaches the popup only through the
     * CommonListSelector constructor and this.data keeps its earlier value.
     */
    fun setupList(title: String, data: List<ListItemEntity>) {
        setTextList(title, title)
        onlyChoose = false
        contentPopup = CommonListSelector(context, null, 0, data)
        contentPopup?.setHeader(this)
    }

    /**
     * Unchecking does not hide the popup here; only a change to checked shows it.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            contentPopup?.show(data)

        }
    }

    /**
     * Text is set to textOn at once so the label shows before any toggle; since the callers pass
     * the same string for both, the label stays the same whether checked or not.
     */
    fun setTextList(on: String, off: String) {
        target?.apply {
            textOn = on
            textOff = off
            text = textOn
        }
    }

    var onlyChoose = false
        set(value) {
            field = value
            if (field) {
                target?.setTextColor(context.resources.getColor(R.color.text_blue))
                target?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    context.resources.getDrawable(R.drawable.toogle_right_drawable_choosed),
                    null
                )


            } else {
                target?.setTextColor(context.resources.getColor(R.color.text_normal))
                target?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    context.resources.getDrawable(R.drawable.toogle_right_drawable),
                    null
                )
            }
        }
}
