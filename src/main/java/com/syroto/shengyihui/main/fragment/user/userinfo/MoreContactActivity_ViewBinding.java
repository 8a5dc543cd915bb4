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
import com.zhy.autolayout.AutoFrameLayout;

/**
 * Wires MoreContactActivity's views and click handlers. unbind() undoes all of it and may run only
 * once.
 */
public class MoreContactActivity_ViewBinding implements Unbinder {
  private MoreContactActivity target;

  private View view2131296417;

  private View view2131296742;

  private View view2131296743;

  private View view2131296733;

  @UiThread
  public MoreContactActivity_ViewBinding(MoreContactActivity target) {
    // Searches the window's decor view, so the layout must already be set. Utils.findRequiredView
    // throws if a required id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreContactActivity_ViewBinding(final MoreContactActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // The view is kept so unbind() can later detach its listener. The cast field alone would be
    // nulled first.
    view2131296417 = view;
    // DebouncingOnClickListener drops rapid repeat clicks. All four buttons route to the same
    // target.onViewClicked, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textBack = Utils.findRequiredViewAsType(source, R.id.text_back, "field 'textBack'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.centreTitle = Utils.findRequiredViewAsType(source, R.id.centre_title, "field 'centreTitle'", AutoFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.contact_invite, "field 'contactInvite' and method 'onViewClicked'");
    target.contactInvite = Utils.castView(view, R.id.contact_invite, "field 'contactInvite'", Button.class);
    view2131296742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_member, "field 'contactMember' and method 'onViewClicked'");
    target.contactMember = Utils.castView(view, R.id.contact_member, "field 'contactMember'", Button.class);
    view2131296743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_coin, "field 'contactCoin' and method 'onViewClicked'");
    target.contactCoin = Utils.castView(view, R.id.contact_coin, "field 'contactCoin'", Button.class);
    view2131296733 = view;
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
    MoreContactActivity target = this.target;
    // A second unbind() throws instead of silently passing, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.textBack = null;
    target.title = null;
    target.save = null;
    target.centreTitle = null;
    target.contactInvite = null;
    target.contactMember = null;
    target.contactCoin = null;

    // Each listener holds the final target reference. Detaching it stops the views from keeping
    // the activity reachable after unbind.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131296743.setOnClickListener(null);
    view2131296743 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
  }
}
