/*
 * Shows a form for completing the signed-in user's profile, fills it from the server and sends the
 * edits back. initView picks the top-bar action from the "module" extra, and initDataAndEvent then
 * loads the user and wires up the pickers, the gender dialog, the company editor and the avatar
 * popup. Those handlers and checkValid write into the activity's mutable fields, which
 * saveUserInfo sends. On success the user is fetched again for its company id, and processSave
 * copies the values into local storage and the cached login model. A picked avatar is uploaded and
 * saved on its own at once, and two input filters limit the name and position text.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.text.InputFilter
import android.text.Spanned
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.httputils.bean.BaseEntity
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils
import com.syroto.shengyihui.main.MainActivity
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.main.fragment.find.ext.toAct
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyNameAuthEdit
import com.syroto.shengyihui.main.fragment.user.member.bean.XUserInfo
import com.syroto.shengyihui.modles.LoginBean
import com.syroto.shengyihui.redpacket.listener.SyhListener
import com.syroto.shengyihui.redpacket.manager.UIConfigurationManager
import com.syroto.shengyihui.utitls.DataKeeper
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.onActivityResultThenUploadImage
import com.syroto.shengyihui.utitls.kotlin.selectAvatarFromCamera
import com.syroto.shengyihui.utitls.kotlin.selectAvatarFromGallery
import com.syroto.shengyihui.widget.ContainsEmojiEditText
import com.torrerio.Param
import com.torrerio.showPopup

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.functions.Consumer

import java.lang.reflect.Method
import java.util.regex.Pattern

import pickerview.OptionsPickerView

class UpdateUserInfoAct : BaseAct() {

  /**
   * Both pickers are built on first use by selectAreaPicker and selectIndustryPicker, then reused
   * so they keep their last selection.
   */
  private var mAddressPickerView: OptionsPickerView<*>? = null
  private var mIndustryPickerView: OptionsPickerView<*>? = null

  /**
   * initView always overwrites this from the "module" extra, which defaults to 0. Non-zero values
   * turn the top-bar action into a skip, and 5 makes processSave finish instead of opening
   * MainActivity.
   */
  private var module = 1

  /**
   * Request code for CompanyNameAuthEdit; onActivityResult matches it to read the returned company
   * name.
   */
  private val REQUEST_EDIT_COMPANY = 99

  /**
   * These fields are filled from several places: the server load, the dialog and picker callbacks,
   * the avatar upload and checkValid. saveUserInfo and processSave read them afterwards.
   */
  var sex: String? = null
  var phone: String? = null
  var industryId: Int = 0
  var provinceId: Int = 0
  var cityId: Int = 0
  var countryId: Int = 0
  var avatarUrl: String? = null
  var userName: String? = null
  var companyName: String? = null
  var companyId: String? = null
  var position: String? = null
  var detailAddress: String? = null

  override fun initView() {
    // With no extra, module becomes 0 and the screen uses save mode. Any other value gives a skip
    // action that goes to MainActivity.
    module = intent.getIntExtra("module", 0)
    if (module == 0) {
      initTopBar("完善资料", false, "保存", { saveUserInfo() })
      findViewById<TextView>(R.id.tv_save).setOnClickListener { saveUserInfo() }
    } else {
      initTopBar("完善资料", false, "跳过", { toAct(this@UpdateUserInfoAct, MainActivity::class.java) })
      val oneView = findViewById<View>(R.id.tv_one)
      // Any click listener already on tv_one is cleared through reflection before the skip
      // listener is set.
      if (oneView.hasOnClickListeners()) {
        this.removeOnClickListener(oneView)
      }

      oneView.setOnClickListener { toAct(this@UpdateUserInfoAct, MainActivity::class.java) }
      findViewById<TextView>(R.id.tv_save).setOnClickListener { saveUserInfo() }
    }
  }


  /**
   * Reaches View's hidden ListenerInfo object and sets its mOnClickListener field to null. Nothing
   * happens if the listener info cannot be obtained.
   */
  fun removeOnClickListener(view: View) {
    var listenerInfo = getListenerInfo(view)
    if (listenerInfo != null) {
      setFieldValue(listenerInfo!!, "mOnClickListener", null)
    }
  }

  fun setFieldValue(
      obj: Any?,
      fieldName: String,
      value: Any?) {
    if (obj == null || fieldName.isNullOrEmpty()) {
      return
    }

    // The search walks up the class chain, starting from the runtime class and stopping before
    // Object. Each missing field moves the search to the superclass, and the first match is
    // written and ends the loop.
    var clz: Class<*> = obj.javaClass
    while (clz != Any::class.java) {
      try {
        var field = clz.getDeclaredField(fieldName)
        field.isAccessible = true
        field.set(obj, value)
        break
      } catch (e: Exception) {
        clz = clz.getSuperclass()
      }

    }
  }

  /**
   * Calls View's non-public getListenerInfo through reflection. It returns null when the method is
   * not found in the view's class chain.
   */
  fun getListenerInfo(view: View): Any? {
    val listenerInfo = getDeclaredMethod(view, "getListenerInfo")
    listenerInfo?.isAccessible = true
    return listenerInfo?.invoke(view)
  }

  fun getOnClickListener(view: View): View.OnClickListener? {
    val listenerInfo = getListenerInfo(view)
    return if (listenerInfo != null) getFieldValue(listenerInfo, "mOnClickListener") as View.OnClickListener? else null
  }

  /**
   * This reads only the runtime class. The first exception returns null instead of moving on to
   * the superclass the way setFieldValue does.
   */
  fun getFieldValue(obj: Any?, fieldName: String): Any? {
    if (obj == null || fieldName.isNullOrEmpty()) {
      return null
    }

    var clz = obj.javaClass
    while (clz != Any::class.java) {
      try {
        var field = clz.getDeclaredField(fieldName)
        field.isAccessible = true
        return field.get(obj)
      } catch (e: Exception) {
        return null
      }

    }
    return null
  }


  /**
   * Returns the first declared method with a matching name and parameter types, found while
   * walking from the runtime class up to just below Object. It returns null when no class declares
   * one.
   */
  fun getDeclaredMethod(
      obj: Any,
      methodName: String,
      vararg parameterTypes: Class<*>): Method? {
    var executeMethod: Method? = null
    var clazz: Class<*> = obj.javaClass
    while (clazz != Any::class.java) {
      try {
        executeMethod = clazz.getDeclaredMethod(methodName, *parameterTypes)
        return executeMethod
      } catch (e: Exception) {
        clazz = clazz.getSuperclass()
      }
    }
    return null
  }

  /**
   * The back key never returns to the previous screen. It always opens MainActivity and consumes
   * the event.
   */
  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    return when (keyCode) {
      KeyEvent.KEYCODE_BACK -> {
        toAct(this@UpdateUserInfoAct, MainActivity::class.java)
        true
      }
      else                  -> super.onKeyDown(keyCode, event)
    }
  }

  override fun initDataAndEvent() {
    obtainData()
    initClickEvent()
  }

  private fun obtainData() {
    // An empty user id is sent if none has been stored.
    val userId = SPUtils.get(this, MyContains.USER_ID, "") as String
    api().userInfo(userId)
        .io2Ui()
        .subscribe(object : XBaseObserver<Any>(this) {
          override fun onSuccess(t: XBaseEntity<*>) {
            val user = t.data as XUserInfo
            setupUserInfo(user)
          }
        })
  }

  /**
   * Only the ids, sex, phone and avatar are kept in fields here. Name, company, position and
   * address are read back from the views by checkValid at save time.
   */
  private fun setupUserInfo(user: XUserInfo) {
    val avatar = findViewById<CircleImageView>(R.id.iv_avatar)
    avatar.setImageFromUrl(user.portrait)
    findViewById<EditText>(R.id.et_username).setText(user.userName)
    // The length filter runs before the character filter, so text is first cut to 6 characters and
    // then rejected if it has a disallowed character.
    findViewById<EditText>(R.id.et_username).filters = arrayOf(LengthFilterWithToast(this, 6), inputFilter)

    // Only "M" shows as male, so "F", null or any other value shows as female.
    findViewById<TextView>(R.id.tv_gender).setText(if ("M" == user.sex) "男" else "女")
    findViewById<EditText>(R.id.et_phone).setText(user.phone)
    findViewById<TextView>(R.id.tv_company).setText(user.companyName)
    findViewById<EditText>(R.id.et_position).setText(user.job)
    findViewById<TextView>(R.id.tv_industry).setText(user.industry)
    // Missing parts of the area are dropped rather than shown as "null".
    findViewById<TextView>(R.id.tv_area).setText(user.provinceName.orEmpty() + user.cityName.orEmpty() + user.countryName.orEmpty())
    findViewById<ContainsEmojiEditText>(R.id.et_detail_address).setText(user.detailAddress)

    sex = user.sex
    phone = user.phone
    // A null industry id becomes 0.
    industryId = user.industryId?.toInt() ?: 0
    provinceId = user.provinceId
    cityId = user.cityId
    countryId = user.countryId
    avatarUrl = user.portrait
  }

  private fun initClickEvent() {
    findViewById<LinearLayout>(R.id.layout_area).setOnClickListener { selectAreaPicker() }

    findViewById<LinearLayout>(R.id.layout_industry).setOnClickListener { selectIndustryPicker() }

    // Item 0 stores "M" and item 1 stores "F", and each choice updates the label to match.
    findViewById<LinearLayout>(R.id.layout_gender).setOnClickListener {
      val builder = AlertDialog.Builder(this)
      val items = arrayOf<CharSequence>("男", "女")
      builder.setItems(items) { di, i ->
        if (i == 0) {
          findViewById<TextView>(R.id.tv_gender).setText("男")
          sex = "M"
        } else {
          findViewById<TextView>(R.id.tv_gender).setText("女")
          sex = "F"
        }
        di?.dismiss()
      }
      builder.create().show()
    }

    // The current company text is passed as "value". The edited name returns through
    // onActivityResult with REQUEST_EDIT_COMPANY.
    findViewById<LinearLayout>(R.id.layout_company).setOnClickListener {
      val intent = Intent(this, CompanyNameAuthEdit::class.java)
      intent.putExtra("value", findViewById<TextView>(R.id.tv_company).text.toString())
      startActivityForResult(intent, REQUEST_EDIT_COMPANY)
    }

    // The popup's menu pairs each Param with a function reference, which is why takePhoto and
    // takeFromGallery take a Param argument.
    findViewById<RelativeLayout>(R.id.layout_avatar).setOnClickListener {
      this.showPopup(container = findViewById<LinearLayout>(R.id.container),
          menu = *arrayOf(Param("", "拍照") to ::takePhoto,
              Param("", "从相册中选取") to ::takeFromGallery)
      )
    }

    val filter = LengthFilterWithToast(this, 8)
    findViewById<EditText>(R.id.et_position).filters = arrayOf(filter, inputFilter)
  }


  @SuppressLint("CheckResult")
  private fun saveUserInfo() {
    // checkValid also copies name, company, position and address from the views into the fields,
    // so it must run before the map is built.
    if (checkValid()) {
      val userId = SPUtils.get(this, MyContains.USER_ID, "") as String
      val token = SPUtils.get(this, MyContains.TOKEN, "") as String
      val params = mapOf("userId" to userId,
          "token" to token,
          "userName" to userName,
          "sex" to sex,
          "companyName" to companyName,
          "job" to position,
          "industryId" to industryId,
          "provinceId" to provinceId,
          "cityId" to cityId,
          "countyId" to countryId,
          "detailAddress" to detailAddress,
          "iconUrl" to avatarUrl.orEmpty(),
          "changeAddress" to "Y"
      )
      val requestBody = RequestBodyUtils.getRequestBody(params)
      // The save is reported complete only after a second userInfo call returns the company id. A
      // failed response shows its message, and a network error shows the throwable's message.
      api().updateUser(requestBody)
          .io2Ui()
          .subscribe(Consumer {
            // the company id the server gave the user comes back with the user's info
            if ((it as BaseEntity<*>).isSuccess) api().userInfo(userId).io2Ui().subscribe(object : XBaseObserver<Any>(this) {
              override fun onSuccess(t: XBaseEntity<*>) {
                companyId = (t.data as XUserInfo).companyId
                processSave()
              }
            })
            else this@UpdateUserInfoAct.showToast(it.message)
          }, Consumer<Throwable> {
            this@UpdateUserInfoAct.showToast(it.message.orEmpty())
          })
    }
  }

  /**
   * The cast and the !! require a cached "loginmodel" with non-null data.
   */
  private fun processSave() {
    val loginModel = DataKeeper.get(this, "loginmodel") as LoginBean
    loginModel.data!!.user.setIsPerfect(1)
    SPUtils.set(this, MyContains.USER_NAME, userName)
    SPUtils.set(this, MyContains.COMPANY_ID, companyId.orEmpty())
    SPUtils.set(this, MyContains.COMPANY, companyName.orEmpty())
    SPUtils.set(this, MyContains.USER_JOB, position.orEmpty())
    SPUtils.set(this, MyContains.INDUSTRY_ID, industryId)
    loginModel.data!!.user.setProvinceId(provinceId.toString())
    loginModel.data!!.user.setCityId(cityId.toString())
    loginModel.data!!.user.setCountyId(countryId.toString())
    DataKeeper.put(this, "loginmodel", loginModel)
    // The result is set before either branch, so a caller started for a result gets RESULT_OK in
    // both cases.
    setResult(RESULT_OK)
    if (module == 5) {
      finish()
    } else {
      startActivity(Intent(this, MainActivity::class.java))
    }
  }

  /**
   * 校验必填项，不通过时提示并返回 false
   */
  private fun checkValid(): Boolean {
    userName = findViewById<EditText>(R.id.et_username).text.toString().trim()
    companyName = findViewById<TextView>(R.id.tv_company).text.toString().trim()
    position = findViewById<EditText>(R.id.et_position).text.toString().trim()
    detailAddress = findViewById<ContainsEmojiEditText>(R.id.et_detail_address).text.toString().trim()
    // Checks run in order and stop at the first failure, which shows a toast and returns false.
    // For example, "Tom2" fails the digit check before the blank check is reached.
    if (userName!!.matches(".*\\d+.*".toRegex()))
      this.showToast("姓名不能包含数字或为空")
    else if (userName.isNullOrBlank())
      this.showToast("姓名不能包含数字或为空")
    else if (companyName.isNullOrBlank())
      this.showToast("请完善任职公司")
    else if (position.isNullOrBlank())
      this.showToast("请完善职位信息")
    else if (findViewById<TextView>(R.id.tv_industry).text.toString().trim().isBlank())
      this.showToast("请选择所在行业")
    else if (findViewById<TextView>(R.id.tv_area).text.toString().trim().isBlank())
      this.showToast("请选择工作地区")
    else if (detailAddress.isNullOrBlank())
      this.showToast("请完善详细地址信息")
    else
      return true
    return false
  }


  private fun selectIndustryPicker() {
    if (mIndustryPickerView == null)
      initIndustryPicker()
    mIndustryPickerView?.show()
  }


  private fun selectAreaPicker() {
    if (mAddressPickerView == null)
      initAreaPicker()
    mAddressPickerView?.show()
  }

  private fun initAreaPicker() {
    this.mAddressPickerView = UIConfigurationManager.initAddressPicker(this,
        object : SyhListener.AddressSelectListener {
          override fun addressSelectListener(province: String?,
              city: String?,
              county: String?,
              provinceId: Int?,
              cityId: Int?,
              countyId: Int?) {
            // The three names are joined with tabs. The !! below requires the picker to supply
            // non-null ids.
            val address = "$province\t" + "$city\t" + county
            findViewById<TextView>(R.id.tv_area).text = address

            this@UpdateUserInfoAct.provinceId = provinceId!!
            this@UpdateUserInfoAct.cityId = cityId!!
            this@UpdateUserInfoAct.countryId = countyId!!
          }
        })
  }

  private fun initIndustryPicker() {
    this.mIndustryPickerView = UIConfigurationManager.initIndustryPicker(this,
        object : SyhListener.IndustrySelectListener {
          override fun industrySelectListener(industryName: String?,
              industryId: Int?) {
            // The id is stored before the label changes, and a null id fails at the !!.
            this@UpdateUserInfoAct.industryId = industryId!!
            findViewById<TextView>(R.id.tv_industry).text = industryName
          }
        })
  }


  /**
   * Passes the camera permission and a Runnable that starts camera selection to requestPermission.
   */
  fun takePhoto(params: Param) {
    this.requestPermission(1, Manifest.permission.CAMERA, Runnable {
      selectAvatarFromCamera(this)
    })
  }

  fun takeFromGallery(params: Param) {
    this.requestPermission(1, Manifest.permission.READ_EXTERNAL_STORAGE, Runnable {
      selectAvatarFromGallery(this)
    })
  }

  /**
   * 处理公司名称编辑与头像选取的返回结果
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Results other than RESULT_OK are ignored, but super is still called afterwards.
    if (resultCode == RESULT_OK) {
      if (requestCode == REQUEST_EDIT_COMPANY) {
        val bundle = data?.getExtras()
        findViewById<TextView>(R.id.tv_company).setText(bundle?.getString("value"))
      } else if (requestCode == 998) {
        // After the upload, the callback receives the new image URL. It shows the URL, stores it
        // and saves it on the server right away, separately from the main save.
        onActivityResultThenUploadImage(this, data) {
          findViewById<CircleImageView>(R.id.iv_avatar).setImageFromUrl(it)
          avatarUrl = it
          saveOnlyAvatar()
        }
      }
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  /**
   * Sends only the user id, token and icon URL. A success stays silent, and a failure or error
   * shows a toast.
   */
  private fun saveOnlyAvatar() {
    val userId = SPUtils.get(this, MyContains.USER_ID, "") as String
    val token = SPUtils.get(this, MyContains.TOKEN, "") as String
    val params = mapOf("userId" to userId,
        "token" to token,
        "iconUrl" to avatarUrl.orEmpty()
    )
    val requestBody = RequestBodyUtils.getRequestBody(params)
    api().updateUser(requestBody)
        .io2Ui()
        .subscribe(Consumer {
          if(!(it as BaseEntity<*>).isSuccess) this@UpdateUserInfoAct.showToast(it.message)
        }, Consumer<Throwable> {
          this@UpdateUserInfoAct.showToast(it.message.orEmpty())
        })
  }

  var inputFilter = object : InputFilter {
    var pattern: Pattern? = null

    init {
      pattern = Pattern.compile("[^a-zA-Z\\u4E00-\\u9FA5_]")
    }

    override fun filter(source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int): CharSequence? {
      // The whole source is searched, and one bad character rejects the entire insertion. Pasting
      // "张三1" inserts nothing and shows the toast, while returning null keeps the input unchanged.
      if (pattern!!.matcher(source).find()) {
        this@UpdateUserInfoAct.showToast("仅限输入汉字，英文")
        return ""
      }
      return null
    }
  }

  override fun layoutId(): Int {
    return R.layout.act_update_user_info
  }

  /**
   * Works like a length filter, but shows a toast whenever an insertion is shortened.
   */
  class LengthFilterWithToast(val context: Context,
      val max: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
      // keep is the room left once the replaced span is removed. For example, with max 6, dest
      // "abcd" and "xyz" typed at the end, keep is 6−4=2, so "xy" is kept with a toast.
      var keep = max - (dest.length - (dend - dstart))

      // A full field rejects new input silently, with no toast.
      if (keep <= 0) {
        return ""
      } else if (keep >= end - start) {
        return null // keep original
      } else {
        context.showToast("仅限输入${max}个字符")

        keep += start
        // If the cut would fall right after a high surrogate, it moves back one character so the
        // surrogate pair is not split. If that leaves nothing, the insertion is dropped.
        if (Character.isHighSurrogate(source[keep - 1])) {
          --keep
          if (keep == start) {
            return ""
          }
        }
        return source.subSequence(start, keep)
      }
    }

  }
}
