/*
 * Connects the views of a company-contact layout to the fields of a CompanyFragmentContact and
 * routes clicks on its back and message views to that object's onViewClicked. The constructor must
 * run first. It looks up every view by id under the source view, casts it to the field's type, and
 * keeps the two clickable views so their listeners can be removed later. unbind then nulls every
 * field and detaches both listeners. It may be called only once, since a second call finds target
 * already null and throws.
 */
package com.syroto.shengyihui.main.fragment.website.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class CompanyFragmentContact_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled at the start of unbind; null here is the signal that the
   * bindings were already cleared.
   */
  private CompanyFragmentContact target;

  /**
   * Holds the back view so unbind can take its click listener off again after the target field has
   * been nulled.
   */
  private View view2131296417;

  /**
   * Same role as the field above, for the message view.
   */
  private View view2131297976;

  /**
   * Any id absent from the source view, or a view of the wrong class, makes the lookup throw here,
   * so the layout must contain every id used below.
   */
  @UiThread
  public CompanyFragmentContact_ViewBinding(final CompanyFragmentContact target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // The raw view is fetched first and cast separately because both the typed field and the
    // listener registration need it.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296417 = view;
    // The listener calls back into target, so it keeps the fragment reachable from the view until
    // unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.logoinRlayout = Utils.findRequiredViewAsType(source, R.id.logoin_rlayout, "field 'logoinRlayout'", AutoRelativeLayout.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", RecyclerView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.companyIndustry = Utils.findRequiredViewAsType(source, R.id.company_industry, "field 'companyIndustry'", TextView.class);
    target.companyScale = Utils.findRequiredViewAsType(source, R.id.company_scale, "field 'companyScale'", TextView.class);
    target.companyAddress = Utils.findRequiredViewAsType(source, R.id.company_address, "field 'companyAddress'", TextView.class);
    target.companyEmail = Utils.findRequiredViewAsType(source, R.id.company_email, "field 'companyEmail'", TextView.class);
    target.companyLogo = Utils.findRequiredViewAsType(source, R.id.company_logo, "field 'companyLogo'", ImageView.class);
    target.addressBox = Utils.findRequiredViewAsType(source, R.id.address_box, "field 'addressBox'", LinearLayout.class);
    target.emailBox = Utils.findRequiredViewAsType(source, R.id.email_box, "field 'emailBox'", LinearLayout.class);
    target.contactTitle = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'contactTitle'", TextView.class);
    target.companyTextLogo = Utils.findRequiredViewAsType(source, R.id.company_text_logo, "field 'companyTextLogo'", TextView.class);
    target.linearIndustry = Utils.findRequiredViewAsType(source, R.id.linear_industry, "field 'linearIndustry'", LinearLayout.class);
    target.linearScale = Utils.findRequiredViewAsType(source, R.id.linear_scale, "field 'linearScale'", LinearLayout.class);
    // Same pattern as back: message shares onViewClicked, which has to tell the two apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'onViewClicked'");
    target.message = Utils.castView(view, R.id.message, "field 'message'", LinearLayout.class);
    view2131297976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.messageTotal = Utils.findRequiredViewAsType(source, R.id.message_total, "field 'messageTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyFragmentContact target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before touching the fields makes any later unbind call throw rather
    // than run a second time.
    this.target = null;

    target.statusBar = null;
    target.back = null;
    target.name = null;
    target.logoinRlayout = null;
    target.contact = null;
    target.companyName = null;
    target.companyIndustry = null;
    target.companyScale = null;
    target.companyAddress = null;
    target.companyEmail = null;
    target.companyLogo = null;
    target.addressBox = null;
    target.emailBox = null;
    target.contactTitle = null;
    target.companyTextLogo = null;
    target.linearIndustry = null;
    target.linearScale = null;
    target.message = null;
    target.messageTotal = null;

    // Removing both listeners drops the views' references back to the fragment.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131297976.setOnClickListener(null);
    view2131297976 = null;
  }
}
