/*
 * Binds the five views of one quote row to a BaoJiaAdapter.ViewHolder and clears them again. The
 * holder's own constructor calls ButterKnife.bind with the row view as source, and that call
 * creates this binding. unbind nulls the fields and throws if called a second time.
 */
package com.syroto.shengyihui.main.fragment.home.neworder.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.RoundImageView;

public class BaoJiaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BaoJiaAdapter.ViewHolder target;

  @UiThread
  public BaoJiaAdapter$ViewHolder_ViewBinding(BaoJiaAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has a different class.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", RoundImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userJob = Utils.findRequiredViewAsType(source, R.id.user_job, "field 'userJob'", TextView.class);
    target.userCompany = Utils.findRequiredViewAsType(source, R.id.user_company, "field 'userCompany'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoJiaAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    target.userIcon = null;
    target.userName = null;
    target.userJob = null;
    target.userCompany = null;
    target.item = null;
  }
}
