/*
 * Connects MyCommentList's five annotated view fields to the views found by id in the inflated
 * layout, and sets them back to null on unbind.
 */
package com.syroto.shengyihui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCommentList_ViewBinding implements Unbinder {
  private MyCommentList target;

  @UiThread
  public MyCommentList_ViewBinding(MyCommentList target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.fmCommentLvList = Utils.findRequiredViewAsType(source, R.id.fm_comment_lv_list, "field 'fmCommentLvList'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'emptyIcon'", ImageView.class);
    target.emptyContent = Utils.findRequiredViewAsType(source, R.id.empty_content, "field 'emptyContent'", TextView.class);
    target.emptyBox = Utils.findRequiredViewAsType(source, R.id.empty_box, "field 'emptyBox'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentList target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fmCommentLvList = null;
    target.refresh = null;
    target.emptyIcon = null;
    target.emptyContent = null;
    target.emptyBox = null;
  }
}
