/*
 * Binds the fragment's five view fields to views looked up by id in the inflated layout and sets
 * them back to null on unbind. Each lookup fails at bind time if the id is missing or the view has
 * a different type. unbind nulls its own reference to the fragment first, so only one unbind call
 * succeeds.
 */
package com.syroto.shengyihui.main.fragment.home.serach.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SerachSupplychainFm_ViewBinding implements Unbinder {
  private SerachSupplychainFm target;

  @UiThread
  public SerachSupplychainFm_ViewBinding(SerachSupplychainFm target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.pull_refresh, "field 'pullRefresh'", SmartRefreshLayout.class);
    target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'emptyIcon'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SerachSupplychainFm target = this.target;
    // A second unbind finds target already nulled by the line below and throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.pullRefresh = null;
    target.emptyIcon = null;
    target.emptyText = null;
    target.emptyView = null;
  }
}
