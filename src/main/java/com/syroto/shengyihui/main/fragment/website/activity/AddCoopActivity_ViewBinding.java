/*
 * Binds AddCoopActivity's views: it finds each required view in the source, casts and assigns it
 * to the activity's field, and sends clicks on back and submit to onViewClicked through debouncing
 * listeners. unbind nulls those fields and detaches both listeners, and it may run only once.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.NoScrollGridView;

public class AddCoopActivity_ViewBinding implements Unbinder {
  private AddCoopActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view2131296417;

  private View view2131296331;

  @UiThread
  public AddCoopActivity_ViewBinding(AddCoopActivity target) {
    // With no source view given, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCoopActivity_ViewBinding(final AddCoopActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296417 = view;
    // The debouncing listener keeps rapid repeated taps from reaching onViewClicked more than once
    // at a time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.addCoopGridview = Utils.findRequiredViewAsType(source, R.id.add_coop_gridview, "field 'addCoopGridview'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.add_coop_submit, "field 'addCoopSubmit' and method 'onViewClicked'");
    target.addCoopSubmit = Utils.castView(view, R.id.add_coop_submit, "field 'addCoopSubmit'", Button.class);
    view2131296331 = view;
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
    AddCoopActivity target = this.target;
    // A second unbind throws because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.addCoopGridview = null;
    target.addCoopSubmit = null;

    // Detaching the listeners drops their references to the activity.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
  }
}
