/*
 * Looks up the SingleLineZoomTextView with id text_type in a CreateOrderTextAdapter.ViewHolder's
 * item view and stores it in the holder. unbind sets that field back to null.
 */
package com.syroto.shengyihui.main.fragment.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.views.SingleLineZoomTextView;

public class CreateOrderTextAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreateOrderTextAdapter.ViewHolder target;

  @UiThread
  public CreateOrderTextAdapter$ViewHolder_ViewBinding(CreateOrderTextAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks that id or the view has another type.
    target.text = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'text'", SingleLineZoomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderTextAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
