/*
 * Holds one combined search response, with a separate list for each result kind. SearchAllAdapter
 * turns each non-empty list into its own section, in an order that differs from the field order
 * here.
 */
package com.syroto.shengyihui.main.fragment.home.serach.bean

import com.syroto.shengyihui.main.fragment.find.bean.Person
import com.syroto.shengyihui.main.fragment.find.bean.Topic
import com.syroto.shengyihui.main.fragment.home.bean.HomeCGBean
import com.syroto.shengyihui.main.fragment.home.bean.HomeGyBean
import com.syroto.shengyihui.modles.CompanyCardData

data class SearchAllBean(
    val purchaseListModels: List<HomeCGBean.DataBeanX.DataBean>,
    val supplyListModels: List<HomeGyBean.DataBeanX.DataBean>,
    val enterpriseCardModels: List<CompanyCardData.DataBeanX.DataBean>,
    val userModels: List<Person>,
    val findModels: List<Topic>
)
