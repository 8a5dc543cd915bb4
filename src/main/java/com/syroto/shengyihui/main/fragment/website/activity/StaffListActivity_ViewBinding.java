/*
 * Connects StaffListActivity's annotated view fields to the views in its layout and routes clicks
 * on the back and add buttons to onViewClicked. unbind reverses this by clearing the fields and
 * detaching both listeners, and it can be called only once.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class StaffListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private StaffListActivity target;

  /**
   * Kept so that unbind can remove the click listeners it attached.
   */
  private View backView;
  private View buttonAddView;

  @UiThread
  public StaffListActivity_ViewBinding(StaffListActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffListActivity_ViewBinding(final StaffListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception that names the field, so the layout must contain
    // all five ids.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, which limits repeated back or add taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.aptitudeRecyclerview = Utils.findRequiredViewAsType(source, R.id.aptitude_recyclerview, "field 'aptitudeRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_add, "field 'buttonAdd' and method 'onViewClicked'");
    target.buttonAdd = Utils.castView(view, R.id.button_add, "field 'buttonAdd'", Button.class);
    buttonAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linearBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffListActivity target = this.target;
    // A second call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.aptitudeRecyclerview = null;
    target.buttonAdd = null;
    target.linearBottom = null;

    // Detaching the listeners stops clicks from reaching the activity after the fields are
    // cleared.
    backView.setOnClickListener(null);
    backView = null;
    buttonAddView.setOnClickListener(null);
    buttonAddView = null;
  }
}
