/*
 * Connects NewOrderDetailActivity's view fields and its onViewClicked(View) handler to views found
 * under a root view, and releases them in unbind. Every lookup is required: a missing id or a view
 * of the wrong type throws while binding. All clickable views share the same handler and pass the
 * clicked view in, so the activity tells them apart by the view it receives. Each clickable view
 * is kept in its own field so unbind can detach its listener. unbind nulls target first, so a
 * second call throws.
 */
package com.syroto.shengyihui.main.fragment.home.neworder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.youth.banner.Banner;

public class NewOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set; nulled in unbind to mark the bindings as cleared.
   */
  private NewOrderDetailActivity target;

  /**
   * Each of these eleven fields keeps one clickable view so unbind can set its click listener back
   * to null.
   */
  private View view2131296417;

  private View view2131298827;

  private View view2131298709;

  private View view2131296841;

  private View view2131296909;

  private View view2131296875;

  private View view2131296844;

  private View view2131296886;

  private View view2131296850;

  private View view2131297988;

  private View view2131296896;

  @UiThread
  public NewOrderDetailActivity_ViewBinding(NewOrderDetailActivity target) {
    // Uses the activity's window decor view as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewOrderDetailActivity_ViewBinding(final NewOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up, cast into its field, saved for unbind and given a
    // debouncing listener, which ignores a click that arrives before clicks are re-enabled after
    // the previous one.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets the single onViewClicked method work out which of the clickable views
        // was tapped.
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Same pattern as back: share is bound, saved and routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", TextView.class);
    view2131298827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // save follows the same pattern and shares the same handler.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    view2131298709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only as fields get no listener and so need no saved reference for unbind.
    target.centreTitle = Utils.findRequiredViewAsType(source, R.id.centre_title, "field 'centreTitle'", FrameLayout.class);
    target.detailBanner = Utils.findRequiredViewAsType(source, R.id.detail_banner, "field 'detailBanner'", Banner.class);
    target.detailTitle = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'detailTitle'", TextView.class);
    target.detailRecycler = Utils.findRequiredViewAsType(source, R.id.detail_recycler, "field 'detailRecycler'", RecyclerView.class);
    // detailBack is a second clickable ImageView, separate from back, and also calls
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.detail_back, "field 'detailBack' and method 'onViewClicked'");
    target.detailBack = Utils.castView(view, R.id.detail_back, "field 'detailBack'", ImageView.class);
    view2131296841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // detailShare is separate from share but reaches the same handler, so the activity decides how
    // each one behaves.
    view = Utils.findRequiredView(source, R.id.detail_share, "field 'detailShare' and method 'onViewClicked'");
    target.detailShare = Utils.castView(view, R.id.detail_share, "field 'detailShare'", TextView.class);
    view2131296909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // detailEdit is bound as a TextView and routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.detail_edit, "field 'detailEdit' and method 'onViewClicked'");
    target.detailEdit = Utils.castView(view, R.id.detail_edit, "field 'detailEdit'", TextView.class);
    view2131296875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.detailBannerTitle = Utils.findRequiredViewAsType(source, R.id.detail_banner_title, "field 'detailBannerTitle'", RelativeLayout.class);
    // detailBaojia is clickable; detailBaojiaNum, bound further down, is a plain field with no
    // listener.
    view = Utils.findRequiredView(source, R.id.detail_baojia, "field 'detailBaojia' and method 'onViewClicked'");
    target.detailBaojia = Utils.castView(view, R.id.detail_baojia, "field 'detailBaojia'", TextView.class);
    view2131296844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // detailMessage is bound as a TextView and reports taps through onViewClicked.
    view = Utils.findRequiredView(source, R.id.detail_message, "field 'detailMessage' and method 'onViewClicked'");
    target.detailMessage = Utils.castView(view, R.id.detail_message, "field 'detailMessage'", TextView.class);
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The following lookups only assign fields; none of these views gets a listener here.
    target.detailBottomContractLinear = Utils.findRequiredViewAsType(source, R.id.detail_bottom_contract_linear, "field 'detailBottomContractLinear'", LinearLayout.class);
    target.detailMoney = Utils.findRequiredViewAsType(source, R.id.detail_money, "field 'detailMoney'", TextView.class);
    target.detailNum = Utils.findRequiredViewAsType(source, R.id.detail_num, "field 'detailNum'", TextView.class);
    target.detailTime = Utils.findRequiredViewAsType(source, R.id.detail_time, "field 'detailTime'", TextView.class);
    target.detailDesc = Utils.findRequiredViewAsType(source, R.id.detail_desc, "field 'detailDesc'", TextView.class);
    target.detailBaojiaNum = Utils.findRequiredViewAsType(source, R.id.detail_baojia_num, "field 'detailBaojiaNum'", TextView.class);
    target.detailLineBaojia = Utils.findRequiredViewAsType(source, R.id.detail_line_baojia, "field 'detailLineBaojia'", LinearLayout.class);
    target.detailLinearDesc = Utils.findRequiredViewAsType(source, R.id.detail_linear_desc, "field 'detailLinearDesc'", LinearLayout.class);
    // The field name differs from the layout id, so both must be changed together if either is
    // renamed.
    target.detailBottomSelf = Utils.findRequiredViewAsType(source, R.id.detail_bottom_contract_linear_self, "field 'detailBottomSelf'", LinearLayout.class);
    // detailCancel is cast to Button rather than TextView, so the layout view with this id must be
    // a Button.
    view = Utils.findRequiredView(source, R.id.detail_cancel, "field 'detailCancel' and method 'onViewClicked'");
    target.detailCancel = Utils.castView(view, R.id.detail_cancel, "field 'detailCancel'", Button.class);
    view2131296850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.detailCompany = Utils.findRequiredViewAsType(source, R.id.detail_company, "field 'detailCompany'", TextView.class);
    target.detailAddress = Utils.findRequiredViewAsType(source, R.id.detail_address, "field 'detailAddress'", TextView.class);
    target.detailIndustry = Utils.findRequiredViewAsType(source, R.id.detail_industry, "field 'detailIndustry'", TextView.class);
    target.detailUserName = Utils.findRequiredViewAsType(source, R.id.detail_user_name, "field 'detailUserName'", TextView.class);
    target.detailUserJob = Utils.findRequiredViewAsType(source, R.id.detail_user_job, "field 'detailUserJob'", TextView.class);
    // microSite is the last view bound both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.micro_site, "field 'microSite' and method 'onViewClicked'");
    target.microSite = Utils.castView(view, R.id.micro_site, "field 'microSite'", TextView.class);
    view2131297988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // container is typed only as ViewGroup, so any layout container with this id passes the cast.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // detail_phone has no field on the activity: only its click is bound, and the view is kept
    // solely so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.detail_phone, "method 'onViewClicked'");
    view2131296896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewOrderDetailActivity target = this.target;
    // A null target means unbind already ran; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer refers to views from this layout.
    target.back = null;
    target.title = null;
    target.share = null;
    target.save = null;
    target.centreTitle = null;
    target.detailBanner = null;
    target.detailTitle = null;
    target.detailRecycler = null;
    target.detailBack = null;
    target.detailShare = null;
    target.detailEdit = null;
    target.detailBannerTitle = null;
    target.detailBaojia = null;
    target.detailMessage = null;
    target.detailBottomContractLinear = null;
    target.detailMoney = null;
    target.detailNum = null;
    target.detailTime = null;
    target.detailDesc = null;
    target.detailBaojiaNum = null;
    target.detailLineBaojia = null;
    target.detailLinearDesc = null;
    target.detailBottomSelf = null;
    target.detailCancel = null;
    target.detailCompany = null;
    target.detailAddress = null;
    target.detailIndustry = null;
    target.detailUserName = null;
    target.detailUserJob = null;
    target.microSite = null;
    target.container = null;
    target.nestedScrollView = null;

    // Each saved clickable view loses its listener, which referred to the activity, before its
    // reference is dropped.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131298827.setOnClickListener(null);
    view2131298827 = null;
    view2131298709.setOnClickListener(null);
    view2131298709 = null;
    view2131296841.setOnClickListener(null);
    view2131296841 = null;
    view2131296909.setOnClickListener(null);
    view2131296909 = null;
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
    view2131296844.setOnClickListener(null);
    view2131296844 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
    view2131296850.setOnClickListener(null);
    view2131296850 = null;
    view2131297988.setOnClickListener(null);
    view2131297988 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
  }
}
