/*
 * Fills the fragment's annotated view fields from the inflated layout and sends clicks on the
 * back, add and button_create views to onViewClicked. The constructor looks up each view, failing
 * if a required one is absent or of the wrong type. It keeps the clickable views so unbind can
 * detach their listeners. unbind nulls the fragment's view fields and clears those listeners; a
 * second call throws IllegalStateException.
 */
package com.syroto.shengyihui.main.fragment.website.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class CompanyFragmentProduct_ViewBinding implements Unbinder {
  private CompanyFragmentProduct target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131296417;

  private View view2131296326;

  private View view2131296526;

  @UiThread
  public CompanyFragmentProduct_ViewBinding(final CompanyFragmentProduct target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, so the layout must contain
    // every bound id.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296417 = view;
    // DebouncingOnClickListener filters out repeated taps arriving together before doClick
    // forwards the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.logoinRlayout = Utils.findRequiredViewAsType(source, R.id.logoin_rlayout, "field 'logoinRlayout'", AutoRelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.emptyLinear = Utils.findRequiredViewAsType(source, R.id.empty_linear, "field 'emptyLinear'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // add and button_create have no field; they are looked up only to attach the shared click
    // handler.
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_create, "method 'onViewClicked'");
    view2131296526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyFragmentProduct target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.back = null;
    target.name = null;
    target.logoinRlayout = null;
    target.recyclerview = null;
    target.emptyLinear = null;
    target.refresh = null;

    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
  }
}
