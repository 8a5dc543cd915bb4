/*
 * Runs a form screen for publishing a promotional product, then posts it to the server. On start
 * it requests the signed-in user's profile to prefill contact, phone, region and industry, and it
 * wires pickers, switches, live text counters and a horizontal strip of up to maxSize product
 * images. Region and industry ids and the contact name live in the activity's properties, set by
 * the profile load and the pickers; checkValid copies the remaining form fields into the other
 * properties when publish is tapped. checkForCustomService then either submits directly or asks
 * first, and submitData uploads the images before sending the post bean, optionally shows payment,
 * and finally goes to the published-items screen.
 */
package com.syroto.shengyihui.main.fragment.doing.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.syroto.shengyihui.R
import com.syroto.shengyihui.activity.SeeGridActivity
import com.syroto.shengyihui.app.GlobalApplication
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.httputils.ChooseFileUtils
import com.syroto.shengyihui.main.fragment.doing.bean.ActivityLinkmanModel
import com.syroto.shengyihui.main.fragment.doing.bean.ImageModel
import com.syroto.shengyihui.main.fragment.doing.bean.PublishResultPayBean
import com.syroto.shengyihui.main.fragment.doing.bean.SaleDoingPostBean
import com.syroto.shengyihui.main.fragment.doing.activity.ext.toMyDoingPublishAct
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.dp2px
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.showTipDialog
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.main.fragment.order.adapter.CreateOrderImageAdapter
import com.syroto.shengyihui.main.fragment.user.member.bean.XUserInfo
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.Util
import com.syroto.shengyihui.utitls.kotlin.AreaCallback
import com.syroto.shengyihui.utitls.kotlin.IndustryCallback
import com.syroto.shengyihui.utitls.kotlin.addCount
import com.syroto.shengyihui.utitls.kotlin.checkIsNotEmpty
import com.syroto.shengyihui.utitls.kotlin.checkIsPhone
import com.syroto.shengyihui.utitls.kotlin.currentNumber
import com.syroto.shengyihui.utitls.kotlin.currentText
import com.syroto.shengyihui.utitls.kotlin.onActivityResultThenResolveFilePathList
import com.syroto.shengyihui.utitls.kotlin.selectPicturesFromGallery
import com.syroto.shengyihui.utitls.kotlin.setOnParentClickListener
import com.syroto.shengyihui.utitls.kotlin.showArePicker
import com.syroto.shengyihui.utitls.kotlin.showDatePicker
import com.syroto.shengyihui.utitls.kotlin.showIndustryPicker
import com.syroto.shengyihui.utitls.kotlin.toWebAct
import com.syroto.shengyihui.utitls.kotlin.uploadImages
import com.syroto.shengyihui.utitls.pay.showPay
import com.kyleduo.switchbutton.SwitchButton
import com.torrerio.Param
import com.torrerio.showPopup

/**
 * The properties below are the form state sent by submitData; gridListData and mAdapter hold the
 * image selection that the picker results and the viewer results keep in step.
 */
class PublishSaleDoingAct: BaseAct() {

    override fun layoutId(): Int = R.layout.act_publish_sale

    override fun initView() {
        initTopBar("发布促销产品")
    }

    /**
     * initImageAddView creates the lateinit mAdapter; item clicks and onActivityResult only happen
     * after user interaction, so the adapter exists by then, while the profile request started
     * first completes asynchronously.
     */
    override fun initDataAndEvent() {
        initDefaultData()

        intClickEvent()

        initImageAddView()
    }

    private fun initImageAddView() {
        var rv_product_image = findViewById<RecyclerView>(R.id.rv_product_image)
        rv_product_image.layoutManager = LinearLayoutManager(rv_product_image.context, LinearLayoutManager.HORIZONTAL, false)
        rv_product_image.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View?, parent: RecyclerView, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                val itemPosition = parent.getChildAdapterPosition(view)
                // This is the index of the last item, not a count: with 3 adapter items, positions
                // 0 and 1 get the 10dp right gap and position 2 gets none.
                val itemCount = parent.adapter!!.itemCount - 1
                // Spacing after every item except the last one
                if (itemPosition != itemCount) {
                    outRect.right = dp2px(10)
                }
            }
        })
        mAdapter = CreateOrderImageAdapter(rv_product_image.context)

        val chooseFileUtils = ChooseFileUtils.getInstance()
        // Caps the file chooser at the same limit used for the gallery request and for the
        // tap-index mapping below.
        chooseFileUtils.setMaxSize(maxSize)

        // The click handler treats position 0 as this add tile whenever fewer than maxSize images
        // are chosen, so image positions are then shifted by one.
        mAdapter.setDefaultImage(0, "添加图片")
        mAdapter.setOnItemClickListener(object: CreateOrderImageAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // With room left, tapping the add tile asks the gallery for only the free slots: 5
                // images chosen gives 8 - 5 = 3.
                if (position == 0 && gridListData.size < maxSize) {
                    // 去相册
                    if (gridListData.size < maxSize) {
                        selectPicturesFromGallery(this@PublishSaleDoingAct, (maxSize - gridListData.size))
                    }
                } else {
                    val intent = Intent(rv_product_image.context, SeeGridActivity::class.java)
                    // When the list is full no add tile is counted, so the tapped position is the
                    // image index; below the limit, tapping position 2 with 3 images opens image
                    // index 1.
                    if (gridListData.size == maxSize) {
                        intent.putExtra("position", position)
                    } else if (gridListData.size < maxSize) {
                        intent.putExtra("position", position - 1)
                    }
                    intent.putExtra("no_dele", "n")
                    // The viewer receives the images through the global upurl list, so it is
                    // cleared and refilled from gridListData on each open to mirror the current
                    // selection.
                    GlobalApplication.upurl.clear()
                    GlobalApplication.upurl.addAll(gridListData)
                    // Request code 10001 is matched in onActivityResult to remove the image the
                    // viewer reports.
                    startActivityForResult(intent, 10001)
                }
            }
        })
        rv_product_image.adapter = mAdapter
    }

    /**
     * Assigned only in initImageAddView; any access before that throws.
     */
    private lateinit var mAdapter: CreateOrderImageAdapter

    /**
     * Upper bound on product images, shared by the chooser cap, the gallery request size and the
     * position mapping.
     */
    val maxSize = 8
    /**
     * File paths of the chosen images in display order; it feeds the adapter and is the list
     * uploaded in submitData.
     */
    private val gridListData: MutableList<String> = ArrayList()

    /**
     * Handles both the gallery pick and the image viewer; after every change the adapter is given
     * the whole list again rather than a single insert or removal.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onActivityResultThenResolveFilePathList(data) {
            gridListData.addAll(it)
            mAdapter.setAdapterData(gridListData)
        }

        // The viewer returns the index of the image to drop.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            val bundle: Bundle = data!!.extras!!
            // Bundle.getInt returns 0 when the key is absent, so a result without removePosition
            // removes the first image.
            val removePosition = bundle.getInt("removePosition")
            // removePosition indexes gridListData directly, with no add-tile offset, because the
            // viewer was handed the list itself.
            if (gridListData.size > 0) {
                gridListData.removeAt(removePosition)
                mAdapter.setAdapterData(gridListData)
            }
        }
    }

    private fun intClickEvent() {
        // Only the picked id is stored; whichever of this pick and the profile load in
        // setupUserInfo arrives last decides industryId.
        findViewById<TextView>(R.id.et_industry).setOnParentClickListener {
            showIndustryPicker(object : IndustryCallback {
                override fun onIndustryPicked(industryid: Int) {
                    this@PublishSaleDoingAct.industryId = industryid
                }
            })
        }

        findViewById<TextView>(R.id.et_source).setOnParentClickListener {
            showArePicker(object : AreaCallback {
                // Stores all three region ids together, replacing the profile defaults set in
                // setupUserInfo.
                override fun onPicked(provinceid: Int, cityid: Int, countyid: Int) {
                    this@PublishSaleDoingAct.provinceId = provinceid
                    this@PublishSaleDoingAct.cityId = cityid
                    this@PublishSaleDoingAct.countryId = countyid
                }
            })
        }

        findViewById<TextView>(R.id.et_activity_date_end).setOnParentClickListener {
            // checkValid later reads the end date back from this view's text.
            showDatePicker()
        }

        // 允许拼团
        findViewById<SwitchButton>(R.id.sb_allow_join_buy).setOnCheckedChangeListener { buttonView, isChecked ->
            val layout_allow_join_buy = findViewById<LinearLayout>(R.id.layout_allow_join_buy)
            // GONE hides the group-buy inputs; checkValid reads the people count only while this
            // switch is on.
            layout_allow_join_buy.visibility = if (isChecked) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // Both rule links open in the in-app web screen with a fixed title.
        findViewById<TextView>(R.id.tv_join_buy_rule).setOnClickListener { toWebAct("https://www.app-site.example/H5/activityShare/groupPurchaseRule.html", "采购拼团规则") }

        findViewById<TextView>(R.id.tv_custom_service_rule).setOnClickListener { toWebAct("https://www.app-site.example/H5/activityShare/personal.html", "私人定制服务规则") }

        val et_slogan = findViewById<EditText>(R.id.et_slogan)
        et_slogan.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Only updates the length display against 30; this listener does not cut longer
                // input.
                findViewById<TextView>(R.id.tv_slogan_number).text = "${s.length}/30"
            }
        })
        val et_require = findViewById<EditText>(R.id.et_require)
        et_require.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Same counter pattern as the slogan, against a limit of 200.
                findViewById<TextView>(R.id.tv_require_number).text = "${s.length}/200"
            }
        })

        val et_price_origin = findViewById<EditText>(R.id.et_price_origin)
        // Assigning the filters array replaces any input filters declared in the layout for both
        // price fields.
        et_price_origin.filters = arrayOf(Util.EditInputFilter())
        val et_price_sale = findViewById<EditText>(R.id.et_price_sale)
        et_price_sale.filters = arrayOf(Util.EditInputFilter())

        // Recomputes the suggested per-person purchase whenever the group-buy people count
        // changes, using the current minimum batch.
        findViewById<EditText>(R.id.et_join_buy_min_people).addTextChangedListener(object : TextWatcher {
            var minNumberHasSet: Boolean = false

            override fun afterTextChanged(s: Editable?) {
                // Typed Any so the label can show either a blank or an Int; it stays blank when
                // either input is empty.
                var suggestNumber: Any = ""
                if (!s.isNullOrEmpty()) {
                    val et_min_number = findViewById<EditText>(R.id.et_min_number)
                    val minNumber = et_min_number.currentText()
                    if (!minNumber.isNullOrEmpty()) {
                        // Int divided by Double is floating-point division, so the ceiling rounds
                        // up. For example, minimum 10 and 3 people gives ceil(3.33) = 4. A people
                        // count of 0 leaves the suggestion empty.
                        if (s.toString().toDouble() != 0.0) {
                            suggestNumber = Math.ceil(minNumber!!.toInt() / s.toString().toDouble()).toInt()
                        }
                    }
                }
                // Written on every change, so clearing the people count also clears the
                // suggestion.
                findViewById<TextView>(R.id.tv_join_buy_min_number).text = "单人最低采购 $suggestNumber"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Only warns with a toast when the minimum batch is empty; the edit itself still
                // goes through.
                val minnumber = findViewById<EditText>(R.id.et_min_number).currentNumber()
                if (minnumber == null) {
                    showToast("请先输入最低起批")
                    minNumberHasSet = false
                } else {
                    minNumberHasSet = true
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Mirror of the watcher above, run when the minimum batch changes: 25 with 4 people gives
        // ceil(6.25) = 7.
        findViewById<EditText>(R.id.et_min_number).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val peoplenumber = findViewById<EditText>(R.id.et_join_buy_min_people).currentText()
                // Returns before touching the label, so with no people count or a zero count the
                // previous suggestion stays shown.
                if (peoplenumber.isNullOrEmpty() || peoplenumber!!.toDouble() == 0.0) return

                if (s.isNullOrEmpty()) return

                val suggestNumber = Math.ceil(s.toString().toInt() / peoplenumber!!.toDouble()).toInt()
                findViewById<TextView>(R.id.tv_join_buy_min_number).text = "单人最低采购${suggestNumber}"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        findViewById<TextView>(R.id.tv_publish).setOnClickListener {
            // Records a count event with the top bar title text, or an empty string when it has
            // none, before validation runs.
            addCount(this@PublishSaleDoingAct, findViewById<TextView>(R.id.top_bar_title).currentText() ?: "", "发布")
            checkForCustomService()
        }
    }

    private fun checkForCustomService() {
        // Validation runs first, so the popup only appears for an otherwise complete form.
        if (!checkValid()) return

        if (customService) {
            // The first choice just turns the paid switch off and submits nothing, so the user
            // must tap publish again; the second choice submits with payment.
            showPopup(findViewById<LinearLayout>(R.id.container), "提示",
                    "该活动已开启“宣传海报定制服务”，需\n支付人民币588元",
                    Param("", "返回并关闭付费选项", true) to { _: Param ->
                        findViewById<SwitchButton>(R.id.sb_custom_service).isChecked = false
                    },
                    Param("", "支付并发布活动", true) to { _: Param ->
                        submitData(true)
                    }
            )
        } else {
            submitData()
        }
    }

    private fun submitData(isNeedToPay: Boolean = false) {
        // Images are uploaded before the post is built; the callback receives the upload results,
        // each wrapped as an ImageModel with type 2.
        uploadImages(gridListData, true) {
            val activityImages = it.map { ImageModel(it, 2) }

            // contactName comes only from the profile load, while contactPhone was read from the
            // phone field by checkValid.
            val linkman = ActivityLinkmanModel(
                    null, null, contactPhone, contactName, null, null, null)

            val linkman2 = listOf(linkman)

            val publishType = 1
            val buildingStatus = 0
            // Both switches are sent as 1 or 0 flags.
            val allowjoinbuy = if (joinBuyEnable) 1 else 0
            val customservice = if (customService) 1 else 0
            // Null strings stay null here; checkValid has already required the minimum batch and
            // both prices to be non-empty.
            val minnumberDouble = minNumber?.toDouble()
            val priceoriginDouble = priceOrigin?.toDouble()
            val salepriceDouble = priceSale?.toDouble()

            // Arguments are positional, so their order must match SaleDoingPostBean's constructor
            // exactly.
            val postBean = SaleDoingPostBean(linkman2, publishType, buildingStatus, cityId,
                    countryId, "", activityEndDate, activityImages, industryId,
                    allowjoinbuy, customservice, minnumberDouble,
                    moreRequire, productName, priceoriginDouble, salepriceDouble,
                    saleSlogan, provinceId, priceUnit, joinBuyMinPeople)
            api().publishSaleDoing(postBean)
                    .io2Ui().subscribe(object : XBaseObserver<Any>(this@PublishSaleDoingAct) {
                        override fun onSuccess(t: XBaseEntity<Any>) {
                            if (isNeedToPay) {
                                // With payment requested, the response data must be a
                                // PublishResultPayBean, or this cast throws.
                                val payBean = t.data as PublishResultPayBean
                                // Inside the completion lambda the payment context is the
                                // receiver, so the dialog, navigation and finish all act on
                                // this@showPay.
                                showPay(payBean.id.toString(), payBean.businessType.toString(), payBean.fee.toString()) {
                                    showTipDialog("温馨提示",
                                            "发布成功等待审核", "", "确认", false, true, {
                                                this@showPay.toMyDoingPublishAct(null, this@PublishSaleDoingAct.topbarTitle())
                                                this@showPay.finish()
                                            })
                                }
                            } else {
                                // Without payment the same confirmation dialog leads to the
                                // published-items screen and closes this form.
                                showTipDialog("温馨提示",
                                        "发布成功等待审核", "", "确认", false, true, {
                                            this@PublishSaleDoingAct.toMyDoingPublishAct(null, this@PublishSaleDoingAct.topbarTitle())
                                            this@PublishSaleDoingAct.finish()
                                        })
                            }
                        }
                    })
        }
    }

    /**
     * Form values below are overwritten from the views by checkValid on each publish tap, even
     * when validation then fails.
     */
    var productName: String? = null
        get() = field

    var priceOrigin: String? = null
        get() = field

    var priceSale: String? = null
        get() = field

    var minNumber: String? = null
        get() = field

    var priceUnit: String? = null
        get() = field

    var activityEndDate: String? = null
        get() = field

    var contactPhone: String? = null
        get() = field

    var contactName: String? = null
        get() = field

    /**
     * Mirrors the group-buy switch at the last publish tap.
     */
    var joinBuyEnable: Boolean = false
        get() = field

    var joinBuyMinPeople: String? = null
        get() = field

    var saleSlogan: String? = null
        get() = field

    var moreRequire: String? = null
        get() = field

    /**
     * Mirrors the paid service switch; checkForCustomService reads it to decide whether to ask
     * before submitting.
     */
    var customService: Boolean = false
        get() = field

    /**
     * Region and industry ids stay 0 until the profile load or a picker supplies them.
     */
    var provinceId = 0
        get() = field

    var cityId = 0
        get() = field

    var countryId = 0
        get() = field

    var industryId = 0
        get() = field

    /**
     * Copies every field first, then checks them in order and returns false at the first failure
     * after showing a message, so only one problem is reported per tap.
     */
    private fun checkValid(): Boolean {
        productName = findViewById<EditText>(R.id.et_product_name).text.toString().trim()
        priceOrigin = findViewById<EditText>(R.id.et_price_origin).text.toString().trim()
        priceSale = findViewById<EditText>(R.id.et_price_sale).text.toString().trim()
        minNumber = findViewById<EditText>(R.id.et_min_number).text.toString().trim()
        priceUnit = findViewById<EditText>(R.id.et_price_unit).text.toString().trim()
        // The fixed time suffix is appended even when no date was picked, which the length check
        // below relies on.
        activityEndDate = findViewById<TextView>(R.id.et_activity_date_end).text.toString().trim() + " 00:00:00"
        contactPhone = findViewById<EditText>(R.id.et_phone).currentText()
        joinBuyEnable = findViewById<SwitchButton>(R.id.sb_allow_join_buy).isChecked
        if (joinBuyEnable) {
            // Read only while group buy is on; otherwise joinBuyMinPeople keeps its earlier value.
            joinBuyMinPeople = findViewById<EditText>(R.id.et_join_buy_min_people).text.toString().trim()
        }
        saleSlogan = findViewById<EditText>(R.id.et_slogan).text.toString().trim()
        moreRequire = findViewById<EditText>(R.id.et_require).text.toString().trim()

        customService = findViewById<SwitchButton>(R.id.sb_custom_service).isChecked

        if (!findViewById<EditText>(R.id.et_product_name).checkIsNotEmpty()) return false

        if (!findViewById<EditText>(R.id.et_price_origin).checkIsNotEmpty()) return false

        if (!findViewById<EditText>(R.id.et_price_sale).checkIsNotEmpty()) return false
        // The sale price must be strictly below the original price. Both strings are known
        // non-empty here, and the input filter set on these fields limits what they can hold.
        if (priceOrigin!!.toDouble() <= priceSale!!.toDouble()) {
            showToast("促销价必须小于原价")
            return false
        }

        if (!findViewById<EditText>(R.id.et_min_number).checkIsNotEmpty()) return false

        // The value is trimmed, so a unit of only spaces counts as empty.
        if (priceUnit.isNullOrEmpty()) {
            showToast("请输入单位")
            return false
        }

        // The date text always carries the " 00:00:00" suffix, so a missing date leaves only 9 characters
        if (activityEndDate!!.length <= 9) {
            showToast("请输入活动结束时间")
            return false
        }

        // contactName is only set by the profile load, so publishing is blocked here until that
        // request has succeeded.
        if (contactName.isNullOrEmpty()) {
            showToast("请输入联系人")
            return false
        }

        // Checks the phone field itself; edits there override the profile phone that prefilled it.
        if (!findViewById<EditText>(R.id.et_phone).checkIsPhone()) return false

        if (joinBuyEnable) {
            // A count of "0" or "0.0" is rejected like an empty field.
            if (joinBuyMinPeople.isNullOrEmpty() || joinBuyMinPeople!!.toDouble() == 0.0) {
                showToast("请输入拼团人数")
                return false
            }

        }

        // At least one product image is required.
        if (gridListData.isEmpty()) {
            showToast("请添加产品图")
            return false
        }
        return true
    }

    private fun initDefaultData() {
        // The stored user id defaults to an empty string when nothing is saved.
        val userid = SPUtils.get(this, MyContains.USER_ID, "")
        api().userInfo(userid)
                .io2Ui().subscribe(object : XBaseObserver<Any>(this) {
                    override fun onSuccess(t: XBaseEntity<Any>) {
                        // Response data is cast straight to XUserInfo; any other type makes the
                        // cast throw.
                        val user = t.data as XUserInfo
                        setupUserInfo(user)
                    }
                })
    }

    @SuppressLint("SetTextI18n")
    private fun setupUserInfo(user: XUserInfo) {
        this@PublishSaleDoingAct.contactName = user.userName

        this@PublishSaleDoingAct.contactPhone = user.phone
        // A missing industry id falls back to 0, the same value as before the profile loaded.
        this@PublishSaleDoingAct.industryId = user.industryId?.toInt() ?: 0
        this@PublishSaleDoingAct.provinceId = user.provinceId
        this@PublishSaleDoingAct.cityId = user.cityId
        this@PublishSaleDoingAct.countryId = user.countryId

        // Region names are joined with no separator into one display string.
        findViewById<TextView>(R.id.et_source).text = user.provinceName + user.cityName + user.countryName
        findViewById<TextView>(R.id.et_industry).text = user.industry
        // Prefills the phone field so checkValid reads this value back unless the user edits it.
        findViewById<EditText>(R.id.et_phone).setText(user.phone)
    }
}
