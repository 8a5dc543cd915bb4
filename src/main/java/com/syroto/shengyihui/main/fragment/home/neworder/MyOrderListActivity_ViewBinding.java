/*
 * Connects MyOrderListActivity's bound view fields and its onViewClicked handler to views found
 * under a root view, and undoes that in unbind. Each lookup fails with an exception if the id is
 * missing or the view has the wrong type, so the layout must contain every id used here. The back
 * view is kept in a field so unbind can detach its click listener. unbind clears target first and
 * throws if called a second time.
 */
package com.syroto.shengyihui.main.fragment.home.neworder;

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

public class MyOrderListActivity_ViewBinding implements Unbinder {
  private MyOrderListActivity target;

  /**
   * Holds the back view so unbind can remove its click listener.
   */
  private View view2131297422;

  @UiThread
  public MyOrderListActivity_ViewBinding(MyOrderListActivity target) {
    // Searches the activity's whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderListActivity_ViewBinding(final MyOrderListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.info_list_breck, "field 'infoListBreck' and method 'onViewClicked'");
    target.infoListBreck = Utils.castView(view, R.id.info_list_breck, "field 'infoListBreck'", ImageView.class);
    view2131297422 = view;
    // The debouncing listener ignores a click that arrives before the main thread re-enables
    // clicks after the previous one, so onViewClicked is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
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
    MyOrderListActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoListBreck = null;
    target.infoListTitle = null;
    target.emptyIcon = null;
    target.emptyText = null;
    target.emptyView = null;
    target.list = null;
    target.refresh = null;

    // Removing the listener stops the view from keeping a reference to the activity through the
    // anonymous listener.
    view2131297422.setOnClickListener(null);
    view2131297422 = null;
  }
}
