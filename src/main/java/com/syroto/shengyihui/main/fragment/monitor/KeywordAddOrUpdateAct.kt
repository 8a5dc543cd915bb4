/*
 * Runs the screen for adding a new monitored keyword or editing an existing one, picked by the
 * "isFromUpdate" intent flag. The chosen creation type is kept in createType as a code from "0" to
 * "2", and both the picker and the default logic write it through setCreateType. The top-bar
 * confirm button checks the text, then calls updateKeyWord when editing or payForTheWord when
 * adding. When adding with code "0", it first fetches the keyword list to show the coin cost and
 * balance in a confirm dialog. Server error codes from either request go through resultErrorData,
 * which picks a recharge prompt, a membership prompt or a plain toast.
 */
package com.syroto.shengyihui.main.fragment.monitor

import com.syroto.shengyihui.R
import com.syroto.shengyihui.activity.BusinessCoinActivity
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.api
import com.syroto.shengyihui.main.fragment.find.ext.hideSoftInput
import com.syroto.shengyihui.main.fragment.find.ext.io2Ui
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.main.fragment.find.ext.toAct
import com.syroto.shengyihui.main.fragment.find.ext.showTipDialog
import com.syroto.shengyihui.main.fragment.monitor.bean.KeyWord
import com.syroto.shengyihui.main.fragment.monitor.bean.KeyWordData
import com.syroto.shengyihui.main.fragment.user.member.VipMemberAct
import cn.qqtheme.framework.picker.SinglePicker
import kotlinx.android.synthetic.main.act_keyword_add.*

class KeywordAddOrUpdateAct : BaseAct() {

    private lateinit var keywordData: KeyWordData

    var isFromUpdate = false

    // Code sent to the server as createType: "0" for the coin option, "1" for the member-rights
    // option, "2" for the package-rights option.
    private var createType = "0"

    override fun layoutId(): Int {
        return R.layout.act_keyword_add
    }

    override fun initView() {
        initTopBar()
    }

    private fun initTopBar() {
        isFromUpdate = intent.getBooleanExtra("isFromUpdate", false)
        if (isFromUpdate) {
            keyWord = intent.getSerializableExtra("keyword") as KeyWord
            setCreateType(keyWord.createType)
            edit_keyword.setText(keyWord.name)
        }
        top_bar_title.text = if (isFromUpdate) "编辑词条" else "添加词条"
        top_bar_back.setOnClickListener { goback() }
        top_bar_right.setOnClickListener {
            // Checks the length after trimming, so " ab " passes as "ab" with 2 characters, while
            // "abcdef" with 6 fails.
            if (edit_keyword.text.isNullOrBlank() || edit_keyword.text.toString().trim().length !in 2..5) {
                showToast(this, "请输入2~5个字符的关键字")
                return@setOnClickListener
            }

            if (isFromUpdate) {
                val keyword = edit_keyword.text.toString()
                updateKeyWord(keyword.trim())
            } else {
                // A member or package type adds the keyword at once, with no cost dialog; only
                // coin creation asks for confirmation first.
                if (createType != "0") {
                    payForTheWord()
                    return@setOnClickListener
                }
                //支付
                io2Ui(api().keywordList()).subscribe(object : XBaseObserver<Any>(this) {
                    override fun onSuccess(t: XBaseEntity<*>) {
                        // The dialog shows data.once as the price and data.coinAmount as the
                        // balance, and nothing is charged until "立即创建" calls payForTheWord.
                        val data = t.data as KeyWordData
                        this@KeywordAddOrUpdateAct.showTipDialog(
                            "支付生意币",
                            "支付：" + "${data.once}" + "枚生意币\n" + "剩余：" + "${data.coinAmount}" + "枚生意币",
                            "取消",
                            "立即创建",
                            onConfirmClick = {
                                payForTheWord()
                            })

                    }
                })
            }
        }

        // The order of the picker options here is separate from the codes; the when block below
        // maps each label to its code.
        val permissionList = mutableListOf<String>("会员服务权益", "套餐服务权益", "生意币")
        // The picker is set up only when adding, so an existing keyword keeps the creation type it
        // was loaded with.
        if (!isFromUpdate) {
            create_type_layout.setOnClickListener {
                hideSoftInput(container)
                val picker = SinglePicker(this, permissionList)
                val textColor = resources.getColor(R.color.find_blue)
                picker.setSubmitTextColor(textColor)
                picker.setSubmitTextColor(textColor)
                picker.setPressedTextColor(textColor)
                // A label not in the when block falls back to the coin code "0".
                picker.setOnItemPickListener { index, item ->
                    val permiss = when (item) {
                        "生意币" -> "0"
                        "会员服务权益" -> "1"
                        "套餐服务权益" -> "2"
                        else -> {
                            "0"
                        }
                    }
                    setCreateType(permiss)
                }
                picker.show()
            }
        }


    }

    // Set only in update mode, and updateKeyWord is called only in that mode; reading it otherwise
    // throws UninitializedPropertyAccessException.
    lateinit var keyWord: KeyWord
    fun updateKeyWord(keywordName: String) {
        // Sends the existing id and status unchanged with the new trimmed name.
        io2Ui(
            api().updateKeyWord(
                mapOf(
                    "id" to keyWord.id,
                    "keyWord" to keywordName,
                    "status" to keyWord.status
                )
            )
        ).subscribe(object : XBaseObserver<Any>(this) {
            override fun onSuccess(t: XBaseEntity<*>) {
                // On success the screen closes, and the server message is shown as a toast either
                // way.
                if (t.status) {
                    finish()
                }
                showToast(this@KeywordAddOrUpdateAct, t.message)
            }

            override fun onCodeError(t: XBaseEntity<*>) {
                resultErrorData(t)
            }
        })
    }

    fun payForTheWord() {
        // Reads the text box again at request time and sends its trimmed value with the current
        // createType.
        io2Ui(
            api().addKeyWord(
                mapOf(
                    "createType" to "$createType",
                    "keyWord" to edit_keyword.text.trim()
                )
            )
        ).subscribe(object : XBaseObserver<Any>(this) {
            override fun onSuccess(t: XBaseEntity<*>) {
                if (t.status) {
                    finish()
                }
                showToast(this@KeywordAddOrUpdateAct, t.message)
            }

            override fun onCodeError(t: XBaseEntity<*>) {
                resultErrorData(t)
            }
        })
    }

    // Code "28" offers a jump to recharging coins, while "29" and "30" both offer the membership
    // page; any other code only shows the message.
    private fun resultErrorData(t: XBaseEntity<*>) {
        when (t.code) {
            //跳转充值页面
            "28" -> {
                this@KeywordAddOrUpdateAct.showTipDialog(
                    "温馨提示",
                    t.message,
                    "取消",
                    "去充值",
                    onConfirmClick = {
                        toAct(this@KeywordAddOrUpdateAct, BusinessCoinActivity::class.java)
                    })
            }
            //跳转会员页面
            "29" -> {
                this@KeywordAddOrUpdateAct.showTipDialog(
                    "温馨提示",
                    t.message,
                    "取消",
                    "去了解",
                    onConfirmClick = {
                        toAct(this@KeywordAddOrUpdateAct, VipMemberAct::class.java)
                    })
            }
            //跳转会员页面
            "30" -> {
                this@KeywordAddOrUpdateAct.showTipDialog(
                    "温馨提示",
                    t.message,
                    "取消",
                    "去了解",
                    onConfirmClick = {
                        toAct(this@KeywordAddOrUpdateAct, VipMemberAct::class.java)
                    })
            }
            else -> {
                showToast(this@KeywordAddOrUpdateAct, t.message)
            }
        }
    }

    private fun goback() {
        finish()
    }

    override fun initDataAndEvent() {
        // The "keywordData" extra must be present; a missing extra fails the cast to the non-null
        // type.
        keywordData = intent.getSerializableExtra("keywordData") as KeyWordData
        //默认创建方式：会员服务权益 > 套餐服务权益 > 生意币
        if (keywordData.memberCount > 0) {
            // Example: memberCount 0 and vipCount 3 skip the first branch and select code "2".
            setCreateType("1")
        } else if (keywordData.vipCount > 0) {
            setCreateType("2")
        } else {
            setCreateType("0")
        }
    }

    // Shows the label for the given code and stores the code; an unknown code shows an empty label
    // but is still stored and later sent as createType.
    fun setCreateType(permiss: String) {
        create_type.text = when (permiss) {
            "0" -> {
                "生意币"
            }
            "1" -> {
                "会员服务权益"
            }
            "2" -> {
                "套餐服务权益"
            }
            else -> {
                ""
            }
        }
        createType = permiss
    }


}
