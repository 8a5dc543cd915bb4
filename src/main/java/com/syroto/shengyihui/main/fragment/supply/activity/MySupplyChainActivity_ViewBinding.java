/*
 * A ButterKnife binder for MySupplyChainActivity. It looks up each bound view by id under a root
 * view, casts it to the field's type and assigns it to the activity. It also routes clicks on the
 * back view to onViewClicked through a debouncing listener. unbind reverses this by clearing the
 * fields and the listener, and it can run only once.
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

public class MySupplyChainActivity_ViewBinding implements Unbinder {
  private MySupplyChainActivity target;

  private View view2131297422;

  @UiThread
  public MySupplyChainActivity_ViewBinding(MySupplyChainActivity target) {
    // With no root given, views are looked up under the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySupplyChainActivity_ViewBinding(final MySupplyChainActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookup reports the named field and method in its error when the id is not
    // found under the source view.
    view = Utils.findRequiredView(source, R.id.info_list_breck, "field 'infoListBreck' and method 'onViewClicked'");
    target.infoListBreck = Utils.castView(view, R.id.info_list_breck, "field 'infoListBreck'", ImageView.class);
    view2131297422 = view;
    // DebouncingOnClickListener passes the clicked view on to onViewClicked, which checks the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.infoListTitle = Utils.findRequiredViewAsType(source, R.id.info_list_title, "field 'infoListTitle'", TextView.class);
    target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'emptyIcon'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySupplyChainActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoListBreck = null;
    target.infoListTitle = null;
    target.emptyIcon = null;
    target.emptyText = null;
    target.emptyView = null;
    target.list = null;
    target.refresh = null;

    // The stored back view is kept only so that its click listener can be removed here.
    view2131297422.setOnClickListener(null);
    view2131297422 = null;
  }
}
