/*
 * Connects ContactRecordActivity's eleven annotated view fields to its layout and clears them in
 * unbind. Only back is also a click source, forwarding to the no-argument onViewClicked, so it is
 * the one view kept for detaching a listener.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.AutoRadioGroup;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class ContactRecordActivity_ViewBinding implements Unbinder {
  private ContactRecordActivity target;

  private View view2131296417;

  /**
   * Searches from the window's decor view, so the activity's content must be set before binding.
   */
  @UiThread
  public ContactRecordActivity_ViewBinding(ContactRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactRecordActivity_ViewBinding(final ContactRecordActivity target, View source) {
    this.target = target;

    View view;
    // back is fetched once as a plain view, cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296417 = view;
    // DebouncingOnClickListener filters rapid repeats. The clicked view is not forwarded, because
    // the handler takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each remaining lookup throws if its id is absent or bound to an incompatible type, so the
    // layout must provide every one of these ids.
    target.textBack = Utils.findRequiredViewAsType(source, R.id.text_back, "field 'textBack'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.centreTitle = Utils.findRequiredViewAsType(source, R.id.centre_title, "field 'centreTitle'", AutoFrameLayout.class);
    target.order = Utils.findRequiredViewAsType(source, R.id.order, "field 'order'", RadioButton.class);
    target.supply = Utils.findRequiredViewAsType(source, R.id.supply, "field 'supply'", RadioButton.class);
    target.myRgs = Utils.findRequiredViewAsType(source, R.id.my_rgs, "field 'myRgs'", AutoRadioGroup.class);
    target.serachVp = Utils.findRequiredViewAsType(source, R.id.serach_vp, "field 'serachVp'", ViewPager.class);
    target.vpLayout = Utils.findRequiredViewAsType(source, R.id.vp_layout, "field 'vpLayout'", AutoLinearLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactRecordActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.textBack = null;
    target.title = null;
    target.save = null;
    target.centreTitle = null;
    target.order = null;
    target.supply = null;
    target.myRgs = null;
    target.serachVp = null;
    target.vpLayout = null;
    target.searchLayout = null;

    // The listener is detached last so back no longer holds a reference to the activity.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
  }
}
