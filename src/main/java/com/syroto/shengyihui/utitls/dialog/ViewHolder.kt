/*
 * Holds one industry row's name text, delete icon and tappable container. When told of selection
 * it enlarges the whole row to 1.3 times, and it returns the row to normal size on deselection.
 */
package com.syroto.shengyihui.utitls.dialog

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import io.rong.imkit.R

class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), OnStateChangeListener {
    val tv_name = itemView.findViewById<TextView>(com.syroto.shengyihui.R.id.tv_name)
    val iv_delete: ImageView = itemView.findViewById<ImageView>(com.syroto.shengyihui.R.id.iv_delete)
    /**
     * This id comes from the imported io.rong.imkit.R, while the other two come from the app's R.
     */
    var container: View = itemView.findViewById<View>(R.id.container)
    override fun onSelected(isSelect: Boolean) {
        if (isSelect){
            itemView.scaleX=1.3f
            itemView.scaleY=1.3f
        }else{
            itemView.scaleX=1f
            itemView.scaleY=1f
        }
    }
}
