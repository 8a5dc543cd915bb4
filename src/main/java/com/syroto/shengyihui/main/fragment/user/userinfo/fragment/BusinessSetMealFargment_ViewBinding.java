/*
 * Connects BusinessSetMealFargment's annotated fields to the views with matching ids under the
 * source view. It also sends clicks on buy_now to onViewClicked. The constructor does every lookup
 * at once, and unbind undoes them and may run only once.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo.fragment;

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

public class BusinessSetMealFargment_ViewBinding implements Unbinder {
  private BusinessSetMealFargment target;

  /**
   * Keeps the buy_now view so that unbind can remove its click listener.
   */
  private View view2131296534;

  @UiThread
  public BusinessSetMealFargment_ViewBinding(final BusinessSetMealFargment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception when the id is missing from source, and the
    // quoted text names the field in that message.
    target.tvMeal = Utils.findRequiredViewAsType(source, R.id.tv_meal, "field 'tvMeal'", TextView.class);
    target.tvAdView = Utils.findRequiredViewAsType(source, R.id.tv_ad_view, "field 'tvAdView'", TextView.class);
    target.tvPresentation = Utils.findRequiredViewAsType(source, R.id.tv_presentation, "field 'tvPresentation'", TextView.class);
    target.businessSetMeal = Utils.findRequiredViewAsType(source, R.id.business_set_meal, "field 'businessSetMeal'", LinearLayout.class);
    target.business_meal_recyclerview = Utils.findRequiredViewAsType(source, R.id.business_meal_recyclerview, "field 'business_meal_recyclerview'", RecyclerView.class);
    target.centerTips = Utils.findRequiredViewAsType(source, R.id.center_tips, "field 'centerTips'", TextView.class);
    target.rightTips = Utils.findRequiredViewAsType(source, R.id.right_tips, "field 'rightTips'", TextView.class);
    // buy_now is looked up once and used twice: as the buyNow field, cast to TextView, and as the
    // click target.
    view = Utils.findRequiredView(source, R.id.buy_now, "field 'buyNow' and method 'onViewClicked'");
    target.buyNow = Utils.castView(view, R.id.buy_now, "field 'buyNow'", TextView.class);
    view2131296534 = view;
    // The debouncing listener drops a click that comes right after one was already handled, so
    // repeated taps do not call onViewClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessSetMealFargment target = this.target;
    // The target is cleared on the first call, so this check makes a second unbind fail instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMeal = null;
    target.tvAdView = null;
    target.tvPresentation = null;
    target.businessSetMeal = null;
    target.business_meal_recyclerview = null;
    target.centerTips = null;
    target.rightTips = null;
    target.buyNow = null;

    // Removing the listener ends the view's reference to the fragment, which the anonymous
    // listener held through target.
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
  }
}
