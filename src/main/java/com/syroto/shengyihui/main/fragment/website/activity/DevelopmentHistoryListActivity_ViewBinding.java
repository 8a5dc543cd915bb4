/*
 * Connects DevelopmentHistoryListActivity to its layout: title, add button and RecyclerView are
 * looked up by id and assigned to the activity's fields, and the add and back buttons both forward
 * clicks to onViewClicked. unbind undoes this by clearing the fields and detaching both click
 * listeners.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class DevelopmentHistoryListActivity_ViewBinding implements Unbinder {
  private DevelopmentHistoryListActivity target;

  private View view2131296332;

  private View view2131296417;

  @UiThread
  public DevelopmentHistoryListActivity_ViewBinding(DevelopmentHistoryListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view has to be
    // set before this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevelopmentHistoryListActivity_ViewBinding(final DevelopmentHistoryListActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The add button's view is kept in a field so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.add_develop_submit, "field 'addDevelopSubmit' and method 'onViewClicked'");
    target.addDevelopSubmit = Utils.castView(view, R.id.add_develop_submit, "field 'addDevelopSubmit'", Button.class);
    view2131296332 = view;
    // DebouncingOnClickListener ignores taps that follow too closely after a previous one, so a
    // double tap does not start the add screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.developRecyclerview = Utils.findRequiredViewAsType(source, R.id.develop_recyclerview, "field 'developRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296417 = view;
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
    DevelopmentHistoryListActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.addDevelopSubmit = null;
    target.developRecyclerview = null;

    // Removing the listeners stops the buttons from holding references back to the activity.
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
  }
}
