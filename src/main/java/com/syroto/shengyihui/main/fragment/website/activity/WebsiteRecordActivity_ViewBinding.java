/*
 * Connects WebsiteRecordActivity's view fields and back-button click to views found in a view
 * tree, and clears them again in unbind. The one-argument constructor uses the activity window's
 * decor view as that tree. The two-argument constructor does the lookups, and each one requires
 * the view to exist with the stated type. unbind may be called once; a second call throws
 * IllegalStateException.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WebsiteRecordActivity_ViewBinding implements Unbinder {
  private WebsiteRecordActivity target;

  /**
   * Keeps the back button view so unbind can remove its click listener.
   */
  private View view2131296417;

  @UiThread
  public WebsiteRecordActivity_ViewBinding(WebsiteRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebsiteRecordActivity_ViewBinding(final WebsiteRecordActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recordRecyclerview = Utils.findRequiredViewAsType(source, R.id.record_recyclerview, "field 'recordRecyclerview'", RecyclerView.class);
    target.emptyLinear = Utils.findRequiredViewAsType(source, R.id.empty_linear, "field 'emptyLinear'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296417 = view;
    // Forwards back-button clicks to onViewClicked, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebsiteRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null first, so a second unbind hits the exception above.
    this.target = null;

    target.title = null;
    target.recordRecyclerview = null;
    target.emptyLinear = null;
    target.refresh = null;

    view2131296417.setOnClickListener(null);
    view2131296417 = null;
  }
}
