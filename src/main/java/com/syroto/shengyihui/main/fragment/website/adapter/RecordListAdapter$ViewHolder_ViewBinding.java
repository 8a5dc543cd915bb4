/*
 * Wires the nine row views of RecordListAdapter.ViewHolder from an inflated item view and later
 * releases them. The constructor looks up each view by id and stores it straight into the holder's
 * package-visible fields. unbind() reverses this by nulling every field, and it may run only once
 * per binding.
 */
package com.syroto.shengyihui.main.fragment.website.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class RecordListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind() sets this to null, which is how a second unbind is detected.
   */
  private RecordListAdapter.ViewHolder target;

  @UiThread
  public RecordListAdapter$ViewHolder_ViewBinding(RecordListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout.
    // The quoted field description appears in that error message, so a missing view fails here and
    // not later in binding.
    target.recordOrderName = Utils.findRequiredViewAsType(source, R.id.record_order_name, "field 'recordOrderName'", TextView.class);
    target.recordPayType = Utils.findRequiredViewAsType(source, R.id.record_pay_type, "field 'recordPayType'", TextView.class);
    // The divider is looked up without a type check because the holder declares it as a plain
    // View.
    target.recordLine = Utils.findRequiredView(source, R.id.record_line, "field 'recordLine'");
    target.recordWebsiteName = Utils.findRequiredViewAsType(source, R.id.record_website_name, "field 'recordWebsiteName'", TextView.class);
    target.recordOrderMoney = Utils.findRequiredViewAsType(source, R.id.record_order_money, "field 'recordOrderMoney'", TextView.class);
    target.recordOrderTime = Utils.findRequiredViewAsType(source, R.id.record_order_time, "field 'recordOrderTime'", TextView.class);
    target.recordGoPay = Utils.findRequiredViewAsType(source, R.id.record_go_pay, "field 'recordGoPay'", Button.class);
    target.recordTips = Utils.findRequiredViewAsType(source, R.id.record_tips, "field 'recordTips'", TextView.class);
    target.recordDelete = Utils.findRequiredViewAsType(source, R.id.record_delete, "field 'recordDelete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordListAdapter.ViewHolder target = this.target;
    // A second unbind() call fails fast here rather than silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so unbind counts as done even if a
    // later step were to throw.
    this.target = null;

    target.recordOrderName = null;
    target.recordPayType = null;
    target.recordLine = null;
    target.recordWebsiteName = null;
    target.recordOrderMoney = null;
    target.recordOrderTime = null;
    target.recordGoPay = null;
    target.recordTips = null;
    target.recordDelete = null;
  }
}
