/*
 * Connects GroupChooseDialog's fields to views in its layout and routes taps on the cancel and
 * confirm buttons to its onViewClicked through debouncing listeners. unbind reverses every
 * assignment, and a second call throws IllegalStateException.
 */
package com.syroto.shengyihui.main.fragment.business.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class GroupChooseDialog_ViewBinding implements Unbinder {
  private GroupChooseDialog target;

  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View view2131296524;

  private View view2131296525;

  @UiThread
  public GroupChooseDialog_ViewBinding(GroupChooseDialog target) {
    // Without an explicit source view, the ids are looked up in the dialog window's decor view.
    this(target,target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChooseDialog_ViewBinding(final GroupChooseDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is absent from the source; the quoted text names the
    // field in that failure.
    target.groupRecycler = Utils.findRequiredViewAsType(source, R.id.group_recycler, "field 'groupRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(view, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    view2131296524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_confirm, "field 'buttonConfirm' and method 'onViewClicked'");
    target.buttonConfirm = Utils.castView(view, R.id.button_confirm, "field 'buttonConfirm'", Button.class);
    view2131296525 = view;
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
    GroupChooseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.groupRecycler = null;
    target.buttonCancel = null;
    target.buttonConfirm = null;

    view2131296524.setOnClickListener(null);
    view2131296524 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
  }
}
