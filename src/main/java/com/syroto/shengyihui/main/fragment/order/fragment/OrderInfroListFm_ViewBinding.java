/*
 * Looks up the five views of OrderInfroListFm by id under the given root, checks each one's type
 * and assigns it to the fragment's field. unbind nulls them again. No click listeners are
 * attached, and a second unbind throws IllegalStateException.
 */
package com.syroto.shengyihui.main.fragment.order.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 自动生成的 butterk 绑定的代码 勿动
 */
public class OrderInfroListFm_ViewBinding implements Unbinder {
  /**
   * Not null from construction until unbind. unbind uses the null to detect a repeated call.
   */
  private OrderInfroListFm target;

  public OrderInfroListFm_ViewBinding(OrderInfroListFm target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with a message naming the field, if the id is missing or the
    // view has a different type.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.pull_refresh, "field 'pullRefresh'", SmartRefreshLayout.class);
    target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'emptyIcon'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderInfroListFm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.pullRefresh = null;
    target.emptyIcon = null;
    target.emptyText = null;
    target.emptyView = null;
  }
}
