/*
 * Shows the chosen people as avatars, using the given mutable list as the adapter's data and a
 * personal image as placeholder.
 */
package com.syroto.shengyihui.main.fragment.circle

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.main.fragment.find.bean.Person
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl

class SelectBottomAdapter(val context: Context, selectList: MutableList<Person>) :
    BaseQuickAdapter<Person, BaseViewHolder>(R.layout.item_contact_choose_selected, selectList) {

    override fun convert(helper: BaseViewHolder, item: Person) {
        helper.setImageFromUrl(
            R.id.avatar, item.iconUrl,
            placeholder = R.mipmap.img_personal
        )
    }

    /**
     * Passes straight through to the base adapter's append.
     */
    override fun addData(person: Person) {
        super.addData(person)
    }

}
