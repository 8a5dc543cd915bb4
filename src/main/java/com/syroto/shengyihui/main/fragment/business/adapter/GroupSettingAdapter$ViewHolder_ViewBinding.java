/*
 * Attaches and detaches the three views of a GroupSettingAdapter.ViewHolder. The constructor looks
 * each view up by id inside the item view and stores it on the holder. unbind sets those fields
 * and its own target back to null, so it can run only once per binding.
 */
package com.syroto.shengyihui.main.fragment.business.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.views.SingleLineZoomTextView;

public class GroupSettingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupSettingAdapter.ViewHolder target;

  @UiThread
  public GroupSettingAdapter$ViewHolder_ViewBinding(GroupSettingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view found
    // is of another type.
    target.groupText = Utils.findRequiredViewAsType(source, R.id.group_text, "field 'groupText'", SingleLineZoomTextView.class);
    target.groupDelete = Utils.findRequiredViewAsType(source, R.id.group_delete, "field 'groupDelete'", ImageView.class);
    target.groupItem = Utils.findRequiredViewAsType(source, R.id.group_item, "field 'groupItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSettingAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of clearing the fields
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupText = null;
    target.groupDelete = null;
    target.groupItem = null;
  }
}
