/*
 * Binds WebsiteAuthActivity's views by resource id and sends clicks on its back and submit views
 * to onViewClicked. The constructor fills the activity's fields and sets the listeners, and unbind
 * clears them; it may run only once per binding.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.zhy.autolayout.AutoFrameLayout;

/**
 * Provides unbinding for {@link WebsiteAuthActivity} using view binding.
 */
public class WebsiteAuthActivity_ViewBinding implements Unbinder {
  private WebsiteAuthActivity target;

  private View backClickView;
  private View submitClickView;

  @UiThread
  public WebsiteAuthActivity_ViewBinding(WebsiteAuthActivity activity) {
    // Uses the window's decor view as the root for every view lookup.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public WebsiteAuthActivity_ViewBinding(final WebsiteAuthActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the layout lacks
    // this view.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    // The debouncing listener ignores clicks that follow too closely, so a quick double tap on
    // submit does not start two uploads.
    backClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.authGridview = Utils.findRequiredViewAsType(source, R.id.auth_gridview, "field 'authGridview'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.auth_submit, "field 'authSubmit' and method 'onViewClicked'");
    target.authSubmit = Utils.castView(view, R.id.auth_submit, "field 'authSubmit'", Button.class);
    submitClickView = view;
    submitClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.centreTitle = Utils.findRequiredViewAsType(source, R.id.centre_title, "field 'centreTitle'", AutoFrameLayout.class);
    target.imageParent = Utils.findRequiredViewAsType(source, R.id.image_parent, "field 'imageParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebsiteAuthActivity target = this.target;
    // A second unbind call fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.authGridview = null;
    target.authSubmit = null;
    target.save = null;
    target.centreTitle = null;
    target.imageParent = null;

    // Removing the listeners drops the views' references to the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
