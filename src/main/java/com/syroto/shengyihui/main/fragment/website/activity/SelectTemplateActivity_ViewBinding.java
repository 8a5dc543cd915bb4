/*
 * Binds the viewpager, left_text and right_text views of SelectTemplateActivity to its fields. It
 * also sends clicks on back, protocols_service and legal_service to onViewClicked through
 * debouncing listeners. Those three views have no fields on the activity and are kept here only so
 * unbind can detach their listeners. unbind clears everything, and it may be called only once.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class SelectTemplateActivity_ViewBinding implements Unbinder {
  private SelectTemplateActivity target;

  private View view2131296417;
  private View view2131298269;
  private View view2131297727;

  @UiThread
  public SelectTemplateActivity_ViewBinding(SelectTemplateActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTemplateActivity_ViewBinding(final SelectTemplateActivity target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    // back is bound only for its click method, so this view is not cast or stored on the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocols_service, "method 'onViewClicked'");
    view2131298269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.legal_service, "method 'onViewClicked'");
    view2131297727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTemplateActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling viewpager is what makes the activity's auto-advance runnable stop doing anything if
    // it fires after unbind.
    target.viewpager = null;
    target.leftText = null;
    target.rightText = null;

    // Removing the listeners drops their references to target, so the views no longer keep the
    // activity reachable.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131298269.setOnClickListener(null);
    view2131298269 = null;
    view2131297727.setOnClickListener(null);
    view2131297727 = null;
  }
}
