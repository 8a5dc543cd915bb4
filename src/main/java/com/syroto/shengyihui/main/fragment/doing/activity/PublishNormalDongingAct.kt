/*
 * Collects the fields for publishing one of three kinds of event and sends them to the server. The
 * kind comes from the "type_doing" intent extra. initView sets the title and the contact list, and
 * initDataAndEvent loads the logged-in user as the first contact and wires every picker and
 * button. On publish, checkForCustomService calls checkValid, which copies all input into the
 * mutable properties and validates it. It may then ask about the paid poster service before
 * submitData builds a NormalDongPostBean from those properties. onActivityResult feeds added
 * contacts and the uploaded poster URL back into the same shared state.
 */
package com.syroto.shengyihui.main.fragment.doing.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.doing.activity.ext.toMyDoingPublishAct
import com.syroto.shengyihui.main.fragment.doing.adapter.DoingContactAdapter
import com.syroto.shengyihui.main.fragment.doing.bean.ActivityLinkmanModel
import com.syroto.shengyihui.main.fragment.doing.bean.ImageModel
import com.syroto.shengyihui.main.fragment.doing.bean.NormalDongPostBean
import com.syroto.shengyihui.main.fragment.doing.bean.PublishResultPayBean
import com.syroto.shengyihui.main.fragment.doing.bean.isZero
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.showTipDialog
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.main.fragment.user.member.bean.XUserInfo
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.AreaCallback
import com.syroto.shengyihui.utitls.kotlin.addCount
import com.syroto.shengyihui.utitls.kotlin.checkIsNotEmpty
import com.syroto.shengyihui.utitls.kotlin.currentText
import com.syroto.shengyihui.utitls.kotlin.onActivityResultThenUploadImage
import com.syroto.shengyihui.utitls.kotlin.setOnParentClickListener
import com.syroto.shengyihui.utitls.kotlin.showArePicker
import com.syroto.shengyihui.utitls.kotlin.showDatePicker
import com.syroto.shengyihui.utitls.kotlin.toWebAct
import com.syroto.shengyihui.utitls.pay.showPay
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.torrerio.Param
import com.torrerio.showPopup

import kotlinx.android.synthetic.main.act_publish_other_doing.*

import java.util.Calendar

/**
 * 商业活动、培训课程、其他活动发布
 */
class PublishNormalDongingAct : BaseAct() {


    /**
     * Holds the raw text of the people-limit field as copied by checkValid, not a value looked up
     * from a list.
     */
    var scaleId: String? = ""//人数上限id

    override fun layoutId(): Int = R.layout.act_publish_other_doing

    /**
     * Starts at 1, which matches none of the companion constants, so a missing extra gives a title
     * of just "发布" and still sends 1 to the server.
     */
    var type_doing = 1

    /**
     * These stay 0 until the area picker's onPicked callback reports a choice.
     */
    var countryId: Int = 0
    var provinceId: Int = 0
    var cityId: Int = 0
    /**
     * These text fields are overwritten by checkValid on every publish attempt and read only by
     * submitData.
     */
    var dateDoingEnd: String? = null
    var dateDoingStart:String? = null
    var signFee: String? = null
    var introdution: String? = null
    var detailAddress: String? = null
    var dateSign: String? = null
    var doingName: String? = null

    /**
     * Assigned in initView; the user-info callback, the click handlers and checkValid all read it,
     * so initView must run first.
     */
    lateinit var contactAdapter: BaseQuickAdapter<ActivityLinkmanModel, BaseViewHolder>

    /**
     * Stays null until an image upload succeeds; submitData then sends it as a one-element
     * ImageModel list, otherwise null.
     */
    var promotionImageUrl: String? = null

    /**
     * Mirrors the sb_custom_service switch, refreshed each time checkValid runs.
     */
    var customService = false


    override fun initView() {
        type_doing = intent.getIntExtra("type_doing", 1)
        // For example, type_doing 2 gives the title "发布培训课程".
        initTopBar("发布" + when (type_doing) {
            DOING_TYPE_COURSE -> "培训课程"
            DOING_TYPE_BUSINESS -> "商业活动"
            DOING_TYPE_OTHER -> "其他活动"
            else -> ""
        })

        contactAdapter = DoingContactAdapter()
        rv_contact.let {
            // Nested scrolling is turned off so the contact list does not run its own nested
            // scroll.
            it.isNestedScrollingEnabled = false
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = contactAdapter
        }
    }

    private fun initDefaultData() {
        // Looks up the stored user id (default "") and, on success, appends that user to the
        // contact list.
        api().userInfo(SPUtils.get(this, MyContains.USER_ID, "") as String).io2Ui().subscribe(
                object : XBaseObserver<XUserInfo>(this) {
                    override fun onSuccess(t: XBaseEntity<XUserInfo>) {
                        setupUserInfo(t.data as XUserInfo)
                    }
                })
    }

    private fun setupUserInfo(user: XUserInfo) {
        // The user's id is parsed with toInt, and the entry is sent with id null and priority 0.
        contactAdapter.addData(
                ActivityLinkmanModel(id = null,
                        enterpriseMemberId = user.userId.toInt(),
                        phone = user.phone,
                        linkman = user.userName,
                        dressName = user.companyName, dressPosition = user.job, priority = 0)
        )
    }

    override fun initDataAndEvent() {
        initDefaultData()
        initClickEvent()
    }

    /**
     * Earliest dates offered by the start and end pickers; each earlier pick moves the later
     * pickers' starting date forward so the order is sign deadline, then start, then end.
     */
    val doing_end_date_init = Calendar.getInstance()
    val doing_start_date_init = Calendar.getInstance()

    private fun initClickEvent() {
        // The sign-deadline picker opens one day after today; picking resets both later calendars
        // and clears their fields, so they must be chosen again.
        et_date_sign_end.setOnParentClickListener {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            showDatePicker(false, calendar) {
                doing_start_date_init.time = it
                doing_end_date_init.time = it
                et_date_doing_start.text = null
                et_date_doing_end.text = null
            }
        }
        et_date_doing_start.setOnParentClickListener {
            // Picking a start date moves the end picker's starting point to it and clears any end
            // date already chosen.
            showDatePicker(true, doing_start_date_init) {
                doing_end_date_init.time = it
                et_date_doing_end.text = null
            }
        }
        et_date_doing_end.setOnParentClickListener {
            showDatePicker(true,doing_end_date_init)
        }

        et_address.setOnParentClickListener {
            showArePicker(object : AreaCallback {

                override fun onPicked(provinceid: Int, cityid: Int, countyid: Int) {
                    this@PublishNormalDongingAct.provinceId = provinceid
                    this@PublishNormalDongingAct.cityId = cityid
                    this@PublishNormalDongingAct.countryId = countyid
                }
            })
        }

        // Opens the gallery for one image cropped to 20:7; the result arrives in onActivityResult
        // under request code 998.
        iv_promotion_banner.setOnClickListener {
            PictureSelector.create(this@PublishNormalDongingAct)
                    .openGallery(PictureMimeType.ofImage())//全部(PictureMimeType.ofAll()),图片(PictureMimeType.ofImage()),视频(PictureMimeType.ofVideo()),音频(PictureMimeType.ofAudio())
                    .selectionMode(PictureConfig.SINGLE)//PictureConfig.SINGLE、MULTIPLE
                    .compress(true)//是否压缩
                    .cropCompressQuality(100)//裁剪压缩质量
                    .withAspectRatio(20, 7)//裁剪比例如16:9 3:2 3:4 1:1 可自定义
                    .enableCrop(true)//是否裁剪
                    .forResult(998)//结果回调onActivityResult code
        }

        tv_add_contact.setOnClickListener {
            // Allows adding while 0 to 2 contacts exist, so the list tops out at 3, including the
            // user added automatically.
            if (contactAdapter.data.size <= 2) {
                startActivityForResult(Intent(this, PublishNormalDoingAddContactAct::class.java), REQUEST_ADD_CONTACT)
            } else showToast("最多添加3位联系人")
        }

        et_intro.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Only displays the length against 500; nothing here stops longer input.
                tv_intro_number.text = "${s.length}/500"
            }
        })

        tv_custom_service_rule.setOnClickListener {
            toWebAct("https://www.company.example/H5/activityShare/personal.html", "私人定制服务规则")
        }

        tv_publish.setOnClickListener {
            // Records the click with the current top-bar title, or "" if it has none, before any
            // validation.
            addCount(findViewById<TextView>(R.id.top_bar_title).currentText() ?: "","发布")
            checkForCustomService()
        }
    }

    /**
     * checkValid runs here and again inside submitData, so the fields are re-read just before
     * sending.
     */
    private fun checkForCustomService() {
        if (checkValid()) {
            if (customService) {
                // The first option only turns the switch off and does not submit; the user must
                // press publish again. The second submits with payment.
                showPopup(container,"提示","该活动已开启“宣传海报定制服务”，需\n支付人民币588元", params = *arrayOf(
                        Param("", "返回并关闭付费选项", true) to { param: Param ->
                            sb_custom_service.isChecked = false
                        },
                        Param("", "支付并发布活动", true) to { param: Param ->
                            submitData(true)
                        }
                )
                )

            }else submitData()
        }
    }

    /**
     * isNeedToPay is true only when called from the paid-service popup.
     */
    private fun submitData(isNeedToPay:Boolean = false) {
    if (checkValid()) {
        // A blank fee is sent as "0". The location ids come from the area picker, and the poster
        // list is null when no image was uploaded.
        NormalDongPostBean(contactAdapter.data as List<ActivityLinkmanModel>, cityId, type_doing,
                countryId, detailAddress, dateSign, dateDoingEnd,
                if (signFee.isNullOrBlank()) "0" else signFee,
                promotionImageUrl?.run { listOf(ImageModel(this, 1)) }, introdution, doingName, provinceId, scaleId, dateDoingStart,
                if (customService) 1 else 0).let {
            api().publishNormalDoing(it)
                    .io2Ui().subscribe(object : XBaseObserver<PublishResultPayBean>(this@PublishNormalDongingAct) {
                        override fun onSuccess(t: XBaseEntity<PublishResultPayBean>) {
                            // On the paid path the success dialog waits until showPay's callback
                            // runs; that callback's receiver is then used to open the user's
                            // published list and finish.
                            if (isNeedToPay) {
                                (t.data as PublishResultPayBean).let {
                                    showPay(this@PublishNormalDongingAct, it.id.toString(), it.businessType.toString(), it.fee.toString()) {
                                        showTipDialog("温馨提示","发布成功等待审核", "", "确认", false, true, {
                                            this@showPay.toMyDoingPublishAct(title = this@PublishNormalDongingAct.topbarTitle())
                                            this@showPay.finish()
                                        })
                                    }
                                }
                            } else this@PublishNormalDongingAct.showTipDialog("温馨提示","发布成功等待审核", "", "确认", false, true, {
                                this@PublishNormalDongingAct.toMyDoingPublishAct(title = this@PublishNormalDongingAct.topbarTitle())
                                this@PublishNormalDongingAct.finish()
                            })
                        }
                    })
        }

    }
}

    /**
     * Copies every field before validating, so the properties are updated even when the check
     * fails. It then stops at the first failing field, in on-screen order.
     */
    private fun checkValid(): Boolean {
        doingName = et_doing_name.currentText()
        // The sign deadline gets " 00:00:00" appended, while the start and end fields get only
        // ":00".
        dateSign = et_date_sign_end.currentText() + " 00:00:00"
        dateDoingStart = et_date_doing_start.currentText()+":00"
        dateDoingEnd = et_date_doing_end.currentText()+":00"
        signFee = et_sign_fee.currentText()
        scaleId = et_people_scale.currentText()
        detailAddress = et_address_detail.currentText()
        introdution = et_intro.currentText()
        customService = sb_custom_service.isChecked

        if (!et_doing_name.checkIsNotEmpty()) return false
        if (!et_date_sign_end.checkIsNotEmpty()) return false
        if (!et_date_doing_start.checkIsNotEmpty()) return false
        if (!et_date_doing_end.checkIsNotEmpty()) return false
        if (!et_people_scale.checkIsNotEmpty()) return false
        // A non-empty limit can still be rejected here when isZero reports it as zero.
        if (et_people_scale.currentText().isZero()) {
            showToast("请输入参与人数上限")
            return false
        }
        if (!et_address.checkIsNotEmpty()) return false
        if (!et_address_detail.checkIsNotEmpty()) return false
        if (contactAdapter.data.isEmpty()) {
            showToast("请添加联系人")
            return false
        }
        // A poster image is required only when the custom poster service is off.
        if (!customService && promotionImageUrl == null) {
            showToast("请添加图片设置宣传海报")
            return false
        }

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results from either request are ignored.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // The add-contact screen must return its contact under the "contact" extra; a null
            // Intent here throws.
            REQUEST_ADD_CONTACT -> data!!.run {
                contactAdapter.addData(getSerializableExtra("contact") as ActivityLinkmanModel)
            }

            998 -> {
                // The banner and promotionImageUrl change only after the upload helper hands back
                // a URL.
                onActivityResultThenUploadImage(data) {
                    iv_promotion_banner.setImageFromUrl(it, 4)
                    promotionImageUrl = it
                }
            }
        }
    }

    companion object {
        /**
         * 997 for adding a contact and 998 for the poster image keep the two onActivityResult
         * branches apart.
         */
        const val REQUEST_ADD_CONTACT = 997

        const val DOING_TYPE_COURSE = 2//培训课程
        const val DOING_TYPE_BUSINESS = 3//商业
        const val DOING_TYPE_OTHER = 4//其他
    }

}
