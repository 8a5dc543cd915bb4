/*
 * Builds the user profile screen: a header with the user's details and counters, a row of shortcut
 * links, and a fixed list of menu options. Each of them opens another screen and tags the visit
 * with a label paired with CountUitls.PROFILE. Once the view exists, onViewCreated wires up the
 * option list and the click handlers. Every onResume re-reads the login state from SPUtils. When
 * logged in, it makes two requests: one fills the header through setUserInfo and the other
 * refreshes stored session fields through userInfo. When logged out, the counters are zeroed and
 * the share link is hidden.
 */
package com.syroto.shengyihui.main.fragment.user

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.syroto.shengyihui.R
import com.syroto.shengyihui.activity.CustomerServiceActivity
import com.syroto.shengyihui.activity.WalletActivity
import com.syroto.shengyihui.app.GlobalApplication
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.app.iterface.ResolveData
import com.syroto.shengyihui.httputils.InterceptorUtil
import com.syroto.shengyihui.httputils.RetrofitFactory
import com.syroto.shengyihui.httputils.base.BaseObserver
import com.syroto.shengyihui.httputils.bean.BaseEntity
import com.syroto.shengyihui.main.fragment.circle.CircleAct
import com.syroto.shengyihui.main.fragment.effect.MyEffectAct
import com.syroto.shengyihui.main.fragment.find.MyTopicAct
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.initDefault
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.home.neworder.MyBaoJiaRecordActivity
import com.syroto.shengyihui.main.fragment.home.neworder.MyOrderListActivity
import com.syroto.shengyihui.main.fragment.monitor.MonitorAct
import com.syroto.shengyihui.main.fragment.supply.activity.MySupplyChainActivity
import com.syroto.shengyihui.main.fragment.supply.activity.MySupplyCollectionActivity
import com.syroto.shengyihui.main.fragment.user.bean.CardShareBean
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity
import com.syroto.shengyihui.main.fragment.user.member.VipMemberAct
import com.syroto.shengyihui.main.fragment.user.member.bean.XUserInfo
import com.syroto.shengyihui.main.fragment.user.member.setupVip
import com.syroto.shengyihui.main.fragment.user.userinfo.ContactRecordActivity
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity
import com.syroto.shengyihui.main.fragment.user.userinfo.RegisteredActivity
import com.syroto.shengyihui.main.fragment.user.userinfo.SettingActivity
import com.syroto.shengyihui.main.fragment.user.userinfo.UpdateUserInfoAct
import com.syroto.shengyihui.modles.LoginBean
import com.syroto.shengyihui.modles.UserBean1
import com.syroto.shengyihui.utitls.CountUitls
import com.syroto.shengyihui.utitls.DataKeeper
import com.syroto.shengyihui.utitls.LockUtils
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.ShareUtils
import com.syroto.shengyihui.utitls.kotlin.toActivityWithData
import com.syroto.shengyihui.utitls.kotlin.toInviteFriend
import com.syroto.shengyihui.utitls.kotlin.toMicroSite
import com.syroto.shengyihui.utitls.kotlin.setVisibleOrGone
import com.syroto.shengyihui.widget.RoundImageView
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.rong.imkit.RongIM
import kotlinx.android.synthetic.main.fragment_me.*
import org.jetbrains.anko.find

class MeFragment : Fragment() {
    /**
     * Overwritten from SPUtils on every onResume, so it holds the id stored when the fragment was
     * last resumed, not a live value.
     */
    var userId = ""
    /**
     * Set from LOGIN_STATE on every onResume; it decides which of the two header layouts is shown
     * and whether the profile requests are made.
     */
    var isLogin = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout holds both header variants (login_layout and logout_layout) and the option
        // RecyclerView, which later code finds by id.
        return inflater.inflate(R.layout.fragment_me, null)
    }

    /**
     * Both setup calls below look views up through view!!, so they must run here, after the view
     * exists, and not in onCreateView.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupOptionRv()
        initClickEvent()
    }

    /**
     * Each handler passes a label paired with CountUitls.PROFILE as the category. login_layout is
     * the variant visible when logged in, so tapping it opens profile editing. logout_layout is
     * visible when logged out, so tapping it opens registration.
     */
    private fun initClickEvent() {
        me_walet_line.setOnClickListener {
            context.toActivityWithData(WalletActivity::class.java, null, "钱包" to CountUitls.PROFILE, true)
        }
        me_portrayal_line.setOnClickListener {
            context.toActivityWithData(
                MySupplyChainActivity::class.java,
                null,
                "我的供应" to CountUitls.PROFILE,
                true
            )
        }
        me_website_line.setOnClickListener {
            context.toActivityWithData(
                MyOrderListActivity::class.java,
                null,
                "我的采购" to CountUitls.PROFILE,
                true
            )
        }
        me_taocan_line.setOnClickListener {
            context.toActivityWithData(MySupplyCollectionActivity::class.java, null, "我的收藏" to CountUitls.PROFILE, true)
        }
        view!!.find<RelativeLayout>(R.id.login_layout).setOnClickListener {
            context.toActivityWithData(UpdateUserInfoAct::class.java, null, "更新个人信息" to CountUitls.PROFILE, true)
        }

        view!!.find<RelativeLayout>(R.id.logout_layout).setOnClickListener {
            context.toActivityWithData(RegisteredActivity::class.java, null, "登录注册" to CountUitls.PROFILE, true)
        }
        view!!.find<TextView>(R.id.share).setOnClickListener {
            // mapEvent is a map shared through the application object. The "action" key is
            // overwritten before each event is sent, so the event carries only the latest action.
            GlobalApplication.app.mapEvent["action"] = "邀请好友"
            MobclickAgent.onEvent(context, CountUitls.PROFILE, GlobalApplication.app.mapEvent)
            toInviteFriend(context)
        }

        view!!.find<ConstraintLayout>(R.id.layout_vip_member).setOnClickListener {
            context.toActivityWithData(VipMemberAct::class.java, null, "会员服务" to CountUitls.PROFILE, true)
        }

        view!!.find<LinearLayout>(R.id.layout_effect).setOnClickListener {
            context.toActivityWithData(MyEffectAct::class.java, null, "影响力" to CountUitls.PROFILE, true)
        }

        view!!.find<LinearLayout>(R.id.layout_fans).setOnClickListener {
            context.toActivityWithData(CircleAct::class.java, null, "粉丝" to CountUitls.PROFILE, true)
        }

        view!!.find<LinearLayout>(R.id.layout_follow).setOnClickListener {
            // Both fans and follows open CircleAct. Only the follows row adds the extra type=1,
            // which is how the two entries differ.
            context.toActivityWithData(CircleAct::class.java, { it.putExtra("type", 1) }, "关注" to CountUitls.PROFILE, true)
        }
    }

    /**
     * Fetches share-card data for a user id and opens the share sheet with its icon, title,
     * description and url.
     */
    @SuppressLint("CheckResult")
    private fun getShareCardInfo(userId: String) {
        //先设置token
        InterceptorUtil.setToken(context)
        //再请求数据
        RetrofitFactory.getInstance()
            .API()
            .getShareCardInfo(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<CardShareBean.DataBean>(context) {
                // Runs on the main thread because of observeOn, so ShareUtils can show UI
                // directly. response.data is read without a null check.
                override fun onSuccess(response: BaseEntity<CardShareBean.DataBean>) {
                    val url = response.data.url
                    val desc = response.data.desc
                    val iconUrl = response.data.iconUrl
                    val title = response.data.title
                    ShareUtils.showShare(
                        context, iconUrl,
                        title, desc,
                        url
                    )
                }
                // Any failure, network or not, shows the same check-your-network toast.
                override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                    Toast.makeText(
                        mContext,
                        mContext.getString(R.string.jianchawangluo),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Builds the eight-entry menu list. The string id of each Option, not its title or position,
     * selects the action in the click handler, so titles can change without breaking dispatch.
     */
    private fun setupOptionRv() {
        val list = listOf<Option>(
            Option("contact_record", "联系记录", R.mipmap.ic_me_contact),
            Option("bid_record", "报价记录", R.mipmap.ic_me_quote),
            Option("my_topic", "我的话题", R.mipmap.ic_me_topic),
            Option("order_monitor", "订单监控", R.mipmap.ic_me_monitor),
            Option("invite_build_website", "邀请入驻", R.mipmap.ic_me_web),
            Option("customer_service", "客服中心", R.mipmap.ic_me_service),
            Option("system_setting", "系统设置", R.mipmap.ic_me_setting),
            Option("about_us", "关于我们", R.mipmap.ic_me_about)
        )

        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.apply {
            initDefault {
                // Nested scrolling is turned off so the list scrolls together with the enclosing
                // page instead of on its own.
                isNestedScrollingEnabled = false
                val optionAdapter = object : BaseQuickAdapter<Option, BaseViewHolder>(R.layout.item_me_optionn, list) {
                    override fun convert(helper: BaseViewHolder, item: Option) {
                        helper.setText(R.id.title, item.title)
                        // The msg view is made visible only when msg is non-empty. With an empty
                        // msg it keeps whatever visibility the item layout gives it.
                        if (item.msg.isNotEmpty()) {
                            helper.setVisible(R.id.msg, true)
                            helper.setText(R.id.msg, item.msg)
                        }
                        helper.setImageResource(R.id.icon, item.icon)
                        // An icon value of 0 means no drawable, so the icon view is hidden after
                        // an empty resource is set.
                        if (item.icon == 0) helper.setVisible(R.id.icon, false)
                    }
                }
                optionAdapter.setOnItemClickListener { adapter, view, position ->
                    val option = list[position]
                    when (option.id) {
                        "contact_record" -> {
                            context.toActivityWithData(
                                ContactRecordActivity::class.java,
                                null,
                                option.title to CountUitls.PROFILE,
                                true
                            )
                        }
                        "bid_record" -> {
                            context.toActivityWithData(
                                MyBaoJiaRecordActivity::class.java,
                                null,
                                option.title to CountUitls.PROFILE,
                                true
                            )
                        }
                        "my_topic" -> {
                            context.toActivityWithData(
                                MyTopicAct::class.java,
                                {},
                                option.title to CountUitls.PROFILE,
                                true
                            )
                        }
                        "order_monitor" -> {
                            context.toActivityWithData(
                                MonitorAct::class.java,
                                null,
                                option.title to CountUitls.PROFILE,
                                true
                            )
                        }
                        "invite_build_website" -> {
                            context.toActivityWithData(
                                CompanyMicroEditActivity::class.java,
                                {
                                    // Each stored value is Uri.encode'd so that spaces, & or = in
                                    // a name cannot break the query string. A username "a b" is
                                    // sent as "a%20b". Keys that are missing fall back to an empty
                                    // string.
                                    it.putExtra(
                                        "url",
                                        "https://www.tradehub.example/invitation/index.html?userId=${Uri.encode(SPUtils.get(
                                            context,
                                            MyContains.USER_ID,
                                            ""
                                        ))}&username=${Uri.encode(SPUtils.get(context, MyContains.USER_NAME, ""))}&phone=${Uri.encode(SPUtils.get(
                                            context,
                                            MyContains.PHONE,
                                            ""
                                        ))}"
                                    )
                                    it.putExtra("title", "微官网邀请")
                                    it.putExtra("from", "web_invite")
                                },
                                option.title to CountUitls.PROFILE,
                                true
                            )
                        }
                        "about_us" -> {
                            // About us does not open a page inside this fragment; it goes through
                            // toMicroSite with a fixed identifier.
                            toMicroSite(context, "syh168")
                        }
                        "system_setting" -> {
                            // This is the only menu entry that passes false as the last argument;
                            // every other entry passes true or leaves it at its default.
                            context.toActivityWithData(
                                SettingActivity::class.java,
                                null,
                                option.title to CountUitls.PROFILE,
                                false
                            )
                        }
                        "customer_service" -> {
                            // Named argument syntax: only the title pair is given, and the
                            // target-class and title arguments rely on the helper's defaults.
                            context.toActivityWithData(
                                CustomerServiceActivity::class.java,
                                title = option.title to CountUitls.PROFILE
                            )
                        }

                        else -> {
                        }
                    }
                }

                adapter = optionAdapter
            }
        }
    }
    /**
     * Opens an about page in CompanyMicroEditActivity with a fixed url and title, after sending
     * the analytics event.
     */
    private fun toAboutUs() {
        //防止暴力连续点击
        if (LockUtils.isFastClick()) {
            GlobalApplication.app.mapEvent["action"] = "关于我们"
            MobclickAgent.onEvent(context, CountUitls.PROFILE, GlobalApplication.app.mapEvent)
            val intent = Intent(activity, CompanyMicroEditActivity::class.java)
            intent.putExtra("url", "https://www.tradehub.example/about_us.html")
            intent.putExtra("title", "关于商贸宝")

            startActivity(intent)
        }
    }


    override fun onResume() {
        super.onResume()
        // Reading the state here, not in onCreate, refreshes the header whenever the user comes
        // back from login, settings or profile editing.
        userId = SPUtils.get(context, MyContains.USER_ID, "") as String
        // LOGIN_STATE 0 means logged in
        isLogin = SPUtils.get(context, MyContains.LOGIN_STATE, 1) == 0
        if (isLogin) {
            showInfoLayout(true)

            // The first request uses the io2Ui helper and fills the header through setUserInfo.
            // The second request, below, goes through the application's getdata with tag 12 and
            // only updates stored preferences in userInfo.
            api().userInfo(userId)
                .io2Ui()
                .subscribe(object : XBaseObserver<XUserInfo>(context, false) {
                    override fun onSuccess(t: XBaseEntity<XUserInfo>) {
                        // The response can arrive after the view is destroyed. Without this check,
                        // the view!! calls in setUserInfo would throw, and t.data!! throws if data
                        // is null.
                        if (view != null) setUserInfo(t.data!!)
                    }
                })

            val pamar = mutableMapOf<String, String>()
            pamar["userid"] = SPUtils.get(context, MyContains.USER_ID, "") as String
            pamar["token"] = SPUtils.get(context, MyContains.TOKEN, "") as String
            GlobalApplication.app.getdata(
                pamar,
                "https://www.tradehub.example/user/getUser",
                context,
                object : ResolveData {
                    override fun resolve(s: String, tag: Int) {
                        userInfo(s)
                    }

                    override fun updata(tag: Int) {}
                },
                12,
                false
            )

        } else {
            showInfoLayout(false)
            // When logged out, the share link is hidden and the counters are reset so that a
            // previous user's numbers do not stay on screen.
            view!!.find<TextView>(R.id.share).setVisibleOrGone(false)
            view!!.find<TextView>(R.id.tv_impact).text = "0"
            view!!.find<TextView>(R.id.tv_fans).text = "0"
            view!!.find<TextView>(R.id.tv_follow).text = "0"
        }
    }

    /**
     * Only calls the superclass; all setup happens in onViewCreated and onResume.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    /**
     * Parses the getUser response into UserBean1. A code other than "000000" only shows the
     * server's msg as a toast.
     */
    private fun userInfo(s: String) {
        val userBean = Gson().fromJson<UserBean1>(s, UserBean1::class.java)
        if ("000000" == userBean.code) {
            // With a success code but no cached loginmodel, the local session is treated as
            // unusable. Everything is cleared and the login screen is opened.
            val bean = DataKeeper.get(activity, "loginmodel") as LoginBean?
            if (bean == null) {
                GlobalApplication.app.mPushAgent.deleteAlias(
                    SPUtils.get(context, MyContains.USER_ID, "") as String,
                    "WEIXIN"
                ) { isSuccess, message -> Log.i("移除友盟设备与ID绑定", message) }
                // The current USER_ID is copied to lastID before the next line blanks it; in
                // reverse order an empty id would be saved.
                SPUtils.set(context, "lastID", SPUtils.get(context, MyContains.USER_ID, ""))
                SPUtils.set(context, MyContains.USER_ID, "")
                SPUtils.set(context, MyContains.TOKEN, "")
                // LOGIN_STATE 1 means logged out, so the next onResume takes the logged-out
                // branch.
                SPUtils.set(context, MyContains.LOGIN_STATE, 1)
                SPUtils.set(context, MyContains.IM_TOKEN, "")
                SPUtils.set(context, MyContains.USER_ICON, "")
                SPUtils.set(context, "userIdentity", "")
                SPUtils.set(context, MyContains.INDUSTRY_ID, "")
                SPUtils.set(context, MyContains.INDUSTRY_NAME, "")
                // versionCodes is read before removeAll and written back after it, so this single
                // key survives the wipe of everything else DataKeeper stores.
                val versionCode = DataKeeper[context, "versionCodes", 0] as Int
                DataKeeper.removeAll(context)
                DataKeeper.put(context, "versionCodes", versionCode)
                GlobalApplication.app.isvip = ""
                RongIM.getInstance().disconnect()
                GlobalApplication.homeLoadedRefresh = true

                startActivity(Intent(context, LogoinActivity::class.java).apply {
                    // The login screen is started with the extra model=0.
                    putExtra("model", 0)
                })
            } else {
                // The cached login bean is kept, and only its redPacket is replaced from the fresh
                // response before the bean is stored again.
                val data = bean.data as LoginBean.DataBean?
                val loginBean = data!!.user
                loginBean.redPacket = userBean.data.user.redPacket
                DataKeeper.put(activity, "loginmodel", bean)
                // This re-read value is never used afterwards.
                val loginbean = DataKeeper[activity, "loginmodel"]as LoginBean
                val icourl = userBean.data.user.iconurl
                SPUtils.set(context, MyContains.USER_NAME, userBean.data.user.username)
                SPUtils.set(context, MyContains.USER_ICON, icourl)
                SPUtils.set(context, MyContains.USER_INVITE_URL, userBean.data.inviteUrl)
                // the user's certification state (0 none, 1 under review, 2 certified, 3 refused)
                SPUtils.set(context, MyContains.COMPANY_AUTH, userBean.data.user.status)
                GlobalApplication.app.servicePhone = userBean.data.service_phone
                // unionid and appopenid are written as empty when the server returns null or
                // empty, so stale ids from an earlier session are not left behind.
                if (!userBean.data.user.unionid.isNullOrEmpty()) SPUtils.set(context, "unionid", userBean.data.user.unionid)
                else SPUtils.set(context, "unionid", "")
                if (!userBean.data.user.appopenid.isNullOrEmpty()) SPUtils.set(context, "appopenid", userBean.data.user.appopenid)
                else SPUtils.set(context, "appopenid", "")
            }
        } else {
            Toast.makeText(context, userBean.msg, Toast.LENGTH_SHORT).show()

        }
    }

    /**
     * Fills the header from the XUserInfo response and stores the membership flags. Called only
     * when view is non-null.
     */
    private fun setUserInfo(user: XUserInfo) {
        view!!.find<RoundImageView>(R.id.portrait).setImageFromUrl(user.portrait)
        view!!.find<TextView>(R.id.username).text = user.userName
        if (user.companyName.isNullOrEmpty()) { //未完善公司信息
            view!!.find<TextView>(R.id.tv_company).text = "暂未完善公司信息"
            view!!.find<TextView>(R.id.tv_position).text = ""
        } else {
            // The separator is appended to the company name, and the job fills a separate view.
            // companyName "X" with job "Y" shows "X · " and "Y".
            view!!.find<TextView>(R.id.tv_company).text = user.companyName + " · "
            view!!.find<TextView>(R.id.tv_position).text = user.job
        }
        view!!.find<TextView>(R.id.tv_impact).text = user.impactTotal
        view!!.find<TextView>(R.id.tv_fans).text = user.fans
        view!!.find<TextView>(R.id.tv_follow).text = user.follows
        view!!.find<TextView>(R.id.share).setVisibleOrGone(true)

        // setupVip decides the badge from vipType. The raw vipType and memberType are also stored
        // for use elsewhere.
        context.setupVip(user.vipType, view!!.find<ImageView>(R.id.vip_badge))
        SPUtils.set(context, MyContains.USER_VIP_TYPE, user.vipType)
        SPUtils.set(context, MyContains.USER_MEMBER_TYPE, user.memberType)
        // Stores true if either type differs from "0". vipType "0" with memberType "2" gives true;
        // both "0" gives false.
        SPUtils.set(context, MyContains.USER_HAS_VIP, "0" != user.vipType || "0" != user.memberType)
    }

    /**
     * Exactly one header variant is visible at a time: login_layout when show is true,
     * logout_layout otherwise.
     */
    private fun showInfoLayout(show: Boolean) {
        if (show) {
            logout_layout.visibility = View.GONE
            login_layout.visibility = View.VISIBLE
        } else {
            logout_layout.visibility = View.VISIBLE
            login_layout.visibility = View.GONE
        }
    }
}
