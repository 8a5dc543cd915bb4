/*
 * Looks up the image and text views of a CreateOrderImageAdapter.ViewHolder in its item view and
 * stores them in the holder's fields. unbind later sets both fields back to null. The constructor
 * must run first, and unbind works only once.
 */
package com.syroto.shengyihui.main.fragment.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class CreateOrderImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreateOrderImageAdapter.ViewHolder target;

  @UiThread
  public CreateOrderImageAdapter$ViewHolder_ViewBinding(CreateOrderImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.item_grida_image, "field 'image'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.item_grida_text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderImageAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.text = null;
  }
}
