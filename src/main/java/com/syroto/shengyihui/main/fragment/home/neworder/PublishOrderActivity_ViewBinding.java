/*
 * Binds the views of a PublishOrderActivity layout to the activity's fields and sends clicks on
 * nine of them to the activity's single onViewClicked method. The constructor looks up each view
 * by id under a source view, casts it to the field's type, and assigns it to the activity. For
 * each clickable view, it also keeps the View in a private field and installs a
 * DebouncingOnClickListener. unbind reverses all of this. It may run only once per binding, and a
 * second call throws.
 */
package com.syroto.shengyihui.main.fragment.home.neworder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.views.SingleLineZoomTextView;
import com.zhy.autolayout.AutoFrameLayout;

public class PublishOrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; unbind sets it to null, and that null is what marks the
   * binding as already cleared.
   */
  private PublishOrderActivity target;

  /**
   * This field and the eight like it keep each clickable view so that unbind can remove its
   * listener even after the activity's fields are nulled.
   */
  private View editTimeView;

  private View textRulesView;

  private View textPublishView;

  private View textWeiTuoRulesView;

  private View imageTimeView;

  private View editAddressView;

  private View imageAddressView;

  private View editIndustryView;

  /**
   * This view is the image_back view, which has no field on the activity, so this is the only
   * reference kept to it.
   */
  private View clickableView;

  @UiThread
  public PublishOrderActivity_ViewBinding(PublishOrderActivity target) {
    // Searches the whole window through its decor view, so it must run after the activity's
    // content view is set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishOrderActivity_ViewBinding(final PublishOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent under source or the view is not of
    // the given class; the quoted text names the field in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", EditText.class);
    target.editNum = Utils.findRequiredViewAsType(source, R.id.edit_num, "field 'editNum'", EditText.class);
    target.editNumUnit = Utils.findRequiredViewAsType(source, R.id.edit_num_unit, "field 'editNumUnit'", EditText.class);
    // For clickable views the lookup and the cast are split so the same View can be stored in both
    // the typed activity field and the untyped listener field below.
    view = Utils.findRequiredView(source, R.id.edit_time, "field 'editTime' and method 'onViewClicked'");
    target.editTime = Utils.castView(view, R.id.edit_time, "field 'editTime'", TextView.class);
    editTimeView = view;
    // Every listener captures the final target and calls the same onViewClicked, so the activity
    // must tell the nine views apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editDesc = Utils.findRequiredViewAsType(source, R.id.edit_desc, "field 'editDesc'", EditText.class);
    target.recyclerviewProduct = Utils.findRequiredViewAsType(source, R.id.recyclerview_product, "field 'recyclerviewProduct'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.text_rules, "field 'textRules' and method 'onViewClicked'");
    target.textRules = Utils.castView(view, R.id.text_rules, "field 'textRules'", SingleLineZoomTextView.class);
    textRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_publish, "field 'textPublish' and method 'onViewClicked'");
    target.textPublish = Utils.castView(view, R.id.text_publish, "field 'textPublish'", TextView.class);
    textPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.createParent = Utils.findRequiredViewAsType(source, R.id.create_parent, "field 'createParent'", LinearLayout.class);
    target.switchDefault = Utils.findRequiredViewAsType(source, R.id.switch_default, "field 'switchDefault'", Switch.class);
    view = Utils.findRequiredView(source, R.id.text_weituo_rules, "field 'textWeiTuoRules' and method 'onViewClicked'");
    target.textWeiTuoRules = Utils.castView(view, R.id.text_weituo_rules, "field 'textWeiTuoRules'", TextView.class);
    textWeiTuoRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.centreTitle = Utils.findRequiredViewAsType(source, R.id.centre_title, "field 'centreTitle'", AutoFrameLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'textNum'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_time, "field 'imageTime' and method 'onViewClicked'");
    target.imageTime = Utils.castView(view, R.id.image_time, "field 'imageTime'", ImageView.class);
    imageTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'textAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_address, "field 'editAddress' and method 'onViewClicked'");
    target.editAddress = Utils.castView(view, R.id.edit_address, "field 'editAddress'", TextView.class);
    editAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_address, "field 'imageAddress' and method 'onViewClicked'");
    target.imageAddress = Utils.castView(view, R.id.image_address, "field 'imageAddress'", ImageView.class);
    imageAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.textDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'textDesc'", TextView.class);
    target.textProduct = Utils.findRequiredViewAsType(source, R.id.text_product, "field 'textProduct'", TextView.class);
    target.editDetailAddress = Utils.findRequiredViewAsType(source, R.id.edit_detail_address, "field 'editDetailAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_industry, "field 'editIndustry' and method 'onViewClicked'");
    target.editIndustry = Utils.castView(view, R.id.edit_industry, "field 'editIndustry'", TextView.class);
    editIndustryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // image_back is looked up only to attach the click handler; nothing is assigned on the
    // activity for it.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    clickableView = view;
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
    PublishOrderActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing fields, so a failure below still leaves
    // it marked as cleared.
    this.target = null;

    // Nulling every view field stops the activity from holding the layout's views after unbinding.
    target.title = null;
    target.editTitle = null;
    target.editNum = null;
    target.editNumUnit = null;
    target.editTime = null;
    target.editDesc = null;
    target.recyclerviewProduct = null;
    target.textRules = null;
    target.textPublish = null;
    target.createParent = null;
    target.switchDefault = null;
    target.textWeiTuoRules = null;
    target.save = null;
    target.centreTitle = null;
    target.textTitle = null;
    target.textNum = null;
    target.textTime = null;
    target.imageTime = null;
    target.textAddress = null;
    target.editAddress = null;
    target.imageAddress = null;
    target.textPhone = null;
    target.editPhone = null;
    target.textDesc = null;
    target.textProduct = null;
    target.editDetailAddress = null;
    target.editIndustry = null;

    // Removing each listener drops the anonymous listener, and with it that listener's captured
    // reference to the activity, from the view.
    editTimeView.setOnClickListener(null);
    editTimeView = null;
    textRulesView.setOnClickListener(null);
    textRulesView = null;
    textPublishView.setOnClickListener(null);
    textPublishView = null;
    textWeiTuoRulesView.setOnClickListener(null);
    textWeiTuoRulesView = null;
    imageTimeView.setOnClickListener(null);
    imageTimeView = null;
    editAddressView.setOnClickListener(null);
    editAddressView = null;
    imageAddressView.setOnClickListener(null);
    imageAddressView = null;
    editIndustryView.setOnClickListener(null);
    editIndustryView = null;
    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
