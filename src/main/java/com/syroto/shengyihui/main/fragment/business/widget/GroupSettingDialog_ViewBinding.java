/*
 * Wires the dialog's edit text, recycler, finish image and tips text into its fields, sends clicks
 * on the edit text and the finish image to one handler, and undoes all of it on unbind. The
 * one-argument constructor searches the dialog window's decor view. The two-argument constructor
 * does the lookups, each of which throws if its id is missing, and keeps the clickable views so
 * unbind can detach their listeners.
 */
package com.syroto.shengyihui.main.fragment.business.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class GroupSettingDialog_ViewBinding implements Unbinder {
  private GroupSettingDialog target;

  private View groupEditView;

  private View groupFinishView;

  @UiThread
  public GroupSettingDialog_ViewBinding(GroupSettingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupSettingDialog_ViewBinding(final GroupSettingDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.group_edit, "field 'groupEdit' and method 'onViewClicked'");
    target.groupEdit = Utils.castView(view, R.id.group_edit, "field 'groupEdit'", TextView.class);
    // Kept so unbind can remove this view's click listener; clearing the target's field alone
    // would not detach it.
    groupEditView = view;
    // Both clickable views share onViewClicked, which gets the clicked view so it can tell them
    // apart; the debouncing listener filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupRecycler = Utils.findRequiredViewAsType(source, R.id.group_recycler, "field 'groupRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.group_finish, "field 'groupFinish' and method 'onViewClicked'");
    target.groupFinish = Utils.castView(view, R.id.group_finish, "field 'groupFinish'", ImageView.class);
    groupFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupTips = Utils.findRequiredViewAsType(source, R.id.group_tips, "field 'groupTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSettingDialog target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupEdit = null;
    target.groupRecycler = null;
    target.groupFinish = null;
    target.groupTips = null;

    groupEditView.setOnClickListener(null);
    groupEditView = null;
    groupFinishView.setOnClickListener(null);
    groupFinishView = null;
  }
}
