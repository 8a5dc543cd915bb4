/*
 * Shows a bottom-sheet dialog for editing a list of industries, with an upper grid of chosen
 * industries and a lower grid of the remaining ALL_INDUSTRY entries. Tapping a lower item moves it
 * into the chosen grid, and deleting a chosen item moves it back to the head of the lower grid.
 * Each add, delete and drag reorder changes the adapters first and is then reported to the
 * OnChangeListener. Choosing an industry passes its position to onChoose and closes the dialog.
 * Edit mode is entered by a long press or toggled by the header button, and it changes the labels
 * and the adapter's edit flag.
 */
package com.syroto.shengyihui.utitls.dialog

import android.app.Activity
import android.graphics.Rect
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.main.fragment.find.ext.dp2px
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.main.fragment.home.serach.ALL_INDUSTRY
import com.syroto.shengyihui.utitls.kotlin.setVisibleOrGone
import java.util.Collections

/** [showIndustryEditDialog] with the activity first. */
@JvmName("showIndustryEditDialogOf")
fun showIndustryEditDialog(activity: Activity, initData: MutableList<Industry>, onChangeListener: OnChangeListener, onChoose: (industryPosition: Int) -> Unit) =
    activity.showIndustryEditDialog(initData, onChangeListener, onChoose)

fun Activity.showIndustryEditDialog(
    initData: MutableList<Industry>,
    onChangeListener: OnChangeListener,
    onChoose: ((industryPosition: Int) -> Unit)
) {
    val dialog = BottomSheetDialog(this)

    val industryAdapter =  IndustryAdapter(this,initData)
    val toAddIndustryAdapter = object:BaseQuickAdapter<Industry,BaseViewHolder>(
        R.layout.item_industry_just_to_add,
        ALL_INDUSTRY.subtract(initData).toMutableList()
    ){
        override fun convert(helper: BaseViewHolder, item: Industry) {
            helper.setText(R.id.tv_name,"+${item.name}")
        }
    }
    toAddIndustryAdapter.setOnItemClickListener { _, _, i ->
        if (i==-1)
            return@setOnItemClickListener
        // The item is read before remove(i), because removing it shifts the later items down.
        val indu = toAddIndustryAdapter.data[i]
        toAddIndustryAdapter.remove(i)
        industryAdapter.addData(indu)
        onChangeListener.onAddIndustry(indu)
    }
    // rootView stays null until the inflation below, and setDialogStatus dereferences it with !!,
    // so that lambda may only run once the layout exists, as it does from the click and long-press
    // listeners.
    var rootView: View? = null
    var isEdit = false
    // Besides swapping the texts, the lambda stores the new state in isEdit, so the toggle button
    // always flips the current mode and the adapter sees the same flag.
    val setDialogStatus:(isEdit:Boolean)->Unit={
        if (it){
            rootView!!.findViewById<TextView>(R.id.industry_edit).text = "完成"
            rootView!!.findViewById<TextView>(R.id.industry_tips).text = "长按拖拽可以排序"
            rootView!!.findViewById<TextView>(R.id.tv_tip_2).setVisibleOrGone(true)
        }else{
            rootView!!.findViewById<TextView>(R.id.industry_edit).text = "编辑"
            rootView!!.findViewById<TextView>(R.id.industry_tips).text = "点击进入行业"
            rootView!!.findViewById<TextView>(R.id.tv_tip_2).setVisibleOrGone(false)
        }
        isEdit = it
        industryAdapter.setIsEdit(isEdit)
    }
    industryAdapter.mListener = object:IndustryAdapter.Listener{
        override fun onChoose(industry: Industry, position:Int) {
            onChoose.invoke(position)
            dialog.dismiss()
        }

        override fun onLongClick() {
            setDialogStatus(true)
        }

        override fun onDelete(industry: Industry, position: Int) {
            // At least two industries must remain: with three, a delete leaves two; with two, only
            // the toast is shown.
            if (industryAdapter.mData.size<=2){
                showToast("至少保留两个行业类型")
                return
            }
            industryAdapter.removeData(position)
            onChangeListener.onRemove(position)
            // The removed industry is inserted at index 0, so it appears first among the addable
            // items.
            toAddIndustryAdapter.addData(0,industry)
        }
    }
    rootView = layoutInflater.inflate(R.layout.layout_industry_edit,null).apply {
        findViewById<RecyclerView>(R.id.rv_added).apply {
            addItemDecoration(object:RecyclerView.ItemDecoration(){
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Every cell gets 15dp of right and 12dp of bottom spacing; the lower grid
                    // uses the same values.
                    outRect.right = dp2px(15)
                    outRect.bottom = dp2px(12)
                }
            })
            layoutManager = GridLayoutManager(context,3)
            adapter = industryAdapter
            val helper = ItemTouchHelper(object:ItemTouchHelper.Callback(){
                override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                    // Dragging is allowed in all four directions, and the swipe flags are 0, so
                    // swiping is disabled.
                    return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP.or(ItemTouchHelper.DOWN).or(
                            ItemTouchHelper.LEFT).or(ItemTouchHelper.RIGHT
                    ),0)
                }

                override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                    val industries = industryAdapter.mData
                    val start = viewHolder.adapterPosition
                    val end = target.adapterPosition
                    // Only the start and target positions are checked for canEdit; if either is
                    // fixed, the move is refused.
                    if (industries[start].canEdit && industries[end].canEdit){
                        // For example, start 1 and end 3 swaps (1,2) and then (2,3). The dragged
                        // item lands at 3 and the items at 2 and 3 shift up by one. Moving the
                        // other way bubbles the item downward in the same manner.
                        if (start < end) {
                            for( i in start until end)
                                Collections.swap(industries, i, i + 1)
                        } else {
                            for (j in start downTo end + 1)
                                Collections.swap(industries, j, j - 1)
                        }
                        // The adapter and the listener receive the same start and end, so the
                        // listener can apply the identical move to its own list.
                        industryAdapter.notifyItemMoved(start,end)
                        onChangeListener.onSwap(start,end)
                        return true
                    }else
                        return false
                }

                override fun clearView(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder) {
                    super.clearView(recyclerView, viewHolder)
                    (viewHolder as ViewHolder).onSelected(false)
                }

                override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                    super.onSelectedChanged(viewHolder, actionState)
                    // When the state is idle, viewHolder is null, so the cast only happens while
                    // an item is being dragged.
                    if (actionState!=ItemTouchHelper.ACTION_STATE_IDLE){
                        (viewHolder as ViewHolder).onSelected(true)
                    }
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder?, direction: Int) {
                }
            })
            helper.attachToRecyclerView(this)
        }
        findViewById<RecyclerView>(R.id.rv_to_add).apply {
            addItemDecoration(object:RecyclerView.ItemDecoration(){
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.right = dp2px(15)
                    outRect.bottom = dp2px(12)
                }
            })
            layoutManager = GridLayoutManager(context,3)
            adapter = toAddIndustryAdapter
        }
        findViewById<TextView>(R.id.industry_edit).setOnClickListener {
            setDialogStatus(!isEdit)
        }
        findViewById<ImageView>(R.id.iv_exit).setOnClickListener {
            dialog.dismiss()
        }
    }
    dialog.setContentView(rootView)
    // BottomSheetDialog places the content inside its own container view, and the background is
    // set on that container.
    val parent = rootView.parent as View
    parent.setBackgroundResource(R.drawable.user_info_header)
    dialog.show()
}
