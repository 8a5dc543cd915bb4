/*
 * Implements a ContentPopup that shows a grid of Industry options in a drop-down popup under a
 * HeaderToggle and reports the tapped option's id. setHeader must run first: it stores the header,
 * which show, reset, item taps and the dismiss listener all use, and it copies header.data into
 * the list the grid adapter was built on. A tap passes the position to the adapter, puts the
 * option's name on the header, closes the popup and calls onSubmitListener with the option's id.
 * reset returns the header to its default label and clears every option's choose flag.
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
class IndustryConntentSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleRes), ContentPopup {

    private var popupWindow: PopupWindow = DropDownPopupWindow(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
            .WRAP_CONTENT
    )
    var onSubmitListener: HeaderToggle.OnSubmitListener? = null

    /** Sets [onSubmitListener], in the setter-call form the screens use. */
    @JvmName("setOnSubmitListenerOf")
    fun setOnSubmitListener(listener: HeaderToggle.OnSubmitListener?) {
        // Kotlin callers still write setOnSubmitListener(...); @JvmName renames only the JVM
        // method, so it does not clash with the property's generated setter, which has the same
        // signature.
        onSubmitListener = listener
    }

    private lateinit var mAdapter: HomePopGridAdapter

    private lateinit var header: HeaderToggle
    /**
     * Created once and only refilled by update, so it stays the list object handed to the adapter
     * in init.
     */
    private var industryList: ArrayList<Industry> = arrayListOf()

    init {
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.contentView = LayoutInflater.from(context).inflate(R.layout
            .content_industry, null, false)
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        // A background together with outside-touchable and focusable lets taps outside the popup
        // and the back key close it.
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.contentView.findViewById<View>(R.id.gray_bg).setOnClickListener { popupWindow.dismiss() }
        // Runs on every close, whether from gray_bg, an outside tap or an item tap, and unchecks
        // the header.
        popupWindow.setOnDismissListener { header.isChecked = false }
        val gridView = popupWindow.contentView.findViewById<GridView>(R.id.grid_view)
        mAdapter = HomePopGridAdapter(context, industryList)
        gridView.adapter = mAdapter
        gridView.onItemClickListener = object : AdapterView.OnItemClickListener {

            override fun onItemClick(
                parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                mAdapter.setPositionisTagChoose(position)
                mAdapter.notifyDataSetChanged()
                val industry = industryList[position]
                header.setTextList(industry.name, industry.name)
                popupWindow.dismiss()
                header.onlyChoose = true
                onSubmitListener?.onSubmit(industry.id)
            }
        }
    }

    override fun reset() {
        header.onlyChoose = false
        header.setTextList("行业", "行业")
        for (industry in industryList) {
            industry.choose = false
        }
        mAdapter.setPositionisTagChoose(0)
    }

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
        // Unchecked cast: data that is null or not an ArrayList throws here.
        industryList.addAll(data as ArrayList<Industry>)
    }

    override fun setHeader(header: HeaderToggle) {
        this.header = header
        update(header.data)
    }
}
