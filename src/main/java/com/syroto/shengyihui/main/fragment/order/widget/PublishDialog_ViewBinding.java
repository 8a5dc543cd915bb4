/*
 * Binds PublishDialog's five clickable views with Butter Knife: the three publish choices, the
 * cancel button and the empty area. Every click goes through a debounced listener to the single
 * onViewClicked(View), which switches on the view's ID. unbind clears the listeners and the stored
 * views.
 */
package com.syroto.shengyihui.main.fragment.order.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class PublishDialog_ViewBinding implements Unbinder {
  private PublishDialog target;

  private View view2131298274;

  private View view2131298272;

  private View view2131298273;

  private View view2131298271;

  private View view2131299428;

  @UiThread
  public PublishDialog_ViewBinding(PublishDialog target) {
    // The decor view is the search root, so this constructor only works once the dialog's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishDialog_ViewBinding(final PublishDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an ID is missing from the layout, so every one of the five IDs
    // must exist in layout_publish_dialog.
    view = Utils.findRequiredView(source, R.id.publish_gy, "method 'onViewClicked'");
    view2131298274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the dialog can tell the five sources apart by ID.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_cg, "method 'onViewClicked'");
    view2131298272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_dt, "method 'onViewClicked'");
    view2131298273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_cancel, "method 'onViewClicked'");
    view2131298271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_empty, "method 'onViewClicked'");
    view2131299428 = view;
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
    PublishDialog target = this.target;
    // A second unbind call throws, because target was already set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each stored view is needed here to detach its listener, so the binding must not outlive the
    // views it found.
    view2131298274.setOnClickListener(null);
    view2131298274 = null;
    view2131298272.setOnClickListener(null);
    view2131298272 = null;
    view2131298273.setOnClickListener(null);
    view2131298273 = null;
    view2131298271.setOnClickListener(null);
    view2131298271 = null;
    view2131299428.setOnClickListener(null);
    view2131299428 = null;
  }
}
