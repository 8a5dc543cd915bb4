/*
 * Lets a signed-in user write a topic and post it to a chosen group. The group comes either from
 * the launch intent's "choose_group" extra or from AllGroupAct's result under the same key on
 * request code 999. It is kept in the group field, which the publish click reads. Publishing needs
 * a group and at least 10 trimmed characters; a successful response opens MyTopicAct with "myself"
 * set to true and closes this screen.
 */
package com.syroto.shengyihui.main.fragment.find

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher

import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.GlobalApplication
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.httputils.InterceptorUtil
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Group
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.main.fragment.find.ext.showTipDialog
import kotlinx.android.synthetic.main.act_find_publish_topic.*

class PublishTopicAct: BaseAct() {

    // Null until a group arrives through the intent or the picker result, and while it is null the
    // publish click never sends a request.
    var group: Group? = null

    override fun initView() {
        top_bar_back.setOnClickListener {
            if (!edit.text.isBlank()) {
                // Leaving with non-blank text asks first, and only the dialog's confirm button
                // finishes.
                showTipDialog("温馨提示","您确定要退出本次编辑吗？",onConfirmClick = { finish() })
            } else {
                finish()
            }
        }
    }

    override fun initDataAndEvent() {
        group = intent.getParcelableExtra("choose_group")
        group?.let {
            setupGroup(it)
        }
        // With no incoming group only the label prompts for a choice; the image keeps whatever the
        // layout sets.
        if (group == null) {
            group_name.text = "请选择话题小组"
        }
        // 选择群组
        group_layout.setOnClickListener {
            // The 999 request code must match the check in onActivityResult, or the picked group
            // is ignored.
            startActivityForResult(Intent(this, AllGroupAct::class.java).apply {
                putExtra("from", TYPE_GROUP_CHOOSE)
            }, 999)
        }
        // 输入
        edit.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val l = s.length
                // Shows the raw length with spaces included, so typing 12 characters shows
                // "12/500".
                current_text_number.text = "$l/500"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // 点击发布
        text_publish.setOnClickListener {
            // When tologin returns 1, the click stops here before the token is set.
            if (GlobalApplication.app.tologin(this) == 1)
                return@setOnClickListener
            InterceptorUtil.setToken(this)
            group?.apply {
                // The length check runs on trimmed text, so "  abc  " counts as 3 and fails, but
                // the title sent is the untrimmed text.
                if (edit.text.isNotEmpty() && edit.text.toString().trim().length >= 10) {
                    api().addTopic(mapOf("pid" to id,"title" to edit.text.toString()))
                        .io2Ui()
                        .subscribe(object: XBaseObserver<Any>(this@PublishTopicAct,true){
                            override fun onSuccess(t: XBaseEntity<*>) {
                                if (t.status) {
                                    api()
                                    startActivity(Intent(this@PublishTopicAct, MyTopicAct::class.java).apply { putExtra("myself",true) })
                                    finish()
                                } else {
                                    showToast("发布失败")
                                }
                            }
                        })
                    return@setOnClickListener
                }
            }
            when {
                edit.text.toString().trim().length < 10 -> showToast("话题字数至少10个")
                group == null -> showToast("请选择讨论组")
                else -> showToast("请输入话题")
            }
        }
    }

    private fun setupGroup(group: Group) {
        group_img.setImageFromUrl(group.img)
        group_name.text = group.name
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or a missing extra keeps the current group.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            data?.let {
                val g = it.getParcelableExtra<Group>("choose_group")
                g?.let {
                    group = it
                    setupGroup(it)
                }

            }
        }
    }

    override fun layoutId() = R.layout.act_find_publish_topic
}
