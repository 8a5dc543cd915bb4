/*
 * Binds MailActivityFragment's nine view fields and routes clicks from seven views to its single
 * onViewClicked method. Four of those views (re_send, help_bt, menu, text_desc) are also stored in
 * fields. The other three (first, back2, button_create) are kept only here, so unbind can remove
 * their listeners. unbind sets the fields to null, detaches all seven listeners and drops the
 * fragment reference, so calling it twice throws.
 */
package com.syroto.shengyihui.main.fragment.email.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class MailActivityFragment_ViewBinding implements Unbinder {
  private MailActivityFragment target;

  /**
   * Each clickable view is held so unbind can remove its listener; without this, the view would
   * keep a listener that refers to the fragment.
   */
  private View reSendClickView;
  private View helpBtClickView;
  private View moreMenuClickView;
  private View textDescClickView;
  private View firstClickView;
  private View secondClickView;
  private View thirdClickView;

  @UiThread
  public MailActivityFragment_ViewBinding(final MailActivityFragment target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    View view;
    // The view is fetched as a plain View to attach the listener, then cast to TextView for the
    // field; the cast fails if the layout uses another type.
    view = Utils.findRequiredView(source, R.id.re_send, "field 'reSend' and method 'onViewClicked'");
    target.reSend = Utils.castView(view, R.id.re_send, "field 'reSend'", TextView.class);
    reSendClickView = view;
    // ButterKnife's DebouncingOnClickListener turns off all such listeners after a click until the
    // main thread runs again, so a fast double tap or taps on two bound views at the same moment
    // reach onViewClicked once. The clicked view is passed on as-is.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_bt, "field 'helpBt' and method 'onViewClicked'");
    target.helpBt = Utils.castView(view, R.id.help_bt, "field 'helpBt'", TextView.class);
    helpBtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.getNew = Utils.findRequiredViewAsType(source, R.id.get_new, "field 'getNew'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu, "field 'moreMenu' and method 'onViewClicked'");
    target.moreMenu = Utils.castView(view, R.id.menu, "field 'moreMenu'", TextView.class);
    moreMenuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sortDetail = Utils.findRequiredViewAsType(source, R.id.sort_detail, "field 'sortDetail'", TextView.class);
    // emptyLinear (id empty_linear) and linearEmpty (id linear_empty) are two different views.
    target.emptyLinear = Utils.findRequiredViewAsType(source, R.id.empty_linear, "field 'emptyLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_desc, "field 'textDesc' and method 'onViewClicked'");
    target.textDesc = Utils.castView(view, R.id.text_desc, "field 'textDesc'", TextView.class);
    textDescClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearEmpty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'linearEmpty'", LinearLayout.class);
    // Bound only for its click; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.first, "method 'onViewClicked'");
    firstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back2, "method 'onViewClicked'");
    // secondClickView holds the back2 view, and thirdClickView below holds button_create.
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_create, "method 'onViewClicked'");
    thirdClickView = view;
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
    MailActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat unbind is caught by the check above.
    this.target = null;

    target.content = null;
    target.reSend = null;
    target.helpBt = null;
    target.getNew = null;
    target.moreMenu = null;
    target.sortDetail = null;
    target.emptyLinear = null;
    target.textDesc = null;
    target.linearEmpty = null;

    // Every stored view was set in the constructor, so each can be detached here without a null
    // check.
    reSendClickView.setOnClickListener(null);
    reSendClickView = null;
    helpBtClickView.setOnClickListener(null);
    helpBtClickView = null;
    moreMenuClickView.setOnClickListener(null);
    moreMenuClickView = null;
    textDescClickView.setOnClickListener(null);
    textDescClickView = null;
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
    thirdClickView.setOnClickListener(null);
    thirdClickView = null;
  }
}
