/*
 * Looks up each annotated view of MarginDepositDetailActivity by id, stores it in the activity's
 * field, and routes clicks on the back view to onViewClicked through a debouncing listener. unbind
 * reverses this: it clears every field and detaches the click listener, and it may run only once
 * per binding.
 */
package com.syroto.shengyihui.main.fragment.order.activity;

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

public class MarginDepositDetailActivity_ViewBinding implements Unbinder {
  private MarginDepositDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back view.
   */
  private View view2131296417;

  @UiThread
  public MarginDepositDetailActivity_ViewBinding(MarginDepositDetailActivity target) {
    // Uses the window's decor view as the root in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarginDepositDetailActivity_ViewBinding(final MarginDepositDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. A missing view therefore shows up at
    // bind time, not later as a null field.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296417 = view;
    // The debouncing listener ignores a click that follows too closely on an earlier one before
    // calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.depositDetailRecyclerview = Utils.findRequiredViewAsType(source, R.id.deposit_detail_recyclerview, "field 'depositDetailRecyclerview'", RecyclerView.class);
    target.depositDetailSmart = Utils.findRequiredViewAsType(source, R.id.deposit_detail_smart, "field 'depositDetailSmart'", SmartRefreshLayout.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.centreTitle = Utils.findRequiredViewAsType(source, R.id.centre_title, "field 'centreTitle'", AutoFrameLayout.class);
    target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'emptyIcon'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarginDepositDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.depositDetailRecyclerview = null;
    target.depositDetailSmart = null;
    target.save = null;
    target.centreTitle = null;
    target.emptyIcon = null;
    target.emptyText = null;
    target.emptyView = null;

    // Removing the listener stops the back view from calling into the activity after unbinding.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
  }
}
