/*
 * Adapts a list of HomeCGBean.DataBeanX.DataBean entries to RecyclerView rows, each inflated from
 * the layout resource id given to the constructor, with per-row binding left to convert.
 */
package com.syroto.shengyihui.main.fragment.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.main.fragment.home.bean.HomeCGBean

class SupplyAdapter(layoutResId: Int) : BaseQuickAdapter<HomeCGBean.DataBeanX.DataBean,BaseViewHolder>(layoutResId){
    override fun convert(helper: BaseViewHolder, item: HomeCGBean.DataBeanX.DataBean) {
    }

}
