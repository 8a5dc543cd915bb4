/*
 * Connects a HomeCgAdapter.ViewHolder to its row layout. The constructor finds ten views by id in
 * the item view and stores each in a holder field with the expected type. unbind nulls every field
 * and then refuses further calls.
 */
package com.syroto.shengyihui.main.fragment.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class HomeCgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeCgAdapter.ViewHolder target;

  @UiThread
  public HomeCgAdapter$ViewHolder_ViewBinding(HomeCgAdapter.ViewHolder target, View source) {
    this.target = target;

    // Field names do not always follow the ids: tv_title fills caigouTitle, item_container fills
    // linear_item as a plain ViewGroup, tv_order_number fills baoJiaNum and iv_tag fills
    // imageStatus. The ids here and the @BindView annotations in the holder must stay in step.
    target.caigouTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'caigouTitle'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.linear_item = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'linear_item'", ViewGroup.class);
    target.baoJiaNum = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'baoJiaNum'", TextView.class);
    target.itemDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'itemDelete'", TextView.class);
    target.imageStatus = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'imageStatus'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCgAdapter.ViewHolder target = this.target;
    // Because target is cleared before the fields, a repeated unbind throws here instead of
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.caigouTitle = null;
    target.tvNumber = null;
    target.tvIndustry = null;
    target.tvProvince = null;
    target.tvDate = null;
    target.linear_item = null;
    target.baoJiaNum = null;
    target.itemDelete = null;
    target.imageStatus = null;
    target.checkBox = null;
  }
}
