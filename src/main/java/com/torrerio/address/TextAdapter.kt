/*
 * Feeds a list of strings into single-choice rows, each a CheckedTextView whose checked state
 * comes from the shared IntWrap rather than from the list widget. A tap on a row asks the list to
 * redraw and passes the row position to onItemClickListener. The adapter never writes checkedPos
 * itself, so whoever handles the click must update it for the check mark to move.
 */
package com.torrerio.address

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckedTextView
import com.torrerio.R

class TextAdapter(
    val context: Context,
    val data: List<String>,
    val checkedPos: IntWrap
) :
    BaseAdapter() {
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val view =
            LayoutInflater.from(context).inflate(R.layout.item_list_view, null)
        val checkedTextView: CheckedTextView = view.findViewById(R.id.text)
        checkedTextView.text = getItem(position)
        // Only the row whose position equals checkedPos.value is checked; a value outside 0 until
        // count leaves every row unchecked.
        checkedTextView.isChecked = checkedPos.value == position

        checkedTextView.setOnClickListener {
            notifyDataSetChanged()
            onItemClickListener?.onItemClick(position)

        }

        return view
    }

    override fun getItem(position: Int): String {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return data.size
    }

    var onItemClickListener:OnItemClickListener?=null

    /** Lambda form of [onItemClickListener]. */
    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(position: Int) = listener(position)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

}
