/*
 * Wires AuthSuccessActivity's close icon, content text, re-send text and help text to its fields,
 * and sends clicks on the three clickable ones to its onViewClicked. Every lookup is required, so
 * a layout missing any of these ids fails during binding. unbind, which may run only once, nulls
 * the four fields and removes the three listeners.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class AuthSuccessActivity_ViewBinding implements Unbinder {
  private AuthSuccessActivity target;

  /**
   * Each of these three fields keeps one clickable view for unbind: this one holds the close icon,
   * view2131298563 holds re_send and view2131297294 holds help_bt.
   */
  private View view2131296609;

  private View view2131297294;

  private View view2131298563;

  @UiThread
  public AuthSuccessActivity_ViewBinding(AuthSuccessActivity target) {
    // Passes the decor view so that lookups cover the entire window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthSuccessActivity_ViewBinding(final AuthSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.certificationOK_breck, "field 'certificationOKBreck' and method 'onViewClicked'");
    target.certificationOKBreck = Utils.castView(view, R.id.certificationOK_breck, "field 'certificationOKBreck'", ImageView.class);
    view2131296609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // content gets no click listener, so no view is stored for it.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_send, "field 'reSend' and method 'onViewClicked'");
    target.reSend = Utils.castView(view, R.id.re_send, "field 'reSend'", TextView.class);
    // re_send is kept in view2131298563, not in the field declared next, so when editing, match
    // the fields by these assignments rather than by declaration order.
    view2131298563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_bt, "field 'helpBt' and method 'onViewClicked'");
    target.helpBt = Utils.castView(view, R.id.help_bt, "field 'helpBt'", TextView.class);
    view2131297294 = view;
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
    AuthSuccessActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.certificationOKBreck = null;
    target.content = null;
    target.reSend = null;
    target.helpBt = null;

    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    // Listeners are removed in a different order from the one used when binding, but the same
    // three views are covered.
    view2131297294.setOnClickListener(null);
    view2131297294 = null;
    view2131298563.setOnClickListener(null);
    view2131298563 = null;
  }
}
