/*
 * Backs a RecyclerView of Industry rows that works in two modes chosen by isEditing. In browse
 * mode a tap reports onChoose. In edit mode, editable rows show a delete icon and report onDelete
 * when tapped, while other rows are greyed and ignore taps. The adapter holds the caller's list
 * reference in mData and changes it only through addData and removeData, so a listener that wants
 * a row gone must call removeData itself.
 */
package com.syroto.shengyihui.utitls.dialog

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.syroto.shengyihui.R
import com.syroto.shengyihui.utitls.kotlin.setVisibleOrGone

class IndustryAdapter(val mContext: Context, val mData: MutableList<Industry>) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * While null, taps and long presses do nothing.
     */
    var mListener: Listener? = null
    var isEditing: Boolean = false

    /**
     * Every row's colour, icon and tap action depend on the mode, so all rows are rebound.
     */
    fun setIsEdit(isEditing: Boolean) {
        this.isEditing = isEditing
        notifyDataSetChanged()//更新所有
    }

    fun addData(industry: Industry) {
        mData.add(industry)
        // After the add the new item sits at the last index, e.g. 3 items become 4 and position 3
        // is inserted.
        notifyItemInserted(mData.size - 1)
    }

    fun removeData(position: Int) {
        mData.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds the rows that shifted up; e.g. removing position 1 from 5 items leaves 4 and
        // refreshes 3 rows starting at 1.
        notifyItemRangeChanged(position, mData.size - position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_industry_edit, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int = mData.size
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mData[position]
        val tv_name = holder.tv_name
        tv_name.text = item.name
        // Text is grey only for a non-editable row in edit mode; every other case uses the title
        // colour.
        if (isEditing) {
            if (item.canEdit) {
                tv_name.setTextColor(mContext.resources.getColor(R.color.find_title))
            } else {
                tv_name.setTextColor(mContext.resources.getColor(R.color.find_text_hint))
            }
        } else {
            tv_name.setTextColor(mContext.resources.getColor(R.color.find_title))
        }
        val iv_delete = holder.iv_delete
        iv_delete.setVisibleOrGone(isEditing && item.canEdit)
        holder.container.setOnClickListener {
            // The position is read at tap time because the bind-time position can be stale after
            // inserts or removals; NO_POSITION means the row is being removed or laid out, so the
            // tap is dropped.
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            if (isEditing) {
                if (item.canEdit) {
                    // The item stays in mData; only the listener is told.
                    mListener?.onDelete(item, pos)
                    isEditing = true
                }
            } else {
                mListener?.onChoose(item, pos)
            }
        }
        holder.container.setOnLongClickListener {
            mListener?.onLongClick()
            // Returning false leaves the long press unconsumed, so Android also delivers the click
            // when the finger lifts.
            false
        }

    }


    interface Listener {
        fun onLongClick()
        fun onDelete(industry: Industry, position: Int)
        fun onChoose(industry: Industry, position: Int)
    }

}
