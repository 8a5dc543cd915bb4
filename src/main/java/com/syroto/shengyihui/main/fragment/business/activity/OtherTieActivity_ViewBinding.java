/*
 * Looks up OtherTieActivity's seven annotated views under the given root, casts each to the type
 * its field expects and stores it in that field. Clicks on back and on empty_icon are routed to
 * the activity's onViewClicked, and both views are kept here so unbind can remove those listeners.
 * unbind nulls every bound field and both listeners, and throws if it is called a second time.
 */
package com.syroto.shengyihui.main.fragment.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OtherTieActivity_ViewBinding implements Unbinder {
  private OtherTieActivity target;

  private View view2131296417;

  private View view2131297058;

  @UiThread
  public OtherTieActivity_ViewBinding(OtherTieActivity target) {
    // Binds against the window's root view, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherTieActivity_ViewBinding(final OtherTieActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.resSendList = Utils.findRequiredViewAsType(source, R.id.res_send_list, "field 'resSendList'", RecyclerView.class);
    // empty_icon is both stored in a field and given a click listener, so taps on it reach
    // onViewClicked with its id.
    view = Utils.findRequiredView(source, R.id.empty_icon, "field 'emptyIcon' and method 'onViewClicked'");
    target.emptyIcon = Utils.castView(view, R.id.empty_icon, "field 'emptyIcon'", ImageView.class);
    view2131297058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emptyContent = Utils.findRequiredViewAsType(source, R.id.empty_content, "field 'emptyContent'", TextView.class);
    target.emptyBox = Utils.findRequiredViewAsType(source, R.id.empty_box, "field 'emptyBox'", ConstraintLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // The title is bound here, so initData can set its text only once this constructor has run.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherTieActivity target = this.target;
    // A null target means unbind already ran; calling it twice is reported instead of silently
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.resSendList = null;
    target.emptyIcon = null;
    target.emptyContent = null;
    target.emptyBox = null;
    target.refresh = null;
    target.title = null;

    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    // Detaching each listener drops the view's hold on the anonymous listener, which holds the
    // activity.
    view2131297058.setOnClickListener(null);
    view2131297058 = null;
  }
}
