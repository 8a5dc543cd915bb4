/*
 * Connects a HomeGyAdapter.ViewHolder to its row layout. The constructor finds eight views by id
 * in the item view and stores each in a holder field with the expected type. unbind nulls every
 * field and then refuses further calls.
 */
package com.syroto.shengyihui.main.fragment.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class HomeGyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeGyAdapter.ViewHolder target;

  @UiThread
  public HomeGyAdapter$ViewHolder_ViewBinding(HomeGyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.gyImage = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'gyImage'", ImageView.class);
    target.gyTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'gyTitle'", TextView.class);
    target.gyCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'gyCompany'", TextView.class);
    // tv_province fills gyArea and iv_product fills gyImage. Because the names differ, the id here
    // and the @BindView in the holder must change together.
    target.gyArea = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'gyArea'", TextView.class);
    target.linear_item = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'linear_item'", ViewGroup.class);
    target.imageStatus = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'imageStatus'", ImageView.class);
    // The delete view uses the id item_delete, not the tv_delete id used by the purchase rows.
    target.itemDelete = Utils.findRequiredViewAsType(source, R.id.item_delete, "field 'itemDelete'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeGyAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here, so the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gyImage = null;
    target.gyTitle = null;
    target.gyCompany = null;
    target.gyArea = null;
    target.linear_item = null;
    target.imageStatus = null;
    target.itemDelete = null;
    target.checkBox = null;
  }
}
