/*
 * Binds BusinessCircleFm's view fields to the views found by id in the inflated layout. It also
 * wires the empty-state button to onViewClicked through a debouncing click listener. The
 * constructor fills every bound field. unbind clears those fields and the click listener, and may
 * run only once.
 */
package com.syroto.shengyihui.main.fragment.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BusinessCircleFm_ViewBinding implements Unbinder {
  private BusinessCircleFm target;

  /**
   * Kept so that unbind can remove the click listener from it.
   */
  private View emptyBtnView;

  @UiThread
  public BusinessCircleFm_ViewBinding(final BusinessCircleFm target, View source) {
    this.target = target;

    View view;
    target.businessCircleList = Utils.findRequiredViewAsType(source, R.id.business_circle_list, "field 'businessCircleList'", RecyclerView.class);
    target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'emptyIcon'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    // Looked up once as a plain View, because it serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.empty_btn, "field 'emptyBtn' and method 'onViewClicked'");
    target.emptyBtn = Utils.castView(view, R.id.empty_btn, "field 'emptyBtn'", Button.class);
    emptyBtnView = view;
    // The debouncing listener drops a second tap made before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.emptyBox = Utils.findRequiredViewAsType(source, R.id.empty_box, "field 'emptyBox'", ConstraintLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessCircleFm target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.businessCircleList = null;
    target.emptyIcon = null;
    target.emptyText = null;
    target.emptyBtn = null;
    target.emptyBox = null;
    // Once this is null, the fragment's pending request callbacks see refresh as null and return
    // early.
    target.refresh = null;

    emptyBtnView.setOnClickListener(null);
    emptyBtnView = null;
  }
}
