/*
 * Links ResourceActivity's annotated fields to the views in its layout, sends clicks on five views
 * to onViewClicked, and undoes both in unbind. The one-argument constructor uses the window's
 * decor view as the lookup root. Each view given a listener is kept in a field so that unbind can
 * clear it.
 */
package com.syroto.shengyihui.main.fragment.home.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class ResourceActivity_ViewBinding implements Unbinder {
  private ResourceActivity target;

  /**
   * These fields hold the clickable views only so unbind can remove their listeners.
   */
  private View view7f0700e2;

  private View view7f07018c;

  private View view7f070275;

  private View view7f070292;

  private View view7f070064;

  @UiThread
  public ResourceActivity_ViewBinding(ResourceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResourceActivity_ViewBinding(final ResourceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message names the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.info_popclick, "field 'infoPopclick' and method 'onViewClicked'");
    target.infoPopclick = Utils.castView(view, R.id.info_popclick, "field 'infoPopclick'", ImageView.class);
    view7f0700e2 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are only assigned to fields; they get no listener, so no copy is kept
    // here.
    target.infoRecyclerview = Utils.findRequiredViewAsType(source, R.id.info_recyclerview, "field 'infoRecyclerview'", RecyclerView.class);
    target.infoPopclickLayout = Utils.findRequiredViewAsType(source, R.id.info_popclick_layout, "field 'infoPopclickLayout'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.create, "field 'create' and method 'onViewClicked'");
    target.create = Utils.castView(view, R.id.create, "field 'create'", TextView.class);
    view7f07018c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // scale, sousuo and finish have click handling but no field in the activity.
    view = Utils.findRequiredView(source, R.id.scale, "method 'onViewClicked'");
    view7f070275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sousuo, "method 'onViewClicked'");
    view7f070292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish, "method 'onViewClicked'");
    view7f070064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ResourceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoPopclick = null;
    target.infoRecyclerview = null;
    target.infoPopclickLayout = null;
    target.viewpager = null;
    target.create = null;

    // Removing the listeners stops the views from holding listeners that refer to the activity.
    view7f0700e2.setOnClickListener(null);
    view7f0700e2 = null;
    view7f07018c.setOnClickListener(null);
    view7f07018c = null;
    view7f070275.setOnClickListener(null);
    view7f070275 = null;
    view7f070292.setOnClickListener(null);
    view7f070292 = null;
    view7f070064.setOnClickListener(null);
    view7f070064 = null;
  }
}
