/*
 * Connects each view field of NewTieDetailsAdapter.ViewHolder to the view with the matching id
 * under a given root, and later sets those fields back to null. The constructor looks up all
 * fifteen views in one pass, and any missing view or view of the wrong type stops the binding with
 * an exception. unbind nulls the same fields. It can succeed only once per binding, because it
 * clears the target reference before touching the fields.
 */
package com.syroto.shengyihui.main.fragment.business.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.syroto.shengyihui.widget.RoundImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class NewTieDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Keeps the holder reachable so unbind can find it. It becomes null after unbind, which is how a
   * second call is detected.
   */
  private NewTieDetailsAdapter.ViewHolder target;

  @UiThread
  public NewTieDetailsAdapter$ViewHolder_ViewBinding(NewTieDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each description string names its field, so a missing or mistyped view is reported by the
    // field name rather than only by the id.
    target.forumdatailsItemAvar = Utils.findRequiredViewAsType(source, R.id.forumdatails_item_avar, "field 'forumdatailsItemAvar'", RoundImageView.class);
    target.forumdatailsItemImgisFollow = Utils.findRequiredViewAsType(source, R.id.forumdatails_item_ImgisFollow, "field 'forumdatailsItemImgisFollow'", ImageView.class);
    target.forumdatailsItemTvName = Utils.findRequiredViewAsType(source, R.id.forumdatails_item_tvName, "field 'forumdatailsItemTvName'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.forumdatailsItemTvContent = Utils.findRequiredViewAsType(source, R.id.forumdatails_item_tvContent, "field 'forumdatailsItemTvContent'", TextView.class);
    target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", AutoLinearLayout.class);
    target.forumdatailsItemTime = Utils.findRequiredViewAsType(source, R.id.forumdatails_item_time, "field 'forumdatailsItemTime'", TextView.class);
    target.forumdatailsItemRepled = Utils.findRequiredViewAsType(source, R.id.forumdatails_item_repled, "field 'forumdatailsItemRepled'", TextView.class);
    target.itemRepledDelete = Utils.findRequiredViewAsType(source, R.id.item_repled_delete, "field 'itemRepledDelete'", TextView.class);
    target.forumdatailsItemRepledLayout = Utils.findRequiredViewAsType(source, R.id.forumdatails_item_repled_layout, "field 'forumdatailsItemRepledLayout'", AutoRelativeLayout.class);
    target.lvReplied = Utils.findRequiredViewAsType(source, R.id.lv_replied, "field 'lvReplied'", NoScrollGridView.class);
    target.replycount = Utils.findRequiredViewAsType(source, R.id.replycount, "field 'replycount'", TextView.class);
    target.replycountLayout = Utils.findRequiredViewAsType(source, R.id.replycount_layout, "field 'replycountLayout'", AutoLinearLayout.class);
    target.replycountLayout0 = Utils.findRequiredViewAsType(source, R.id.replycount_layout0, "field 'replycountLayout0'", AutoLinearLayout.class);
    target.forumdatailsItemParen = Utils.findRequiredViewAsType(source, R.id.forumdatails_item_paren, "field 'forumdatailsItemParen'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTieDetailsAdapter.ViewHolder target = this.target;
    // A repeated unbind ends here with an exception instead of doing nothing, since the reference
    // was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Covers every field the constructor set, so after unbind the holder no longer points at any
    // of the row's views.
    target.forumdatailsItemAvar = null;
    target.forumdatailsItemImgisFollow = null;
    target.forumdatailsItemTvName = null;
    target.company = null;
    target.forumdatailsItemTvContent = null;
    target.layoutText = null;
    target.forumdatailsItemTime = null;
    target.forumdatailsItemRepled = null;
    target.itemRepledDelete = null;
    target.forumdatailsItemRepledLayout = null;
    target.lvReplied = null;
    target.replycount = null;
    target.replycountLayout = null;
    target.replycountLayout0 = null;
    target.forumdatailsItemParen = null;
  }
}
