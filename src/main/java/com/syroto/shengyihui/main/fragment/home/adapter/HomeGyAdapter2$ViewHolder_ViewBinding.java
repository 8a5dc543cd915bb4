/*
 * Looks up each view of one supply list row by resource id and stores it in the matching field of
 * a HomeGyAdapter2.ViewHolder, then clears those fields again on unbind. The constructor fills
 * every field at once. unbind works only once, because it drops the holder reference and throws if
 * called again.
 */
package com.syroto.shengyihui.main.fragment.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class HomeGyAdapter2$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. Null after unbind, which is how a second unbind is detected.
   */
  private HomeGyAdapter2.ViewHolder target;

  @UiThread
  public HomeGyAdapter2$ViewHolder_ViewBinding(HomeGyAdapter2.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class. The quoted field name goes into that error message.
    target.gyImage = Utils.findRequiredViewAsType(source, R.id.gy_image, "field 'gyImage'", ImageView.class);
    target.gyTitle = Utils.findRequiredViewAsType(source, R.id.gy_title, "field 'gyTitle'", TextView.class);
    target.gyCompany = Utils.findRequiredViewAsType(source, R.id.gy_company, "field 'gyCompany'", TextView.class);
    target.gyArea = Utils.findRequiredViewAsType(source, R.id.gy_area, "field 'gyArea'", TextView.class);
    target.gyMoney = Utils.findRequiredViewAsType(source, R.id.gy_money, "field 'gyMoney'", TextView.class);
    target.linear_item = Utils.findRequiredViewAsType(source, R.id.linear_item, "field 'linear_item'", LinearLayout.class);
    target.gyStatus = Utils.findRequiredViewAsType(source, R.id.gy_status, "field 'gyStatus'", ImageView.class);
    target.itemDelete = Utils.findRequiredViewAsType(source, R.id.item_delete, "field 'itemDelete'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeGyAdapter2.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.gyImage = null;
    target.gyTitle = null;
    target.gyCompany = null;
    target.gyArea = null;
    target.gyMoney = null;
    target.linear_item = null;
    target.gyStatus = null;
    target.itemDelete = null;
    target.checkBox = null;
  }
}
