/*
 * Shows a combined search result as a vertical list of sections, one for each kind of result that
 * came back non-empty. The constructor turns a SearchAllBean into SearchAllItem sections and hands
 * them to the base adapter. Each section is tagged with a kind number from 0 to 4 and given a
 * fixed heading. On bind, convert sets the heading with the search keyword in front of it. It then
 * fills the row's inner RecyclerView with a fresh adapter chosen by the kind number, casting the
 * section's list to the element type paired with that number in the constructor.
 */
package com.syroto.shengyihui.main.fragment.home.serach.bean

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.main.fragment.circle.adapter.ContactAdapter
import com.syroto.shengyihui.main.fragment.find.adapter.TopicAdapter
import com.syroto.shengyihui.main.fragment.find.bean.Person
import com.syroto.shengyihui.main.fragment.find.bean.Topic
import com.syroto.shengyihui.main.fragment.find.ext.dp2px
import com.syroto.shengyihui.main.fragment.home.adapter.HomeCgAdapter
import com.syroto.shengyihui.main.fragment.home.adapter.HomeGyAdapter
import com.syroto.shengyihui.main.fragment.home.bean.HomeCGBean
import com.syroto.shengyihui.main.fragment.home.bean.HomeGyBean
import com.syroto.shengyihui.main.fragment.home.resource.ResourceAdapterX
import com.syroto.shengyihui.main.fragment.home.resource.initDefaultClickListener
import com.syroto.shengyihui.modles.CompanyCardData
import com.syroto.shengyihui.utitls.adapter.initDefaultClickListener

class SearchAllAdapter(
    val initData: SearchAllBean,
    val keyword: String
) :
    BaseQuickAdapter<SearchAllItem, BaseViewHolder>(R.layout.item_search_all_item) {

    init {
        // One section per non-empty result group; lists may be null when parsed from JSON
        val data = ArrayList<SearchAllItem>()
        // Sections are added in this fixed order, so purchase results come first when present and
        // findModels come last; an empty group leaves no gap and shifts nothing but positions.
        if (!initData.purchaseListModels.isNullOrEmpty()) {
            data.add(SearchAllItem(0, "相关采购", initData.purchaseListModels))
        }
        if (!initData.supplyListModels.isNullOrEmpty()) {
            data.add(SearchAllItem(1, "相关供应", initData.supplyListModels))
        }
        if (!initData.userModels.isNullOrEmpty()) {
            data.add(SearchAllItem(2, "相关人脉", initData.userModels))
        }
        if (!initData.enterpriseCardModels.isNullOrEmpty()) {
            data.add(SearchAllItem(3, "相关企业", initData.enterpriseCardModels))
        }
        if (!initData.findModels.isNullOrEmpty()) {
            data.add(SearchAllItem(4, "相关资讯", initData.findModels))
        }
        setNewData(data)

    }

    override fun convert(helper: BaseViewHolder, item: SearchAllItem) {
        // With the keyword "pump", the purchase section's heading reads "pump-" followed by its
        // fixed title.
        helper.setText(R.id.tv_title, "$keyword-" + item.title)
        // Taps on the more link go to whatever item-child click listener is registered on this
        // base adapter, not to code in this class.
        helper.addOnClickListener(R.id.tv_more)
        val contentView = helper.getView<RecyclerView>(R.id.rv_content)
        // The inner list does not scroll by itself; with WRAP_CONTENT height it grows to fit its
        // rows and moves with the outer list.
        contentView.isNestedScrollingEnabled = false
        // A recycled row may have shown company cards: back to the layout's plain list, so only
        // case 3 sets its grid look.
        contentView.background = null
        contentView.layoutManager = LinearLayoutManager(contentView.context)
        // This also clears the margins that case 3 adds.
        contentView.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Each number must stay paired with the list type it got in init; the casts below are
        // unchecked, so the inner adapter relies on that pairing.
        when (item.index) {
            0 -> {
                val adapter = HomeCgAdapter(mContext).apply {
                    initDefaultClickListener()
                    setAdapterData(item.data as List<HomeCGBean.DataBeanX.DataBean>)
                }
                contentView.adapter = adapter
            }
            1 -> {
                val adapter = HomeGyAdapter(mContext).apply {
                    initDefaultClickListener()
                    setAdapterData(item.data as List<HomeGyBean.DataBeanX.DataBean>)
                }
                contentView.adapter = adapter
            }
            2 -> {
                val adapter = ContactAdapter()
                adapter.setNewData(item.data as List<Person>)
                contentView.adapter = adapter
            }
            3 -> {
                contentView.setBackgroundColor(contentView.context.resources.getColor(R.color.app_bg))
                // Company cards show two per row on the app background, inset 6dp at the start and
                // 15dp at the end.
                contentView.layoutManager = GridLayoutManager(contentView.context, 2)
                val layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                layoutParams.marginEnd = contentView.context.dp2px(15)
                layoutParams.marginStart = contentView.context.dp2px(6)
                contentView.layoutParams = layoutParams
                val resourceAdapterX =
                    ResourceAdapterX().apply { initDefaultClickListener() }
                resourceAdapterX.setNewData(item.data as List<CompanyCardData.DataBeanX.DataBean>)
                contentView.adapter = resourceAdapterX
            }
            4 -> {
                val adapter = TopicAdapter()
                adapter.setNewData(item.data as List<Topic>)
                contentView.adapter = adapter
            }
        }

    }
}
