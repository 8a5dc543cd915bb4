package com.torrerio.industry

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.torrerio.R

/**
 * Grid of industry (or scale) names for IndustryConntentSelector and ScaleConntentSelector. One
 * cell is drawn as selected: the one at the index last passed to setPositionisTagChoose (0 at
 * first). The list is the selector's own, refilled in place.
 */
class HomePopGridAdapter(val context: Context, val data: List<Industry>) : BaseAdapter() {

    private var positionisTagChoose = 0

    fun setPositionisTagChoose(position: Int) {
        positionisTagChoose = position
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.a, parent, false)
        val name = view.findViewById<TextView>(R.id.home_gv_item_tv)
        if (position == positionisTagChoose) {
            name.setBackgroundResource(R.mipmap.ic_shouye_hangye_lan)
            name.setTextColor(context.resources.getColor(R.color.app_title))
        } else {
            name.setBackgroundResource(R.mipmap.ic_shouye_hangye_hui)
            name.setTextColor(context.resources.getColor(R.color.app_hui))
        }
        name.text = data[position].name
        return view
    }

    override fun getItem(position: Int): Industry = data[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = data.size
}
