/*
 * Fills the two view fields of an AptitudeListAdapter.ViewHolder from its item view.
 * aptitude_image must be an ImageView and aptitude_name a TextView. unbind sets both fields back
 * to null and clears target, so a second call throws IllegalStateException.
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

public class AptitudeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AptitudeListAdapter.ViewHolder target;

  @UiThread
  public AptitudeListAdapter$ViewHolder_ViewBinding(AptitudeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.aptitudeImage = Utils.findRequiredViewAsType(source, R.id.aptitude_image, "field 'aptitudeImage'", ImageView.class);
    target.aptitudeName = Utils.findRequiredViewAsType(source, R.id.aptitude_name, "field 'aptitudeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AptitudeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aptitudeImage = null;
    target.aptitudeName = null;
  }
}
