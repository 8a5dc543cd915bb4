/*
 * Binds the eight view fields of an AddUserAdapter.ViewHolder to the views of one inflated row,
 * and clears them again later. The constructor fills every field from the source view. unbind
 * nulls all of them and can run only once per binding, because a second call throws.
 */
package com.syroto.shengyihui.main.fragment.business.adapter;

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

public class AddUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddUserAdapter.ViewHolder target;

  @UiThread
  public AddUserAdapter$ViewHolder_ViewBinding(AddUserAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing or the view is not of
    // the requested class. The row layout must therefore hold all eight ids with matching view
    // types.
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", RoundImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textCompany = Utils.findRequiredViewAsType(source, R.id.text_company, "field 'textCompany'", TextView.class);
    target.imageQiye = Utils.findRequiredViewAsType(source, R.id.image_qiye, "field 'imageQiye'", ImageView.class);
    target.imageGw = Utils.findRequiredViewAsType(source, R.id.image_gw, "field 'imageGw'", ImageView.class);
    target.imageAdd = Utils.findRequiredViewAsType(source, R.id.image_add, "field 'imageAdd'", ImageView.class);
    target.textAdd = Utils.findRequiredViewAsType(source, R.id.text_add, "field 'textAdd'", TextView.class);
    target.linearAdd = Utils.findRequiredViewAsType(source, R.id.linear_add, "field 'linearAdd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddUserAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes any repeated unbind call throw here rather than run
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIcon = null;
    target.textName = null;
    target.textCompany = null;
    target.imageQiye = null;
    target.imageGw = null;
    target.imageAdd = null;
    target.textAdd = null;
    target.linearAdd = null;
  }
}
