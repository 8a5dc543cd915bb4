/*
 * Lets a user edit a chat group's avatar, name and notice, starting from values passed in the
 * launching Intent. A new avatar is picked and cropped through PictureSelector, uploaded, and sent
 * to the server right away in onActivityResult. Name and notice changes are sent only when save
 * runs from the top bar. After each successful update, RongIM's group cache is refreshed with the
 * current id, name and avatar. Leaving compares the edit fields with the stored values and asks
 * for confirmation if either differs.
 */
package com.syroto.shengyihui.main.fragment.message.group

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.utitls.kotlin.uploadImage
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.torrerio.Param
import com.torrerio.showAlertDialog
import com.torrerio.showPopup

import io.rong.imkit.RongIM
import io.rong.imlib.model.Group

import kotlinx.android.synthetic.main.act_chat_group_update.*

class UpdateChatGroupAct : BaseAct() {
    private val PHOTO_REQUEST_TAKEPHOTO = 1

    private val PHOTO_REQUEST_GALLERY = 2

    private val PHOTO_REQUEST_CUT = 3

    private val TAKE_PICTURE = 99

    private var mCurrentPhotoPath: String? = null

    private var uritempFile: Uri? = null

    private var photoname: String? = null


    // Nullable because the notice extra may be absent; name and avatar below are lateinit and must
    // be set in initDataAndEvent before save, the change checks or an upload callback read them.
    private var notice: String? = null
    lateinit var groupId: String
    lateinit var name: String
    lateinit var avatar: String
    override fun initView() {
        // The save action and the custom back-button handler are both wired here, so leaving
        // through the top bar goes through the same unsaved-change check as the system back key.
        initTopBar("群信息", true, "保存", {
            save()
        }, init = {

            findViewById<View>(R.id.iv_back)
                    .setOnClickListener {
                        checkSureExit()
                    }
        })
    }

    override fun initDataAndEvent() {
        groupId = intent.getStringExtra("groupId")
        name = intent.getStringExtra("name")
        notice = intent.getStringExtra("notice")
        avatar = intent.getStringExtra("avatar")

        iv_avatar.setImageFromUrl(avatar)

        et_name.setText(name)
        et_notice.setText(notice)

        // Shows the starting notice length against the limit of 50, counting 0 when no notice was
        // passed.
        tv_notice_header.text = "群公告 (${notice?.length ?: 0}/50)"
        et_notice.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Recounts on every edit, so typing "hello" shows 5/50; this only displays the count
            // and does not block longer input.
            override fun onTextChanged(value: CharSequence, start: Int, before: Int, count: Int) {
                val len = value.length
                tv_notice_header.text = "群公告 ($len/50)"
            }
        })


        // Each popup entry pairs a label with a handler reference, and both handlers take the
        // chosen Param.
        layout_avatar.setOnClickListener {
            showPopup(container,
                    null,
                    null, null,
                    arrayOf(
                            Param(key = "", value = "拍照") to ::fromCamera,
                            Param(key = "", value = "从相册中选取") to ::fromGalley))
        }
    }

    // The camera and gallery paths differ only in the permission requested and the picker source;
    // both ask for one cropped, compressed image and return it under TAKE_PICTURE.
    fun fromCamera(param: Param) {
        requestPermission(1, Manifest.permission.CAMERA) {
            PictureSelector.create(this@UpdateChatGroupAct)
                    .openCamera(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)
                    .enableCrop(true)
                    .cropWH(150,150)
                    .compress(true)
                    .forResult(TAKE_PICTURE)
        }
    }

    fun fromGalley(param: Param) {
        requestPermission(1, Manifest.permission.READ_EXTERNAL_STORAGE) {
            PictureSelector.create(this@UpdateChatGroupAct)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)
                    .enableCrop(true)
                    .cropWH(150,150)
                    .compress(true)
                    .forResult(TAKE_PICTURE)
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == TAKE_PICTURE) {
                // Uses the compressed path of the first result marked as cut; first throws if no
                // returned item is marked that way.
                val imagePath =
                        PictureSelector.obtainMultipleResult(data).first { it.isCut }.compressPath

                // The avatar is saved to the server as soon as the upload yields a URL,
                // independent of the save button.
                uploadImage(
                        imagePath = imagePath
                ) { imageUrl ->
                    api().updateChatGroup(
                            mapOf("id" to groupId,
                                    "icon" to imageUrl))
                            .io2Ui()
                            .subscribe(object : XBaseObserver<Any>(this) {
                                override fun onSuccess(t: XBaseEntity<*>) {
                                    showToast(t.message)
                                    iv_avatar.setImageFromUrl(imageUrl)
                                    // Stores the new URL so a later save refreshes the RongIM
                                    // cache with this avatar, not the one from the Intent.
                                    avatar = imageUrl
                                    val group = Group(groupId, name, Uri.parse(imageUrl))
                                    RongIM.getInstance().refreshGroupInfoCache(group)

                                }

                            })
                }


            }


            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    private fun save() {
        val group_name = name_from_et()
        // A blank or whitespace-only name stops the save before any request is built.
        if (group_name.isBlank()) {
            showToast("群名称不能为空")
            return
        }

        val params: MutableMap<String, String> = mutableMapOf()

        // Only changed fields go into the request; if nothing changed, the request carries just
        // the id.
        if (nameModified()) {
            params["name"] = name_from_et()
        }
        if (noticeModified()) {
            params["notice"] = notice_from_et()
        }


        params["id"] = groupId

        api().updateChatGroup(params.toMap())
                .io2Ui()
                .subscribe(object : XBaseObserver<Any>(this) {
                    override fun onSuccess(t: XBaseEntity<*>) {
                        // The stored values are updated only after the server accepts the change,
                        // using the same trimmed text that was compared.
                        notice = et_notice.text.toString().trim()
                        name = et_name.text.toString().trim()
                        val group = Group(groupId, name, Uri.parse(avatar))
                        RongIM.getInstance().refreshGroupInfoCache(group)
                        finish()
                    }

                })

    }

    private fun name_from_et(): String {
        return et_name.text.toString().trim()
    }

    private fun notice_from_et(): String {
        return et_notice.text.toString().trim()
    }


    override fun layoutId() = R.layout.act_chat_group_update

    // Compares the trimmed field with the stored name, so only leading or trailing spaces count as
    // no change.
    private fun nameModified(): Boolean {

        val name_from_et = name_from_et()
        return name_from_et != name
    }

    private fun noticeModified(): Boolean {

        // A missing or blank notice and a blank field count as unchanged, so null versus "" is not
        // reported as an edit.
        if (notice.isNullOrBlank() && notice_from_et().isBlank()) {
            return false
        }

        // The stored notice is not trimmed here, so a stored "a " against a field of "a " compares
        // "a " with "a" and reports a change.
        return notice != notice_from_et().trim()
    }



    override fun onBackPressed() {
        checkSureExit()
    }

    fun checkSureExit() {
        var beforeExit = false
        val modifyName = nameModified()
        if (noticeModified() || modifyName) {
            beforeExit = true
        }

        // With unsaved edits, a dialog offers an exit button that calls finish; otherwise the
        // screen closes at once.
        if (beforeExit) {
            showAlertDialog(
                    message = "是否退出本次编辑",
                    btn_left = Param(key = "pos", value = "退出") to { finish() })
        } else {
            finish()
        }
    }

}
