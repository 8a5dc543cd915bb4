/*
 * Shows a paged list of people for the user to follow, as either general or same-city
 * recommendations, loaded from friendExplore into a RecyclerView with pull-to-refresh and
 * load-more. initView sets up the top bar, search box, refresh callbacks, tab header and adapter,
 * and then initDataAndEvent loads the first page. The fields type, page and searchKey are the
 * request state that obtainData reads and advances. Tab switches and pull-to-refresh set page back
 * to 1 before loading, while load-more reuses the page already advanced by the last success. The
 * activity is registered as a follow listener so that follow changes update matching rows, and it
 * unregisters in onDestroy.
 */
package com.syroto.shengyihui.main.fragment.find

import android.Manifest
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.activity.AddressBookActivity
import com.syroto.shengyihui.app.GlobalApplication
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.business.listener.FollowListenerManager
import com.syroto.shengyihui.main.fragment.business.listener.OnFollowListener
import com.syroto.shengyihui.main.fragment.business.widget.GroupChooseDialog
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.Person
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.dateFormat
import com.syroto.shengyihui.main.fragment.find.ext.hideSoftInput
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.toInfoAct
import com.syroto.shengyihui.main.fragment.home.serach.toActivityNoAnimation
import com.syroto.shengyihui.main.fragment.home.serach.SearchSomeAct
import com.syroto.shengyihui.modles.PhoneInfo
import com.syroto.shengyihui.utitls.CountUitls
import com.syroto.shengyihui.utitls.GetPhoneNumberFromMobile
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.addCount
import com.syroto.shengyihui.utitls.kotlin.setupMemberRes
import com.syroto.shengyihui.utitls.kotlin.setupVipRes
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent

class ContactAct : BaseAct() ,OnFollowListener{
    /**
     * Assigned in setupRV, which initView calls, so onFollowListener and obtainData must not run
     * before initView.
     */
    private lateinit var mAdapter: BaseQuickAdapter<Person, BaseViewHolder>
    var searchKey = "" // 搜索name
    /**
     * Holds the last checked radio id so that a repeated check event for the same tab does not
     * reload.
     */
    var lastCb = R.id.cb_recommend // 最后一次选中的recomend or same city
    /**
     * obtainData sends "local" as "Y" only when this is 2, and "N" for any other value.
     */
    var type = 1 // 1:推荐 2: 同城
    /**
     * The next page to request. It starts at 1, and each successful response adds one, so after
     * the first load a load-more asks for page 2.
     */
    var page = 1

    /**
     * Compares ids as strings and sets relation on every matching row. Each match calls
     * notifyDataSetChanged, so convert redraws the follow button for the new friendType.
     */
    override fun onFollowListener(userId: String?, relation: Int) {
        mAdapter.data.forEachIndexed { index, it ->
            if (it.userId.toString()==userId){
                mAdapter.data[index].friendType = relation
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.act_find_all_contact
    }

    override fun initDataAndEvent() {
        obtainData()
    }

    override fun initView() {
        initTopBar("人脉推荐", false, "通讯录好友", {
            // invite is handed to requestPermission as a Runnable, together with request code 1
            // and the READ_CONTACTS permission.
            requestPermission(1, Manifest.permission.READ_CONTACTS, Runnable { invite() })
        })
        findViewById<FrameLayout>(R.id.search_edit).setOnClickListener {
            toActivityNoAnimation(this, SearchSomeAct::class.java, "", 2)
        }
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener{
            // Setting page to 1 makes onSuccess take the branch that replaces the list.
            page = 1
            obtainData()
        }
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadmoreListener{
            // page is left unchanged here, so the request uses the value advanced by the previous
            // success.
            obtainData()
        }
        initHeader()
        setupRV(findViewById(R.id.rv_list))
        FollowListenerManager.getInstance().registerListtener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        FollowListenerManager.getInstance().unRegisterListener(this)
    }

    fun obtainData() {
        val map = mapOf(
            "local" to if (type == 2) "Y" else "N",
            "startPage" to page)
        // userName is added to the request only when searchKey is non-empty.
        val params = if (searchKey != "") map.plus("userName" to searchKey) else map
        api().friendExplore(params).io2Ui().subscribe(object : XBaseObserver<Page<Person>>(this) {
            override fun onSuccess(t: XBaseEntity<Page<Person>>) {
                // The first page replaces the adapter data and ends the refresh. resetNoMoreData
                // clears an earlier no-more state so that load-more works again.
                if (page == 1) {
                    // The soft keyboard is hidden only when the first page has results.
                    if (t.data!!.data.isNotEmpty()) {
                        val layout = findViewById<FrameLayout>(R.id.search_edit)
                        hideSoftInput(this@ContactAct, layout)
                    }
                    mAdapter.setNewData(t.data!!.data)
                    findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.refresh).resetNoMoreData()
                }else{
                    // With countPage 3, a request for page 4 adds nothing and marks load-more as
                    // finished with no more data.
                    if (page > t.data!!.countPage){
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmoreWithNoMoreData()
                    }else{
                        mAdapter.addData(t.data!!.data)
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore()
                    }
                }
                // page advances after every success, including the no-more branch. A failed
                // request does not reach this line, so a retry asks for the same page.
                page++
            }
        })
    }

    // 邀请通讯录好友
    fun invite() {
        // Sets the action key in the shared mapEvent map before sending the analytics event.
        GlobalApplication.app.mapEvent["action"] = "邀请通讯录好友"
        MobclickAgent.onEvent(this, CountUitls.MESSAGE, GlobalApplication.app.mapEvent)
        // Serializes the phone contacts to JSON with Gson and passes them to AddressBookActivity
        // as the "addressbookjson" extra.
        val phoneNumberfromMobile: List<PhoneInfo> = GetPhoneNumberFromMobile().getPhoneNumberFromMobile(this)
        Log.i("jods", "contacts: " + phoneNumberfromMobile.size)
        val addressIntent = Intent(this, AddressBookActivity::class.java)
        addressIntent.putExtra("addressbookjson", com.google.gson.Gson().toJson(phoneNumberfromMobile))
        startActivity(addressIntent)
    }
    private fun initHeader() {
        val rg = findViewById<RadioGroup>(R.id.radio_group)
        val cbRecommend = rg.findViewById<RadioButton>(R.id.cb_recommend)
        val cbSameCity = rg.findViewById<RadioButton>(R.id.cb_same_city)
        rg.setOnCheckedChangeListener { group, i ->
            Log.d("wolf", "on ")
            // Reloads only when the checked tab changes, and moves the underline drawable to the
            // chosen tab. lastCb is updated in either case.
            if (lastCb != i) {
                if (i == R.id.cb_recommend) {
                    addCount("人脉推荐", "推荐")
                    cbRecommend.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null, rg.resources.getDrawable(R.drawable.check_blue_line)
                    )
                    cbSameCity.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    type = 1
                } else {
                    addCount("人脉推荐", "同城")
                    cbSameCity.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null, rg.resources.getDrawable(R.drawable.check_blue_line)
                    )
                    cbRecommend.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    type = 2
                }
                // A new tab starts again at page 1, so its results replace the list instead of
                // being appended.
                page = 1
                obtainData()
            }
            lastCb = i
        }
    }
    fun setupRV(rv: RecyclerView) {
        mAdapter = object : BaseQuickAdapter<Person, BaseViewHolder>(R.layout.find_item_contact) {
            // These values are resolved once when the adapter is created and reused on every bind.
            private val colorBlue = resources.getColor(R.color.find_blue)
            private val colorGray = resources.getColor(R.color.text_grey)
            private val flowBg = resources.getDrawable(R.drawable.circle_blue)
            override fun convert(helper: BaseViewHolder, item: Person) {
                helper.setText(R.id.contact_username, item.userName)
                    .setText(R.id.contact_industry, "影响力" + item.impactTotal)
                    .setText(R.id.contact_address, item.industry).setText(R.id.contact_company, item.companyName)
                    .setText(R.id.contact_position, item.job).setImageFromUrl(R.id.contact_img, item.iconUrl)
                // Hides the industry view when the value is null or empty.
                if (item.industry.isNullOrEmpty()) {
                    helper.getView<View>(R.id.contact_address).visibility = View.GONE
                } else {
                    helper.getView<View>(R.id.contact_address).visibility = View.VISIBLE
                }
                helper.getView<ImageView>(R.id.contact_vip).setupVipRes(item.vipType)
                helper.getView<ImageView>(R.id.contact_member).setupMemberRes( item.memberType)
                // talk refers to the cancel_follow view, which is always hidden. follow refers to
                // contact_talk, which serves as the follow button.
                val talk = helper.getView<TextView>(R.id.cancel_follow)
                talk.visibility = View.GONE
                val follow = helper.getView<TextView>(R.id.contact_talk)
                follow.visibility = View.VISIBLE
                when (item.friendType) {

                    // Only friendType 1 shows the blue "关注" button and registers the child click
                    // that opens the group dialog.
                    1 -> {
                        follow.text = "关注"
                        follow.setTextColor(colorBlue)
                        follow.background = flowBg
                        helper.addOnClickListener(R.id.contact_talk)
                    }
                    // 2：已关注  3：互相关注
                    2 -> {
                        follow.text = "已关注"
                        follow.setTextColor(colorGray)
                        follow.background = null
                    }
                    3 -> {
                        follow.text = "互相关注"
                        follow.setTextColor(colorGray)
                        follow.background = null
                    }
                }
                   // Uses the formatted lastLoginTime, or "1年" when it is null.
                   helper.setText(R.id.contact_active_time, "${item.lastLoginTime?.dateFormat() ?: "1年"}活跃")

                // Hides the follow button on the row of the signed-in user by comparing the stored
                // USER_ID with the row's userId. The stored value defaults to "".
                if (SPUtils.get(this@ContactAct, MyContains.USER_ID, "") == item.userId.toString()) {
                    helper.setVisible(R.id.contact_talk, false)
                } else {
                    helper.setVisible(R.id.contact_talk, true)
                }
            }
        }
        val empty = LayoutInflater.from(this).inflate(R.layout.empty_supply, null)
        empty.findViewById<ImageView>(R.id.empty_icon).setImageResource(R.mipmap.img_personal)
        // The empty-view text is chosen once, when the adapter is set up, from the current
        // searchKey.
        empty.findViewById<TextView>(R.id.empty_text).text = if (searchKey != "") "暂无搜索结果" else "暂无相关推荐"
        mAdapter.emptyView = empty
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as Person
            // A tap on a row opens the person's profile through toInfoAct with the userId as a
            // string.
            toInfoAct(this, data.userId.toString())
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val person = adapter.data[position] as Person
            // Acts only for rows still in the unfollowed state (friendType 1). It opens a
            // GroupChooseDialog set to follow this user.
            if (person.friendType==1){
                val dialog = GroupChooseDialog(this).apply {
                    setFollowUserId(person.userId.toString())
                }
                if (!dialog.isShowing) {
                    dialog.show()
                }
            }
        }
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = mAdapter
        // Lets header views be shown together with the empty view.
        mAdapter.setHeaderAndEmpty(true)
    }

    companion object{
        /**
         * Holds the same text as the top-bar title.
         */
        const val ENTRY = "人脉推荐"
    }
}
