/*
 * Binds people in a selectable contact list, where each row shows profile details and badges, a
 * letter header at the start of each first-letter group, and a checkbox. Checked state comes from
 * selectedList and enabled state from unableSelectList, both matched by userId, so the caller
 * changes selection by updating those lists and redrawing. Only enabled rows register the row
 * container for child clicks.
 */
package com.syroto.shengyihui.main.fragment.circle

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.main.fragment.find.bean.Person
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.utitls.kotlin.setupMemberRes
import com.syroto.shengyihui.utitls.kotlin.setupVipRes

class SelectAdapter(
    val context: Context,
    val selectedList: List<Person>,
    val unableSelectList: List<Int>
) : BaseQuickAdapter<Person, BaseViewHolder>(R.layout.item_circle_with_no_follow) {

    override fun convert(helper: BaseViewHolder, item: Person) = helper.run {
        setText(R.id.name, item.userName)
        setText(R.id.impact, "影响力" + item.impactTotal)
        setText(R.id.tv_industry, item.industry)
        setText(R.id.company, item.companyName)
        setText(R.id.job, item.job)
        helper.getView<View>(R.id.tv_industry).visibility =
            if (item.industry.isNullOrEmpty()) View.GONE else View.VISIBLE

        setImageFromUrl(
            R.id.headImg,
            item.iconUrl
        )
        //设置vip 和 会员 图标
        val vipView = helper.getView<ImageView>(R.id.iv_vip)
        vipView.setupVipRes(item.vipType)

        val memberView = helper.getView<ImageView>(R.id.iv_member)
        memberView.setupMemberRes(item.memberType)


        //根据排序展示title
        val header = getView<TextView>(R.id.tv_header_letter)
        // The header appears on the first row, or when the letter differs from the previous row's,
        // which assumes data sorted by first letter: letters A, A, B give headers on rows 0 and 2.
        // A null letter shows the header without changing its text.
        if (layoutPosition == 0 || (item.firstLetterOfName != (data[adapterPosition - 1].firstLetterOfName))) {
            header.visibility = View.VISIBLE
            item.firstLetterOfName?.let { header.text = it }
        } else {
            header.visibility = View.GONE
        }


        val checkbox = helper.getView<CheckBox>(R.id.check_box).apply {
            visibility = View.VISIBLE
            isEnabled = !unableSelectList.contains(item.userId)
            //被选中
            isChecked = selectedList.map { it.userId }.contains(item.userId)
        }

        if (checkbox.isEnabled) {
            addOnClickListener(R.id.container)
        }
    }

}
