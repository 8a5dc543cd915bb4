/*
 * Binds a UserInfoItemAdapter.ViewHolder to the icon and text views of one row, and clears them
 * again on unbind, which may run only once.
 */
package com.syroto.shengyihui.main.fragment.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class UserInfoItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserInfoItemAdapter.ViewHolder target;

  @UiThread
  public UserInfoItemAdapter$ViewHolder_ViewBinding(UserInfoItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Either lookup throws, naming the field, when the id is missing from the row or the view has
    // another type.
    target.infoIcon = Utils.findRequiredViewAsType(source, R.id.info_icon, "field 'infoIcon'", ImageView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoItemAdapter.ViewHolder target = this.target;
    // Nulling target before clearing the fields makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoIcon = null;
    target.infoText = null;
  }
}
