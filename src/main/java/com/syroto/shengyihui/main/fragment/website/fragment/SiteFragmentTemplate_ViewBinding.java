/*
 * Connects the views of a SiteFragmentTemplate to its fields and click handler, and undoes that
 * link. The constructor looks up each required view in the given root and writes it into the
 * target's fields. It attaches debounced listeners to the preview and create views that call
 * onViewClicked. unbind reverses all of this and may run only once.
 */
package com.syroto.shengyihui.main.fragment.website.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class SiteFragmentTemplate_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings were already released.
   */
  private SiteFragmentTemplate target;

  /**
   * Kept only so unbind can detach the preview view's listener.
   */
  private View view2131298224;

  /**
   * Kept only so unbind can detach the create view's listener.
   */
  private View view2131296783;

  @UiThread
  public SiteFragmentTemplate_ViewBinding(final SiteFragmentTemplate target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout
    // or the view has another class. The quoted text names the field in that message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.preview, "field 'preview' and method 'onViewClicked'");
    target.preview = Utils.castView(view, R.id.preview, "field 'preview'", TextView.class);
    view2131298224 = view;
    // The debouncing listener drops a click that arrives before the previous one is handled, so a
    // quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.interestsA = Utils.findRequiredViewAsType(source, R.id.interests_a, "field 'interestsA'", TextView.class);
    target.interestsB = Utils.findRequiredViewAsType(source, R.id.interests_b, "field 'interestsB'", TextView.class);
    target.interestsC = Utils.findRequiredViewAsType(source, R.id.interests_c, "field 'interestsC'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create, "field 'create' and method 'onViewClicked'");
    target.create = Utils.castView(view, R.id.create, "field 'create'", TextView.class);
    view2131296783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleBg = Utils.findRequiredViewAsType(source, R.id.title_bg, "field 'titleBg'", RelativeLayout.class);
    target.typeDescTitle = Utils.findRequiredViewAsType(source, R.id.type_desc_title, "field 'typeDescTitle'", TextView.class);
    target.interestsD = Utils.findRequiredViewAsType(source, R.id.interests_d, "field 'interestsD'", TextView.class);
    target.interestsE = Utils.findRequiredViewAsType(source, R.id.interests_e, "field 'interestsE'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SiteFragmentTemplate target = this.target;
    // Clearing target first makes any later unbind call fail here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.preview = null;
    target.money = null;
    target.discount = null;
    target.description = null;
    target.interestsA = null;
    target.interestsB = null;
    target.interestsC = null;
    target.create = null;
    target.titleBg = null;
    target.typeDescTitle = null;
    target.interestsD = null;
    target.interestsE = null;

    // Removing the listeners stops the anonymous classes, which hold the fragment, from keeping it
    // reachable through the views.
    view2131298224.setOnClickListener(null);
    view2131298224 = null;
    view2131296783.setOnClickListener(null);
    view2131296783 = null;
  }
}
