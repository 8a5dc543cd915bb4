/*
 * Binds ChangeSupplyDialog to its views with Butter Knife. The constructor finds the change_supply
 * view, stores it in the dialog's changeSupply field and routes debounced clicks to onViewClicked.
 * unbind later clears those references.
 */
package com.syroto.shengyihui.main.fragment.order.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class ChangeSupplyDialog_ViewBinding implements Unbinder {
  private ChangeSupplyDialog target;

  private View view2131296614;

  @UiThread
  public ChangeSupplyDialog_ViewBinding(ChangeSupplyDialog target) {
    // The window's decor view is the search root, so the dialog's content must already be set, or
    // findRequiredView throws for the missing change_supply view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeSupplyDialog_ViewBinding(final ChangeSupplyDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.change_supply, "field 'changeSupply' and method 'onViewClicked'");
    target.changeSupply = Utils.castView(view, R.id.change_supply, "field 'changeSupply'", TextView.class);
    // The view is kept only so unbind can remove its click listener.
    view2131296614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeSupplyDialog target = this.target;
    // target is nulled right after this check, so a second unbind call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeSupply = null;

    view2131296614.setOnClickListener(null);
    view2131296614 = null;
  }
}
