/*
 * Connects a HomeBjUserAdapter.ViewHolder to its row layout. The constructor looks up the two
 * image views by id in the item view and stores them in the holder's fields. unbind drops the
 * holder and nulls both fields.
 */
package com.syroto.shengyihui.main.fragment.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class HomeBjUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeBjUserAdapter.ViewHolder target;

  @UiThread
  public HomeBjUserAdapter$ViewHolder_ViewBinding(HomeBjUserAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.shenglue = Utils.findRequiredViewAsType(source, R.id.shenglue, "field 'shenglue'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBjUserAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws, instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
    target.shenglue = null;
  }
}
