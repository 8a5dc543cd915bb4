/*
 * Connects EmailSearchFragment's four view fields to the views under the given root and clears
 * them again. Each lookup in the constructor fails if the id is missing or the view has the wrong
 * type. unbind sets those fields to null and drops the fragment reference, so a second unbind
 * throws IllegalStateException.
 */
package com.syroto.shengyihui.main.fragment.email.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EmailSearchFragment_ViewBinding implements Unbinder {
  private EmailSearchFragment target;

  @UiThread
  public EmailSearchFragment_ViewBinding(EmailSearchFragment target, View source) {
    this.target = target;

    // The quoted field description appears only in the error message when the lookup fails.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.emptyLinear = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'emptyLinear'", LinearLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeat call is caught by the
    // null check above and the binding no longer holds the fragment.
    this.target = null;

    target.listView = null;
    target.refresh = null;
    target.emptyLinear = null;
    target.emptyText = null;
  }
}
