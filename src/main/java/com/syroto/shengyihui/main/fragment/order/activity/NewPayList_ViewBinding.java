/*
 * Binds NewPayList's annotated views by id and connects six of them to its onViewClicked(View)
 * through debouncing click listeners. Each listener passes the clicked view, so the activity can
 * switch on its id. textCount is looked up but gets no listener. unbind nulls every bound field,
 * removes each of the six listeners, and throws if run a second time.
 */
package com.syroto.shengyihui.main.fragment.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class NewPayList_ViewBinding implements Unbinder {
  private NewPayList target;

  /**
   * Each of these six fields keeps one clicked view so that unbind can detach its listener later.
   */
  private View view2131296504;

  private View view2131296488;

  private View view2131296489;

  private View view2131298315;

  private View view2131298313;

  private View view2131298169;

  @UiThread
  public NewPayList_ViewBinding(NewPayList target) {
    // Searches for the ids inside the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPayList_ViewBinding(final NewPayList target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, with a message naming the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.radio_wechart, "field 'radioWechart' and method 'onViewClicked'");
    target.radioWechart = Utils.castView(view, R.id.radio_wechart, "field 'radioWechart'", RadioButton.class);
    view2131298315 = view;
    // The debouncing listener ignores a click that follows too closely on an earlier one, then
    // hands the clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The row and its radio button call the same handler, which checks one radio, unchecks the
    // other and sets mPayType.
    view = Utils.findRequiredView(source, R.id.btn_wechart, "field 'btnWechart' and method 'onViewClicked'");
    target.btnWechart = Utils.castView(view, R.id.btn_wechart, "field 'btnWechart'", LinearLayout.class);
    view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_ail, "field 'radioAil' and method 'onViewClicked'");
    target.radioAil = Utils.castView(view, R.id.radio_ail, "field 'radioAil'", RadioButton.class);
    view2131298313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ali, "field 'btnAli' and method 'onViewClicked'");
    target.btnAli = Utils.castView(view, R.id.btn_ali, "field 'btnAli'", LinearLayout.class);
    view2131296488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view2131296489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pay button goes through the same handler, which starts CreateOrder.
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", Button.class);
    view2131298169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // textCount is bound only for display. It gets no listener, so unbind has nothing to detach
    // for it.
    target.textCount = Utils.findRequiredViewAsType(source, R.id.textView21, "field 'textCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPayList target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioWechart = null;
    target.btnWechart = null;
    target.radioAil = null;
    target.btnAli = null;
    target.btnBack = null;
    target.pay = null;
    target.textCount = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    view2131298315.setOnClickListener(null);
    view2131298315 = null;
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
    view2131298313.setOnClickListener(null);
    view2131298313 = null;
    view2131296488.setOnClickListener(null);
    view2131296488 = null;
    view2131296489.setOnClickListener(null);
    view2131296489 = null;
    view2131298169.setOnClickListener(null);
    view2131298169 = null;
  }
}
