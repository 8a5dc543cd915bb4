/*
 * Builds a discovery screen that shows recommended groups, topics and contacts in three lists
 * inside a nested scroll view, with a link from each section to its full listing. initView sets up
 * the status bar and the header buttons. initDataAndEvent registers the section links, the
 * pull-to-refresh handler and the contact-reshuffle button, then loads once with a loading
 * indicator. getData sends three API requests together, zips their pages into one list of three
 * lists in a fixed order, and the observer unpacks that list by index. Before each request, a
 * saved token is set on the HTTP layer whenever the stored login state is not 1.
 */
package com.syroto.shengyihui.main.fragment.find

import android.content.Intent
import android.graphics.Color
import android.support.v4.widget.NestedScrollView
import android.view.View

import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.GlobalApplication
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.httputils.InterceptorUtil
import com.syroto.shengyihui.main.fragment.find.base.NoFromNetBaseObserver
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Group
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.Person
import com.syroto.shengyihui.main.fragment.find.bean.Topic
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.TYPE_TOPIC_ALL
import com.syroto.shengyihui.main.fragment.find.ext.setup
import com.syroto.shengyihui.main.fragment.find.ext.toAct
import com.syroto.shengyihui.main.fragment.user.CheckInfoComplete
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity
import com.syroto.shengyihui.utitls.SPUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import crossoverone.statuslib.StatusUtil

import io.reactivex.Observable

import kotlinx.android.synthetic.main.act_find.*

class FindActivity : BaseAct() {
    override fun layoutId(): Int {
        return R.layout.act_find
    }

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, resources.getColor(R.color.color_order_detail_blue), Color.WHITE)
        StatusUtil.setSystemStatus(this, false, false)
        val nestedScrollView = findViewById<NestedScrollView>(R.id.nestedScrollView)
        // Nested scrolling is turned off here and on all three lists below, so the outer scroll
        // view moves the whole page as one unit.
        nestedScrollView.setNestedScrollingEnabled(false)
        top_bar_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }

        })
        find_search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                toAct(TopicSearchAct::class.java)
            }
        })
        top_bar_right.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // When tologin returns 1, the click ends without opening the screen.
                if (1 == GlobalApplication.app.tologin(this@FindActivity)) {
                    return
                }
                // The header button passes "myself" as true, while the to_all_topic link opens the
                // same screen with no extra.
                startActivity(Intent(this@FindActivity, MyTopicAct::class.java).putExtra("myself", true))
            }
        })
        topic_rv.setNestedScrollingEnabled(false)
        group_rv.setNestedScrollingEnabled(false)
        contact_rv.setNestedScrollingEnabled(false)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initDataAndEvent() {
        initClickEvent()
        // Each section shows a fixed number of items, so only pull-to-refresh reloads and
        // load-more is off.
        refresh.setEnableLoadmore(false);
        refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getData()
            }
        })
        refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getData()
            }

        })
        change_recommend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The login state falls back to 1 when nothing is saved, and any other stored
                // value sets the token before the request.
                if (SPUtils.get(this@FindActivity, MyContains.LOGIN_STATE, 1) != 1) {
                    InterceptorUtil.setToken(this@FindActivity);
                }
                // This asks for 3 contacts with "isRand" set and replaces only the contact list,
                // leaving groups and topics as they are.
                api().friendExplore(mapOf("total" to 3, "isRand" to true)).io2Ui().subscribe(
                        object : XBaseObserver<Any>(this@FindActivity) {
                            override fun onSuccess(t: XBaseEntity<Any>) {
                                // The cast checks only that data is a Page, not the type of its
                                // elements.
                                val person = (t.data as Page<Person>).data
                                contact_rv.setup(person)
                            }

                            override fun onCodeError(t: XBaseEntity<Any>) {
                                super.onCodeError(t)
                                // Error code "7" also opens the login screen, after the base error
                                // handling has run.
                                if ("7".equals(t.code)) {
                                     startActivity(Intent(context, LogoinActivity::class.java))
                                }
                            }
                        })
            }
        })
        // The first load passes true to show a loading indicator, while refreshes call getData
        // with the default false.
        getData(true)
    }


    /**
     * 获取推荐群聊，话题，联系人
     */
    private fun getData(showLoading: Boolean = false) {
        if (SPUtils.get(this@FindActivity, MyContains.LOGIN_STATE, 1) != 1) {
            InterceptorUtil.setToken(this@FindActivity);
        }
        // zip emits only after all three requests have answered, with 3 groups, 5 topics and 3
        // contacts. If any one of them fails, the whole result goes to onError and no list is
        // updated.
        Observable.zip(api().groups(mapOf("total" to 3)),
                api().topics(mapOf("total" to 5)),
                api().friendExplore(mapOf("total" to 3))
        ) { groupsResult: XBaseEntity<Any>, topicsResult: XBaseEntity<Any>, contactsResult: XBaseEntity<Any> ->
            val data = arrayListOf<List<Any>>()
            val groups = (groupsResult.data as Page<Group>).data
            val topics = (topicsResult.data as Page<Topic>).data
            val contacts = (contactsResult.data as Page<Person>).data
            data.add(groups)
            data.add(topics)
            data.add(contacts)
            data

        }.io2Ui().subscribe(object : NoFromNetBaseObserver<Any>(this@FindActivity, showLoading) {
            override fun onNext(t: Any) {
                t as List<*>
                // Groups are shown in TYPE_GROUP_ALL mode and topics in TYPE_TOPIC_ALL mode.
                group_rv.setup(t[0] as MutableList<Group>, TYPE_GROUP_ALL)
                topic_rv.setup(t[1] as List<Topic>, TYPE_TOPIC_ALL)
                contact_rv.setup(t[2] as List<Person>)
                // Both the success path and onError end the refresh animation, so the header
                // closes whichever way the zip finishes.
                refresh.finishRefresh()
            }

            // A failure in any of the three requests goes to the base handling and stops the refresh header.
            override fun onError(e: Throwable) {
                super.onError(e)
                refresh.finishRefresh()
            }

        })
    }

    /**
     * 初始化各种点击事件
     */
    private fun initClickEvent() {
        to_all_group.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(Intent(this@FindActivity, AllGroupAct::class.java))
            }

        })
        to_all_contact.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(Intent(this@FindActivity, ContactAct::class.java))
            }
        })
        to_all_topic.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(Intent(this@FindActivity, MyTopicAct::class.java))
            }
        })
        start_a_topic.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Publishing first requires the same login gate used by the header button.
                if (1 == GlobalApplication.app.tologin(this@FindActivity)) {
                    return
                }

                // PublishTopicAct is opened only from the go callback given to
                // CheckInfoComplete.check, together with a prompt asking the user to complete
                // their profile before publishing.
                CheckInfoComplete.check(this@FindActivity, "您尚未完善个人信息\n请先完善信息后进行发布",
                        object : CheckInfoComplete.InfoIsCompletedToDo {
                            override fun go() {
                                startActivity(Intent(this@FindActivity, PublishTopicAct::class.java))
                            }
                        }
                )
            }

        })
    }
}
