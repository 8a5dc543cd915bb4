/*
 * Binds each view field of a business-post row holder to its child view in the inflated row, and
 * nulls those fields again on unbind. The constructor looks up every id under the source view and
 * checks the class of each typed field. A missing or mismatched view therefore fails as soon as
 * the holder is created, not later during binding.
 */
package com.syroto.shengyihui.main.fragment.business.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.NoScrollGridView;

public class BusinessOtherAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Unbind sets it to null, which is how a second unbind is detected.
   */
  private BusinessOtherAdapter.ViewHolder target;

  @UiThread
  public BusinessOtherAdapter$ViewHolder_ViewBinding(BusinessOtherAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.forumTvContent = Utils.findRequiredViewAsType(source, R.id.forum_tvContent, "field 'forumTvContent'", TextView.class);
    target.forumReceiveFair = Utils.findRequiredViewAsType(source, R.id.forum_receive_fair, "field 'forumReceiveFair'", CheckBox.class);
    target.forumIvPhotos = Utils.findRequiredViewAsType(source, R.id.forum_ivPhotos, "field 'forumIvPhotos'", NoScrollGridView.class);
    // Kept as a plain View, so no type check is made for this id.
    target.iconLines = Utils.findRequiredView(source, R.id.icon_lines, "field 'iconLines'");
    target.forumTime = Utils.findRequiredViewAsType(source, R.id.forum_time, "field 'forumTime'", TextView.class);
    target.forumTag = Utils.findRequiredViewAsType(source, R.id.forum_tag, "field 'forumTag'", TextView.class);
    target.forumComments = Utils.findRequiredViewAsType(source, R.id.forum_comments, "field 'forumComments'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", ConstraintLayout.class);
    target.linearPhoyos = Utils.findRequiredViewAsType(source, R.id.linear_phoyos, "field 'linearPhoyos'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessOtherAdapter.ViewHolder target = this.target;
    // Unbind may run only once per binding; a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTime = null;
    target.forumTvContent = null;
    target.forumReceiveFair = null;
    target.forumIvPhotos = null;
    target.iconLines = null;
    target.forumTime = null;
    target.forumTag = null;
    target.forumComments = null;
    target.item = null;
    target.linearPhoyos = null;
  }
}
