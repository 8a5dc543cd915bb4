/*
 * Shows a drop-down popup with three linked columns for picking a nested address level by level,
 * then reports the pick to a HeaderToggle and a submit listener. The data given to show or update
 * is a three-entry list: top-level names, then names per top-level row, then names per first- and
 * second-level row pair. Each column's adapter wraps one mutable list in address and one IntWrap
 * in checked, so a click updates checked, refills the deeper lists in place and notifies the
 * adapters. setHeader must run before show, reset or confirming, because header is lateinit and
 * those paths read it.
 */
package com.torrerio.address

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.torrerio.R
import com.torrerio.header.HeaderToggle
import com.torrerio.widget.DropDownPopupWindow

class AddressContentSelector @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0)
    : RelativeLayout(context, attrs, defStyleRes), ContentPopup {

    /**
     * Set only through setHeader; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var header: HeaderToggle
    var onSubmitListener: HeaderToggle.OnSubmitListener? = null

    /** Sets [onSubmitListener], in the setter-call form the screens use. */
    @JvmName("setOnSubmitListenerOf")
    fun setOnSubmitListener(listener: HeaderToggle.OnSubmitListener?) {
        onSubmitListener = listener
    }
    private var popupWindow: PopupWindow = DropDownPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)

    /**
     * One list per column; address starts as these same objects, and the adapters keep references
     * to them, so columns change by clear/addAll rather than by assigning new lists.
     */
    private val EMPTY = arrayOf(ArrayList<String>(), ArrayList<String>(), ArrayList<String>())
    /**
     * Read only through the source0, source1 and source2 casts below.
     */
    private var source: ArrayList<Any> = ArrayList(3)
    /**
     * Picked row per column, -1 meaning none; the adapters hold the same IntWrap objects, so they
     * see every change.
     */
    internal val checked = Array(3, { IntWrap(-1) })
    private var address = EMPTY

    lateinit var adapters: Array<TextAdapter>
    /**
     * Ids from header.address for each picked level, -1 for levels not picked; filled by
     * choosedText and passed to onSubmit, and the same array is passed on every submit.
     */
    private val result: IntArray

    init {
        result = IntArray(3) { -1 }
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.contentView = LayoutInflater.from(context).inflate(R.layout.content_address, null, false)
        popupWindow.animationStyle = android.R.style.Animation
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.contentView.findViewById<View>(R.id.gray_bg).setOnClickListener {
            popupWindow.dismiss()
        }

        val sureTv: TextView = popupWindow.contentView.findViewById(R.id.sure)
        sureTv.setOnClickListener {
            // choosedText runs first because it also fills result, which onSubmit receives below.
            val s = choosedText()
            header.onlyChoose = true
            header.setTextList(s, s)
            popupWindow.dismiss()
            onSubmitListener?.onSubmit(result)
        }
        popupWindow.contentView.findViewById<View>(R.id.reset).setOnClickListener {
            reset()
        }


        val listView1 = popupWindow.contentView.findViewById<ListView>(R.id.lv1)
        val listView2 = popupWindow.contentView.findViewById<ListView>(R.id.lv2)
        val listView3 = popupWindow.contentView.findViewById<ListView>(R.id.lv3)

        adapters = Array(3, { i ->
            TextAdapter(context, address[i], checked[i])
        })
        // Tapping the row already picked clears all three picks; any other row picks it, fills
        // column two from source1 for that row and empties column three. Example: tapping row 2
        // loads source1[2].
        adapters[0].setOnItemClickListener { i ->
            if (checked[0].value == i) {
                checked[0].value = -1
                checked[1].value = -1
                checked[2].value = -1
                adapters[0].notifyDataSetChanged()

                address[1].clear()
                adapters[1].notifyDataSetChanged()
                address[2].clear()
                adapters[2].notifyDataSetChanged()
            } else {
                checked[0].value = i
                checked[1].value = -1
                checked[2].value = -1
                adapters[0].notifyDataSetChanged()

                address[1].clear()
                address[1].addAll(this.source1[checked[0].value])
                adapters[1].notifyDataSetChanged()
                address[2].clear()
                adapters[2].notifyDataSetChanged()
            }
            checkSureEnable(sureTv)
        }
        // Same toggle for column two; a new pick loads column three from source2[first pick][this
        // row].
        adapters[1].setOnItemClickListener { i ->
            if (checked[1].value == i) {
                checked[1].value = -1
                checked[2].value = -1
                adapters[1].notifyDataSetChanged()
                address[2].clear()
                adapters[2].notifyDataSetChanged()
            } else {
                checked[1].value = i
                checked[2].value = -1
                adapters[1].notifyDataSetChanged()

                address[2].clear()
                address[2].addAll(this.source2[checked[0].value][checked[1].value])
                adapters[2].notifyDataSetChanged()
            }
            checkSureEnable(sureTv)
        }
        // The last column has no deeper list, so a click only toggles its own pick.
        adapters[2].setOnItemClickListener { i ->
            if (checked[2].value == i) {
                checked[2].value = -1
                adapters[2].notifyDataSetChanged()
            } else {
                checked[2].value = i
                adapters[2].notifyDataSetChanged()
            }
            checkSureEnable(sureTv)
        }




        listView1.adapter = adapters[0]
        listView2.adapter = adapters[1]
        listView3.adapter = adapters[2]

        //弹框关闭时取消头部的选中状态
        popupWindow.setOnDismissListener({
            header.isChecked = false
        })


        // Throws ClassCastException unless the view's context is an Activity.
        val contextAtv = context as Activity
        contextAtv.window.attributes = contextAtv.window.attributes


    }

    /**
     * Keeps column one's list so the user can pick again; only the deeper columns are emptied.
     */
    override fun reset() {
        header.onlyChoose = false
        header.setTextList("区域", "区域")
        for (i in 0..2) {
            result[i] = -1
            checked[i].value = -1
        }
        address[1].clear()
        address[2].clear()
        adapters.forEach {
            it.notifyDataSetChanged()
        }
    }

    /**
     * Shows the popup below header, starts the enter animations, then adopts data as source and
     * refills column one from its first entry. Null or non-list data makes the cast throw.
     */
    override fun show(data: Any?) {
        Log.d("wolf", "show")
        popupWindow.showAsDropDown(header)
        val v= popupWindow.contentView
        val styleT = AnimationUtils.loadAnimation(v.context, R.anim.content_translate_show)
        v.findViewById<View>(R.id.content).startAnimation(styleT)
        val styleA = AnimationUtils.loadAnimation(v.context, R.anim.bg_transplate_show)
        v.findViewById<View>(R.id.container).startAnimation(styleA)
        source = data as ArrayList<Any>
        address[0].clear()
        address[0].addAll(source0)
        adapters[0].notifyDataSetChanged()
    }

    fun hide() {
        popupWindow.dismiss()
    }

    /**
     * Null points address back at EMPTY; otherwise only source changes, and no column is refreshed
     * until the next show.
     */
    override fun update(data: Any?) {

        if (data == null) {
            address = EMPTY
        } else source = data as ArrayList<Any>

    }

    /**
     * Applies the header's data at once through update.
     */
    override fun setHeader(headerToggle: HeaderToggle) {
        header = headerToggle
        update(headerToggle.data)
    }

    /**
     * Each getter casts again on every read, so source must keep the three-level shape.
     */
    private val source0: ArrayList<String>
        get() = source[0] as ArrayList<String>

    internal val source1: ArrayList<ArrayList<String>>
        get() = source[1] as ArrayList<ArrayList<String>>

    internal val source2: ArrayList<ArrayList<ArrayList<String>>>
        get() = source[2] as ArrayList<ArrayList<ArrayList<String>>>

    /**
     * True when at least one column has a pick. Example: checked [-1, -1, -1] disables the confirm
     * button.
     */
    internal fun checkSureEnable(sureTv: TextView): Boolean {
        var anyPicked = false
        checked.forEach {
            if (it.value != -1)
                anyPicked = true
        }
        sureTv.isEnabled = anyPicked
        return anyPicked
    }

    /**
     * Walks the columns from the first and stops at the first one with no pick, collecting (row,
     * id) pairs from header.address and setting result. It then returns the name of the deepest
     * pick from source. Example: checked [2, 0, -1] gives result [provinces[2].id,
     * provinces[2].city[0].id, -1] and returns source1[2][0]. This requires header.address and
     * source to list entries in the same order.
     */
    private fun choosedText(): String {
        val picked = ArrayList<Pair<Int, Int>>(3)//通过到达哪一级的下标，知道需要的值
        for (i in checked.indices) {
            val wrap = checked[i]
            if (wrap.value == -1) break
            when (i) {
                0 -> {
                    picked.add(Pair(wrap.value, header.address.provinces[wrap.value].id.toInt()))
                    result[0] = picked[0].second
                    result[1] = -1
                    result[2] = -1
                }
                1 -> {
                    picked.add(Pair(wrap.value, header.address.provinces[picked[0].first].city[wrap.value].id.toInt()))
                    result[0] = picked[0].second
                    result[1] = picked[1].second
                    result[2] = -1
                }
                2 -> {
                    picked.add(Pair(wrap.value, header.address.provinces[picked[0].first].city[picked[1].first].area[wrap.value].id.toInt()))
                    result[0] = picked[0].second
                    result[1] = picked[1].second
                    result[2] = picked[2].second
                }
            }
        }
        // No pick at all returns the default label.
        return when (picked.size) {
            1 -> source0[picked[0].first]
            2 -> source1[picked[0].first][picked[1].first]
            3 -> source2[picked[0].first][picked[1].first][picked[2].first]
            else -> "区域"
        }
    }
}
