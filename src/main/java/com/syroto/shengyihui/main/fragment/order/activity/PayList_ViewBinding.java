/*
 * Binds the views of a PayList activity window to its fields and sends clicks from eight of them
 * to one onViewClicked handler. The one-argument constructor searches from the window's decor
 * view. The two-argument constructor looks up each view by id, checks its type, stores it on the
 * target and keeps its own reference so the listener can be removed later. unbind nulls the
 * target's fields and removes every listener. A second call to unbind throws
 * IllegalStateException.
 */
package com.syroto.shengyihui.main.fragment.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

/**
 * 自动生成的 butterk 绑定的代码 勿动
 */
public class PayList_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private PayList target;

  /**
   * Each ...ClickView field holds the view a listener was attached to, kept apart from the typed
   * field on the target, so unbind can still remove the listener after the target's fields are
   * nulled.
   */
  private View radioDepositClickView;
  private View btnDepositClickView;
  private View radioWechartClickView;
  private View btnWechartClickView;
  private View radioAilClickView;
  private View btnAliClickView;
  private View btnBackClickView;
  private View payClickView;

  public PayList_ViewBinding(PayList target) {
    // Searching from the decor view covers the whole window, so ids anywhere in the activity
    // layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public PayList_ViewBinding(final PayList target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with a message naming this field and method, if radio_deposit is
    // not in the layout. A renamed id therefore fails at bind time rather than showing up later as
    // a null.
    view = Utils.findRequiredView(source, R.id.radio_deposit, "field 'radioDeposit' and method 'onViewClicked'");
    // castView checks that the found view is a RadioButton before the field is assigned.
    target.radioDeposit = Utils.castView(view, R.id.radio_deposit, "field 'radioDeposit'", RadioButton.class);
    radioDepositClickView = view;
    // All eight listeners call the same onViewClicked and pass it the clicked view, so the
    // activity must tell them apart by view id. The debouncing listener drops a repeated click
    // that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The deposit row container is clickable too, so tapping the row and tapping its radio button
    // reach the same handler.
    view = Utils.findRequiredView(source, R.id.btn_deposit, "field 'btnDeposit' and method 'onViewClicked'");
    target.btnDeposit = Utils.castView(view, R.id.btn_deposit, "field 'btnDeposit'", LinearLayout.class);
    btnDepositClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_wechart, "field 'radioWechart' and method 'onViewClicked'");
    target.radioWechart = Utils.castView(view, R.id.radio_wechart, "field 'radioWechart'", RadioButton.class);
    radioWechartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wechart, "field 'btnWechart' and method 'onViewClicked'");
    target.btnWechart = Utils.castView(view, R.id.btn_wechart, "field 'btnWechart'", LinearLayout.class);
    btnWechartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_ail, "field 'radioAil' and method 'onViewClicked'");
    target.radioAil = Utils.castView(view, R.id.radio_ail, "field 'radioAil'", RadioButton.class);
    radioAilClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ali, "field 'btnAli' and method 'onViewClicked'");
    target.btnAli = Utils.castView(view, R.id.btn_ali, "field 'btnAli'", LinearLayout.class);
    btnAliClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back image uses the same shared handler as the payment rows.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", Button.class);
    payClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // textMargin is bound only as a field, with no listener and no stored click view, so unbind
    // just nulls it.
    target.textMargin = Utils.findRequiredViewAsType(source, R.id.textView24, "field 'textMargin'", TextView.class);
  }

  @Override
  public void unbind() {
    PayList target = this.target;
    // The target is cleared before its fields, so a repeated call fails here instead of running on
    // a half-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioDeposit = null;
    target.btnDeposit = null;
    target.radioWechart = null;
    target.btnWechart = null;
    target.radioAil = null;
    target.btnAli = null;
    target.btnBack = null;
    target.pay = null;
    target.textMargin = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer keep the activity reachable.
    radioDepositClickView.setOnClickListener(null);
    radioDepositClickView = null;
    btnDepositClickView.setOnClickListener(null);
    btnDepositClickView = null;
    radioWechartClickView.setOnClickListener(null);
    radioWechartClickView = null;
    btnWechartClickView.setOnClickListener(null);
    btnWechartClickView = null;
    radioAilClickView.setOnClickListener(null);
    radioAilClickView = null;
    btnAliClickView.setOnClickListener(null);
    btnAliClickView = null;
    btnBackClickView.setOnClickListener(null);
    btnBackClickView = null;
    payClickView.setOnClickListener(null);
    payClickView = null;
  }
}
