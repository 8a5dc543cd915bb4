/*
 * Form for adding a contact person to a regular activity. The top-bar save action calls
 * addContact, which runs checkValid. checkValid first copies the four inputs into the name, phone,
 * position and company fields, then validates them. When every check passes, those fields are
 * packed into an ActivityLinkmanModel and returned to the caller with RESULT_OK.
 */
package com.syroto.shengyihui.main.fragment.doing.activity

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.syroto.shengyihui.R
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.initTopBar
import com.syroto.shengyihui.main.fragment.doing.bean.ActivityLinkmanModel
import com.syroto.shengyihui.utitls.kotlin.checkIsNotEmpty
import com.syroto.shengyihui.utitls.kotlin.checkIsPhone
import com.syroto.shengyihui.utitls.kotlin.currentText
import com.syroto.shengyihui.utitls.kotlin.input.setupCompanyFilter
import com.syroto.shengyihui.utitls.kotlin.input.setupFilter

/**
 * Function: 添加常规活动时的 添加联系人
 */
class PublishNormalDoingAddContactAct : BaseAct() {
    override fun layoutId(): Int {
        return R.layout.act_publish_other_doing_add_contact
    }

    override fun initView() {
        initTopBar("添加联系人",
            false,
            "保存",
            {
                // Save is the only path that returns a contact; leaving the screen any other way
                // sets no result here.
                addContact()
            })


        findViewById<EditText>(R.id.et_name).setupFilter(true, 6)
        findViewById<EditText>(R.id.et_position).setupFilter(true, 8)
        findViewById<EditText>(R.id.et_company).setupCompanyFilter()
    }

    private fun addContact() {
        if (checkValid()) {
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra(
                    "contact",
                    ActivityLinkmanModel(company = company, phone = phone, name = name, position = position)
                )
            )
            // Finishing after setResult delivers the contact. If a check fails, the screen stays
            // open with the input kept.
            finish()
        }
    }

    override fun initDataAndEvent() {

    }

    /**
     * These stay null until the first save attempt, then are overwritten on every attempt, even
     * one that fails validation.
     */
    var name: String? = null
    var phone: String? = null
    var position: String? = null
    var company: String? = null

    /**
     * Phone must pass checkIsPhone and the other three must be non-empty. Checking stops at the
     * first failing field, in the order name, phone, position, company.
     */
    private fun checkValid(): Boolean {
        name = findViewById<EditText>(R.id.et_name).currentText()
        phone = findViewById<EditText>(R.id.et_phone).currentText()
        position = findViewById<EditText>(R.id.et_position).currentText()
        company = findViewById<EditText>(R.id.et_company).currentText()


        if (!findViewById<EditText>(R.id.et_name).checkIsNotEmpty()) {
            return false
        }
        if (!findViewById<EditText>(R.id.et_phone).checkIsPhone()) {
            return false
        }
        if (!findViewById<EditText>(R.id.et_position).checkIsNotEmpty()) {
            return false
        }
        if (!findViewById<EditText>(R.id.et_company).checkIsNotEmpty()) {
            return false
        }
        return true
    }


}
