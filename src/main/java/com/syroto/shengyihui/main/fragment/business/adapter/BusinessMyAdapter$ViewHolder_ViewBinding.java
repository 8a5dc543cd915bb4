/*
 * Wires each ViewHolder field of a post row to its view by resource id and releases those
 * references again on unbind. The constructor does every lookup at once, and unbind can run only
 * once after it: the first call clears the stored target, so a second call finds it null and
 * throws.
 */
package com.syroto.shengyihui.main.fragment.business.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.NoScrollGridView;

public class BusinessMyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is what marks the bindings as
   * already cleared.
   */
  private BusinessMyAdapter.ViewHolder target;

  @UiThread
  public BusinessMyAdapter$ViewHolder_ViewBinding(BusinessMyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A required lookup throws with the quoted field name if the row layout lacks that id, so the
    // holder's fields and the layout must keep the same ids; the typed form also casts the view to
    // the given class.
    target.forumTime = Utils.findRequiredViewAsType(source, R.id.forum_time, "field 'forumTime'", TextView.class);
    // The untyped lookup is used here and for iconLines because the holder declares both as plain
    // View.
    target.iconTopLines = Utils.findRequiredView(source, R.id.icon_top_lines, "field 'iconTopLines'");
    target.forumTvContent = Utils.findRequiredViewAsType(source, R.id.forum_tvContent, "field 'forumTvContent'", TextView.class);
    target.forumIvPhotos = Utils.findRequiredViewAsType(source, R.id.forum_ivPhotos, "field 'forumIvPhotos'", NoScrollGridView.class);
    target.contentBox = Utils.findRequiredViewAsType(source, R.id.content_box, "field 'contentBox'", ConstraintLayout.class);
    target.iconLines = Utils.findRequiredView(source, R.id.icon_lines, "field 'iconLines'");
    target.forumTag = Utils.findRequiredViewAsType(source, R.id.forum_tag, "field 'forumTag'", TextView.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", TextView.class);
    target.forumComments = Utils.findRequiredViewAsType(source, R.id.forum_comments, "field 'forumComments'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessMyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields, so the state reads as cleared for any
    // later call.
    this.target = null;

    target.forumTime = null;
    target.iconTopLines = null;
    target.forumTvContent = null;
    target.forumIvPhotos = null;
    target.contentBox = null;
    target.iconLines = null;
    target.forumTag = null;
    target.deleteButton = null;
    target.forumComments = null;
    target.item = null;
  }
}
