/*
 * Connects the views of the company-news layout to the fields of a CompanyFragmentDynamic and
 * routes clicks on back, add and button_create to its onViewClicked. The constructor must run
 * first. It finds each view by id under the source view, casts it to the field's type and keeps
 * the three clickable views. unbind then nulls the fields and removes the three listeners, and it
 * throws if called a second time.
 */
package com.syroto.shengyihui.main.fragment.website.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class CompanyFragmentDynamic_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  private CompanyFragmentDynamic target;

  /**
   * One kept reference per clickable view, used only so unbind can detach its listener.
   */
  private View view2131296417;

  private View view2131296326;

  private View view2131296526;

  /**
   * A missing id or a view of another class makes the lookup throw here, so the layout must hold
   * every id below.
   */
  @UiThread
  public CompanyFragmentDynamic_ViewBinding(final CompanyFragmentDynamic target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.logoinRlayout = Utils.findRequiredViewAsType(source, R.id.logoin_rlayout, "field 'logoinRlayout'", AutoRelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.emptyLinear = Utils.findRequiredViewAsType(source, R.id.empty_linear, "field 'emptyLinear'", LinearLayout.class);
    // add and button_create both route to onViewClicked, where they share the branch that opens
    // the editor.
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", TextView.class);
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_create, "field 'buttonCreate' and method 'onViewClicked'");
    target.buttonCreate = Utils.castView(view, R.id.button_create, "field 'buttonCreate'", Button.class);
    view2131296526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // refresh gets no listener here; the fragment registers its own refresh and load-more
    // listeners after binding.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyFragmentDynamic target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields turns any second unbind into an IllegalStateException.
    this.target = null;

    target.statusBar = null;
    target.back = null;
    target.name = null;
    target.logoinRlayout = null;
    target.recyclerview = null;
    target.emptyLinear = null;
    target.add = null;
    target.text = null;
    target.buttonCreate = null;
    target.refresh = null;

    // Removing the listeners drops the views' references back to the fragment.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
  }
}
