/*
 * Turns a HomeDoingBean into up to four titled sections, one per non-empty source list, each
 * showing its items in a nested RecyclerView backed by DoingAdapter. The init block builds the
 * wrapper list with a type code from 0 to 3. That type code then drives the section title, the
 * list index opened by "tv_more" and the request parameters used by "tv_change". A "tv_change"
 * click fetches a random page through api() and replaces the items of the nested RecyclerView
 * inside the clicked row.
 */
package com.syroto.shengyihui.main.fragment.doing.adapter

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.main.fragment.doing.activity.toDoingListActWithIndex
import com.syroto.shengyihui.main.fragment.doing.bean.DoingBean
import com.syroto.shengyihui.main.fragment.doing.bean.HomeDoingBean
import com.syroto.shengyihui.main.fragment.doing.bean.HomeDoingWrapperBean
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.dp2px
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.redpacket.util.log.Log

class DoingHomeAdapter(dataForSetup: HomeDoingBean) : BaseQuickAdapter<HomeDoingWrapperBean, BaseViewHolder>(R.layout.item_doing_home) {
    init {
        val lists = arrayListOf<HomeDoingWrapperBean>()

        // Each non-empty source list becomes one wrapper, in the order type 0, 1, 2, 3, so a null
        // or empty list leaves no row and shifts later positions up.
        if (dataForSetup.officials?.isNotEmpty() == true) {
            lists.add(HomeDoingWrapperBean(type = 0, data = dataForSetup.officials?.toMutableList()))
        }
        if (dataForSetup.selectionActivities?.isNotEmpty() == true) {
            lists.add(HomeDoingWrapperBean(type = 1, data = dataForSetup.selectionActivities?.toMutableList()))
        }
        if (dataForSetup.selectionPromotions?.isNotEmpty() == true) {
            lists.add(HomeDoingWrapperBean(type = 2, data = dataForSetup.selectionPromotions?.toMutableList()))
        }
        if (dataForSetup.timeOutActivities?.isNotEmpty() == true) {
            lists.add(HomeDoingWrapperBean(type = 3, data = dataForSetup.timeOutActivities?.toMutableList()))
        }
        // With all four lists empty, setNewData receives an empty list and the adapter shows no
        // rows.
        setNewData(lists)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val baseViewHolder = super.onCreateViewHolder(parent, viewType)

        // The position is an index into this outer adapter's data, so type is the clicked
        // section's code rather than a nested item.
        setOnItemChildClickListener { adapter, view, position ->
            val type = data[position].type
            Log.d("wolf", "click to change type:$type")

            when (view.id) {
                R.id.tv_more -> {
                    toDoingListActWithIndex(mContext, when (type) {
                        0 -> 12
                        1 -> 10
                        2 -> 11
                        3 -> 9
                        else -> 0
                    })
                }
                R.id.tv_change -> {
                    // The request runs off the main thread, and io2Ui delivers the result on the
                    // UI thread, so onSuccess can touch views directly.
                    api()
                            .doingList(type2RequestParam(type))
                            .io2Ui()
                            .subscribe(object : XBaseObserver<Page<DoingBean>>(mContext) {
                                override fun onSuccess(t: XBaseEntity<Page<DoingBean>>) {
                                    val list = (t.data as Page<DoingBean>).data
                                    changeLocalData(type, list, view)
                                }

                            })
                }
            }
        }

        return baseViewHolder

    }


    /**
     * change then use new list --- type 这个参数没有  判定
     */
    internal fun changeLocalData(typeToChange: Int, list: List<DoingBean>?, clickedView: View) {
        // Relies on the layout placing tv_change two levels below a view that also contains
        // R.id.rv, and on that RecyclerView already holding a BaseQuickAdapter<DoingBean>.
        val rv = (clickedView.parent.parent as View).findViewById<RecyclerView>(R.id.rv)
        (rv.adapter as BaseQuickAdapter<DoingBean, BaseViewHolder>).setNewData(list)

    }

    /**
     * Every request sets random=true, and the type adds its own filter, e.g. type 1 gives
     * {random=true, selection=true, type="2"} and type 3 gives {random=true, activityTime=4}.
     */
    internal fun type2RequestParam(type: Int): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        map["random"] = true
        when (type) {
            0 -> map["official"] = 1 //官方推荐
            1 -> { //精选活动
                map["selection"] = true
                map["type"] = "2" // 活动type
            }
            2 -> { //精选促销
                map["selection"] = true
                map["type"] = "1" // promotion type
            }
            3 -> { //往期热门回顾
                map["activityTime"] = 4
            }
        }


        return map
    }


    override fun convert(helper: BaseViewHolder, item: HomeDoingWrapperBean) {
        helper.setText(R.id.tv_title, type2Title(item.type))

        helper.setText(R.id.tv_more, "查看更多${type2Title(item.type)}")
        helper.addOnClickListener(R.id.tv_change)
        helper.addOnClickListener(R.id.tv_more)
        // A null or empty item list hides the whole row with GONE, so it takes no space.
        helper.itemView.visibility = if (item.data?.isNotEmpty() == true) View.VISIBLE else View.GONE

        val rv = helper.getView<RecyclerView>(R.id.rv)
        // The decoration is added only while rv has none; the inner adapter is set on every bind,
        // so a reused row shows its new section's items.
        if (rv.itemDecorationCount == 0) {
            rv.addItemDecoration(
                    object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                            super.getItemOffsets(outRect, itemPosition, parent)
                            // Each nested item gets a 12 dp bottom gap, converted to pixels
                            // through the RecyclerView's context.
                            outRect.bottom = rv.context.dp2px(12)
                        }
                    }
            )

        }
        // A null list becomes an empty list, so DoingAdapter always receives a non-null list.
        val data = item.data ?: listOf()
        rv.adapter = DoingAdapter(data, false)


    }

    /**
     * Returns an empty title for any type outside 0 to 3, which also leaves the "tv_more" text as
     * just its prefix.
     */
    private fun type2Title(type: Int): String {
        return when (type) {
            0 -> "官方推荐"
            1 -> "精选活动"
            2 -> "精选促销"
            3 -> "往期热门回顾"
            else -> ""

        }
    }

}
