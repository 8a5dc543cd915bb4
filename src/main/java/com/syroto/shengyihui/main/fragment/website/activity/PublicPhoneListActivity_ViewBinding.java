/*
 * Binds the views of PublicPhoneListActivity to its fields by id and sends clicks on back and
 * phone_button to onViewClicked through debouncing listeners. The constructor has to run before
 * the activity touches any bound field. unbind then clears those fields and detaches the two
 * listeners, and it may be called only once.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.zhy.autolayout.AutoFrameLayout;

public class PublicPhoneListActivity_ViewBinding implements Unbinder {
  private PublicPhoneListActivity target;
  /**
   * Keeps the back view so that unbind can remove its click listener.
   */
  private View view2131296417;
  /**
   * Keeps the phone_button view so that unbind can remove its click listener.
   */
  private View view2131298190;

  @UiThread
  public PublicPhoneListActivity_ViewBinding(PublicPhoneListActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicPhoneListActivity_ViewBinding(final PublicPhoneListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296417 = view;
    // The debouncing listener ignores repeated taps that arrive before the previous click has been
    // handled, so a double tap cannot start two add screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.centreTitle = Utils.findRequiredViewAsType(source, R.id.centre_title, "field 'centreTitle'", AutoFrameLayout.class);
    target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'emptyIcon'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.phoneEmptyView = Utils.findRequiredViewAsType(source, R.id.phone_empty_view, "field 'phoneEmptyView'", LinearLayout.class);
    target.phoneRecyclerview = Utils.findRequiredViewAsType(source, R.id.phone_recyclerview, "field 'phoneRecyclerview'", RecyclerView.class);
    target.phoneDesc = Utils.findRequiredViewAsType(source, R.id.phone_desc, "field 'phoneDesc'", TextView.class);
    target.phoneListLinear = Utils.findRequiredViewAsType(source, R.id.phone_list_linear, "field 'phoneListLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.phone_button, "field 'phoneButton' and method 'onViewClicked'");
    target.phoneButton = Utils.castView(view, R.id.phone_button, "field 'phoneButton'", Button.class);
    view2131298190 = view;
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
    PublicPhoneListActivity target = this.target;
    // A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.save = null;
    target.centreTitle = null;
    target.emptyIcon = null;
    target.emptyText = null;
    target.phoneEmptyView = null;
    target.phoneRecyclerview = null;
    target.phoneDesc = null;
    target.phoneListLinear = null;
    target.phoneButton = null;

    // Removing the listeners drops their references to target, so the views no longer keep the
    // activity reachable.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131298190.setOnClickListener(null);
    view2131298190 = null;
  }
}
