/*
 * Fills the six view fields of a MemberRecordAdapter.ViewHolder from its row view by id, and sets
 * them back to null on unbind. The constructor does all the lookups at once. unbind may run once
 * per binding.
 */
package com.syroto.shengyihui.main.fragment.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class MemberRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MemberRecordAdapter.ViewHolder target;

  @UiThread
  public MemberRecordAdapter$ViewHolder_ViewBinding(MemberRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted field
    // name is used in that error message.
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textMoney = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'textMoney'", TextView.class);
    target.linearTitle = Utils.findRequiredViewAsType(source, R.id.linear_title, "field 'linearTitle'", LinearLayout.class);
    target.textDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'textDesc'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'textStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberRecordAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
    target.textMoney = null;
    target.linearTitle = null;
    target.textDesc = null;
    target.textTime = null;
    target.textStatus = null;
  }
}
