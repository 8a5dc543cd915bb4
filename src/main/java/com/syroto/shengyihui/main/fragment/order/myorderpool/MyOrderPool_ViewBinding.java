/*
 * Connects MyOrderPool's annotated fields to views found by id in a source view. It also routes
 * clicks on the back, senior, auth and order buttons to onViewClicked through debounced listeners.
 * The fields hold views only after the constructor has run. unbind reverses the binding: it nulls
 * every field, detaches the four listeners and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.syroto.shengyihui.main.fragment.order.myorderpool;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class MyOrderPool_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, where null marks the bindings as already released.
   */
  private MyOrderPool target;

  /**
   * These four views are kept only so that unbind can remove their click listeners.
   */
  private View btnBackView;
  private View btnSeniorView;
  private View btnAuthView;
  private View btnOrderView;

  public MyOrderPool_ViewBinding(MyOrderPool target) {
    // Uses the window's decor view as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyOrderPool_ViewBinding(final MyOrderPool target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one it has just
    // handled, then forwards the click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType finds the view and casts it to the given class, throwing if either
    // step fails.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.logoinRlayout = Utils.findRequiredViewAsType(source, R.id.logoin_rlayout, "field 'logoinRlayout'", AutoRelativeLayout.class);
    target.textSenior = Utils.findRequiredViewAsType(source, R.id.text_senior, "field 'textSenior'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_senior, "field 'btnSenior' and method 'onViewClicked'");
    target.btnSenior = Utils.castView(view, R.id.btn_senior, "field 'btnSenior'", AutoFrameLayout.class);
    btnSeniorView = view;
    // Clicks on btn_senior also reach onViewClicked, whose switch has no case for this id, so they
    // have no effect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textAuth = Utils.findRequiredViewAsType(source, R.id.text_auth, "field 'textAuth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_auth, "field 'btnAuth' and method 'onViewClicked'");
    target.btnAuth = Utils.castView(view, R.id.btn_auth, "field 'btnAuth'", AutoFrameLayout.class);
    btnAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textOtder = Utils.findRequiredViewAsType(source, R.id.text_otder, "field 'textOtder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_order, "field 'btnOrder' and method 'onViewClicked'");
    target.btnOrder = Utils.castView(view, R.id.btn_order, "field 'btnOrder'", AutoFrameLayout.class);
    btnOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mytieRgs = Utils.findRequiredViewAsType(source, R.id.mytie_rgs, "field 'mytieRgs'", AutoLinearLayout.class);
    target.page = Utils.findRequiredViewAsType(source, R.id.page, "field 'page'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyOrderPool target = this.target;
    // Guards against a second unbind after the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.name = null;
    target.logoinRlayout = null;
    target.textSenior = null;
    target.btnSenior = null;
    target.textAuth = null;
    target.btnAuth = null;
    target.textOtder = null;
    target.btnOrder = null;
    target.mytieRgs = null;
    target.page = null;

    // Removing the listeners drops the references back to target that the anonymous listeners
    // hold.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSeniorView.setOnClickListener(null);
    btnSeniorView = null;
    btnAuthView.setOnClickListener(null);
    btnAuthView = null;
    btnOrderView.setOnClickListener(null);
    btnOrderView = null;
  }
}
