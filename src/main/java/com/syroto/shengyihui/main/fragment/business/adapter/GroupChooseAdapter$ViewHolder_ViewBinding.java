/*
 * Binds the three view fields of a group-label row holder to their children in the inflated row,
 * and clears them on unbind. Each lookup checks both presence and type when the holder is created.
 * Unbind throws if it is called a second time.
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

public class GroupChooseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private GroupChooseAdapter.ViewHolder target;

  @UiThread
  public GroupChooseAdapter$ViewHolder_ViewBinding(GroupChooseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.groupText = Utils.findRequiredViewAsType(source, R.id.group_text, "field 'groupText'", SingleLineZoomTextView.class);
    target.groupDelete = Utils.findRequiredViewAsType(source, R.id.group_delete, "field 'groupDelete'", ImageView.class);
    target.groupItem = Utils.findRequiredViewAsType(source, R.id.group_item, "field 'groupItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChooseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupText = null;
    target.groupDelete = null;
    target.groupItem = null;
  }
}
