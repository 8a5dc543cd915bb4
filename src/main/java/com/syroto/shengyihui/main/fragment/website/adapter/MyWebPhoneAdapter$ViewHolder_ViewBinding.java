/*
 * A Butter Knife binding that assigns the holder's two text views from the row view when
 * constructed and sets them to null in unbind.
 */
package com.syroto.shengyihui.main.fragment.website.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class MyWebPhoneAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyWebPhoneAdapter.ViewHolder target;

  @UiThread
  public MyWebPhoneAdapter$ViewHolder_ViewBinding(MyWebPhoneAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the view is missing or not a TextView. The description string names the field in
    // that error.
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'itemPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWebPhoneAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.itemPhone = null;
  }
}
