/*
 * Shows another user's profile: the user id comes from the launching intent, and the page hides
 * its messaging, follow and bottom controls when that id matches the stored logged-in id. Each
 * resume reloads the profile and a short visitor list through two separate requests, and the
 * profile reply fills the views and wires the phone-unlock, follow, share and send-message
 * actions. The follow button's label and click action are set through setupFlow, which is called
 * from the profile data, from a successful unfollow, and from an "addFlow" broadcast. The
 * broadcast receiver is registered in initDataAndEvent and unregistered in onDestroy, so the two
 * must run as a pair.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.GlobalApplication
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.httputils.InterceptorUtil
import com.syroto.shengyihui.httputils.RetrofitFactory
import com.syroto.shengyihui.httputils.base.BaseObserver
import com.syroto.shengyihui.httputils.bean.BaseEntity
import com.syroto.shengyihui.main.fragment.business.listener.OnFollowListener
import com.syroto.shengyihui.main.fragment.business.widget.GroupChooseDialog
import com.syroto.shengyihui.main.fragment.circle.setupMember
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Page
import com.syroto.shengyihui.main.fragment.find.bean.Person
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.dp2px
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.main.fragment.find.ext.toAct
import com.syroto.shengyihui.main.fragment.find.ext.toConversation
import com.syroto.shengyihui.main.fragment.user.CheckInfoComplete
import com.syroto.shengyihui.main.fragment.user.bean.CardShareBean
import com.syroto.shengyihui.main.fragment.user.member.setupMember
import com.syroto.shengyihui.main.fragment.user.member.setupVip
import com.syroto.shengyihui.main.fragment.user.member.VipMemberAct
import com.syroto.shengyihui.main.fragment.user.member.bean.XUserInfo
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.ShareUtils
import com.syroto.shengyihui.utitls.kotlin.setVisibleOrGone
import com.syroto.shengyihui.utitls.kotlin.setupMicroSiteCard
import com.syroto.shengyihui.widget.CustomDialog

import com.torrerio.Param
import com.torrerio.showAlertDialog

import crossoverone.statuslib.StatusUtil

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.act_other_user_info.*

class OtherInfoActivity : BaseAct(), OnFollowListener {

    // Set only in initDataAndEvent; because it is lateinit, onDestroy can only unregister it after
    // that method has run.
    private lateinit var flowReceiver: FlowReceiver
    // Rebuilt by initFollowPop on every addFollow call; only the setting_group click inside it
    // dismisses it.
    private var popupWindow: PopupWindow? = null

    // True when the shown profile belongs to the logged-in user; it hides the follow and message
    // controls, shows the phone directly and changes the share checks.
    var self = false
    private var userId = ""

    // Indexed by setRandomRes with userId modulo 4, so the four entries cover indices 0 to 3.
    private val arr = listOf(R.mipmap.bg_personal_b, R.mipmap.bg_personal_g, R.mipmap.bg_personal_o, R.mipmap.bg_personal_r).toIntArray()// 显示默认头像

    // Matched by substring in setupiv_avatar, so any URL that contains this file name selects a
    // color background.
    val defaul_iv_avatar_1 = "ic_xiaoxi_duihuakuangtouxiang_nan.png"
    val default_iv_avatar_2 = "ic_xiaoxi_shoucangtouxiang_nv.png"

    override fun layoutId(): Int = R.layout.act_other_user_info

    // Used by the share and message actions to read the current id rather than capture it in a
    // closure.
    fun getUserId_2(): String {
        return userId
    }

    fun setUserId(userId: String) {
        this.userId = userId
    }


    override fun initView() {
        // The profile id is read from the "otheruserid" extra and is used in every request on this
        // page.
        userId = intent.getStringExtra("otheruserid")
        // The stored id defaults to "" when missing, and the comparison is exact string equality.
        if (SPUtils.get(this, MyContains.USER_ID, "") == userId) {
            self = true
            tv_send_msg.visibility = View.GONE
            tv_follow.visibility = View.GONE
            layout_bottom.visibility = View.GONE
        }

        // On API 21 and above the content is laid out under a transparent status bar, so the
        // header image shows behind it.
        if (Build.VERSION.SDK_INT >= 21) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        }
        StatusUtil.setSystemStatus(this, true, false)
        top_bar_back.setOnClickListener {
            finish()
        }

        // Past 120dp of scroll the bar turns opaque white with gray icons and a visible title;
        // below that it returns to transparent with white icons and no title. For example, a
        // scrollY equal to dp2px(120) already counts as scrolled.
        scroll_view.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY >= dp2px(120)) {
                top_bar.background = ColorDrawable(Color.parseColor("#ffffffff"))
                if (Build.VERSION.SDK_INT >= 23) {
                    // The light status bar flag needs API 23, so older devices keep the default
                    // status bar icon color.
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                }
                top_bar_back.setImageResource(R.mipmap.icon_xq_back_gray)
                top_bar_right.setTextColor(Color.parseColor("#323232"))
                top_bar_line.visibility = View.VISIBLE
                top_bar_title.visibility = View.VISIBLE
            } else {
                top_bar.background = ColorDrawable(Color.parseColor("#00000000"))
                // Setting only this flag also clears the light-status-bar flag set in the scrolled
                // branch.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                top_bar_back.setImageResource(R.mipmap.ic_arrow_back_white)
                top_bar_right.setTextColor(Color.parseColor("#ffffff"))
                top_bar_title.visibility = View.GONE
                top_bar_line.visibility = View.GONE
            }
        }
    }

    // Data is fetched on every resume, not once, so changes made on other screens show up when the
    // user returns.
    override fun onResume() {
        super.onResume()
        getData()
    }

    override fun initDataAndEvent() {
        flowReceiver = FlowReceiver()
        // The receiver listens for the "addFlow" action and is unregistered in onDestroy.
        registerReceiver(flowReceiver, IntentFilter("addFlow"))
    }

    inner class FlowReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any value other than "1" makes setupFlow show the unfollow state.
            setupFlow("2")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(flowReceiver)
    }


    // Starts two independent requests with no ordering between them; each reply updates only its
    // own views.
    private fun getData() {
        api().userInfo(userId).io2Ui().subscribe(object : XBaseObserver<XUserInfo>(this) {
            override fun onSuccess(t: XBaseEntity<XUserInfo>) {
                val info = t.data as XUserInfo
                setupUserInfo(info)
            }
        })

        // "total" to 3 asks the visitors endpoint for three entries for this profile.
        api().visitors(mapOf("userId" to userId, "total" to 3)).io2Ui().subscribe(object : XBaseObserver<Page<Person>>(this) {
            override fun onSuccess(t: XBaseEntity<Page<Person>>) {
                val page = t.data as Page<Person>
                // Nested scrolling is turned off so the list moves with the outer scroll_view
                // instead of scrolling on its own.
                rv_list.isNestedScrollingEnabled = false
                rv_list.setupMember(page.data)
                tv_header.setVisibleOrGone(true)
                rv_list.setVisibleOrGone(true)
            }

            override fun onCodeError(t: XBaseEntity<*>) {
                // Only error code "7" hides the visitor header and list; other codes leave their
                // visibility unchanged.
                if (t.code == "7") {
                    tv_header.setVisibleOrGone(false)
                    rv_list.setVisibleOrGone(false)
                }
            }
        })
    }

    private fun setupUserInfo(userInfo: XUserInfo) {
        setupMember(userInfo.memberType, iv_member)
        setupVip(userInfo.vipType, iv_vip)
        // Blank strings become null, so the view shows empty text instead of whitespace.
        top_bar_title.text = userInfo.userName?.ifBlank { null }

        iv_avatar.setImageFromUrl(userInfo.portrait)
        tv_username.text = userInfo.userName?.ifBlank { null }
        tv_position.text = userInfo.job?.ifBlank { null }
        tv_company.text = userInfo.companyName?.ifBlank { null }
        tv_industry.text = userInfo.industry?.ifBlank { null }
        tv_address.text = userInfo.address?.ifBlank { null }
        // The phone row starts hidden and is shown only for the user's own profile or after the
        // VIP check below passes.
        tv_phone.apply {
            (parent as View).setVisibleOrGone(false)
            text = userInfo.phone
            setOnClickListener {
                // Dialing is gated behind the login check, and the number is put into a tel: URI
                // for the dialer.
                CheckLogin.check(this@OtherInfoActivity, object : CheckLogin.LoginAction {
                    override fun go() {
                        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${userInfo.phone}")))
                    }
                })
            }
        }
        if (self) {
            layout_unlock_phone.setVisibleOrGone(false)
            (tv_phone.parent as View).setVisibleOrGone(true)
        } else {
            layout_unlock_phone.setVisibleOrGone(true)
            // CheckIsVip runs the first lambda to reveal the phone row; otherwise the second one
            // shows a dialog whose button opens VipMemberAct.
            layout_unlock_phone.setOnClickListener {
                CheckIsVip.check(this, {
                    (tv_phone.parent as View).setVisibleOrGone(true)
                    it.setVisibleOrGone(false)
                }) {
                    showAlertDialog(
                            "提示",
                            "购买套餐服务或成为会员免费解锁用户电话",
                            Param("", "了解一下", true) to { _: Param ->
                                toAct(VipMemberAct::class.java)
                            })
                }
            }
        }
        tv_influence.text = "影响力 ${userInfo.impactTotal}"
        tv_fans.text = "粉丝 ${userInfo.fans}"
        // userRelation decides the follow button state: "1" shows follow and any other value shows
        // unfollow.
        setupFlow(userInfo.userRelation)
        setupShareInfo(userInfo)
        setupSendMsg(userInfo)
        val cardView = website_card
        // Both company sections are shown only when the profile includes enterpriseCardModel.
        company_top.setVisibleOrGone(userInfo.enterpriseCardModel != null)
        company_bottom.setVisibleOrGone(userInfo.enterpriseCardModel != null)
        setupMicroSiteCard(cardView, userInfo.enterpriseCardModel?.websiteUrl, userInfo.enterpriseCardModel)
    }


    // The conversation opens with this profile's id, name and portrait.
    private fun setupSendMsg(userInfo: XUserInfo) {
        tv_send_msg.setOnClickListener {
            toConversation(
                    getUserId_2(),
                    userInfo.userName,
                    userInfo.portrait
            )
        }

    }

    /**
     * Loads the avatar from the url, or a color background for the default avatars.
     */
    private fun setupiv_avatar(iv_avatarUrl: String) {

        // A URL containing either default file name gets a color background picked from the user
        // id instead of being loaded.
        if (iv_avatarUrl.contains(defaul_iv_avatar_1) == true || iv_avatarUrl.contains(default_iv_avatar_2) == true) {
            setRandomRes()
        }else{
            iv_avatar.setImageFromUrl(iv_avatarUrl)
        }


    }

    // userId must parse as an Int; for example, "10" gives 10 % 4 = 2, which selects
    // bg_personal_o.
    private fun setRandomRes() {
        val index = userId.toInt() % 4
        iv_avatar.setImageResource(arr[index])
    }

    // For the user's own profile, CheckInfoComplete must pass before sharing. For others, both
    // address and industry must be non-blank, or a confirmation dialog asks first; for example,
    // address "A" with industry "" opens the dialog.
    private fun setupShareInfo(userInfo: XUserInfo) {
        top_bar_right.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (self) {
                            CheckInfoComplete.check(this@OtherInfoActivity,
                                    "您尚未完善个人信息\n 请先完善信息后进行分享",
                                    CheckInfoComplete.InfoIsCompletedToDo {
                                        getShareCardInfo(getUserId_2())
                                    })
                        } else {
                            if (userInfo.address?.ifBlank { null } != null && userInfo.industry?.ifBlank { null } != null) {
                                getShareCardInfo(getUserId_2())
                            } else {
                                askShareEmptyInfo(this@OtherInfoActivity)
                            }
                        }
                    }

                })
    }

    // "继续分享" runs the same share request as the direct path, and "取消" only dismisses the dialog.
    fun askShareEmptyInfo(context: Context) {
        val builder = CustomDialog.Builder(context)
        builder.setTitle("温馨提示")
        builder.setMessage("该用户尚未完善个人信息，确认进行分享？")
        builder.setPositiveButton("继续分享", DialogInterface.OnClickListener { dialog, which ->
            getShareCardInfo(getUserId_2())
        }).setNegativeButton("取消", DialogInterface.OnClickListener { dialog, which ->
            dialog!!.dismiss()
        })
        var dialog = builder.create()
        // The views are looked up from the builder's inflated layout after create(), so the
        // changes apply before show().
        var vies: View = builder.getVies()
        var tv_dialog_title: TextView = vies.findViewById(R.id.tv_dialog_context)
        var tv_dialog_context: TextView = vies.findViewById(R.id.tv_dialog_title)
        var iv_dialog_title: ImageView = vies.findViewById(R.id.iv_dialog_title)
        // The title icon is hidden, the view found by R.id.tv_dialog_context is centered, and the
        // view found by R.id.tv_dialog_title gets 35 px of top padding.
        iv_dialog_title.visibility = View.GONE
        tv_dialog_title.gravity = Gravity.CENTER
        tv_dialog_context.setPadding(0, 35, 0, 0)
        dialog.show()
    }


    fun getShareCardInfo(userId: String) {
        // The token is set on the interceptor before the request is built, so the call carries the
        // current login.
        InterceptorUtil.setToken(this)
        RetrofitFactory.getInstance().API()
                .getShareCardInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<CardShareBean.DataBean>(this) {
                    override fun onSuccess(cardShareBean: BaseEntity<CardShareBean.DataBean>) {
                        val desc = cardShareBean.data.desc
                        val iconUrl = cardShareBean.data.iconUrl
                        val title = cardShareBean.data.title
                        val url = cardShareBean.data.url
                        // The server's icon, title, description and URL go unchanged into the
                        // share sheet.
                        ShareUtils.showShare(this@OtherInfoActivity, iconUrl, title, desc, url)
                    }

                    override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                        // Every failure shows the same network-check toast, whether or not
                        // isNetWorkError is true.
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show()
                    }

                })
    }

    // Only "1" selects the follow state; every other value, including "2" from the broadcast,
    // selects unfollow.
    private fun setupFlow(friendType: String) {
        if ("1" == friendType) {
            tv_follow.text = "+关注"
            tv_follow.setOnClickListener {
                addFollow()
            }
        } else {
            tv_follow.text = "取消关注"
            tv_follow.setOnClickListener {
                delFollow()
            }
        }

    }

    private fun addFollow() {
        // When tologin returns 1, the method stops before any popup or dialog is created.
        if (GlobalApplication.app.tologin(this) == 1) {
            return
        }
        initFollowPop()
        // GroupChooseDialog takes followUserId and is shown only if it is not already showing.
        val dialog = GroupChooseDialog(this)
        dialog.followUserId = userId
        dialog.run {
            if (!isShowing) {
                show()
            }
        }
    }

    private fun delFollow() {

        // A raw Observer is used, so the reply is cast to BaseEntity and only isSuccess switches
        // the button back to follow.
        val observable = RetrofitFactory.getInstance().API().delFollow(userId)
        observable.io2Ui().subscribe(object : Observer<Any> {
            override fun onNext(t: Any) {
                (t as (BaseEntity<*>)).run {
                    if (isSuccess) {
                        setupFlow("1")
                    }
                }
            }

            override fun onError(e: Throwable) {
                // Transport errors show a toast, and the button keeps its unfollow state.
                this@OtherInfoActivity.showToast("网络错误")
            }

            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {}
        })
    }

    private fun initFollowPop() {
        val rootView = LayoutInflater.from(this)
                .inflate(R.layout.layout_other_info_follow, null)
        popupWindow = PopupWindow(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        popupWindow!!.contentView = rootView
        // A background drawable is set so that outside touches can dismiss the popup on older
        // platform versions.
        popupWindow!!.setBackgroundDrawable (ColorDrawable(Color.TRANSPARENT))
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.isClippingEnabled = true
        val groupSetting = rootView.findViewById<TextView>(R.id.setting_group)
        groupSetting.setOnClickListener {
            // Here the group dialog gets a "取消" cancel text before it shows, and then the popup is
            // dismissed.
            val dialog = GroupChooseDialog(this)
            dialog.followUserId = getUserId_2()
            dialog.run {
                if (!isShowing) {
                    cancelText = "取消"
                    show()
                }
            }
            popupWindow!!.dismiss()
        }
        // Measuring with unspecified specs gives the content its size before the popup is shown.
        rootView.measure(0, 0)
    }

    // Relation 1 shows follow in blue, 2 shows unfollow in gray and 3 shows mutual follow in gray;
    // any other value leaves the button unchanged.
    override fun onFollowListener(uid: String?, relation: Int) {
        if (userId == userId) {
            when (relation) {
                1 -> {
                    tv_follow.text = "关注"
                    tv_follow.setTextColor(resources.getColor(R.color.color_email_blue))
                    return
                }

                2 -> {
                    tv_follow.text = "取消关注"
                    tv_follow.setTextColor(resources.getColor(R.color.color_text_gray))
                    return
                }

                3 -> {
                    tv_follow.text = "互相关注"
                    tv_follow.setTextColor(resources.getColor(R.color.color_text_gray))
                    return
                }
            }
        }
    }
}
