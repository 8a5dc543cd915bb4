/*
 * Wires AdActivity's three view fields to the views found by id and routes clicks on the image and
 * on the skip area to onViewClicked. The two clickable views are held in fields so unbind can
 * remove their listeners and clear the activity's references.
 */
package com.syroto.shengyihui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class AdActivity_ViewBinding implements Unbinder {
  private AdActivity target;

  /**
   * Held only so unbind can detach the click listener from this view.
   */
  private View view2131296325;

  private View view2131297750;

  @UiThread
  public AdActivity_ViewBinding(AdActivity target) {
    // Searches the window's decor view, which holds the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdActivity_ViewBinding(final AdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ad_iamge, "field 'adIamge' and method 'onViewClicked'");
    target.adIamge = Utils.castView(view, R.id.ad_iamge, "field 'adIamge'", ImageView.class);
    view2131296325 = view;
    // The debouncing listener ignores a second click that arrives before the main thread has
    // finished with the first, so one double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textJump = Utils.findRequiredViewAsType(source, R.id.text_jump, "field 'textJump'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_jump, "field 'linearJump' and method 'onViewClicked'");
    target.linearJump = Utils.castView(view, R.id.linear_jump, "field 'linearJump'", LinearLayout.class);
    view2131297750 = view;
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
    AdActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adIamge = null;
    target.textJump = null;
    target.linearJump = null;

    view2131296325.setOnClickListener(null);
    view2131296325 = null;
    view2131297750.setOnClickListener(null);
    view2131297750 = null;
  }
}
