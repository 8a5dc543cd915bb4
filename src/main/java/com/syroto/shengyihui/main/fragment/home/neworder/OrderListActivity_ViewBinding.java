/*
 * Connects OrderListActivity's annotated fields to views found by id and routes taps on the back
 * button, the search layout and the pop arrow to onViewClicked. The one-argument constructor
 * searches the window's decor view; unbind clears every field and detaches the three listeners,
 * and may be called only once.
 */
package com.syroto.shengyihui.main.fragment.home.neworder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  /**
   * The three clicked views are kept so unbind can remove their listeners.
   */
  private View view2131296489;

  private View view2131296501;

  private View view2131297427;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // Uses the whole window's view tree as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is not found or the view has another type, naming
    // the field in the message.
    target.sousuo = Utils.findRequiredViewAsType(source, R.id.sousuo, "field 'sousuo'", ImageView.class);
    target.suosouedt = Utils.findRequiredViewAsType(source, R.id.suosouedt, "field 'suosouedt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view2131296489 = view;
    // DebouncingOnClickListener drops a repeat click that arrives right after one it has just
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", LinearLayout.class);
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.info_popclick, "field 'infoPopclick' and method 'onViewClicked'");
    target.infoPopclick = Utils.castView(view, R.id.info_popclick, "field 'infoPopclick'", ImageView.class);
    view2131297427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.infoRecyclerview = Utils.findRequiredViewAsType(source, R.id.info_recyclerview, "field 'infoRecyclerview'", RecyclerView.class);
    target.infoPopclickLayout = Utils.findRequiredViewAsType(source, R.id.info_popclick_layout, "field 'infoPopclickLayout'", RelativeLayout.class);
    target.supplyLinear = Utils.findRequiredViewAsType(source, R.id.supply_linear, "field 'supplyLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sousuo = null;
    target.suosouedt = null;
    target.btnBack = null;
    target.btnSearch = null;
    target.viewpager = null;
    target.infoPopclick = null;
    target.infoRecyclerview = null;
    target.infoPopclickLayout = null;
    target.supplyLinear = null;

    // Detaching the listeners means the views no longer reference the activity.
    view2131296489.setOnClickListener(null);
    view2131296489 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131297427.setOnClickListener(null);
    view2131297427 = null;
  }
}
