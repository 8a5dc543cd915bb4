/*
 * Assigns the four view fields of a DevelopmentListAdapter.ViewHolder from its item view: the time
 * and content text views, an image view and a tips text view, each required to exist with that
 * type. unbind sets all four to null and clears target, so a second unbind throws
 * IllegalStateException.
 */
package com.syroto.shengyihui.main.fragment.website.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class DevelopmentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DevelopmentListAdapter.ViewHolder target;

  @UiThread
  public DevelopmentListAdapter$ViewHolder_ViewBinding(
      DevelopmentListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemTextTime = Utils.findRequiredViewAsType(source, R.id.item_text_time, "field 'itemTextTime'", TextView.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", TextView.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.itemTips = Utils.findRequiredViewAsType(source, R.id.item_tips, "field 'itemTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevelopmentListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTextTime = null;
    target.itemContent = null;
    target.itemImage = null;
    target.itemTips = null;
  }
}
