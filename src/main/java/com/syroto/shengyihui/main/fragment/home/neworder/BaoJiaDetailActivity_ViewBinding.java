/*
 * Binds BaoJiaDetailActivity's view fields to views found under a source view, which is the
 * window's decor view when only the activity is given. It also wires the back and message clicks,
 * and unbind undoes all of this. A tap on back calls the no-argument onViewClicked and then
 * onViewClicked(View); detail_message calls only the one that takes the view. After unbind, the
 * fields are null and the listeners are detached, and a second unbind throws
 * IllegalStateException.
 */
package com.syroto.shengyihui.main.fragment.home.neworder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.RoundImageView;

public class BaoJiaDetailActivity_ViewBinding implements Unbinder {
  private BaoJiaDetailActivity target;

  /**
   * Keeps the back view so unbind can remove its listener.
   */
  private View view2131296417;

  /**
   * Keeps the detail_message view so unbind can remove its listener.
   */
  private View view2131296886;

  @UiThread
  public BaoJiaDetailActivity_ViewBinding(BaoJiaDetailActivity target) {
    // Uses the whole window as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoJiaDetailActivity_ViewBinding(final BaoJiaDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", RoundImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userJob = Utils.findRequiredViewAsType(source, R.id.user_job, "field 'userJob'", TextView.class);
    target.userCompany = Utils.findRequiredViewAsType(source, R.id.user_company, "field 'userCompany'", TextView.class);
    target.linearInfo = Utils.findRequiredViewAsType(source, R.id.linear_info, "field 'linearInfo'", LinearLayout.class);
    target.imageRecyclerview = Utils.findRequiredViewAsType(source, R.id.image_recyclerview, "field 'imageRecyclerview'", RecyclerView.class);
    target.productRecyclerview = Utils.findRequiredViewAsType(source, R.id.product_recyclerview, "field 'productRecyclerview'", RecyclerView.class);
    target.detailContent = Utils.findRequiredViewAsType(source, R.id.detail_content, "field 'detailContent'", TextView.class);
    target.linearBaoJia = Utils.findRequiredViewAsType(source, R.id.linear_bao_jia, "field 'linearBaoJia'", LinearLayout.class);
    target.detailBottomContractLinear = Utils.findRequiredViewAsType(source, R.id.detail_bottom_contract_linear, "field 'detailBottomContractLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked' and method 'onViewClicked'");
    view2131296417 = view;
    // The debouncing listener ignores repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-argument handler runs first, then the view-taking one.
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_message, "method 'onViewClicked'");
    view2131296886 = view;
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
    BaoJiaDetailActivity target = this.target;
    // A null target means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later call reaches the exception above.
    this.target = null;

    target.title = null;
    target.userIcon = null;
    target.userName = null;
    target.userJob = null;
    target.userCompany = null;
    target.linearInfo = null;
    target.imageRecyclerview = null;
    target.productRecyclerview = null;
    target.detailContent = null;
    target.linearBaoJia = null;
    target.detailBottomContractLinear = null;

    // The listener is removed before the reference is dropped, so the view no longer holds a
    // callback into the activity.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
  }
}
