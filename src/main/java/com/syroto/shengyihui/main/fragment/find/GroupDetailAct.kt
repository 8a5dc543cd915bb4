/*
 * Shows one group's detail screen. The group id and name come from the launching intent, and the
 * id is used to build a two-tab pager of TopicFrag pages. The group record is reloaded on every
 * resume, and each successful load fills the header and stores the join flag. Each load also
 * starts two more requests: one for share content, which rebuilds the top bar and the app-bar
 * listener, and one for up to four member avatars. The member and publish buttons read groupId,
 * groupName and isJoin when tapped, so they use whatever the latest load stored.
 */
package com.syroto.shengyihui.main.fragment.find

import android.content.Intent
import android.support.design.widget.AppBarLayout
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.GlobalApplication
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Group
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.Person
import com.syroto.shengyihui.main.fragment.find.bean.Share
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.fragment.TopicFrag
import com.syroto.shengyihui.main.fragment.find.widget.AppBarStateChangeListener
import com.syroto.shengyihui.main.fragment.user.CheckInfoComplete
import com.syroto.shengyihui.utitls.ShareUtils

import kotlinx.android.synthetic.main.act_group_detail.*

/**
 * Description: 品论聚乐部详情
 */

class GroupDetailAct : BaseAct() {

    // Starts at 1 and is replaced by the "group_id" extra, which also falls back to 1 when
    // missing.
    var groupId = 1

    var groupName = ""

    private var offsetListener: AppBarStateChangeListener? = null


    override fun layoutId(): Int {
        return R.layout.act_group_detail
    }

    override fun initView() {
        initTopBar("")
    }

    override fun initDataAndEvent() {
        groupId = intent.getIntExtra("group_id", 1)
        groupName = intent.getStringExtra("group_name")

        // The pager must be built after groupId is read, because both TopicFrag instances take it
        // when they are created.
        setupViewPage()
        getData(true)
        // isJoin is read at click time, so the member screen gets the flag from the most recent
        // setData, or 0 if no load has finished yet.
        to_member_layout.setOnClickListener {
            startActivity(Intent(this, GroupMemberAct::class.java)
                    .putExtra("group_id", groupId)
                    .putExtra("group_name", groupName)
                    .putExtra("is_join", isJoin)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetches the group whenever the screen returns to the foreground, so the counts and the
        // join flag are refreshed after other screens close.
        getData(true)
    }

    private fun setupViewPage() {
        viewpager.currentItem = 0
        // Both fragments are created once with the adapter, and getItem returns them by index.
        // getCount uses titles.size (2), so titles and fragments must keep the same length.
        viewpager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            val titles = arrayOf("最新", "最热")
            val fragments = arrayOf(TopicFrag.newInstance(0, groupId), TopicFrag.newInstance(1, groupId))
            override fun getItem(position: Int): TopicFrag {
                return fragments[position]
            }

            override fun getPageTitle(position: Int): String {
                return titles[position]
            }

            override fun getCount(): Int {
                return titles.size
            }
        }
        tabLayout.setupWithViewPager(viewpager)
    }

    private fun getData(loadingDialog: Boolean) {
        api().groups(mapOf("id" to groupId))
                .io2Ui()
                .subscribe(object :XBaseObserver<Any>(this,loadingDialog){
                    override fun onSuccess(t: XBaseEntity<*>) {
                        // The response page is expected to hold at least one group, and only the
                        // group at index 0 is shown.
                        val groups = t.data as Page<Group>
                        val group = groups.data[0]
                        setData(group)
                    }
                })
    }

    // Holds group.isCollection from the latest load and stays 0 until one succeeds.
    private var isJoin = 0
    fun setData(group: Group) {
        setupShare(group)
        group_name.text = group.name
        // For example, a collectionCount of 12 becomes "12位成员 >".
        number_member.text = "${group.collectionCount}位成员 >"
        description.text = "简介：${group.remarks}"
        number_topic.text = "共有${group.topicCount}条话题"
        group_img.setImageFromUrl(group.img)
        isJoin = group.isCollection
        obtainAvatar()
        // The click listener is replaced on every setData call, so it always captures the most
        // recently loaded group.
        publish_topic.setOnClickListener {
            // When tologin returns 1, the click stops here and nothing else runs.
            if (1==GlobalApplication.app.tologin(this)) return@setOnClickListener
            // PublishTopicAct opens only through the callback given to CheckInfoComplete.check,
            // and the current group is passed as "choose_group".
            CheckInfoComplete
                    .check(this,"您尚未完善个人信息\n请先完善信息后进行发布", CheckInfoComplete.InfoIsCompletedToDo {
                        startActivity(Intent(this@GroupDetailAct, PublishTopicAct::class.java)
                                .putExtra("choose_group",group)
                        )
                    })

        }
    }

    private fun setupShare(group: Group) {

        api().shareGroup(group.id.toString())
                .io2Ui()
                .subscribe(object : XBaseObserver<Any>(this) {
                    override fun onSuccess(t: XBaseEntity<*>) {
                        val shareContent = t.data as Share
                        // The share button and the group-name title appear only after the share
                        // data arrives. Until then, the bar keeps the empty title set in initView.
                        initTopBar(group.name,isHiddenRight = false,rightText = "分享",rightClick = {
                            ShareUtils.showShare(this@GroupDetailAct,shareContent.labelImg,shareContent.title,shareContent.remarks,shareContent.url)
                        })
                        // Share content is reloaded on every resume, so the previous listener is
                        // removed first to keep only one listener on appbar.
                        offsetListener?.let { appbar.removeOnOffsetChangedListener(it) }
                        val listener = object : AppBarStateChangeListener() {
                            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State) {
                                when (state) {
                                    // The title shows when the bar is collapsed and hides when it
                                    // is expanded. Any other state leaves its visibility
                                    // unchanged.
                                    State.COLLAPSED -> {
                                        //"折叠"状态
                                        findViewById<TextView>(R.id.top_bar_title).visibility = View.VISIBLE
                                    }
                                    State.EXPANDED -> {
                                        //展开状态
                                        findViewById<TextView>(R.id.top_bar_title).visibility = View.INVISIBLE
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                        offsetListener = listener
                        appbar.addOnOffsetChangedListener(listener)
                    }

                })
    }

    private fun obtainAvatar() {
        // Asks for the first page with total 4, which limits the preview to at most four avatars.
        api().groupMember(mapOf("startPage" to 1, "pid" to groupId, "total" to 4))
                .io2Ui()
                .subscribe(object : XBaseObserver<Any>(this,false) {
                    override fun onSuccess(t: XBaseEntity<*>) {
                        val personPage = t.data as Page<Person>

                        // Keeps the server's order, so the last member in the page becomes the
                        // last item in the avatar list.
                        val avatarList = personPage.data.map { it.iconUrl }
                        setAvatar(avatarList)
                    }
                })

    }

    private fun setAvatar(avatarList: List<String>) {
        // A new layout manager and adapter are set on each call, so every reload replaces the
        // whole avatar list.
        member_rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        member_rv.adapter =
                object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.find_item_member_avatar, avatarList) {
                    override fun convert(helper: BaseViewHolder, item: String) {
                        helper.setImageFromUrl(R.id.avatar, item)
                        // Only the last position gets WRAP_CONTENT params on avatar_layout.
                        // Earlier items keep the params from find_item_member_avatar.
                        if (helper.layoutPosition == data.size - 1) {
                            helper.getView<FrameLayout>(R.id.avatar_layout).layoutParams =
                                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        }

                    }
                }

    }
}
