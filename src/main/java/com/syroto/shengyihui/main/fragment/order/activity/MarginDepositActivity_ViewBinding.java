/*
 * Connects MarginDepositActivity's annotated fields and click handler to its layout views. The
 * constructor finds each required view under a root view, which defaults to the window's decor
 * view, and stores it in the activity field. It gives the two back buttons and submit debounced
 * listeners that all call onViewClicked. It keeps those three views so that unbind() can remove
 * their listeners after clearing the activity fields.
 */
package com.syroto.shengyihui.main.fragment.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class MarginDepositActivity_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind(), which also marks the binding as already cleared.
   */
  private MarginDepositActivity target;

  /**
   * These are kept only so unbind() can detach their click listeners.
   */
  private View barBackButView;
  private View barBackButView2;
  private View submitView;

  @UiThread
  public MarginDepositActivity_ViewBinding(MarginDepositActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarginDepositActivity_ViewBinding(final MarginDepositActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.bar_backBut, "field 'barBackBut' and method 'onViewClicked'");
    target.barBackBut = Utils.castView(view, R.id.bar_backBut, "field 'barBackBut'", ImageView.class);
    barBackButView = view;
    // The debouncing listener ignores rapid repeated clicks before handing the view on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_backBut2, "field 'barBackBut2' and method 'onViewClicked'");
    target.barBackBut2 = Utils.castView(view, R.id.bar_backBut2, "field 'barBackBut2'", ImageView.class);
    barBackButView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.barTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.vaildcash = Utils.findRequiredViewAsType(source, R.id.vaildcash, "field 'vaildcash'", TextView.class);
    target.vaildcashEdit = Utils.findRequiredViewAsType(source, R.id.vaildcashEdit, "field 'vaildcashEdit'", EditText.class);
    target.zfbNum = Utils.findRequiredViewAsType(source, R.id.zfbNum, "field 'zfbNum'", EditText.class);
    target.zfbName = Utils.findRequiredViewAsType(source, R.id.zfbName, "field 'zfbName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tostText = Utils.findRequiredViewAsType(source, R.id.tostText, "field 'tostText'", TextView.class);
    target.redpackLayout = Utils.findRequiredViewAsType(source, R.id.redpackLayout, "field 'redpackLayout'", LinearLayout.class);
    target.withdrawLayout = Utils.findRequiredViewAsType(source, R.id.withdrawLayout, "field 'withdrawLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarginDepositActivity target = this.target;
    // A second unbind() throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barBackBut = null;
    target.barBackBut2 = null;
    target.barTitle = null;
    target.vaildcash = null;
    target.vaildcashEdit = null;
    target.zfbNum = null;
    target.zfbName = null;
    target.submit = null;
    target.tostText = null;
    target.redpackLayout = null;
    target.withdrawLayout = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    barBackButView.setOnClickListener(null);
    barBackButView = null;
    barBackButView2.setOnClickListener(null);
    barBackButView2 = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
