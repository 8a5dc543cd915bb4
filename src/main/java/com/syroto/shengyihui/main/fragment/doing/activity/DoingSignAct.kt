/*
 * Runs a sign-up screen for one activity, whose id comes from the launching intent. It loads the
 * activity details and the current user's profile in parallel. The details fill the banner, price
 * and fee views and connect the submit button; the profile prefills the form. On submit, the form
 * is validated and its values are copied into fields, then sent. A paid sign-up opens payment
 * before the success dialog, which posts refresh and share events and closes the screen.
 */
package com.syroto.shengyihui.main.fragment.doing.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jmf.addsubutils.AddSubUtils
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.doing.activity.ext.setupImageList
import com.syroto.shengyihui.main.fragment.doing.bean.DoingBean
import com.syroto.shengyihui.main.fragment.doing.bean.DoingSignBean
import com.syroto.shengyihui.main.fragment.doing.bean.isZero
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.user.member.bean.XUserInfo
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.checkIsNotEmpty
import com.syroto.shengyihui.utitls.kotlin.checkIsPhone
import com.syroto.shengyihui.utitls.kotlin.currentText
import com.syroto.shengyihui.utitls.kotlin.event.DoingRefreshEvent
import com.syroto.shengyihui.utitls.kotlin.event.ShareDoingEvent
import com.syroto.shengyihui.utitls.kotlin.input.setupFilter
import com.syroto.shengyihui.utitls.pay.showPay
import com.torrerio.Param
import com.torrerio.showAlertDialog
import com.youth.banner.Banner
import org.greenrobot.eventbus.EventBus

class DoingSignAct: BaseAct() {

    /**
     * Set only when the detail request succeeds; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var detail: DoingBean
    /**
     * This field and the four after it are filled by checkValid just before submitData reads them.
     */
    private var userName: String? = null
    private var phone: String? = null
    private var position: String? = null
    private var company: String? = null
    private var inviter: String? = null
    /**
     * Falls back to 0 when the intent has no "id" extra.
     */
    var doingId = 0

    override fun layoutId(): Int {
        return R.layout.act_normal_doing_sign
    }

    override fun initView() {
        initTopBar("活动报名")
        doingId = intent.getIntExtra("id", 0)
    }

    /**
     * The two requests run independently, so the profile may prefill the form before or after the
     * details arrive.
     */
    override fun initDataAndEvent() {
        api().doingDetail(mapOf("id" to doingId))
            .io2Ui()
            .subscribe(object : XBaseObserver<Any>(this) {
                override fun onSuccess(t: XBaseEntity<*>) {
                    detail = t.data as DoingBean
                    setupData()
                }
            })
        api().userInfo(SPUtils.get(this, MyContains.USER_ID, ""))
            .io2Ui()
            .subscribe(object : XBaseObserver<Any>(this) {
                override fun onSuccess(t: XBaseEntity<*>) {
                    val userInfo = t.data as XUserInfo
                    setupUserData(userInfo)
                }
            })
    }

    private fun setupUserData(userInfo: XUserInfo) {
        findViewById<EditText>(R.id.et_name).setText(userInfo.userName)
        findViewById<EditText>(R.id.et_phone).setText(userInfo.phone)
        findViewById<EditText>(R.id.et_position).setText(userInfo.job)
        findViewById<EditText>(R.id.et_company).setText(userInfo.companyName)
    }

    /**
     * Starts at 1 to match the counter's minimum, so a user who never touches the counter signs up
     * one person.
     */
    private var joinPeopleNumber: Int = 1

    /**
     * The submit listener is attached here, so the button does nothing until the details have
     * loaded and detail is set.
     */
    private fun setupData() {
        setupImageList(findViewById<Banner>(R.id.banner), detail.images?.map { it?.imgUrl!! })

        // The header price shows only the unit price; the per-person suffix below is hidden when
        // the activity is free.
        findViewById<TextView>(R.id.tv_price).text = if(detail.fee.isZero()) "免费" else "￥${detail.fee}"

        findViewById<TextView>(R.id.tv_price_unit).apply {
            if(detail.fee.isZero()) {
                visibility = View.GONE
            }else {
                text = "/人"
            }
        }

        findViewById<TextView>(R.id.tv_scale).text = "规模${detail.scale}人"

        findViewById<TextView>(R.id.tv_doing_name).text = detail.name

        findViewById<TextView>(R.id.tv_fee).text = "￥${detail.fee}"

        findViewById<TextView>(R.id.tv_go).setOnClickListener {
            if(checkValid()){
                submitData()
            }

        }

        findViewById<EditText>(R.id.et_inviter).setupFilter(true, 6)

        // Keeps the head count between 1 and 100. Each change recomputes the total with no
        // decimals, for example a fee of 50 and a count of 3 shows ￥150.
        findViewById<AddSubUtils>(R.id.add_sub_view)
            .setBuyMax(100)
            .setBuyMin(1)
            .setOnChangeValueListener { count, _ ->
                findViewById<TextView>(R.id.tv_fee).text = "￥%.0f".format(count * detail.fee!!.toDouble())
                joinPeopleNumber = count
            }
    }

    /**
     * joinNumber is sent as an Int, while the activity id is turned into a String.
     */
    private fun submitData() {
        api().doingSin(mapOf(
            "activityId" to this.doingId.toString(),
            "userName" to userName,
            "phone" to phone,
            "job" to position,
            "companyName" to company,
            "joinNumber" to joinPeopleNumber,
            "inviter" to inviter
        )).io2Ui()
            .subscribe(object : XBaseObserver<Any>(this) {
                override fun onSuccess(t: XBaseEntity<*>) {
                    val bean = t.data as DoingSignBean
                    // Payment is skipped only when the returned fee string is exactly "0" or
                    // "0.0". Otherwise the success dialog waits for the payment callback.
                    if(bean.fee != "0" && bean.fee != "0.0"){ //收费
                        showPay(this@DoingSignAct, bean.id.toString(), "joinActivity", bean.totalFee.toString()){
                            showSuccessDialog()
                        }
                    }else {
                        showSuccessDialog()
                    }
                }
            })
    }

    /**
     * Both buttons post DoingRefreshEvent and then finish. The invite button first posts a
     * ShareDoingEvent with the activity id.
     */
    internal fun showSuccessDialog() {
        showAlertDialog(this@DoingSignAct,
            "提示",
            "你已报名【${detail.name}】\n活动，邀请更多好友跟你\n一起报名活动吧！",
            Param("", "邀请") to { param: Param ->
                EventBus.getDefault().post(ShareDoingEvent(detail.id.toString()))
                EventBus.getDefault().post(DoingRefreshEvent())
                finish()
            },
            Param("", "取消") to { param: Param ->
                EventBus.getDefault().post(DoingRefreshEvent())
                finish()
            }
        )
    }

    /**
     * All five inputs are read before any check runs, so the submitted values are always the
     * latest ones. The inviter is never checked, and the checks stop at the first field that
     * fails, in the order name, phone, position, company.
     */
    private fun checkValid(): Boolean {
        userName = findViewById<EditText>(R.id.et_name).currentText()
        phone = findViewById<EditText>(R.id.et_phone).currentText()
        position = findViewById<EditText>(R.id.et_position).currentText()
        company = findViewById<EditText>(R.id.et_company).currentText()
        inviter = findViewById<EditText>(R.id.et_inviter).currentText()
        if(!findViewById<EditText>(R.id.et_name).checkIsNotEmpty()) return false
        if(!findViewById<EditText>(R.id.et_phone).checkIsPhone()) return false
        if(!findViewById<EditText>(R.id.et_position).checkIsNotEmpty()) return false
        if(!findViewById<EditText>(R.id.et_company).checkIsNotEmpty()) return false
        return true
    }
}
