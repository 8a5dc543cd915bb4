/*
 * Connects MySupplyChainActivity's annotated fields and click handler to views in its layout, and
 * disconnects them again. The constructor looks up each view by id, failing with the quoted field
 * description if one is missing or of the wrong type, and wires the back icon's clicks to
 * onViewClicked. unbind nulls every field and removes that listener.
 */
package com.syroto.shengyihui.main.fragment.home.supplychain;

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

  /**
   * Kept so unbind can detach the click listener, which holds a reference to the target.
   */
  private View infoListBreckView;

  public MySupplyChainActivity_ViewBinding(MySupplyChainActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MySupplyChainActivity_ViewBinding(
      final MySupplyChainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.info_list_breck, "field 'infoListBreck' and method 'onViewClicked'");
    target.infoListBreck = Utils.castView(view, R.id.info_list_breck, "field 'infoListBreck'", ImageView.class);
    infoListBreckView = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching the activity.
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
  public void unbind() {
    MySupplyChainActivity target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoListBreck = null;
    target.infoListTitle = null;
    target.emptyIcon = null;
    target.emptyText = null;
    target.emptyView = null;
    target.list = null;
    target.refresh = null;

    // Removes the listener so the view, which may outlive this binding, no longer reaches the
    // cleared activity.
    infoListBreckView.setOnClickListener(null);
    infoListBreckView = null;
  }
}
