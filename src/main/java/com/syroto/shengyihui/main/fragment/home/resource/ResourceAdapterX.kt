package com.syroto.shengyihui.main.fragment.home.resource

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.app.GlobalApplication
import com.syroto.shengyihui.main.fragment.find.ext.dp2px
import com.syroto.shengyihui.modles.CompanyCardData
import com.syroto.shengyihui.utitls.ImageUtil
import com.syroto.shengyihui.utitls.Util
import com.syroto.shengyihui.utitls.kotlin.getVersionTypeRes
import com.syroto.shengyihui.utitls.kotlin.toMicroSite

import io.rong.imkit.utilities.RongUtils

/**
 * Website cards in the search results, the quick-adapter form of [ResourceAdapter]: logo or the
 * name's first character, name, industry, scale, and the approval, version and good-supplier
 * badges. Rows use the same layout as ResourceAdapter.
 */
class ResourceAdapterX : BaseQuickAdapter<CompanyCardData.DataBeanX.DataBean, BaseViewHolder>(R.layout.resource_adapter) {

    override fun convert(helper: BaseViewHolder, item: CompanyCardData.DataBeanX.DataBean) {
        val logo = helper.getView<ImageView>(R.id.logo_img)
        val textLogo = helper.getView<TextView>(R.id.logo_text)
        if (!TextUtils.isEmpty(item.logoUrl)) {
            val dp75 = mContext.dp2px(75)
            val picUrl = ImageUtil.getNetworkImageThumbnail(item.logoUrl, 1, dp75, dp75, 75)
            GlobalApplication.loadRoundImage(mContext, RongUtils.dip2px(3.0f), picUrl, logo)
            textLogo.visibility = View.GONE
            logo.visibility = View.VISIBLE
        } else {
            textLogo.text = item.websiteName?.take(1) ?: ""
            textLogo.visibility = View.VISIBLE
            logo.visibility = View.GONE
        }
        helper.setText(R.id.title, item.websiteName)
        val industry = item.industry
        helper.setText(R.id.industry, when {
            industry != null && industry.isNotEmpty() -> industry[0].name
            item.industryName != null -> item.industryName
            else -> "其他"
        })
        helper.setText(R.id.scale, Util.getScaleValue(item.scaleId))
        // GONE rather than INVISIBLE, as in ResourceAdapter, so a missing badge takes no room.
        helper.getView<View>(R.id.is_good_supplier).visibility = if (item.isGoodSupplier == 1) View.VISIBLE else View.GONE
        helper.getView<View>(R.id.status).visibility = if (item.isApprove == 1) View.VISIBLE else View.GONE
        helper.setImageResource(R.id.version_type, mContext.getVersionTypeRes(item.versionType))
    }
}

/**
 * A tap on a card opens that website (the card's websiteUrl is the site's address slug).
 */
fun ResourceAdapterX.initDefaultClickListener() {
    setOnItemClickListener { _, view, position ->
        val url = getItem(position)?.websiteUrl
        if (!url.isNullOrBlank()) {
            view.context.toMicroSite(url)
        }
    }
}
