/*
 * Lets the user pick one person from their fans or their followed users and returns that person to
 * the calling screen. initView wires up the tabs, search box and letter side bar. Each of them
 * calls obtainData, which fetches the list for the current type and searchKey, sorts it into
 * currentRvList and rebinds the RecyclerView. Tapping a row opens a confirm dialog, and confirming
 * hands the Person back through setResult and closes the screen. onActivityResult separately
 * handles a group-chat request code by creating a group and opening its conversation.
 */
package com.syroto.shengyihui.main.fragment.circle

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.main.fragment.circle.bean.GroupCreate
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Person
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.main.fragment.find.ext.hideSoftInput
import com.syroto.shengyihui.main.fragment.find.ext.toGroupConversation
import com.syroto.shengyihui.main.fragment.find.ext.setupCirclePersonWithoutFollow
import com.syroto.shengyihui.redpacket.util.log.Log
import com.syroto.shengyihui.utitls.StatusBarUtil
import com.torrerio.Param
import com.torrerio.showAlertDialog

import kotlinx.android.synthetic.main.act_contact_single_select.*

class ContactSingleSelectAct : BaseAct() {
    // Lateinit, assigned from intent extras in initView; receiverName appears in the confirm
    // dialog text.
    private lateinit var receiverName: String
    private lateinit var receiverImage: String
    // Empty means no filter; it is sent as the "search" parameter and also picks the empty-view
    // message.
    var searchKey: String = ""
    // The sorted list shown on screen, cleared and refilled in place on each load; the side bar
    // and row clicks index into it, so it must stay in the adapter's order.
    val currentRvList:ArrayList<Person> = arrayListOf()
    // 2: fans, 1: followed users
    var type: Int = 2
    // Last checked tab id, used to skip refetching when the same tab is reported again; it starts
    // at cb_fans to match type 2.
    private var lastCb: Int = R.id.cb_fans

    override fun initView() {
        receiverImage = intent.getStringExtra("receiverImage")
        receiverName = intent.getStringExtra("receiverName")
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            StatusBarUtil.darkMode(this, Color.WHITE, 1f);
            StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.top_bar));
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        top_bar_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
               finish()
            }

        })
        // Moves the underline drawable to the newly checked tab and sets type, e.g. checking
        // cb_followers sets type 1 and reloads; lastCb is updated even when nothing changed.
        radio_group.setOnCheckedChangeListener { radioGrouop: RadioGroup, checkedId: Int ->
            if (lastCb != checkedId) {
                type = if (checkedId == R.id.cb_fans) {
                    cb_fans.setCompoundDrawablesWithIntrinsicBounds(null, null, null, this.resources.getDrawable(R.drawable.check_blue_line))
                    cb_followers.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    2
                } else{
                    cb_followers.setCompoundDrawablesWithIntrinsicBounds(null, null, null, this.resources.getDrawable(R.drawable.check_blue_line))
                    cb_fans.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    1
                }
                obtainData()
            }
            lastCb = checkedId
        }

        search_edit.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Any other action falls through and returns false, leaving it to the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed, so input of only spaces counts as empty: a toast is shown, the
                    // action is consumed and no request is sent.
                    val key = search_edit.text.toString().trim()
                    if (key.isEmpty()){
                        searchKey = ""
                        showToast("搜索内容不能为空")
                        return true
                    }
                    searchKey = key
                    obtainData()
                }
                // A search that did fire also returns false.
                return false
            }

        })
        search_edit.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Only clearing the text triggers a request here, resetting the filter and reloading
            // the full list; other edits wait for the search action.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (null == s || s.isEmpty()){
                    searchKey = ""
                    obtainData()
                }
            }

        })
        // Scrolls so the first person whose firstLetterOfName equals the tapped letter sits at the
        // top; if no one matches, nothing scrolls.
        side_bar.setOnSelectIndexItemListener { letter ->
            currentRvList.withIndex().forEach {
                Log.d("wolf", "on select form wave side bard :$letter and first ${it.value.firstLetterOfName}")
                if (it.value.firstLetterOfName == letter) {
                    val index = it.index
                    (rv_contacts.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
                    return@setOnSelectIndexItemListener
                }
            }

        }
    }

    override fun initDataAndEvent() {
        obtainData()
    }

    override fun layoutId(): Int {
        return R.layout.act_contact_single_select
    }

    private fun obtainData() {
        // Map values mix types: type and search are strings, myself is the Boolean true.
        val mapParams = mapOf(Pair("type", type.toString()), Pair("search", searchKey), Pair("myself", true))
        api().followerOrFans(mapParams).io2Ui().subscribe(object : XBaseObserver<List<Person>>(this@ContactSingleSelectAct) {
            override fun onSuccess(t: XBaseEntity<List<Person>>) {
                val list = t.data as List<Person>
                // The keyboard is hidden only when results came back, so on an empty result the
                // user can keep typing.
                if (list.isNotEmpty()){
                    this@ContactSingleSelectAct.hideSoftInput(search_edit)
                }
                // Each entry's first letter is set before sorted(), which relies on Person being
                // Comparable.
                list.forEach { it.setupFirstCapictal() }
                val sortedList = list.sorted()
                currentRvList.clear()
                currentRvList.addAll(sortedList)
                // The lambda runs with the RecyclerView as receiver, which is why this.adapter is
                // the list's adapter. The empty text prefers the no-results message whenever
                // searchKey is set, otherwise it depends on type (2 or 1).
                rv_contacts.setupCirclePersonWithoutFollow(currentRvList, true, 0){
                    val emptyView = LayoutInflater.from(this@ContactSingleSelectAct).inflate(R.layout.empty_supply, null)
                    emptyView.findViewById<ImageView>(R.id.empty_icon).setImageResource(R.mipmap.img_personal)
                    val empty_text = emptyView.findViewById<TextView>(R.id.empty_text)
                    empty_text.text = if (searchKey != "") "暂无搜索结果~"
                    else if (type == 2) "还没有粉丝~" else "还没有关注的人\n赶紧去关注吧~"
                    val baseQuickAdapter = this.adapter as BaseQuickAdapter<*, *>
                    baseQuickAdapter.setEmptyView(emptyView)
                    // position indexes currentRvList, which matches because the adapter was given
                    // that same list; confirming the dialog calls setResult with the Param
                    // wrapping the person.
                    baseQuickAdapter.setOnItemClickListener { adapter, view, position ->
                        val person = currentRvList[position]
                        showAlertDialog("提示","确认发送【${person.userName}】到【${receiverName}】", Pair(Param(person,"发送"),this@ContactSingleSelectAct::setResult))
                    }
                }
            }
        })
    }

    // The Param overload is what the function reference in the dialog resolves to; inside,
    // setResult(Int, Intent) is the Activity method.
    private fun setResult(param: Param) {
        // The chosen Person is returned under the "data" key.
        val data = Intent().putExtra("data", param.param as Person)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // result!! throws if the extra is missing from a successful result.
        if (requestCode == ContactSelectAct.REQUEST_START_CHAT_GROUP && resultCode == Activity.RESULT_OK) {
            val result = data?.getStringExtra("result_data")
            createGroupChat(result!!)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // The id string is sent unchanged as membersList; on success the new group's id, name and icon
    // open its conversation.
    private fun createGroupChat(idList: String) {
        api().createGroupChat(mapOf(Pair("membersList", idList))).io2Ui().subscribe(object : XBaseObserver<GroupCreate>(this@ContactSingleSelectAct) {
            override fun onSuccess(t: XBaseEntity<GroupCreate>) {
                val group = t.data as GroupCreate
                toGroupConversation(group.id, group.name, group.icon)
            }

        })
    }
}
