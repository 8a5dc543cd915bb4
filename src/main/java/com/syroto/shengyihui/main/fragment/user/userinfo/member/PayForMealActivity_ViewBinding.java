/*
 * Binds the views in PayForMealActivity's layout to the activity's fields and routes clicks on
 * nine views to its onViewClicked, then undoes both in unbind. The one-argument constructor binds
 * against the window's decor view, and the two-argument form looks up each id inside source. A
 * missing view or a view of the wrong type fails binding at once. Each clickable view is kept in
 * its own field so unbind can remove its listener, and unbind works only once per binding.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.views.SingleLineZoomTextView;
import com.zhy.autolayout.AutoFrameLayout;

public class PayForMealActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the binding has already been
   * cleared.
   */
  private PayForMealActivity target;

  /**
   * Each field of this form holds one clickable view so unbind can detach its listener; there are
   * nine in all.
   */
  private View view2131296417;

  private View view2131296294;

  private View view2131296416;

  private View view2131296589;

  private View view2131296590;

  private View view2131297934;

  private View view2131299166;

  private View view2131298186;

  private View view2131298187;

  @UiThread
  public PayForMealActivity_ViewBinding(PayForMealActivity target) {
    // The decor view holds the activity's content only after setContentView, so this constructor
    // must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayForMealActivity_ViewBinding(final PayForMealActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id isn't found, and castView
    // throws if the view isn't an ImageView.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296417 = view;
    // DebouncingOnClickListener lets a second click through only after the first click's reset has
    // been posted to the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are only assigned to the activity, so no separate field is kept
    // for them here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.centreTitle = Utils.findRequiredViewAsType(source, R.id.centre_title, "field 'centreTitle'", AutoFrameLayout.class);
    target.tvAmealText = Utils.findRequiredViewAsType(source, R.id.tv_ameal_text, "field 'tvAmealText'", TextView.class);
    target.tvPriceA = Utils.findRequiredViewAsType(source, R.id.tv_price_a, "field 'tvPriceA'", SingleLineZoomTextView.class);
    view = Utils.findRequiredView(source, R.id.a_meal_view, "field 'aMealView' and method 'onViewClicked'");
    target.aMealView = Utils.castView(view, R.id.a_meal_view, "field 'aMealView'", RelativeLayout.class);
    view2131296294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAmealTextB = Utils.findRequiredViewAsType(source, R.id.tv_ameal_text_b, "field 'tvAmealTextB'", TextView.class);
    target.tvPriceB = Utils.findRequiredViewAsType(source, R.id.tv_price_b, "field 'tvPriceB'", SingleLineZoomTextView.class);
    view = Utils.findRequiredView(source, R.id.b_meal_view, "field 'bMealView' and method 'onViewClicked'");
    target.bMealView = Utils.castView(view, R.id.b_meal_view, "field 'bMealView'", RelativeLayout.class);
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWxIcom = Utils.findRequiredViewAsType(source, R.id.iv_wx_icom, "field 'ivWxIcom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cb_wx_pay, "field 'cbWxPay' and method 'onViewClicked'");
    target.cbWxPay = Utils.castView(view, R.id.cb_wx_pay, "field 'cbWxPay'", CheckBox.class);
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivZfbIcom = Utils.findRequiredViewAsType(source, R.id.iv_zfb_icom, "field 'ivZfbIcom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cb_zfb_pay, "field 'cbZfbPay' and method 'onViewClicked'");
    target.cbZfbPay = Utils.castView(view, R.id.cb_zfb_pay, "field 'cbZfbPay'", CheckBox.class);
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.meal_for_pay, "field 'mealForPay' and method 'onViewClicked'");
    target.mealForPay = Utils.castView(view, R.id.meal_for_pay, "field 'mealForPay'", TextView.class);
    view2131297934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aMealAd = Utils.findRequiredViewAsType(source, R.id.a_meal_ad, "field 'aMealAd'", TextView.class);
    target.bMealAd = Utils.findRequiredViewAsType(source, R.id.b_meal_ad, "field 'bMealAd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view2131299166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.centerTips = Utils.findRequiredViewAsType(source, R.id.center_tips, "field 'centerTips'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.textTopDesc = Utils.findRequiredViewAsType(source, R.id.text_meal_top_desc, "field 'textTopDesc'", TextView.class);
    // pay_wechat and pay_zfb are bound only for clicks; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.pay_wechat, "method 'onViewClicked'");
    view2131298186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_zfb, "method 'onViewClicked'");
    view2131298187 = view;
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
    PayForMealActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once the binding is cleared.
    target.back = null;
    target.title = null;
    target.save = null;
    target.centreTitle = null;
    target.tvAmealText = null;
    target.tvPriceA = null;
    target.aMealView = null;
    target.tvAmealTextB = null;
    target.tvPriceB = null;
    target.bMealView = null;
    target.ivWxIcom = null;
    target.cbWxPay = null;
    target.ivZfbIcom = null;
    target.cbZfbPay = null;
    target.mealForPay = null;
    target.aMealAd = null;
    target.bMealAd = null;
    target.tvAgreement = null;
    target.centerTips = null;
    target.recyclerview = null;
    target.textTopDesc = null;

    // Each listener captures target, so removing it from the view breaks the reference from the
    // view back to the activity.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296294.setOnClickListener(null);
    view2131296294 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131297934.setOnClickListener(null);
    view2131297934 = null;
    view2131299166.setOnClickListener(null);
    view2131299166 = null;
    view2131298186.setOnClickListener(null);
    view2131298186 = null;
    view2131298187.setOnClickListener(null);
    view2131298187 = null;
  }
}
