/*
 * Lets the user pick people from their fans or the users they follow, and returns the picked user
 * ids to the caller. Each fetch sends a type (2 for fans, 1 for followed) and a search term to the
 * server, shows the sorted result in a vertical list with an alphabetical side bar, and mirrors
 * the picks in a horizontal strip. Both adapters share selectedList, so every add or remove is
 * followed by notifying both lists and rebuilding the confirm button. The launching request code
 * decides the minimum number of picks before confirm returns the ids, joined with ", ", as the
 * "result_data" extra.
 */
package com.syroto.shengyihui.main.fragment.circle

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.httputils.InterceptorUtil
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Person
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.hideSoftInput
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.main.fragment.find.ext.showTipDialog
import com.syroto.shengyihui.utitls.SPUtils

import kotlinx.android.synthetic.main.act_contact_select.*

class ContactSelectAct : BaseAct() {
    // Sent as the "search" parameter; empty means no filter. It also picks which empty-list text
    // is shown.
    var searchKey= ""
    // Request code from the intent, compared against the companion codes; the default 0 matches
    // none of them.
    private var mRequest = 0
    private lateinit var mainAdapter: BaseQuickAdapter<Person, BaseViewHolder>  //主界面List
    private lateinit var bottomAdapter: BaseQuickAdapter<Person, BaseViewHolder>  //选择的List的

    // The tab listener compares against this so that re-checking the current tab does not refetch.
    private var lastCb = R.id.cb_fans    //上次选中的标签
    private val currentRvList = arrayListOf<Person>()
    // The same list instance is handed to both adapters, and contains/remove on it rely on Person
    // equality.
    private val selectedList = arrayListOf<Person>()    //选中的
    // Its size counts toward the 300-member cap in the tap handler, on top of blocking these ids.
    lateinit var unableSelectList: ArrayList<Int>    //不能选取的列表
    // Tapping a blacklisted person shows a dialog instead of selecting them.
    var blackList: ArrayList<Int>? = null    //黑名单列表
    private var type = 2    //2-粉丝  1-关注

    // The setters are private, so outside code can read these request codes but not change them.
    companion object {
        var REQUEST_START_CHAT_GROUP = 88
            private set
        var REQUEST_GROUP_ADD_MEMMBER = 89
            private set
        var REQUEST_GROUP_SEND_SHARE = 90
            private set
    }

    override fun layoutId() = R.layout.act_contact_select

    override fun initView() {
        mRequest = intent.getIntExtra("request", 0)
        // Must be read before setupRv, because SelectAdapter receives this list.
        unableSelectList = intent.getIntegerArrayListExtra("unable_select_list")
        blackList = intent.getIntegerArrayListExtra("black_list")

        initTopBar("选择联系人")
        // A real tab change switches type, moves the underline drawable to the checked tab and
        // refetches; lastCb is updated in every case.
        radio_group.setOnCheckedChangeListener { group, checkedId ->
            if (lastCb != checkedId) {
                if (checkedId == R.id.cb_fans) {
                    type = 2
                    cb_fans.setCompoundDrawablesWithIntrinsicBounds(null, null, null, resources.getDrawable(R.drawable.check_blue_line))
                    cb_followers.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                } else {
                    type = 1
                    cb_followers.setCompoundDrawablesWithIntrinsicBounds(null, null, null, resources.getDrawable(R.drawable.check_blue_line))
                    cb_fans.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
                obtainData()
            }
            lastCb = checkedId
        }
        // A blank search consumes the action without fetching. Otherwise it fetches and returns
        // false, so the default IME handling still runs.
        search_edit.setOnEditorActionListener { v, actionId, event ->
            if(actionId== EditorInfo.IME_ACTION_SEARCH){
                searchKey = search_edit.text.toString().trim()
                if(searchKey.isEmpty()) {
                    searchKey = ""
                    return@setOnEditorActionListener true
                }
                obtainData()
            }
            return@setOnEditorActionListener false
        }
        // Clearing the field resets searchKey and reloads the unfiltered list.
        search_edit.addTextChangedListener(object  :TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s.isNullOrEmpty()){
                    searchKey = ""
                    obtainData()
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        // Jumps to the first person whose firstLetterOfName equals the index; this is the top of
        // the group because obtainData sorts the list. If nothing matches, the list does not
        // scroll.
        side_bar.setOnSelectIndexItemListener { index ->
            for ((i, person) in mainAdapter.data.withIndex()) {
                if (person.firstLetterOfName == index) {
                    val layoutManager: LinearLayoutManager = rv_contacts.layoutManager as LinearLayoutManager
                    layoutManager.scrollToPositionWithOffset(i, 0)
                    return@setOnSelectIndexItemListener
                }
            }
        }
        setupRv()
    }

    private fun setupRv() {
        mainAdapter = SelectAdapter(this, selectedList, unableSelectList)
        bottomAdapter = SelectBottomAdapter(this, selectedList)
        rv_contacts.run {
            layoutManager = LinearLayoutManager(this@ContactSelectAct)
            adapter = mainAdapter
        }
        rv_selected.run {
            layoutManager = LinearLayoutManager(this@ContactSelectAct, LinearLayoutManager.HORIZONTAL, false)
            adapter = bottomAdapter
        }
        // Called only after both RecyclerViews have their adapters.
        setupSelectAdapter(mainAdapter, bottomAdapter, rv_selected, sure)
    }

    // The label becomes "确定(n) " with n picks, or "确定 " with none. The listener captures count at
    // call time and is re-installed after every selection change, so it stays current.
    private fun setupSureBtn() {
        val count = selectedList.size
        sure.text = "确定${if (count == 0) "" else "($count)"} "
        sure.setOnClickListener {
            var memberIds = ""
            when {
                mRequest == REQUEST_GROUP_ADD_MEMMBER -> {
                    if (count == 0) {
                        showToast(this, "请选择要邀请的用户!")
                        return@setOnClickListener
                    }
                    memberIds = selectedList.map { it.userId }.joinToString()
                }
                // At least 2 picks are needed because the user's own id from SPUtils is appended.
                // For example, picks 5 and 9 with own id 1 give "5, 9, 1".
                mRequest == REQUEST_START_CHAT_GROUP -> {
                    if (count < 2) {
                        showToast(this, "至少要3个人才可以群聊哦~")
                        return@setOnClickListener
                    }
                    val myId = SPUtils.get(this, MyContains.USER_ID, "")
                    memberIds = (selectedList.map { it.userId }.toMutableList().also {
                        it.add(myId.toInt())
                    }).joinToString()
                }
                mRequest == REQUEST_GROUP_SEND_SHARE -> {
                    if (count == 0) {
                        showToast(this, "请选择分享给...")
                        return@setOnClickListener
                    }
                    memberIds = selectedList.map { it.userId }.joinToString()
                }
            }
            // For any other request code memberIds stays empty and the result is still RESULT_OK.
            setResult(Activity.RESULT_OK, Intent().also { it.putExtra("result_data", memberIds) })
            finish()
        }
    }

    override fun initDataAndEvent() {
        radio_group.check(R.id.cb_fans)
        obtainData()
    }

    private fun obtainData() {
        // Sets the token before every request.
        InterceptorUtil.setToken(this)
        api().followerOrFans(mapOf("type" to type.toString(), "search" to searchKey))
            .io2Ui()
            .subscribe(object : XBaseObserver<List<Person>>(this) {
                override fun onSuccess(data: XBaseEntity<List<Person>>) {
                    // The keyboard is hidden only when results arrive.
                    if(data.data!!.isNotEmpty())
                        hideSoftInput(search_edit)
                    // setupFirstCapictal runs on each person before sorted(), which uses Person's
                    // natural ordering.
                    data.data!!.forEach {
                        it.setupFirstCapictal()
                    }
                    val newList = data.data!!.sorted()
                    mainAdapter.setNewData(newList)
                    // The empty view is created once in setupSelectAdapter, so its text is
                    // refreshed here to match the current search and tab.
                    mainAdapter.emptyView.findViewById<TextView>(R.id.empty_text).text =
                        if(searchKey!="")
                            "暂无搜索结果!"
                        else {
                            if (type == 2) "还没有粉丝~" else "还没有关注的人\n赶紧去关注吧~"
                        }
                }
            })
    }

    private fun setupSelectAdapter(
        mainAdapter: BaseQuickAdapter<Person, BaseViewHolder>,
        bottomAdapter: BaseQuickAdapter<Person, BaseViewHolder>,
        bottomRv: RecyclerView,
        sureTv: TextView
    ) {
        // Taps on the container toggle selection. Adding is checked in order: unselectable ids are
        // ignored silently, sharing is capped at 5, the total including unselectable members is
        // capped at 300 (for example, 298 unselectable plus 2 picked blocks the tap), and
        // blacklisted users get a dialog whose wording depends on the admin flag.
        mainAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == io.rong.imkit.R.id.container) {
                val person: Person = adapter.data[position] as Person
                if (unableSelectList.contains(person.userId)) return@setOnItemChildClickListener
                if (!selectedList.contains(person)) {
                    if (mRequest == REQUEST_GROUP_SEND_SHARE && selectedList.size >= 5) {
                        showTipDialog(msg = "单次最多只能分享5个好友或群聊", confirm = "", cancel = "我知道了")
                        return@setOnItemChildClickListener
                    }
                    if (unableSelectList.size + selectedList.size >= 300) {
                        showToast(this@ContactSelectAct, "群成员数量已达上限")
                        return@setOnItemChildClickListener
                    }
                    val currentIsAdmin = intent.getBooleanExtra("current_user_is_admin", false)
                    if (blackList?.contains(person.userId) == true) {
                        showTipDialog(title = "提示", msg = if(currentIsAdmin)"该用户已被本群管理员移入黑名单，如有需要请先将成员移出黑名单，再邀请！" else "该用户已被本群管理员移入黑名单，如有需要请联系管理员解禁！" , confirm = "", cancel = "我知道了")
                        return@setOnItemChildClickListener
                    }
                    selectedList.add(person)
                    // New picks are appended, so only the last position is inserted.
                    bottomAdapter.notifyItemInserted(selectedList.size - 1)
                } else {
                    selectedList.remove(person)
                    // The removed index is not tracked, so the whole strip is refreshed.
                    bottomAdapter.notifyDataSetChanged()
                }
                // Redraws the tapped row so it shows its new selected state.
                mainAdapter.notifyItemChanged(position)
                // Scrolls the strip to its newest entry when it is not empty.
                val last = bottomAdapter.data.size - 1
                if (last >= 0)
                    bottomRv.smoothScrollToPosition(last)
                setupSureBtn()
            }
        }
        // Tapping a pick in the strip removes it and redraws the first main-list row with the same
        // userId, if that row is loaded.
        bottomAdapter.setOnItemClickListener { adapter, view, position ->
            val person: Person = adapter.data[position] as Person
            selectedList.remove(person)
            val matchPerson = mainAdapter.data.withIndex().filter { it.value.userId == person.userId }.getOrNull(0)
            matchPerson?.let {
                mainAdapter.notifyItemChanged(it.index)
            }
            bottomAdapter.notifyDataSetChanged()
            setupSureBtn()
        }
        // The initial text here reflects the state at setup; obtainData overwrites it after each
        // fetch.
        mainAdapter.emptyView = LayoutInflater.from(this).inflate(R.layout.empty_supply, null).also { view ->
            view.findViewById<ImageView>(R.id.empty_icon).setImageResource(R.mipmap.img_personal)
            view.findViewById<TextView>(R.id.empty_text).text =
                if(searchKey!="")
                    "暂无搜索结果!"
                else {
                    if (type == 2) "还没有粉丝~" else "还没有关注的人\n赶紧去关注吧~"
                }
        }
    }
}
