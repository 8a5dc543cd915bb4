/*
 * Connects the fifteen view fields of a BusinessCircleFmAdapter.ViewHolder to the views of one
 * post row, and later releases them. The constructor looks up each field by id in the source view.
 * unbind sets every field back to null and refuses to run a second time for the same binding.
 */
package com.syroto.shengyihui.main.fragment.business.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.ninegridlayout.NineGridTestLayout;
import com.syroto.shengyihui.widget.RoundImageView;

public class BusinessCircleFmAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks that the bindings have already been
   * cleared.
   */
  private BusinessCircleFmAdapter.ViewHolder target;

  @UiThread
  public BusinessCircleFmAdapter$ViewHolder_ViewBinding(BusinessCircleFmAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw with the quoted field name
    // in its message. The row layout must provide every id below with the matching type, including
    // the round image and the grid views.
    target.forumItemAvar = Utils.findRequiredViewAsType(source, R.id.forum_item_avar, "field 'forumItemAvar'", RoundImageView.class);
    target.forumTvName = Utils.findRequiredViewAsType(source, R.id.forum_tvName, "field 'forumTvName'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.iconWeb = Utils.findRequiredViewAsType(source, R.id.icon_web, "field 'iconWeb'", ImageView.class);
    target.iconCompany = Utils.findRequiredViewAsType(source, R.id.icon_company, "field 'iconCompany'", ImageView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", TextView.class);
    target.forumTvContent = Utils.findRequiredViewAsType(source, R.id.forum_tvContent, "field 'forumTvContent'", TextView.class);
    target.forumReceiveFair = Utils.findRequiredViewAsType(source, R.id.forum_receive_fair, "field 'forumReceiveFair'", CheckBox.class);
    // iconLines is a plain View, so only the presence of its id is checked, not its class.
    target.iconLines = Utils.findRequiredView(source, R.id.icon_lines, "field 'iconLines'");
    target.forumTime = Utils.findRequiredViewAsType(source, R.id.forum_time, "field 'forumTime'", TextView.class);
    target.forumTag = Utils.findRequiredViewAsType(source, R.id.forum_tag, "field 'forumTag'", TextView.class);
    target.forumComments = Utils.findRequiredViewAsType(source, R.id.forum_comments, "field 'forumComments'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", ConstraintLayout.class);
    target.linearPhoyos = Utils.findRequiredViewAsType(source, R.id.linear_phoyos, "field 'linearPhoyos'", LinearLayout.class);
    // nineGridlayout must be the NineGridTestLayout class itself or a subclass, so any other
    // layout under that id fails the class check.
    target.nineGridlayout = Utils.findRequiredViewAsType(source, R.id.nine_grid_layout, "field 'nineGridlayout'", NineGridTestLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessCircleFmAdapter.ViewHolder target = this.target;
    // Nulling the target before the fields makes a repeated unbind throw here instead of clearing
    // the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forumItemAvar = null;
    target.forumTvName = null;
    target.company = null;
    target.iconWeb = null;
    target.iconCompany = null;
    target.follow = null;
    target.forumTvContent = null;
    target.forumReceiveFair = null;
    target.iconLines = null;
    target.forumTime = null;
    target.forumTag = null;
    target.forumComments = null;
    target.item = null;
    target.linearPhoyos = null;
    target.nineGridlayout = null;
  }
}
