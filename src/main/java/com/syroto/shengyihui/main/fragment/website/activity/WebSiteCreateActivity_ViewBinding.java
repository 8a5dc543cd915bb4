/*
 * Connects WebSiteCreateActivity's annotated view fields and click handler to the views of its
 * layout, and can undo that connection. The one-argument constructor binds against the activity's
 * decor view. The two-argument constructor looks up each required view, fills the five widget
 * fields and routes clicks on five views to onViewClicked through debouncing listeners. The view
 * fields hold those clickable views so that unbind can detach their listeners. unbind can succeed
 * only once, because it clears target before doing anything else.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class WebSiteCreateActivity_ViewBinding implements Unbinder {
  private WebSiteCreateActivity target;

  private View view2131296417;

  private View view2131296624;

  private View view2131296625;

  private View view2131296783;

  private View view2131296503;

  @UiThread
  public WebSiteCreateActivity_ViewBinding(WebSiteCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebSiteCreateActivity_ViewBinding(final WebSiteCreateActivity target, View source) {
    this.target = target;

    View view;
    // Lookup fails with an exception if the view is missing or has another type; the description
    // string names the field in that error.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", TextView.class);
    target.siteName = Utils.findRequiredViewAsType(source, R.id.site_name, "field 'siteName'", EditText.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", EditText.class);
    target.scaleName = Utils.findRequiredViewAsType(source, R.id.scale_name, "field 'scaleName'", TextView.class);
    target.industryName = Utils.findRequiredViewAsType(source, R.id.industry_name, "field 'industryName'", TextView.class);
    // Each clickable view is kept in its own field so its listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296417 = view;
    // DebouncingOnClickListener passes a click through only when no other debounced click has just
    // been accepted, so rapid repeat taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_logo, "method 'onViewClicked'");
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_industry, "method 'onViewClicked'");
    view2131296624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_scale, "method 'onViewClicked'");
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create, "method 'onViewClicked'");
    view2131296783 = view;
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
    WebSiteCreateActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views that are being released.
    target.logo = null;
    target.siteName = null;
    target.companyName = null;
    target.scaleName = null;
    target.industryName = null;

    // Removing the listeners releases their references to the activity held through target.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131296783.setOnClickListener(null);
    view2131296783 = null;
  }
}
