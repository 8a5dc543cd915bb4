/*
 * Connects OtherInfoActivity1 to its layout. It looks up each view by id, casts it, assigns it to
 * the matching field and routes clicks on the four clickable views to onViewClicked. unbind
 * reverses all of this, and the constructor needs the content view to be in place already.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo;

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
import com.syroto.shengyihui.widget.RoundImageView;
import com.zhy.autolayout.AutoRelativeLayout;

public class OtherInfoActivity1_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks bindings that have already been cleared.
   */
  private OtherInfoActivity1 target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners.
   */
  private View userInfoBreckView;
  private View sendMessageView;
  private View shareView;
  private View followView;

  @UiThread
  public OtherInfoActivity1_ViewBinding(OtherInfoActivity1 target) {
    // The one-argument form uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherInfoActivity1_ViewBinding(final OtherInfoActivity1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, quoting the field and method
    // in the message; castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.user_info_breck, "field 'userInfoBreck' and method 'onViewClicked'");
    target.userInfoBreck = Utils.castView(view, R.id.user_info_breck, "field 'userInfoBreck'", ImageView.class);
    userInfoBreckView = view;
    // DebouncingOnClickListener filters rapid repeat taps before passing the clicked view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // findRequiredViewAsType performs the lookup and cast in one step for fields that have no
    // click binding.
    target.userInfoTitle = Utils.findRequiredViewAsType(source, R.id.user_info_title, "field 'userInfoTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", TextView.class);
    target.titleRlayout = Utils.findRequiredViewAsType(source, R.id.title_rlayout, "field 'titleRlayout'", AutoRelativeLayout.class);
    target.meTextName = Utils.findRequiredViewAsType(source, R.id.me_text_name, "field 'meTextName'", TextView.class);
    target.meTextJob = Utils.findRequiredViewAsType(source, R.id.me_text_job, "field 'meTextJob'", TextView.class);
    target.meTextCompany = Utils.findRequiredViewAsType(source, R.id.me_text_company, "field 'meTextCompany'", TextView.class);
    target.meIndustry = Utils.findRequiredViewAsType(source, R.id.me_industry, "field 'meIndustry'", TextView.class);
    target.meAddress = Utils.findRequiredViewAsType(source, R.id.me_address, "field 'meAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_send_message, "field 'buttonSendMessage' and method 'onViewClicked'");
    target.buttonSendMessage = Utils.castView(view, R.id.button_send_message, "field 'buttonSendMessage'", Button.class);
    sendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share, "field 'buttonShare' and method 'onViewClicked'");
    target.buttonShare = Utils.castView(view, R.id.button_share, "field 'buttonShare'", Button.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", RoundImageView.class);
    // The activity's setupBtFollow later replaces this follow-button listener with its own.
    view = Utils.findRequiredView(source, R.id.button_follow, "field 'btFollow' and method 'onViewClicked'");
    target.btFollow = Utils.castView(view, R.id.button_follow, "field 'btFollow'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherInfoActivity1 target = this.target;
    // A second unbind call throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to the views.
    target.userInfoBreck = null;
    target.userInfoTitle = null;
    target.ivMore = null;
    target.titleRlayout = null;
    target.meTextName = null;
    target.meTextJob = null;
    target.meTextCompany = null;
    target.meIndustry = null;
    target.meAddress = null;
    target.buttonSendMessage = null;
    target.buttonShare = null;
    target.userIcon = null;
    target.btFollow = null;

    // The listeners are removed before the view references are dropped, so the views no longer
    // hold references to the target.
    userInfoBreckView.setOnClickListener(null);
    userInfoBreckView = null;
    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    followView.setOnClickListener(null);
    followView = null;
  }
}
