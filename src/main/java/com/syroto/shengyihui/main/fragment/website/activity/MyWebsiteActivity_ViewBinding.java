/*
 * Wires MyWebsiteActivity's annotated fields and click handler to the views of its layout, and
 * undoes that wiring on unbind. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the activity. Views with a click handler also get a debouncing
 * listener that forwards to onViewClicked, and are kept in this object's own fields. unbind may
 * run only once: it clears the activity's fields, detaches every stored listener and drops the
 * references.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.zhy.autolayout.AutoFrameLayout;

public class MyWebsiteActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the binding as cleared.
   */
  private MyWebsiteActivity target;

  /**
   * Views that received click listeners, kept so unbind can detach them.
   */
  private View backView;
  private View itemView;
  private View editContentView;
  private View switchDefaultView;
  private View itemModifyView;
  private View itemWebsiteGoAuthView;
  private View itemWebsiteApplyVisitView;
  private View imageXsznView;
  private View itemFixView;

  @UiThread
  public MyWebsiteActivity_ViewBinding(MyWebsiteActivity target) {
    // Binds against the activity's whole window, so every id is looked up under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWebsiteActivity_ViewBinding(final MyWebsiteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent, so the layout must
    // contain every view listed here.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener ignores rapid repeat clicks and forwards the rest to onViewClicked,
    // which picks the action by view id; all nine forwarders share that one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are only found and cast to their field types.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.centreTitle = Utils.findRequiredViewAsType(source, R.id.centre_title, "field 'centreTitle'", AutoFrameLayout.class);
    target.comTextLogo = Utils.findRequiredViewAsType(source, R.id.com_text_logo, "field 'comTextLogo'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.iconV = Utils.findRequiredViewAsType(source, R.id.icon_v, "field 'iconV'", ImageView.class);
    target.comTitle = Utils.findRequiredViewAsType(source, R.id.com_title, "field 'comTitle'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.ivVersionType = Utils.findRequiredViewAsType(source, R.id.iv_version_type, "field 'ivVersionType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item, "field 'item' and method 'onViewClicked'");
    target.item = Utils.castView(view, R.id.item, "field 'item'", LinearLayout.class);
    itemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_content, "field 'editContent' and method 'onViewClicked'");
    target.editContent = Utils.castView(view, R.id.edit_content, "field 'editContent'", RelativeLayout.class);
    editContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_default, "field 'switchDefault' and method 'onViewClicked'");
    target.switchDefault = Utils.castView(view, R.id.switch_default, "field 'switchDefault'", Switch.class);
    switchDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.itemPcWebsite = Utils.findRequiredViewAsType(source, R.id.item_pc_website, "field 'itemPcWebsite'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_modify, "field 'itemModify' and method 'onViewClicked'");
    target.itemModify = Utils.castView(view, R.id.item_modify, "field 'itemModify'", Button.class);
    itemModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.itemPcWebsiteContent = Utils.findRequiredViewAsType(source, R.id.item_pc_website_content, "field 'itemPcWebsiteContent'", TextView.class);
    target.itemWebsiteAuth = Utils.findRequiredViewAsType(source, R.id.item_website_auth, "field 'itemWebsiteAuth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_website_go_auth, "field 'itemWebsiteGoAuth' and method 'onViewClicked'");
    target.itemWebsiteGoAuth = Utils.castView(view, R.id.item_website_go_auth, "field 'itemWebsiteGoAuth'", Button.class);
    itemWebsiteGoAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerviewTell = Utils.findRequiredViewAsType(source, R.id.recyclerview_tell, "field 'recyclerviewTell'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.item_website_apply_visit, "field 'itemWebsiteApplyVisit' and method 'onViewClicked'");
    target.itemWebsiteApplyVisit = Utils.castView(view, R.id.item_website_apply_visit, "field 'itemWebsiteApplyVisit'", Button.class);
    itemWebsiteApplyVisitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The guide image and the fix item have no field on the activity; they are looked up only to
    // attach the click forwarder.
    view = Utils.findRequiredView(source, R.id.image_xszn, "method 'onViewClicked'");
    imageXsznView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_fix, "method 'onViewClicked'");
    itemFixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWebsiteActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field so the activity no longer holds the views after unbinding.
    target.back = null;
    target.title = null;
    target.save = null;
    target.centreTitle = null;
    target.comTextLogo = null;
    target.logo = null;
    target.iconV = null;
    target.comTitle = null;
    target.time = null;
    target.ivVersionType = null;
    target.item = null;
    target.editContent = null;
    target.switchDefault = null;
    target.itemPcWebsite = null;
    target.itemModify = null;
    target.itemPcWebsiteContent = null;
    target.itemWebsiteAuth = null;
    target.itemWebsiteGoAuth = null;
    target.recyclerviewTell = null;
    target.itemWebsiteApplyVisit = null;

    // Each listener is removed before its reference is dropped, so the views stop calling back
    // into the activity.
    backView.setOnClickListener(null);
    backView = null;
    itemView.setOnClickListener(null);
    itemView = null;
    editContentView.setOnClickListener(null);
    editContentView = null;
    switchDefaultView.setOnClickListener(null);
    switchDefaultView = null;
    itemModifyView.setOnClickListener(null);
    itemModifyView = null;
    itemWebsiteGoAuthView.setOnClickListener(null);
    itemWebsiteGoAuthView = null;
    itemWebsiteApplyVisitView.setOnClickListener(null);
    itemWebsiteApplyVisitView = null;
    imageXsznView.setOnClickListener(null);
    imageXsznView = null;
    itemFixView.setOnClickListener(null);
    itemFixView = null;
  }
}
