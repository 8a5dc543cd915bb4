/*
 * Connects a UserCardAdapter.ViewHolder to the views of one inflated card row. The constructor
 * looks up each of the eight views by id and stores it in the matching holder field, and unbind
 * later clears those fields. Binding happens once, at construction, and unbind may run only once
 * per instance.
 */
package com.syroto.shengyihui.main.fragment.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.RoundImageView;

public class UserCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserCardAdapter.ViewHolder target;

  @UiThread
  public UserCardAdapter$ViewHolder_ViewBinding(UserCardAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the row or the
    // view is not of the requested class, so a layout change fails at binding instead of leaving a
    // null field.
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", RoundImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textSelf = Utils.findRequiredViewAsType(source, R.id.text_self, "field 'textSelf'", TextView.class);
    target.textCompany = Utils.findRequiredViewAsType(source, R.id.text_company, "field 'textCompany'", TextView.class);
    target.imageQiye = Utils.findRequiredViewAsType(source, R.id.image_qiye, "field 'imageQiye'", ImageView.class);
    target.imageGw = Utils.findRequiredViewAsType(source, R.id.image_gw, "field 'imageGw'", ImageView.class);
    target.linearInfo = Utils.findRequiredViewAsType(source, R.id.linear_info, "field 'linearInfo'", LinearLayout.class);
    target.linearAdd = Utils.findRequiredViewAsType(source, R.id.linear_add, "field 'linearAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCardAdapter.ViewHolder target = this.target;
    // The target is read and then nulled before the fields are cleared, so a second call finds
    // null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIcon = null;
    target.textName = null;
    target.textSelf = null;
    target.textCompany = null;
    target.imageQiye = null;
    target.imageGw = null;
    target.linearInfo = null;
    target.linearAdd = null;
  }
}
