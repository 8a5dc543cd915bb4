/*
 * Collects a real name, an ID number and three ID-card photos, then submits them for identity
 * verification. Each photo view opens a gallery pick with its own request code (1, 2 or 3).
 * onActivityResult routes the result by that code to resolveData, which uploads the compressed
 * image and, through an UploadCallback, shows the picture and stores the returned string in front,
 * side or hand. The submit button runs checkValid over those three fields and the two text inputs,
 * then sends everything with the saved user id through userAuth. Success opens a tip dialog whose
 * confirm action closes the screen, so all three uploads must finish before a submit can pass.
 */
package com.syroto.shengyihui.main.fragment.doing.activity

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromLocalUri
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.main.fragment.find.ext.showTipDialog
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.kotlin.checkIsNotEmpty
import com.syroto.shengyihui.utitls.kotlin.currentText
import com.syroto.shengyihui.utitls.kotlin.selectOnePicturesFromGallery
import com.syroto.shengyihui.utitls.kotlin.uploadImage
import com.syroto.shengyihui.utitls.kotlin.input.setupFilter
import com.luck.picture.lib.PictureSelector

class PersonalCertificationAct : BaseAct() {

    override fun layoutId(): Int {
        return R.layout.act_doing_personal_certification
    }

    override fun initView() {
        initTopBar("个人认证")

        findViewById<ImageView>(R.id.iv_id_card_front).setOnClickListener {
            // Request code 1 must match the branch in onActivityResult that fills front; 2 and 3
            // below pair with side and hand the same way.
            selectOnePicturesFromGallery(this, 1)
        }

        findViewById<ImageView>(R.id.iv_id_card_side).setOnClickListener {
            selectOnePicturesFromGallery(this, 2)
        }

        findViewById<ImageView>(R.id.iv_id_card_hand).setOnClickListener {
            selectOnePicturesFromGallery(this, 3)
        }

        findViewById<EditText>(R.id.et_name).setupFilter(true, 6)
    }

    /**
     * Each holds the string that uploadImage hands to its callback for that photo. An empty value
     * means no upload has finished yet, and checkValid rejects it.
     */
    var front = ""
    var side = ""
    var hand = ""


    override fun initDataAndEvent() {
        // Read once when initDataAndEvent runs and captured by the click listener, so a later
        // change to the stored id is not picked up.
        val userId = SPUtils.get(this, MyContains.USER_ID, "")
        findViewById<TextView>(R.id.tv_go).setOnClickListener {
            // Nothing is sent when validation fails; checkValid has already reported the first
            // problem.
            if (checkValid()) {
                api()
                    .userAuth(
                        mapOf(
                            "userId" to userId,
                            "front" to front,
                            "side" to side,
                            "hand" to hand,
                            "realName" to findViewById<EditText>(R.id.et_name).currentText(),
                            "idCard" to findViewById<EditText>(R.id.et_id_number).currentText()
                        )
                    ).io2Ui()
                    .subscribe(object : XBaseObserver<Any>(this) {
                        // Only the success path is overridden here; any other outcome is left to
                        // XBaseObserver.
                        override fun onSuccess(t: XBaseEntity<*>) {
                            // Qualified receiver because inside the anonymous observer a bare this
                            // would be the observer, not the activity.
                            this@PersonalCertificationAct.showTipDialog(
                                "提示",
                                "已提交认证资料，平台将在3个\n工作日内审核，如有任何疑问\n请联系生意汇客服",
                                "",
                                "确认",
                                false,
                                true, {
                                    // The screen closes only after the user confirms the dialog,
                                    // not as soon as the request succeeds.
                                    finish()
                                }
                            )
                        }
                    })


            }
        }
    }

    /**
     * Checks run in order and stop at the first failure. For example, with both text fields
     * filled, front set and side empty, the user sees the back-side toast and hand is never
     * checked.
     */
    private fun checkValid(): Boolean {
        if (!findViewById<EditText>(R.id.et_name).checkIsNotEmpty()) {
            return false
        }
        if (!findViewById<EditText>(R.id.et_id_number).checkIsNotEmpty()) {
            return false
        }
        if (front.isEmpty()) {
            showToast("请选择身份证正面照")
            return false
        }
        if (side.isEmpty()) {
            showToast("请选择身份证反面照")
            return false
        }
        if (hand.isEmpty()) {
            showToast("请选择手持身份证照")
            return false
        }
        return true
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves the existing image and field unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Request codes other than 1–3 are ignored.
            when (requestCode) {
                1 -> resolveData(data, object : UploadCallback {
                    override fun callback(url: String) {
                        findViewById<ImageView>(R.id.iv_id_card_front).setImageFromLocalUri(url)
                        front = url
                    }
                })

                2 -> resolveData(data, object : UploadCallback {
                    override fun callback(url: String) {
                        findViewById<ImageView>(R.id.iv_id_card_side).setImageFromLocalUri(url)
                        side = url
                    }
                })

                3 -> resolveData(data, object : UploadCallback {
                    override fun callback(url: String) {
                        findViewById<ImageView>(R.id.iv_id_card_hand).setImageFromLocalUri(url)
                        hand = url
                    }
                })
            }
        }
    }

    /**
     * Uses the first compressed item from the picker result and uploads its compressPath. The
     * callback fires only after the upload returns, so tapping submit before then fails
     * validation.
     */
    private fun resolveData(data: Intent?, onUploaded: UploadCallback) {
        val selectList = PictureSelector.obtainMultipleResult(data)

        val localMedia = selectList.first { localMedia ->
            localMedia.isCompressed
        }

        uploadImage(localMedia.compressPath, true) { s ->
            onUploaded.callback(s)
        }
    }

    /**
     * A one-method callback lets each request-code branch update its own image view and field.
     */
    interface UploadCallback {
        fun callback(url: String)
    }
}
