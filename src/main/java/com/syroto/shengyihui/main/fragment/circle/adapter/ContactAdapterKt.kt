/*
 * Gives a ContactAdapter an empty-state view from empty_comment with a person image and caption;
 * setEmptyView must run before emptyView is read.
 */
@file:JvmName("ContactAdapterKt")

package com.syroto.shengyihui.main.fragment.circle.adapter

import android.widget.ImageView
import android.widget.TextView

import com.syroto.shengyihui.R

/**
 * 设置空数据页面的图片和文字
 */
fun ContactAdapter.initEmptyView(emptyText: String = "暂无数据") {
    this.setEmptyView(R.layout.empty_comment)
    emptyView.findViewById<ImageView>(R.id.iv_empty).setImageResource(R.mipmap.img_personal)
    emptyView.findViewById<TextView>(R.id.tv_empty).text = emptyText
}
