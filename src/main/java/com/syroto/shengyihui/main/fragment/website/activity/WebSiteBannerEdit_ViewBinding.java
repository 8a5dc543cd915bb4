/*
 * Connects WebSiteBannerEdit's annotated fields and click method to the layout's views. The
 * constructor looks up each id in the source view, casts it to the field's type and stores it on
 * the target. For the five clickable ids, it also wraps onViewClicked in a
 * DebouncingOnClickListener. unbind reverses all of this once, nulling every field and listener,
 * and throws if called again.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.ContainsEmojiEditText;
import com.syroto.shengyihui.widget.RatioLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class WebSiteBannerEdit_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private WebSiteBannerEdit target;

  /**
   * The clickable views are kept so that unbind can remove their listeners; viewBannerEdit is the
   * only reference to banner_edit because that id has no target field.
   */
  private View viewBackButton;

  private View viewAddButton;

  private View viewDeleteButton;

  private View viewSaveButton;

  private View viewBannerEdit;

  @UiThread
  public WebSiteBannerEdit_ViewBinding(WebSiteBannerEdit target) {
    // The activity form binds against the window's decor view, so every id is searched in the
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebSiteBannerEdit_ViewBinding(final WebSiteBannerEdit target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description names the field and method so
    // that error points at what needed the view.
    view = Utils.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'onViewClicked'");
    target.backButton = Utils.castView(view, R.id.back_button, "field 'backButton'", ImageView.class);
    viewBackButton = view;
    // The debouncing listener drops a click that follows another too quickly, and each accepted
    // click forwards the clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.logoinRlayout = Utils.findRequiredViewAsType(source, R.id.logoin_rlayout, "field 'logoinRlayout'", AutoRelativeLayout.class);
    target.titleEdit = Utils.findRequiredViewAsType(source, R.id.title_edit, "field 'titleEdit'", ContainsEmojiEditText.class);
    target.urlEdit = Utils.findRequiredViewAsType(source, R.id.url_edit, "field 'urlEdit'", ContainsEmojiEditText.class);
    target.bannerImage = Utils.findRequiredViewAsType(source, R.id.banner_image, "field 'bannerImage'", ImageView.class);
    target.ratiolayout = Utils.findRequiredViewAsType(source, R.id.ratiolayout, "field 'ratiolayout'", RatioLayout.class);
    view = Utils.findRequiredView(source, R.id.add_button, "field 'addButton' and method 'onViewClicked'");
    target.addButton = Utils.castView(view, R.id.add_button, "field 'addButton'", RelativeLayout.class);
    viewAddButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.addView = Utils.findRequiredViewAsType(source, R.id.add_view, "field 'addView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.delete_button, "field 'deleteButton' and method 'onViewClicked'");
    target.deleteButton = Utils.castView(view, R.id.delete_button, "field 'deleteButton'", TextView.class);
    viewDeleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'onViewClicked'");
    target.saveButton = Utils.castView(view, R.id.save_button, "field 'saveButton'", TextView.class);
    viewSaveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // banner_edit is looked up only to attach the click handler; no field receives it.
    view = Utils.findRequiredView(source, R.id.banner_edit, "method 'onViewClicked'");
    viewBannerEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebSiteBannerEdit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a second unbind call hits the exception above.
    this.target = null;

    target.backButton = null;
    target.name = null;
    target.logoinRlayout = null;
    target.titleEdit = null;
    target.urlEdit = null;
    target.bannerImage = null;
    target.ratiolayout = null;
    target.addButton = null;
    target.addView = null;
    target.deleteButton = null;
    target.saveButton = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
    viewAddButton.setOnClickListener(null);
    viewAddButton = null;
    viewDeleteButton.setOnClickListener(null);
    viewDeleteButton = null;
    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
    viewBannerEdit.setOnClickListener(null);
    viewBannerEdit = null;
  }
}
