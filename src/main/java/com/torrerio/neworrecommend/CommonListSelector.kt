/*
 * Shows a drop-down popup list of ListItemEntity rows under a HeaderToggle and tracks one checked
 * row. The constructor's data backs an anonymous BaseAdapter built in init. Tapping a row
 * dismisses the popup and calls select, which puts the row's name on the header, moves the checked
 * flag, refreshes the list and passes the row id to onSubmitListener. setHeader must run before
 * show, select, reset or any dismiss, since all of them use the lateinit header.
 */
package com.torrerio.neworrecommend

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout

import com.torrerio.R
import com.torrerio.address.ContentPopup
import com.torrerio.header.HeaderToggle
import com.torrerio.widget.DropDownPopupWindow

/**
 * Lint is silenced because every constructor needs a data list, so layout XML cannot inflate this
 * view.
 */
@SuppressLint("ViewConstructor")
class CommonListSelector : RelativeLayout, ContentPopup {


    constructor(context: Context, attrs: AttributeSet?, defStyleRes: Int, data: List<ListItemEntity>)
            : super(context, attrs, defStyleRes){
        this.data = data
    }


    constructor(context: Context, attrs: AttributeSet?, data: List<ListItemEntity>) : this(context, attrs, 0, data)
    constructor(context: Context, data: List<ListItemEntity>) : this(context, null, 0, data)


    /**
     * Assigned in the constructor body, which runs after init; empty until then, because the list
     * view reads the adapter's count as soon as init sets the adapter.
     */
    var data: List<ListItemEntity> = emptyList()
        private set

    /**
     * Index of the row that select last checked, or -1 when none is checked.
     */
    var lastCheckPos = -1;

    private var popupWindow: PopupWindow


    init {
        popupWindow = DropDownPopupWindow(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        popupWindow.width = FrameLayout.LayoutParams.MATCH_PARENT
        popupWindow.height = FrameLayout.LayoutParams.WRAP_CONTENT
        popupWindow.contentView =
            LayoutInflater.from(context).inflate(R.layout.common_list, null, false)
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        // Every dismiss path, whether a row tap, the gray backdrop or an outside touch, unchecks
        // the header toggle here.
        popupWindow.setOnDismissListener {
            header.isChecked = false
        }
        val listView: ListView = popupWindow.contentView.findViewById<ListView>(R.id.lv)
        listView.adapter = object : BaseAdapter() {
            // Inflates a new row on each call. Checked state is read from the entity, not from the
            // ListView.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val view = LayoutInflater.from(context).inflate(R.layout.item_list_select, null)
                val tv: CheckedTextView = view.findViewById<CheckedTextView>(R.id.tv_name)
                tv.text = getItem(position).name
                tv.isChecked = getItem(position).checked
                return view
            }

            override fun getItem(position: Int): ListItemEntity {
                return data[position]
            }

            override fun getCount(): Int {
                return data.size
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }
        }

        listView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Dismissing first lets the dismiss listener uncheck the header before select sets
                // its text.
                popupWindow.dismiss()
                select(position)
            }
        }

        popupWindow.contentView.findViewById<View>(R.id.gray_bg)
            .setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    popupWindow.dismiss()
                }
            })

    }

    override fun reset() {
        header.onlyChoose = false
        // Only the first checked entity is cleared. select leaves the flag on one row at a time,
        // so this is the row it last picked.
        data.firstOrNull { it.checked }?.checked = false
        adapter.notifyDataSetChanged()
        lastCheckPos = -1
    }



    /**
     * Example: with lastCheckPos 2, select(5) checks row 5, unchecks row 2, sets lastCheckPos to 5
     * and submits row 5's id. A second select(5) only rewrites the header text. An index outside
     * data throws.
     */
    fun select(index: Int) {
        val id = data[index].id
        val name = data[index].name
        // The header text is set before the repeat check, so picking the current row again still
        // refreshes the label.
        header.setTextList(name, name)
        //无效选择
        if (lastCheckPos == index) {
            return
        }
        data[index].checked = true
        if (lastCheckPos != -1) {
            data[lastCheckPos].checked = false
        }
        adapter.notifyDataSetChanged()
        lastCheckPos = index
        onSubmitListener?.let {
            header.onlyChoose = true
            it.onSubmit(id)
        }
    }

    private val adapter: BaseAdapter
        get() = popupWindow.contentView.findViewById<ListView>(R.id.lv).adapter as BaseAdapter


    /*********************************协议方法**********************************/

    override fun show(data: Any?) {
        // Anchors the popup under the header, then starts the show animations on the content and
        // container views. setHeader must have been called first.
        popupWindow.showAsDropDown(header)
        //列表和背景动画
        val content = popupWindow.contentView
        content.findViewById<View>(R.id.content)
            .startAnimation(AnimationUtils.loadAnimation(content.context, R.anim.content_translate_show))
        content.findViewById<View>(R.id.container)
            .startAnimation(AnimationUtils.loadAnimation(content.context, R.anim.bg_transplate_show))
    }

    override fun update(data: Any?) {
    }

    private lateinit var header: HeaderToggle
    override fun setHeader(header: HeaderToggle) {
        this.header = header
    }

    var onSubmitListener: HeaderToggle.OnSubmitListener? = null

    /** Sets [onSubmitListener], in the setter-call form the screens use. */
    @JvmName("setOnSubmitListenerOf")
    fun setOnSubmitListener(listener: HeaderToggle.OnSubmitListener?) {
        onSubmitListener = listener
    }
}
