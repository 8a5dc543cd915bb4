/*
 * Binds a user profile screen's views to its activity's fields and sends clicks from four views to
 * the activity's onViewClicked handler, then undoes both in unbind. The one-argument constructor
 * searches the window's decor view, so the activity's content must already be set; the
 * two-argument form accepts any root view. Clickable views are also kept in private fields so that
 * unbind can detach their listeners.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo;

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

public class OtherInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private OtherInfoActivity target;

  private View view2131298791;

  private View view2131296483;

  private View view2131296480;

  private View view2131296484;

  /**
   * Uses the decor view as the search root, so every id below must exist somewhere in the
   * activity's window, or the lookup throws.
   */
  public OtherInfoActivity_ViewBinding(OtherInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtherInfoActivity_ViewBinding(final OtherInfoActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if user_info_breck is missing, and castView throws if the view is not an
    // ImageView; the description string names the field in that error.
    view = Utils.findRequiredView(source, R.id.user_info_breck, "field 'userInfoBreck' and method 'onViewClicked'");
    target.userInfoBreck = Utils.castView(view, R.id.user_info_breck, "field 'userInfoBreck'", ImageView.class);
    view2131298791 = view;
    // Each of the four listeners forwards to the one onViewClicked, which must tell the views
    // apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userInfoTitle = Utils.findRequiredViewAsType(source, R.id.user_info_title, "field 'userInfoTitle'", TextView.class);
    // ivMore is bound as a TextView, so the view with id iv_more must be a TextView or a subclass
    // of it.
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", TextView.class);
    target.titleRlayout = Utils.findRequiredViewAsType(source, R.id.title_rlayout, "field 'titleRlayout'", AutoRelativeLayout.class);
    target.meTextName = Utils.findRequiredViewAsType(source, R.id.me_text_name, "field 'meTextName'", TextView.class);
    target.meTextJob = Utils.findRequiredViewAsType(source, R.id.me_text_job, "field 'meTextJob'", TextView.class);
    target.meTextCompany = Utils.findRequiredViewAsType(source, R.id.me_text_company, "field 'meTextCompany'", TextView.class);
    target.meIndustry = Utils.findRequiredViewAsType(source, R.id.me_industry, "field 'meIndustry'", TextView.class);
    target.meAddress = Utils.findRequiredViewAsType(source, R.id.me_address, "field 'meAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_send_message, "field 'buttonSendMessage' and method 'onViewClicked'");
    target.buttonSendMessage = Utils.castView(view, R.id.button_send_message, "field 'buttonSendMessage'", Button.class);
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share, "field 'buttonShare' and method 'onViewClicked'");
    target.buttonShare = Utils.castView(view, R.id.button_share, "field 'buttonShare'", Button.class);
    view2131296484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", RoundImageView.class);
    // The button_follow view is stored in btFollow and typed as a TextView, so any TextView
    // subclass in the layout, Button included, satisfies the cast.
    view = Utils.findRequiredView(source, R.id.button_follow, "field 'btFollow' and method 'onViewClicked'");
    target.btFollow = Utils.castView(view, R.id.button_follow, "field 'btFollow'", TextView.class);
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OtherInfoActivity target = this.target;
    // Because target is set to null just below, a second unbind throws here; callers must unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Listeners are removed before the references are dropped, so the views stop holding listeners
    // that capture the activity.
    view2131298791.setOnClickListener(null);
    view2131298791 = null;
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
  }
}
