/*
 * A ButterKnife binder for MySupplyCollectionActivity. It finds each bound header, empty-state,
 * list and refresh view by id under a root view, casts it to the field's type and assigns it to
 * the activity. Clicks on the back view go through a debouncing listener to the no-argument
 * onViewClicked. unbind clears every bound field and removes that listener, and it throws if the
 * bindings were already cleared.
 */
package com.syroto.shengyihui.main.fragment.supply.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoFrameLayout;

public class MySupplyCollectionActivity_ViewBinding implements Unbinder {
  private MySupplyCollectionActivity target;

  private View view2131296417;

  @UiThread
  public MySupplyCollectionActivity_ViewBinding(MySupplyCollectionActivity target) {
    // With no root given, views are looked up under the window's decor view, so the content view
    // has to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySupplyCollectionActivity_ViewBinding(final MySupplyCollectionActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup fails with a message naming the field and the method when the back view is
    // missing from the source view.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296417 = view;
    // The clicked view is not passed on, because onViewClicked on this activity takes no
    // arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.textBack = Utils.findRequiredViewAsType(source, R.id.text_back, "field 'textBack'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.centreTitle = Utils.findRequiredViewAsType(source, R.id.centre_title, "field 'centreTitle'", AutoFrameLayout.class);
    target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'emptyIcon'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySupplyCollectionActivity target = this.target;
    // Guards against a second unbind: target is nulled on the first call, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.textBack = null;
    target.title = null;
    target.save = null;
    target.centreTitle = null;
    target.emptyIcon = null;
    target.emptyText = null;
    target.emptyView = null;
    target.recyclerview = null;
    target.refresh = null;

    // The stored back view is kept only so that its click listener can be removed here, after the
    // other fields have been cleared.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
  }
}
