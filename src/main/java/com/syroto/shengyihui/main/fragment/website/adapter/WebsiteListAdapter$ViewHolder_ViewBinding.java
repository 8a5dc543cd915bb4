/*
 * Connects the nine views of a WebsiteListAdapter.ViewHolder to a row view and later disconnects
 * them. The constructor finds each view by id, checks its type and assigns it to the holder.
 * unbind() then clears every field and blocks any second call.
 */
package com.syroto.shengyihui.main.fragment.website.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class WebsiteListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WebsiteListAdapter.ViewHolder target;

  @UiThread
  public WebsiteListAdapter$ViewHolder_ViewBinding(WebsiteListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the layout lacks that id or the
    // view has a different class.
    target.comTextLogo = Utils.findRequiredViewAsType(source, R.id.com_text_logo, "field 'comTextLogo'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.iconV = Utils.findRequiredViewAsType(source, R.id.icon_v, "field 'iconV'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // The item container must be a LinearLayout in the layout, or this lookup fails.
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    target.ivVersionType = Utils.findRequiredViewAsType(source, R.id.iv_version_type, "field 'ivVersionType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebsiteListAdapter.ViewHolder target = this.target;
    // Calling unbind() twice is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comTextLogo = null;
    target.logo = null;
    target.iconV = null;
    target.title = null;
    target.time = null;
    target.item = null;
    target.status = null;
    target.ivArrowRight = null;
    target.ivVersionType = null;
  }
}
