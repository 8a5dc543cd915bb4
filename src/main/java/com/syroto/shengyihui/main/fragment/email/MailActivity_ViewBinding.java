/*
 * Binds the activity's pager field by id, looking in its window's decor view, and clears the field
 * on unbind; the lookup throws if the layout has no view with that id.
 */
package com.syroto.shengyihui.main.fragment.email;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class MailActivity_ViewBinding implements Unbinder {
  private MailActivity target;

  @UiThread
  public MailActivity_ViewBinding(MailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MailActivity_ViewBinding(MailActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MailActivity target = this.target;
    // Unbinding twice throws instead of running again on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
  }
}
