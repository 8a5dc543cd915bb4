/*
 * Connects BusinessScopeActivity's annotated fields and click handler to views in its layout, and
 * undoes that in unbind. The three views save, profile_submit and back all forward clicks to
 * onViewClicked. Each is kept in a field so unbind can detach its listener.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.ContainsEmojiEditText;

public class BusinessScopeActivity_ViewBinding implements Unbinder {
  private BusinessScopeActivity target;

  private View view2131298709;

  private View view2131298249;

  private View view2131296417;

  /**
   * Uses the activity window's decor view as the search root, so the content view must already be
   * set.
   */
  @UiThread
  public BusinessScopeActivity_ViewBinding(BusinessScopeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessScopeActivity_ViewBinding(final BusinessScopeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has an incompatible type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.profileEdit = Utils.findRequiredViewAsType(source, R.id.profile_edit, "field 'profileEdit'", ContainsEmojiEditText.class);
    target.profileContentNum = Utils.findRequiredViewAsType(source, R.id.profile_content_num, "field 'profileContentNum'", TextView.class);
    // save is both a field and a click source, so it is looked up once, cast for the field, and
    // the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    view2131298709 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_submit, "method 'onViewClicked'");
    view2131298249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296417 = view;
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
    BusinessScopeActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.profileEdit = null;
    target.profileContentNum = null;
    target.save = null;

    // Each listener captures the target, so removing them stops these views from keeping the
    // activity reachable after unbind.
    view2131298709.setOnClickListener(null);
    view2131298709 = null;
    view2131298249.setOnClickListener(null);
    view2131298249 = null;
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
  }
}
