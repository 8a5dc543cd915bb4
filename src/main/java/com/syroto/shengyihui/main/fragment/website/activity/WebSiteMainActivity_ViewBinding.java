/*
 * Looks up the activity's pager, radio group and four tab buttons by id under a root view, casts
 * each to its field's type and stores it in the activity, then clears those fields on unbind.
 * findRequiredViewAsType fails when an id is missing or the view has another type, so the layout
 * must hold all six views. The single-argument constructor roots the search at the window's decor
 * view, so the content view must already be set when binding.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.main.fragment.website.DisallowScrollViewpager;
import com.syroto.shengyihui.widget.AutoRadioGroup;

public class WebSiteMainActivity_ViewBinding implements Unbinder {
  private WebSiteMainActivity target;

  @UiThread
  public WebSiteMainActivity_ViewBinding(WebSiteMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebSiteMainActivity_ViewBinding(WebSiteMainActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", DisallowScrollViewpager.class);
    target.tabHome = Utils.findRequiredViewAsType(source, R.id.tab_home, "field 'tabHome'", BGABadgeRadioButton.class);
    target.tabProduct = Utils.findRequiredViewAsType(source, R.id.tab_product, "field 'tabProduct'", BGABadgeRadioButton.class);
    target.tabContact = Utils.findRequiredViewAsType(source, R.id.tab_contact, "field 'tabContact'", BGABadgeRadioButton.class);
    target.tabsRg = Utils.findRequiredViewAsType(source, R.id.tabs_rg, "field 'tabsRg'", AutoRadioGroup.class);
    target.tabDynamic = Utils.findRequiredViewAsType(source, R.id.tab_dynamic, "field 'tabDynamic'", BGABadgeRadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebSiteMainActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before the fields are nulled, which marks this binding as cleared.
    this.target = null;

    target.viewpager = null;
    target.tabHome = null;
    target.tabProduct = null;
    target.tabContact = null;
    target.tabsRg = null;
    target.tabDynamic = null;
  }
}
