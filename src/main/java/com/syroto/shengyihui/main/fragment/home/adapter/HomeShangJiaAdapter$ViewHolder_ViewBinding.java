/*
 * Binds the logo, name and clickable container of one HomeShangJiaAdapter row to its holder's
 * fields by id and type, and nulls them in unbind. Because the holder reference is cleared first,
 * a second unbind throws.
 */
package com.syroto.shengyihui.main.fragment.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.RoundImageView;

public class HomeShangJiaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeShangJiaAdapter.ViewHolder target;

  @UiThread
  public HomeShangJiaAdapter$ViewHolder_ViewBinding(HomeShangJiaAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view is not a RoundImageView.
    target.shangJiaImage = Utils.findRequiredViewAsType(source, R.id.shangjia_image, "field 'shangJiaImage'", RoundImageView.class);
    target.shangJiaName = Utils.findRequiredViewAsType(source, R.id.shangjia_name, "field 'shangJiaName'", TextView.class);
    target.linearItem = Utils.findRequiredViewAsType(source, R.id.linear_item, "field 'linearItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeShangJiaAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shangJiaImage = null;
    target.shangJiaName = null;
    target.linearItem = null;
  }
}
