/*
 * Binds WebSitePay's views into its fields and sends their clicks to onViewClicked. The
 * constructor looks up each required view under the source view, casts it into the matching field
 * on the target, and gives each of the seven clickable ids a DebouncingOnClickListener that
 * forwards to target.onViewClicked. The clickable views are kept so that unbind can later detach
 * their listeners. unbind clears the target's fields and those listeners, and a second call throws
 * IllegalStateException.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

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

public class WebSitePay_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null marks the bindings as already cleared.
   */
  private WebSitePay target;

  /**
   * These references are kept only so that unbind can remove the listeners. btn_back has no
   * matching field on the target.
   */
  private View radioWechartClickView;
  private View radioAilClickView;
  private View payClickView;
  private View inputInvitationCodeClickView;
  private View btnWechartClickView;
  private View btnAliClickView;
  private View btnBackClickView;

  @UiThread
  public WebSitePay_ViewBinding(WebSitePay target) {
    // Searches from the window's decor view, so every bound id must exist in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebSitePay_ViewBinding(final WebSitePay target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.radio_wechart, "field 'radioWechart' and method 'onViewClicked'");
    target.radioWechart = Utils.castView(view, R.id.radio_wechart, "field 'radioWechart'", RadioButton.class);
    radioWechartClickView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // which limits repeated pay taps.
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
    // Views without click handling are only looked up and cast.
    target.moeny = Utils.findRequiredViewAsType(source, R.id.moeny, "field 'moeny'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", Button.class);
    payClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.invitation = Utils.findRequiredViewAsType(source, R.id.invitation, "field 'invitation'", TextView.class);
    target.inputImg = Utils.findRequiredViewAsType(source, R.id.input_img, "field 'inputImg'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.input_invitation_code, "field 'inputInvitationCode' and method 'onViewClicked'");
    target.inputInvitationCode = Utils.castView(view, R.id.input_invitation_code, "field 'inputInvitationCode'", LinearLayout.class);
    inputInvitationCodeClickView = view;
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
    view = Utils.findRequiredView(source, R.id.btn_ali, "field 'btnAli' and method 'onViewClicked'");
    target.btnAli = Utils.castView(view, R.id.btn_ali, "field 'btnAli'", LinearLayout.class);
    btnAliClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payTips = Utils.findRequiredViewAsType(source, R.id.pay_tips, "field 'payTips'", TextView.class);
    target.payUnit = Utils.findRequiredViewAsType(source, R.id.pay_unit, "field 'payUnit'", TextView.class);
    // btn_back only receives clicks, so no field is assigned for it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackClickView = view;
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
    WebSitePay target = this.target;
    // A second call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioWechart = null;
    target.radioAil = null;
    target.moeny = null;
    target.pay = null;
    target.invitation = null;
    target.inputImg = null;
    target.text = null;
    target.inputInvitationCode = null;
    target.btnWechart = null;
    target.btnAli = null;
    target.payTips = null;
    target.payUnit = null;

    // Removing each listener drops its reference to the activity once unbind has run.
    radioWechartClickView.setOnClickListener(null);
    radioWechartClickView = null;
    radioAilClickView.setOnClickListener(null);
    radioAilClickView = null;
    payClickView.setOnClickListener(null);
    payClickView = null;
    inputInvitationCodeClickView.setOnClickListener(null);
    inputInvitationCodeClickView = null;
    btnWechartClickView.setOnClickListener(null);
    btnWechartClickView = null;
    btnAliClickView.setOnClickListener(null);
    btnAliClickView = null;
    btnBackClickView.setOnClickListener(null);
    btnBackClickView = null;
  }
}
