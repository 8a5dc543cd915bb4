/*
 * Lets the user pick members of a chat group to remove and hands the chosen ids back to the
 * calling screen. `initDataAndEvent` reads the group, user and master flag from the intent, then
 * `obtainData` fetches members for the group and current search key, drops the current user, sorts
 * them and refills `currentRvList` in place. Tapping a contact row toggles that person in
 * `selectedList`, which feeds a horizontal avatar strip and the confirm button's count. Confirming
 * opens a popup whose two actions both return the joined ids with `RESULT_OK` and finish, one also
 * setting a blacklist flag.
 */
package com.syroto.shengyihui.main.fragment.circle

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.circle.bean.ChatGroupMemberWrapper
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Person
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.dp2px
import com.syroto.shengyihui.main.fragment.find.ext.hideSoftInput
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.utitls.kotlin.setupMemberRes
import com.syroto.shengyihui.utitls.kotlin.setupVipRes
import com.torrerio.Param
import com.torrerio.showPopup

import kotlinx.android.synthetic.main.act_contact_multi_select_no_tab.*

class ContactMultiSelectNoTabAct : BaseAct() {
  // Both are set from intent extras in `initDataAndEvent` and read by `obtainData`, so they must
  // be set before the first request.
  lateinit var groupId: String
  lateinit var userId: String
  // When true, admins are fetched along with plain members and so can be selected for removal.
  var isMaster = false

  // Sent as the "name" parameter on every request; set by the search action and reset to empty
  // when the box is cleared.
  var searchKey = ""

  // Backing list of `currentAdapter`; it is refilled in place, and the side bar and header-letter
  // logic index into it by position.
  val currentRvList = ArrayList<Person>()
  private lateinit var currentAdapter: BaseQuickAdapter<Person, BaseViewHolder>

  // Adapter positions whose check box is disabled and whose clicks are ignored.
  val unableSelectList = ArrayList<Int>()

  // Backing list of `selectedAdapter`; rows in the contact list count as checked when their
  // `userId` appears here.
  val selectedList = ArrayList<Person>()
  private lateinit var selectedAdapter: BaseQuickAdapter<Person, BaseViewHolder>

  private var type = 2

  override fun layoutId(): Int = R.layout.act_contact_multi_select_no_tab

  override fun initView() {
    initTopBar("删除成员", false)

    // An empty key only resets `searchKey` and consumes the action without reloading; a non-empty
    // key reloads, then falls through to return false.
    search_edit.setOnEditorActionListener { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        val key = search_edit.text.toString().trim()
        if (key.isEmpty()) {
          searchKey = ""
          return@setOnEditorActionListener true
        } else {
          searchKey = key
          obtainData()
        }
      }
      return@setOnEditorActionListener false
    }
    search_edit.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {}

      override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
      ) {
      }

      override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
      ) {
        // Emptying the box reloads the unfiltered list at once, without waiting for a search
        // action.
        if (s == null || s.isEmpty()) {
          searchKey = ""
          obtainData()
        }
      }
    })

    // Scrolls to the first person whose letter matches; the early return stops at that first
    // match, so the section's top row lands at the top of the list.
    side_bar.setOnSelectIndexItemListener { pinyin ->
      currentRvList.forEachIndexed { index, person ->
        if (person.firstLetterOfName == pinyin) {
          val lm = rv_contacts.layoutManager as LinearLayoutManager
          lm.scrollToPositionWithOffset(index, 0)
          return@setOnSelectIndexItemListener
        }
      }
    }

    currentAdapter = object : BaseQuickAdapter<Person,
      BaseViewHolder>(R.layout.item_circle_with_no_follow, currentRvList) {
      override fun convert(helper: BaseViewHolder, item: Person) {
        helper.setText(R.id.tv_person_name, item.userName)
        helper.setText(R.id.tv_influence, "影响力${item.impactTotal}")
        helper.setText(R.id.tv_industry, item.industry)
        helper.setText(R.id.tv_company, item.companyName)
        helper.setText(R.id.tv_position, item.job)

        if (item.industry.isNullOrEmpty()) {
          helper.getView<View>(R.id.tv_industry).visibility = View.GONE
        } else {
          helper.getView<View>(R.id.tv_industry).visibility = View.VISIBLE
        }

        helper.setImageFromUrl(R.id.img_avatar, item.iconUrl)

        val lp = helper.getView<View>(R.id.tv_role_or_active_time).layoutParams as RelativeLayout
        .LayoutParams
        // Both margins are reset on every bind, so recycled views always get the same 10dp end
        // margin.
        lp.marginEnd = this@ContactMultiSelectNoTabAct.dp2px(10)
        val lp2 = helper.getView<View>(R.id.line2).layoutParams as RelativeLayout.LayoutParams
        lp2.marginEnd = this@ContactMultiSelectNoTabAct.dp2px(10)

        // role: 2 = group owner, 1 = admin, anything else = member
        val role = item.isAdmin
        // The `isAdmin` value picks the label: 2 shows owner, 1 shows admin, 0 and every other
        // value show member.
        val content = when (role) {
          2 -> "群主"
          1 -> "管理员"
          0 -> "成员"
          else -> "成员"
        }
        helper.setText(R.id.tv_role_or_active_time, content)

        // A status of 0 replaces the role label with the pending-confirmation text.
        item.status?.let {
          if (it == 0) {
            helper.setText(R.id.tv_role_or_active_time, "待确认")
          }
        }

        helper.getView<ImageView>(R.id.iv_vip).setupVipRes(item.vipType)
        helper.getView<ImageView>(R.id.iv_member).setupMemberRes(item.memberType)

//        first letter
        val firstLetter = helper.getView<TextView>(R.id.tv_header_letter)
        // A header shows on the first row, or when the letter differs from the row above; for
        // letters A, A, B, headers appear on rows 0 and 2 only.
        if (helper.layoutPosition == 0 || item.firstLetterOfName != currentRvList[helper
            .adapterPosition - 1].firstLetterOfName) {
          firstLetter.visibility = View.VISIBLE
          item.firstLetterOfName?.let {
            firstLetter.text = it
          }
        } else {
          firstLetter.visibility = View.GONE
        }

//        check box
        val checkBox = helper.getView<CheckBox>(R.id.check_box)
        checkBox.visibility = View.VISIBLE

        // Comparing by `userId` keeps a person checked even when a refetch has produced a new
        // `Person` object for them.
        val selectedIds = selectedList.map {
          it.userId
        }
        checkBox.isChecked = selectedIds.contains(item.userId)

        if (unableSelectList.contains(helper.adapterPosition)) {
          checkBox.isEnabled = false
        } else {
          checkBox.isEnabled = true
        }
      }
    }
    currentAdapter.setOnItemClickListener { adapter, _, position ->
      val person = this@ContactMultiSelectNoTabAct.currentAdapter.data[position]
      if (unableSelectList.contains(person.userId)) {
        return@setOnItemClickListener
      }
      if (!unableSelectList.contains(position)) {
        // `contains` and `remove` use `Person` equality; the loop below also strips every
        // remaining entry with the same `userId`.
        if (!selectedList.contains(person)) {
          selectedList.add(person)
          selectedAdapter.notifyDataSetChanged()
          // Brings the newly added avatar into view at the end of the strip.
          rv_selected.smoothScrollToPosition(selectedList.size - 1)
          setupSureBtn()
        } else {
          this@ContactMultiSelectNoTabAct.selectedList.remove(person)
          val iterator = selectedList.iterator()
          while (iterator.hasNext()) {
            val selected = iterator.next()
            if (selected.userId == person.userId) {
              iterator.remove()
            }
          }
          selectedAdapter.notifyDataSetChanged()
          setupSureBtn()
        }
        // Rebinds the tapped row so its check box reflects the new selection.
        adapter.notifyItemChanged(position)
      }
    }
    val emptyView = LayoutInflater.from(this).inflate(R.layout.empty_supply, null)
    emptyView.findViewById<ImageView>(R.id.empty_icon).setImageResource(R.mipmap.img_personal)
    // Set once while `searchKey` is still empty; `onSuccess` rewrites this text after each load.
    emptyView.findViewById<TextView>(R.id.empty_text).text = if (searchKey == "") {
      "暂无成员"
    } else {
      "暂无搜索结果~"
    }
    currentAdapter.emptyView = emptyView
    rv_contacts.layoutManager = LinearLayoutManager(this)
    rv_contacts.adapter = currentAdapter

    selectedAdapter = object : BaseQuickAdapter<Person,
      BaseViewHolder>(R.layout.item_contact_choose_selected, selectedList) {
      override fun convert(helper: BaseViewHolder, item: Person) {
        helper.setImageFromUrl(R.id.avatar, item.iconUrl, 3)
      }
    }

    // Tapping an avatar deselects that person. The contact rows with the same `userId` are rebound
    // on a later layout pass, after the removal below, so their check boxes show unchecked.
    selectedAdapter.setOnItemClickListener { adapter, _, position ->
      val item = selectedList[position]
      currentRvList.forEachIndexed { index, person ->
        if (person.userId == selectedList[position].userId) {
          currentAdapter.notifyItemChanged(index)
        }
      }
      selectedList.remove(item)
      adapter.notifyDataSetChanged()
      setupSureBtn()
    }
    rv_selected.layoutManager = LinearLayoutManager(rv_selected.context, LinearLayoutManager.HORIZONTAL, false)
    rv_selected.adapter = selectedAdapter
  }

  // The label always shows the current count. With none selected, a toast is shown, any earlier
  // click listener is cleared, and the method returns.
  fun setupSureBtn() {
    // Called after every selection change, so the count and click handler always match
    // `selectedList`.
    val selectedSize = selectedList.size

    sure.text = "确定($selectedSize)"
    if (selectedSize < 1) {
      showToast("请选择要删除的成员~")
      sure.setOnClickListener(null)
      return
    }
    sure.setOnClickListener {
//      弹出选择框
      val ids = selectedList.map {
        it.userId
      }.joinToString()
      // Each popup entry pairs a `Param` carrying the ids and a label with the function that
      // receives that `Param`.
      showPopup(
          container,
          Param(ids, "删除并加入黑名单") to ::removeAndAddToBlack,
          Param(ids, "删除成员") to ::justRemove
      )
    }
  }

  // Returns the id string as "result_data" and closes the screen; the caller performs the removal.
  fun justRemove(param: Param) {
    val intent = Intent().apply {
      putExtra("result_data", param.param as String)
    }
    setResult(Activity.RESULT_OK, intent)
    finish()
  }

  // Same result as `justRemove`, plus "add_to_black_list" set to true so the caller can tell the
  // two choices apart.
  fun removeAndAddToBlack(param: Param) {
    val intent = Intent().apply {
      putExtra("result_data", param.param as String)
      putExtra("add_to_black_list", true)
    }
    setResult(Activity.RESULT_OK, intent)
    finish()
  }

  override fun initDataAndEvent() {
    isMaster = intent.getBooleanExtra("isMaster", false)
    groupId = intent.getStringExtra("groupId")
    userId = intent.getStringExtra("userId")

    obtainData()
  }

  private fun obtainData() {
    api().membersInChatGroup(
        mapOf(
            "groupId" to groupId,
            "name" to searchKey
        )
    ).io2Ui().subscribe(
        object : XBaseObserver<ChatGroupMemberWrapper>(this@ContactMultiSelectNoTabAct) {
          override fun onSuccess(t: XBaseEntity<ChatGroupMemberWrapper>) {
            val wrapper = t.data as ChatGroupMemberWrapper
            // Admins are included only for the master, in line with who may remove them.
            val memberList = if (isMaster) {
              wrapper.membersUserModels + wrapper.adminUserModels
            } else {
              wrapper.membersUserModels
            }
            // Removes the current user so they cannot select themselves; the id is compared
            // through `toString` against the intent string.
            val list = memberList.filter {
              it.userId.toString() != userId
            }

            // The keyboard is hidden only when results arrived, leaving it open to retype after an
            // empty search.
            if (list.isNotEmpty()) {
              hideSoftInput(search_edit)
            }
            list.forEach {
              // First letters must be set before sorting and binding, since the headers and side
              // bar read `firstLetterOfName`; `sorted` relies on `Person`'s own ordering.
              it.setupFirstCapictal()
            }
            val sortedList = list.sorted()
            val emptyMsg = if (searchKey == "") {
              "暂无成员"
            } else {
              "暂无搜索结果~"
            }
            currentAdapter.emptyView.findViewById<TextView>(R.id.empty_text).text = emptyMsg
            // The list is cleared and refilled rather than replaced, because the adapter holds
            // this same list instance.
            currentRvList.clear()
            currentRvList.addAll(sortedList)
            currentAdapter.notifyDataSetChanged()
          }
        }
    )
  }
}
