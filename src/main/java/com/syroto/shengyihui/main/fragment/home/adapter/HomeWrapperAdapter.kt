/*
 * Builds the home screen as a vertical list of sections, each row holding its own nested
 * RecyclerView filled by an adapter chosen from the section's index. The constructor turns the
 * supplied data bean into wrapper entries with indexes 0 to 3 and leaves out index 2 when its list
 * is null or empty. convert binds the title, the optional subtitle, the nested adapter and the
 * spacing for each row, then attaches the tv_change button handler. That handler keeps a tap count
 * in the button's view tag: on every third tap it opens a list or search screen, and on other taps
 * it asks api() for a random batch. When a batch arrives, the handler finds the row's nested list
 * through the button's grandparent view, casts its adapter back to the type convert installed, and
 * swaps in the new data.
 */
package com.syroto.shengyihui.main.fragment.home.adapter

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.main.fragment.doing.activity.DoingListAct
import com.syroto.shengyihui.main.fragment.doing.adapter.DoingAdapter
import com.syroto.shengyihui.main.fragment.doing.bean.DoingBean
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.dp2px
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.home.bean.HomeBean
import com.syroto.shengyihui.main.fragment.home.bean.HomeCGBean
import com.syroto.shengyihui.main.fragment.home.bean.HomeGyBean
import com.syroto.shengyihui.main.fragment.home.bean.HomeWraperBean
import com.syroto.shengyihui.main.fragment.home.serach.SearchSomeAct
import com.syroto.shengyihui.modles.CompanyCardData
import com.syroto.shengyihui.utitls.adapter.initDefaultClickListener
import com.syroto.shengyihui.utitls.kotlin.setVisibleOrGone
import com.syroto.shengyihui.utitls.kotlin.toActivityWithData
import com.syroto.shengyihui.utitls.kotlin.toMicroSite

class HomeWrapperAdapter(val initData: HomeBean.DataBean) :
    BaseQuickAdapter<HomeWraperBean, BaseViewHolder>(R.layout.item_home_for_list) {

    /**
     * Every index set here selects a branch in convert and in the tap handler. Because section 2
     * can be missing, a row's adapter position may differ from its index, so the rest of the class
     * reads item.index and never the position.
     */
    init {
        val newData = arrayListOf<HomeWraperBean>()
        newData.add(HomeWraperBean(0, "最新采购", initData.purchase))
        newData.add(HomeWraperBean(1, "最新供应", initData.supply))
        if (!initData.officialActivity.isNullOrEmpty())
            newData.add(HomeWraperBean(2, "官方推荐", initData.officialActivity))
        newData.add(HomeWraperBean(3, "企业入驻", initData.enterprise))

        // setNewData makes this list the adapter's data before the adapter is attached to any
        // view.
        setNewData(newData)
    }

    override fun convert(helper: BaseViewHolder, item: HomeWraperBean) {
        helper.setText(R.id.tv_title, item.title)
        val tvSub = helper.getView<TextView>(R.id.tv_sub_title)
        // The subtitle is hidden explicitly for the other sections, so a recycled row that last
        // showed section 3 does not keep the text.
        if (item.index == 3) {
            tvSub.setVisibleOrGone(true)
            tvSub.text = "赋能企业 领跑市场"
        } else {
            tvSub.setVisibleOrGone(false)
        }

        val rvContent = helper.getView<RecyclerView>(R.id.rv_content)
        // With nested scrolling off, the inner list does not scroll by itself and scrolling is
        // left to the outer list.
        rvContent.isNestedScrollingEnabled = false
        when (item.index) {
            0 -> {
                // convert builds a new inner adapter on every bind, so data replaced by an earlier
                // refresh is lost when the row is bound again.
                val cgAdapter = HomeCgAdapter(rvContent.context)
                cgAdapter.initDefaultClickListener()
                // The cast is unchecked because of generic erasure, so item.data must be the list
                // type that init paired with this index. A mismatch only fails later, when
                // elements are read.
                cgAdapter.setAdapterData(item.data as List<HomeCGBean.DataBeanX.DataBean>)
                rvContent.adapter = cgAdapter
            }
            1 -> {
                val gyAdapter = HomeGyAdapter(rvContent.context)
                gyAdapter.initDefaultClickListener()
                gyAdapter.setAdapterData(item.data as List<HomeGyBean.DataBeanX.DataBean>)
                rvContent.adapter = gyAdapter
            }
            2 -> {
                helper.setVisible(R.id.divider, false)
                // A recycled row keeps its decorations, so adding one only when none exists stops
                // the spacing from stacking. Three binds would otherwise give three times the
                // offset.
                if (rvContent.itemDecorationCount == 0) rvContent.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        itemPosition: Int,
                        parent: RecyclerView
                    ) {
                        super.getItemOffsets(outRect, itemPosition, parent)
                        val dp2px = rvContent.context.dp2px(12)
                        // Only the first item gets a 12dp top offset, and every item gets 12dp
                        // below it. The gap between items is therefore 12dp and not 24dp.
                        if (itemPosition == 0) {
                            outRect.top = dp2px
                        }
                        outRect.bottom = dp2px
                    }
                })
                rvContent.adapter = DoingAdapter(item.data as List<DoingBean>)
            }
            3 -> {
                if (rvContent.itemDecorationCount == 0) rvContent.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        itemPosition: Int,
                        parent: RecyclerView?
                    ) {
                        super.getItemOffsets(outRect, itemPosition, parent)
                        val dp2px = rvContent.context.dp2px(12)
                        // With four columns, positions 0 to 3 form the first row, so the 12dp top
                        // offset applies to that whole row. For example, position 4 gets only the
                        // bottom offset.
                        if (itemPosition <= 3) {
                            outRect.top = dp2px
                        }
                        outRect.bottom = dp2px
                    }
                })
                rvContent.layoutManager = GridLayoutManager(rvContent.context, 4)
                val adapter = HomeShangJiaAdapter(rvContent.context)
                // The click reads adapter.mData when the tap happens, so after a refresh it opens
                // the card that is shown now, not the one that was bound.
                adapter.setOnSjItemClickListener { _, pos ->
                    rvContent.context.toMicroSite(adapter.mData[pos].websiteUrl)
                }
                adapter.setAdapterData(item.data as List<CompanyCardData.DataBeanX.DataBean>)
                rvContent.adapter = adapter
            }
        }

        val tvChange = helper.getView<TextView>(R.id.tv_change)
        tvChange.setOnClickListener {
            // The tag is null on the first tap, so counting starts at 0. Any non-Int tag is also
            // treated as 0.
            val old = tvChange.tag ?: 0
            var tag: Int = old as? Int ?: 0
            // The count runs 0 and 1 as refreshes, then 2 as the more action, then 3 and 4 as
            // refreshes, and so on. A tap with tag 2 opens the search or list screen for the
            // section.
            if (tag % 3 == 2) { //更多
                when (item.index) {
                    0 -> {
                        // The search_type extra carries the section's index, 0 here, to
                        // SearchSomeAct.
                        tvChange.context.toActivityWithData(SearchSomeAct::class.java, {
                            it.putExtra("search_type", 0)
                        })
                    }
                    1 -> {
                        tvChange.context.toActivityWithData(SearchSomeAct::class.java, {
                            it.putExtra("search_type", 1)
                        })
                    }
                    2 -> {
                        // Section 2 opens DoingListAct with a fixed index extra of 12 instead of
                        // SearchSomeAct.
                        tvChange.context.toActivityWithData(DoingListAct::class.java, {
                            it.putExtra("index", 12)
                        })
                    }
                    3 -> {
                        tvChange.context.toActivityWithData(SearchSomeAct::class.java, {
                            it.putExtra("search_type", 3)
                        })
                    }
                }
            } else {
                when (item.index) {
                    0 -> {
                        // The network call runs through io2Ui, and onSuccess runs later, after
                        // convert has returned, so the target list is looked up again at that
                        // point.
                        api().orderList(mapOf("random" to true))
                            .io2Ui()
                            .subscribe(object :
                                XBaseObserver<XBaseEntity<Page<HomeCGBean.DataBeanX.DataBean>>>(tvChange.context) {
                                override fun onSuccess(t: XBaseEntity<*>) {
                                    val data = t.data as Page<HomeCGBean.DataBeanX.DataBean>
                                    val dataBeans = data.data
                                    // The lookup assumes the button's grandparent is the row root
                                    // that contains rv_content. If the row was rebound to another
                                    // section in the meantime, the cast on the next line would
                                    // meet a different adapter type.
                                    val rv = (tvChange.parent.parent as View).findViewById<RecyclerView>(R.id.rv_content)
                                    val adapter1 = rv.adapter as HomeCgAdapter
                                    // Clearing and refilling mData in place keeps the same adapter
                                    // instance, so a full notifyDataSetChanged is needed to redraw
                                    // the list.
                                    adapter1.mData.clear()
                                    adapter1.mData.addAll(dataBeans)
                                    adapter1.notifyDataSetChanged()
                                }
                            })
                    }
                    1 -> {
                        api().supplyList(mapOf("random" to "true")).io2Ui()
                            .subscribe(object :
                                XBaseObserver<XBaseEntity<Page<HomeGyBean.DataBeanX.DataBean>>>(
                                    tvChange.context
                                ) {
                                override fun onSuccess(t: XBaseEntity<*>) {
                                    val data = t.data as Page<HomeGyBean.DataBeanX.DataBean>
                                    val dataBeans = data.data
                                    val rv = (tvChange.parent.parent as View).findViewById<RecyclerView>(R.id.rv_content)
                                    val adapter1 = rv.adapter as HomeGyAdapter
                                    adapter1.mData.clear()
                                    adapter1.mData.addAll(dataBeans)
                                    adapter1.notifyDataSetChanged()
                                }
                            })
                    }
                    2 -> {//官方推荐
                        api().doingList(mapOf("random" to true, "official" to 1, "indexRandom" to true))
                            .io2Ui()
                            .subscribe(object :
                                XBaseObserver<XBaseEntity<Page<DoingBean>>>(tvChange.context) {
                                override fun onSuccess(t: XBaseEntity<*>) {
                                    val data = t.data as Page<DoingBean>
                                    val dataBeans = data.data
                                    val rv = (tvChange.parent.parent as View).findViewById<RecyclerView>(R.id.rv_content)
                                    val adapter1 = rv.adapter as DoingAdapter
                                    // DoingAdapter receives the batch through setNewData instead
                                    // of editing mData directly.
                                    adapter1.setNewData(dataBeans)
                                }
                            })
                    }
                    3 -> {//企业入驻
                        api().websiteListInfo(
                            false, mapOf(
                                "random" to "true"
                            )
                        ).io2Ui()
                            .subscribe(object :
                                XBaseObserver<XBaseEntity<Page<CompanyCardData.DataBeanX.DataBean>>>(tvChange.context) {
                                override fun onSuccess(t: XBaseEntity<*>) {
                                    val company = t.data as Page<CompanyCardData.DataBeanX.DataBean>
                                    val dataBeans = company.data
                                    val rv = (tvChange.parent.parent as View).findViewById<RecyclerView>(R.id.rv_content)
                                    // The cast relies on section 3 having installed
                                    // HomeShangJiaAdapter. The item click listener set in convert
                                    // reads this same mData, so clicks follow the new batch.
                                    val adapter1 = rv.adapter as HomeShangJiaAdapter
                                    adapter1.mData.clear()
                                    adapter1.mData.addAll(dataBeans)
                                    adapter1.notifyDataSetChanged()
                                }
                            })
                    }
                }
            }
            // The count advances as soon as the request is sent, whether or not it later succeeds.
            // The label below then describes what the next tap will do.
            tag += 1
            if (tag % 3 == 2) {
                tvChange.text = "更多"
            } else {
                tvChange.text = "换一批"
            }
            // The count is stored on the button view and not in the bean, so it lasts only as long
            // as this view and is not reset by convert.
            tvChange.tag = tag
        }
    }
}
