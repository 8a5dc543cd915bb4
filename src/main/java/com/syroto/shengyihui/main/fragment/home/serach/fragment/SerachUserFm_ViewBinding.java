/*
 * Binds the fragment's list and refresh fields to views found by id and checked by type, and sets
 * them back to null on unbind. unbind nulls its reference to the fragment first, so a second call
 * throws instead of clearing the fields again.
 */
package com.syroto.shengyihui.main.fragment.home.serach.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SerachUserFm_ViewBinding implements Unbinder {
  private SerachUserFm target;

  @UiThread
  public SerachUserFm_ViewBinding(SerachUserFm target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SerachUserFm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.refresh = null;
  }
}
