/*
 * Runs the same drop-down selection flow as IndustryConntentSelector, reusing the content_industry
 * layout and the Industry type, and differs only in the default header label that reset restores.
 * setHeader has to be called before anything reads header, since it is lateinit; it also loads
 * header.data into the list backing the grid. A grid tap passes the position to the adapter, shows
 * the item's name on the header, dismisses the popup and submits the item's id to
 * onSubmitListener.
 */
package com.torrerio.industry

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.GridView
import android.widget.PopupWindow
import android.widget.RelativeLayout

import com.torrerio.R
import com.torrerio.address.ContentPopup
import com.torrerio.header.HeaderToggle
import com.torrerio.widget.DropDownPopupWindow

/**
 * 用于标签的展示与选择
 */
class ScaleConntentSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleRes), ContentPopup  {

    private var popupWindow: PopupWindow = DropDownPopupWindow(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
        .WRAP_CONTENT
    )
    var onSubmitListener: HeaderToggle.OnSubmitListener? = null

    /** Sets [onSubmitListener], in the setter-call form the screens use. */
    @JvmName("setOnSubmitListenerOf")
    fun setOnSubmitListener(listener: HeaderToggle.OnSubmitListener?) {
        // @JvmName gives this function a distinct JVM name, so it can coexist with the setter
        // Kotlin generates for the onSubmitListener property.
        onSubmitListener = listener
    }

    private lateinit var mAdapter: HomePopGridAdapter

    private lateinit var header: HeaderToggle
    /**
     * Filled in place by update; assigning a new list would leave the adapter built in init
     * holding the old list object.
     */
    private var industryList: ArrayList<Industry> = arrayListOf()

    init {
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.contentView = LayoutInflater.from(context).inflate(R.layout
                .content_industry, null, false)
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        // With a background set, the outside-touchable and focusable flags let outside taps and
        // the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.contentView.findViewById<View>(R.id.gray_bg).setOnClickListener { popupWindow.dismiss() }
        // Every way of closing ends here and unchecks the header toggle.
        popupWindow.setOnDismissListener { header.isChecked = false }
        val gridView =
            popupWindow.contentView.findViewById<GridView>(R.id.grid_view)
        mAdapter = HomePopGridAdapter(context, industryList)
        gridView.adapter = mAdapter
        gridView.onItemClickListener = object : AdapterView.OnItemClickListener{

            override fun onItemClick(
                parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                mAdapter.setPositionisTagChoose(position)
                mAdapter.notifyDataSetChanged()
                val industry = industryList[position]
                header.setTextList(industry.name, industry.name)
                popupWindow.dismiss()
                // 只显示 选择的类型 而不显示 标题
                header.onlyChoose = true
                onSubmitListener?.onSubmit(industry.id)
            }
        }
    }

    override fun reset() {
        // Setting onlyChoose to false lets the header show its title again, alongside the default
        // label set next.
        header.onlyChoose = false
        header.setTextList("企业规模", "企业规模")
        for ( industry in industryList) {
            industry.choose = false
        }
        mAdapter.setPositionisTagChoose(0)
    }

    /**
     * data is ignored; the popup anchors below header, and two animations run, one on the content
     * panel and one on the container.
     */
    override fun show(data: Any?) {
        popupWindow.showAsDropDown(header)
        val content: View = popupWindow.contentView
        val anim = AnimationUtils.loadAnimation(
            content.context,
            R.anim.content_translate_show
        )
        content.findViewById<View>(R.id.content).startAnimation(anim)
        val bganim = AnimationUtils.loadAnimation(
            content.context, R
            .anim.bg_transplate_show
        )
        content.findViewById<View>(R.id.container).startAnimation(bganim)
    }

    override fun update(data: Any?) {
        industryList.clear()
        // A null or non-ArrayList data value fails this unchecked cast and throws.
        industryList.addAll(data as ArrayList<Industry>)
    }

    override fun setHeader(header: HeaderToggle) {
        this.header = header
        update(header.data)
    }
}
