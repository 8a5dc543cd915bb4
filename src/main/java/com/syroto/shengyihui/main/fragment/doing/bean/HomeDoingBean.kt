/*
 * Bundles the list for each home activity section and the banner entries; every list is nullable,
 * so callers must handle a missing section.
 */
package com.syroto.shengyihui.main.fragment.doing.bean

import com.syroto.shengyihui.main.fragment.home.bean.BannerNewBean

class HomeDoingBean(
        val selectionActivities: List<DoingBean>?, // 精选活动
        val officials: List<DoingBean>?, // 官方活动
        val selectionPromotions: List<DoingBean>?, // 精选促销
        val timeOutActivities: List<DoingBean>?, // 往期活动
        val bannerModels: List<BannerNewBean.DataBean>?
)
