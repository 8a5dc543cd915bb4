/*
 * Lets the user pick up to five of the chat groups they belong to and sends the chosen ids back to
 * the caller. Pages of groups are fetched into currentRvList and shown with checkboxes in rv_main.
 * Taps there add entries to selectedList or remove them. A second adapter shows selectedList as a
 * horizontal row of icons, and tapping an icon removes that entry again. Both click paths refresh
 * the other list and call setupSureBtn, which keeps the count label and the confirm action in step
 * with selectedList. The page field drives paging: refresh resets it to 1 and each successful
 * response advances it.
 */
package com.syroto.shengyihui.main.fragment.circle.group

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.httputils.InterceptorUtil
import com.syroto.shengyihui.main.fragment.circle.bean.ChatGroup
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.showTipDialog
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MultiSelectGroupAct : BaseAct() {

    /**
     * Backing list for the main adapter. On page 1 it is refilled and handed to currentAdapter,
     * and later pages are appended to it.
     */
    private val currentRvList = ArrayList<ChatGroup>()
    /**
     * Read by checkbox binding and changed by both adapters' clicks. selectedAdapter is built on
     * this list, so each change here is followed by a notify on selectedAdapter.
     */
    internal val selectedList = ArrayList<ChatGroup>()
    private lateinit var currentAdapter: BaseQuickAdapter<ChatGroup, BaseViewHolder>
    private lateinit var selectedAdapter: BaseQuickAdapter<ChatGroup, BaseViewHolder>

    override fun layoutId(): Int = R.layout.act_multi_select_group

    override fun initView() {
        initTopBar("选择群聊", true)
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            // Restarting at page 1 makes onSuccess replace the list instead of appending to it.
            page = 1
            obtainData()
        }
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadmoreListener {
            // Load-more uses the current page value, which onSuccess already advanced past the
            // last loaded page.
            obtainData()
        }
        //主RecyclerView初始化
        currentAdapter = object : BaseQuickAdapter<ChatGroup, BaseViewHolder>(R.layout.item_chat_group) {
            override fun convert(helper: BaseViewHolder, item: ChatGroup) {
                helper.setImageFromUrl(R.id.img, item.icon, cornerSize = 3)
                helper.setText(R.id.tv_name, item.name.toString())
                // Width 0 with weight 1 lets the name take the leftover row width, which keeps the
                // member count beside it.
                helper.getView<TextView>(R.id.tv_name).layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
                helper.setText(R.id.tv_number, "(${item.membersCount})")

                val view = helper.getView<CheckBox>(R.id.check_box)
                view.visibility = View.VISIBLE
                // The checkbox is matched by id rather than by object, so a group that was
                // reloaded by a refresh still shows as checked.
                val map = selectedList.map { s -> s.id }
                view.isChecked = map.contains(item.id)
            }
        }.also { adapter ->
            adapter.setOnItemClickListener { _, _, i ->
                val choose = adapter.data[i]
                //没有在目标集合中，增加
                if (!selectedList.contains(choose)) {
                    //选择的好友太多了
                    if (selectedList.size >= 5) {
                        // With five already selected, a sixth tap only shows this dialog and
                        // returns, so the row is not re-notified.
                        showTipDialog(
                                message = "单次最多只能分享5个好友或群聊",
                                cancelButton = "",
                                okButton = "我知道了"
                        )
                        return@setOnItemClickListener
                    } else {
                        selectedList.add(choose)
                        selectedAdapter.notifyDataSetChanged()
                        // Scrolls the icon row to the entry just added at the end.
                        findViewById<RecyclerView>(R.id.rv_selected).smoothScrollToPosition(selectedList.size - 1)
                        setupSureBtn()
                    }
                    //集合中删除
                } else {
                    selectedList.remove(choose)
                    // contains and remove above rely on ChatGroup equality. This pass also drops
                    // any remaining entry with the same id, so no copy with that id is left
                    // behind.
                    selectedList.iterator().apply {
                        while (hasNext()) {
                            if (next().id == choose.id)
                                remove()
                        }
                    }
                    selectedAdapter.notifyDataSetChanged()
                    setupSureBtn()
                }
                // Rebinds the tapped row so its checkbox follows selectedList.
                adapter.notifyItemChanged(i)
            }
            val emptyView = LayoutInflater.from(this).inflate(R.layout.empty_supply, null)
            emptyView.findViewById<ImageView>(R.id.empty_icon).setImageResource(R.mipmap.img_group)
            emptyView.findViewById<TextView>(R.id.empty_text).text = "暂未加入任何群组"
            adapter.emptyView = emptyView

        }
        findViewById<RecyclerView>(R.id.rv_main).apply {
            layoutManager = LinearLayoutManager(this@MultiSelectGroupAct)
            adapter = currentAdapter
        }
        //辅助RecyclerView初始化
        selectedAdapter = object : BaseQuickAdapter<ChatGroup, BaseViewHolder>(R.layout.item_contact_choose_selected,
                selectedList) {
            override fun convert(helper: BaseViewHolder, item: ChatGroup) {
                helper.setImageFromUrl(R.id.avatar, item.icon, cornerSize = 3)
            }

        }.also {
            it.setOnItemClickListener { adapter, _, i ->
                val itemToRemove = selectedList[i]
                // Each main row whose id matches the removed entry is notified, so its checkbox
                // can be unchecked when it rebinds.
                currentRvList.withIndex().forEach { (index, mainModel) ->
                    //main中有这个对象
                    if (mainModel.id == selectedList[i].id) run {
                        currentAdapter.notifyItemChanged(index)
                    }
                }
                selectedList.remove(itemToRemove)
                adapter.notifyDataSetChanged()
                setupSureBtn()
            }
        }
        findViewById<RecyclerView>(R.id.rv_selected).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = selectedAdapter
        }

    }

    internal fun setupSureBtn() {
        val size = selectedList.size
        findViewById<TextView>(R.id.sure).text = "确定($size)"

        // When the selection drops to zero, the toast is shown and the listener is cleared.
        if (selectedList.size < 1) {
            showToast("请选择群组~")
            findViewById<TextView>(R.id.sure).setOnClickListener(null)
        } else {
            findViewById<TextView>(R.id.sure).setOnClickListener {
                // Ids are joined with Kotlin's default ", " separator, so ids 3 and 7 give "3, 7",
                // which is returned under result_data.
                val map = selectedList.map { it.id }.joinToString()

                val intent = Intent()
                intent.putExtra("result_data", map)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun initDataAndEvent() {
        obtainData()
    }

    private var page = 1
    private fun obtainData() {
        InterceptorUtil.setToken(this)
        // startPage is the field's current value, and myself is sent as true on every request.
        api().chatGroups(mapOf("startPage" to page, "myself" to true))
                .io2Ui()
                .subscribe(object : XBaseObserver<Page<ChatGroup>>(this) {
                    override fun onSuccess(t: XBaseEntity<Page<ChatGroup>>) {
                        // This local shadows the page field, so the field is reached through
                        // this@MultiSelectGroupAct.
                        val page = t.data as Page<ChatGroup>
                        if (this@MultiSelectGroupAct.page == 1) {
                            currentRvList.clear()
                            currentRvList.addAll(page.data)
                            currentAdapter.setNewData(currentRvList)
                            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                            findViewById<SmartRefreshLayout>(R.id.refresh).resetNoMoreData()
                            // The bottom bar is hidden when the first page has no groups, which
                            // leaves only the empty view.
                            if (currentRvList.isEmpty()) {
                                findViewById<LinearLayout>(R.id.bottom_layout).visibility = View.GONE
                            } else {
                                findViewById<LinearLayout>(R.id.bottom_layout).visibility = View.VISIBLE
                            }
                        } else if (this@MultiSelectGroupAct.page > page.countPage) {
                            // Reached when the requested page is past countPage. For example, with
                            // countPage 3 the field is 4 after pages 1 to 3 load. The next
                            // load-more requests page 4 and only finishes with no more data, while
                            // the field still advances to 5.
                            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmoreWithNoMoreData()
                        } else {
                            currentRvList.addAll(page.data)
                            currentAdapter.notifyDataSetChanged()
                            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore()
                        }
                        // Runs after every branch above, so the next load-more asks for the
                        // following page.
                        this@MultiSelectGroupAct.page += 1
                    }

                })
    }
}
