/*
 * Connects SerachCompanyFm's annotated view fields to views in its inflated layout and releases
 * them on unbind. The constructor looks up each ID under source and casts it to the field's type.
 * The quoted field name goes into the error raised when a view is missing or of the wrong type.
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

public class SerachCompanyFm_ViewBinding implements Unbinder {
  private SerachCompanyFm target;

  @UiThread
  public SerachCompanyFm_ViewBinding(SerachCompanyFm target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'emptyIcon'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SerachCompanyFm target = this.target;
    // Rejects a second unbind, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so callbacks that run late find null views.
    target.list = null;
    target.refresh = null;
    target.emptyIcon = null;
    target.emptyText = null;
    target.emptyView = null;
  }
}
