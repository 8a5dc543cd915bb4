/*
 * Connects the views of OrderSuccessActivity's layout to its annotated fields and routes clicks on
 * the help, view-order and back-home views into its onViewClicked method. The constructor looks up
 * each view by id in the given root and assigns it to the activity. unbind undoes this: it nulls
 * those fields and removes the click listeners, and it may run only once for each binding.
 */
package com.syroto.shengyihui.main.fragment.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.zhy.autolayout.AutoFrameLayout;

public class OrderSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind; unbind uses null as the sign that the bindings are already
   * cleared.
   */
  private OrderSuccessActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View view2131298903;

  private View view2131298908;

  private View view2131298902;

  @UiThread
  public OrderSuccessActivity_ViewBinding(OrderSuccessActivity target) {
    // The one-argument form searches the whole window through its decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSuccessActivity_ViewBinding(final OrderSuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change fails here instead of leaving a null field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.centreTitle = Utils.findRequiredViewAsType(source, R.id.centre_title, "field 'centreTitle'", AutoFrameLayout.class);
    target.successIcon = Utils.findRequiredViewAsType(source, R.id.success_icon, "field 'successIcon'", ImageView.class);
    target.successTips = Utils.findRequiredViewAsType(source, R.id.success_tips, "field 'successTips'", TextView.class);
    target.successTipsDetail = Utils.findRequiredViewAsType(source, R.id.success_tips_detail, "field 'successTipsDetail'", TextView.class);
    // Clickable views are first found as a plain View and then cast, so one reference both fills
    // the field and receives the listener.
    view = Utils.findRequiredView(source, R.id.success_help, "field 'successHelp' and method 'onViewClicked'");
    target.successHelp = Utils.castView(view, R.id.success_help, "field 'successHelp'", TextView.class);
    view2131298903 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.success_view_order, "field 'successViewOrder' and method 'onViewClicked'");
    target.successViewOrder = Utils.castView(view, R.id.success_view_order, "field 'successViewOrder'", Button.class);
    view2131298908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.success_back_home, "field 'successBackHome' and method 'onViewClicked'");
    target.successBackHome = Utils.castView(view, R.id.success_back_home, "field 'successBackHome'", Button.class);
    view2131298902 = view;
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
    OrderSuccessActivity target = this.target;
    // A second call to unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.save = null;
    target.centreTitle = null;
    target.successIcon = null;
    target.successTips = null;
    target.successTipsDetail = null;
    target.successHelp = null;
    target.successViewOrder = null;
    target.successBackHome = null;

    // Removing the listeners drops the anonymous objects that hold the activity, so the views no
    // longer reference it.
    view2131298903.setOnClickListener(null);
    view2131298903 = null;
    view2131298908.setOnClickListener(null);
    view2131298908 = null;
    view2131298902.setOnClickListener(null);
    view2131298902 = null;
  }
}
