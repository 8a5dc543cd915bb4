/*
 * Connects DisturbActivity's annotated fields and click handler to its layout. The constructor
 * finds each required view, casts it into the matching field and installs a
 * DebouncingOnClickListener that forwards to onViewClicked. It keeps each clickable view so that
 * unbind can detach its listener. unbind clears the fields and listeners and may be called only
 * once.
 */
package com.syroto.shengyihui.main.fragment.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class DisturbActivity_ViewBinding implements Unbinder {
  private DisturbActivity target;

  private View view2131298939;

  private View view2131298884;

  private View view2131297065;

  private View view2131296417;

  @UiThread
  public DisturbActivity_ViewBinding(DisturbActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisturbActivity_ViewBinding(final DisturbActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description, naming the field and method that needed the
    // view, if the id is not found under source.
    view = Utils.findRequiredView(source, R.id.switch_default, "field 'switchDefault' and method 'onViewClicked'");
    target.switchDefault = Utils.castView(view, R.id.switch_default, "field 'switchDefault'", Switch.class);
    view2131298939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_time, "field 'startTime' and method 'onViewClicked'");
    target.startTime = Utils.castView(view, R.id.start_time, "field 'startTime'", TextView.class);
    view2131298884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time, "field 'endTime' and method 'onViewClicked'");
    target.endTime = Utils.castView(view, R.id.end_time, "field 'endTime'", TextView.class);
    view2131297065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // set_box is bound but gets no click handler, so no view reference is kept for it.
    target.setBox = Utils.findRequiredViewAsType(source, R.id.set_box, "field 'setBox'", LinearLayout.class);
    // finish has a click handler but no field in the activity.
    view = Utils.findRequiredView(source, R.id.finish, "method 'onViewClicked'");
    view2131296417 = view;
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
    DisturbActivity target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchDefault = null;
    target.startTime = null;
    target.endTime = null;
    target.setBox = null;

    // Removing the listeners stops the views from holding the activity through the forwarding
    // listeners.
    view2131298939.setOnClickListener(null);
    view2131298939 = null;
    view2131298884.setOnClickListener(null);
    view2131298884 = null;
    view2131297065.setOnClickListener(null);
    view2131297065 = null;
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
  }
}
