/*
 * Connects CompanyProfileActivity's annotated fields to views found under a source view, which is
 * the activity's decor view by default. Clicks on back and profile_submit go to onViewClicked
 * through debouncing listeners that suppress rapid repeat clicks. Each lookup is required and is
 * cast to the field's declared type, such as EditText for the profile editor. The two clickable
 * views are held in fields so unbind can detach their listeners afterwards. unbind nulls all five
 * bound fields and the target.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class CompanyProfileActivity_ViewBinding implements Unbinder {
  private CompanyProfileActivity target;

  private View view2131296417;

  private View view2131298249;

  @UiThread
  public CompanyProfileActivity_ViewBinding(CompanyProfileActivity target) {
    // Searching the decor view requires the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyProfileActivity_ViewBinding(final CompanyProfileActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.profileEdit = Utils.findRequiredViewAsType(source, R.id.profile_edit, "field 'profileEdit'", EditText.class);
    target.profileContentNum = Utils.findRequiredViewAsType(source, R.id.profile_content_num, "field 'profileContentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_submit, "field 'profileSubmit' and method 'onViewClicked'");
    target.profileSubmit = Utils.castView(view, R.id.profile_submit, "field 'profileSubmit'", Button.class);
    view2131298249 = view;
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
    CompanyProfileActivity target = this.target;
    // target is read and cleared first, so a second unbind throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.profileEdit = null;
    target.profileContentNum = null;
    target.profileSubmit = null;

    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131298249.setOnClickListener(null);
    view2131298249 = null;
  }
}
