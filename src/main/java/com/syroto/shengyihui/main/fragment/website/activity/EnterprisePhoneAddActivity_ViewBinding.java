/*
 * Binds the phone add/edit screen's views to the activity's fields and sends clicks on back,
 * delete and save to its single onViewClicked, which tells them apart by view id. Each view is
 * found under a root view, cast to the field's type and assigned. The three clickable views are
 * also kept here so their listeners can be detached. unbind is allowed once; it nulls all eleven
 * fields and removes the three listeners.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.zhy.autolayout.AutoFrameLayout;

public class EnterprisePhoneAddActivity_ViewBinding implements Unbinder {
  private EnterprisePhoneAddActivity target;

  /**
   * Held only for unbind; together with the next two fields it covers every view that gets a
   * listener here.
   */
  private View view2131296417;

  private View view2131298191;

  private View view2131298196;

  @UiThread
  public EnterprisePhoneAddActivity_ViewBinding(EnterprisePhoneAddActivity target) {
    // Searching from the decor view covers the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterprisePhoneAddActivity_ViewBinding(final EnterprisePhoneAddActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView throws if the view found under this id is not an ImageView, and names the field in
    // the message.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // save is bound as a plain field with no listener, so tapping it never reaches onViewClicked;
    // saving goes through phone_save.
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.centreTitle = Utils.findRequiredViewAsType(source, R.id.centre_title, "field 'centreTitle'", AutoFrameLayout.class);
    target.enterpriseAddEditName = Utils.findRequiredViewAsType(source, R.id.enterprise_add_edit_name, "field 'enterpriseAddEditName'", EditText.class);
    target.enterpriseAddLinearName = Utils.findRequiredViewAsType(source, R.id.enterprise_add_linear_name, "field 'enterpriseAddLinearName'", LinearLayout.class);
    // No type is requested for the divider, so any View is accepted.
    target.enterpriseAddViewLine = Utils.findRequiredView(source, R.id.enterprise_add_view_line, "field 'enterpriseAddViewLine'");
    target.enterpriseAddEditPhone = Utils.findRequiredViewAsType(source, R.id.enterprise_add_edit_phone, "field 'enterpriseAddEditPhone'", EditText.class);
    target.enterpriseAddLinearPhone = Utils.findRequiredViewAsType(source, R.id.enterprise_add_linear_phone, "field 'enterpriseAddLinearPhone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.phone_delete, "field 'phoneDelete' and method 'onViewClicked'");
    target.phoneDelete = Utils.castView(view, R.id.phone_delete, "field 'phoneDelete'", Button.class);
    view2131298191 = view;
    // Delete and save share onViewClicked; the debouncing wrapper stops clicks that arrive before
    // the previous one is re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_save, "field 'phoneSave' and method 'onViewClicked'");
    target.phoneSave = Utils.castView(view, R.id.phone_save, "field 'phoneSave'", Button.class);
    view2131298196 = view;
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
    EnterprisePhoneAddActivity target = this.target;
    // A repeated unbind throws instead of touching fields that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.save = null;
    target.centreTitle = null;
    target.enterpriseAddEditName = null;
    target.enterpriseAddLinearName = null;
    target.enterpriseAddViewLine = null;
    target.enterpriseAddEditPhone = null;
    target.enterpriseAddLinearPhone = null;
    target.phoneDelete = null;
    target.phoneSave = null;

    // Detaching the listeners drops the references the anonymous listeners hold to the activity.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131298191.setOnClickListener(null);
    view2131298191 = null;
    view2131298196.setOnClickListener(null);
    view2131298196 = null;
  }
}
