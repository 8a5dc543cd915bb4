/*
 * Opens an in-app screen from the data URI of an incoming Intent. The URI path picks the
 * destination Activity, and the `id` query parameter (plus `type` for activities) fills that
 * screen's extras. Each case goes through `toActivityWithData` with a `syNeedLogin` flag, which is
 * true only for topics and groups.
 */
package com.syroto.shengyihui.utitls.kotlin

import android.app.Activity
import android.content.Intent
import com.syroto.shengyihui.main.fragment.business.activity.NewTieDetailsActivity
import com.syroto.shengyihui.main.fragment.circle.group.GroupInfoPreviewAct
import com.syroto.shengyihui.main.fragment.doing.activity.DoingNormalDetailAct
import com.syroto.shengyihui.main.fragment.doing.activity.DoingSaleDetailAct
import com.syroto.shengyihui.main.fragment.effect.EffectRankAct
import com.syroto.shengyihui.main.fragment.find.TopicDetailAct
import com.syroto.shengyihui.main.fragment.home.neworder.NewOrderDetailActivity
import com.syroto.shengyihui.main.fragment.supply.activity.SupplyDetailActivity
import com.syroto.shengyihui.main.fragment.user.userinfo.OtherInfoActivity
import java.io.Serializable

/**
 * 处理协议
 */
fun Activity.resolveUri(intent: Intent?) {
    // A null intent or an intent without data returns without doing anything.
    val uri = intent?.data ?: return
    // Only the path is matched; scheme and host are ignored, and unknown paths fall to the empty
    // else.
    when (uri.path) {
        "/topic_detail" -> { //话题
            // The topic id is sent as an Int; a missing id gives a null extra, while a non-numeric
            // id makes `toInt` throw.
            toActivityWithData(
                TopicDetailAct::class.java,
                { it.putExtra("topicId", uri.getQueryParameter("id")?.toInt() as Serializable?) },
                syNeedLogin = true
            )
        }
        "/user_info" -> {
            toActivityWithData(
                OtherInfoActivity::class.java,
                {
                    // The `as String` cast throws if `id` is absent, so this case and the similar
                    // ones below need the parameter.
                    it.putExtra("otheruserid", uri.getQueryParameter("id") as String)
                },
                syNeedLogin = false
            )
        }
        "/supply_detail" -> {//供求
            toActivityWithData(
                SupplyDetailActivity::class.java,
                { it.putExtra("supplyId", uri.getQueryParameter("id") as String) },
                syNeedLogin = false
            )
        }
        "/order_detail" -> {
            toActivityWithData(
                NewOrderDetailActivity::class.java,
                { it.putExtra("orderId", uri.getQueryParameter("id") as String) },
                syNeedLogin = false
            )
        }
        "/activity_detail" -> {
            // A missing id or type defaults to 1; non-numeric values throw.
            val id = uri.getQueryParameter("id")?.toInt() ?: 1
            val type = uri.getQueryParameter("type")?.toInt() ?: 1
            // For example, `type=1` or no type opens DoingSaleDetailAct, and `type=2` opens
            // DoingNormalDetailAct; the id goes as an Int.
            toActivityWithData(
                if (type == 1) DoingSaleDetailAct::class.java else DoingNormalDetailAct::class.java,
                { it.putExtra("id", id) },
                syNeedLogin = false
            )
        }
        "/business_circle_dynamic" -> { //商圈动态
            toActivityWithData(
                NewTieDetailsActivity::class.java,
                { it.putExtra("forumId", uri.getQueryParameter("id") as String) },
                syNeedLogin = false
            )
        }
        "/group_info" -> { // 群聊
            toActivityWithData(
                GroupInfoPreviewAct::class.java,
                { it.putExtra("group_id", uri.getQueryParameter("id") as String) },
                syNeedLogin = true
            )
        }
        "/influence_rank" -> {
            // The rank screen takes no extras, so the lambda is empty.
            toActivityWithData(
                EffectRankAct::class.java,
                { },
                syNeedLogin = false
            )
        }
        else -> {}
    }
}
