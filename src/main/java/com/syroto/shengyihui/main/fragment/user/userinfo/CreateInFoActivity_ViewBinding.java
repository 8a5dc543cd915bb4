/*
 * Connects CreateInFoActivity's 27 annotated view fields to its layout and routes nine clickable
 * views to its onViewClicked(View) handler. The constructor looks up every view from one root and
 * stores each click source in a numbered view field. It then installs a debouncing listener on
 * each source that forwards the clicked view. unbind reverses this by clearing all fields and then
 * detaching every listener, and it may run only once per binding.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.AutoRadioGroup;
import com.syroto.shengyihui.widget.ContainsEmojiEditText;
import com.syroto.shengyihui.widget.RoundImageView;
import com.zhy.autolayout.AutoFrameLayout;

public class CreateInFoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the target between construction and unbind; null marks the binding as cleared.
   */
  private CreateInFoActivity target;

  /**
   * Each of these nine view fields keeps one click source only so unbind can remove its listener;
   * they are set in the constructor and nulled in unbind.
   */
  private View view2131296417;

  private View view2131298709;

  private View view2131299369;

  private View view2131299378;

  private View view2131299390;

  private View view2131299373;

  private View view2131298633;

  private View view2131299375;

  private View view2131298661;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must be set
   * before this runs.
   */
  @UiThread
  public CreateInFoActivity_ViewBinding(CreateInFoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A click source with a field, such as back, is found once with findRequiredView and cast with
   * castView for the field. That same view then gets the listener. Views that are not clickable go
   * through findRequiredViewAsType in a single step.
   */
  @UiThread
  public CreateInFoActivity_ViewBinding(final CreateInFoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296417 = view;
    // DebouncingOnClickListener drops rapid repeated clicks. Each listener passes the clicked view
    // on, so one handler receives every source.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    view2131298709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.centreTitle = Utils.findRequiredViewAsType(source, R.id.centre_title, "field 'centreTitle'", AutoFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.userImage, "field 'userImage' and method 'onViewClicked'");
    target.userImage = Utils.castView(view, R.id.userImage, "field 'userImage'", RoundImageView.class);
    view2131299369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These plain lookups throw if an id is missing or its view is not of the declared type, so
    // the layout must provide each of them.
    target.nametips = Utils.findRequiredViewAsType(source, R.id.nametips, "field 'nametips'", TextView.class);
    target.userNameEt = Utils.findRequiredViewAsType(source, R.id.user_name_et, "field 'userNameEt'", EditText.class);
    target.sexText = Utils.findRequiredViewAsType(source, R.id.sexText, "field 'sexText'", TextView.class);
    target.userGenderNan = Utils.findRequiredViewAsType(source, R.id.user_gender_nan, "field 'userGenderNan'", RadioButton.class);
    target.userGenderNv = Utils.findRequiredViewAsType(source, R.id.user_gender_nv, "field 'userGenderNv'", RadioButton.class);
    target.userGenderRgs = Utils.findRequiredViewAsType(source, R.id.user_gender_rgs, "field 'userGenderRgs'", AutoRadioGroup.class);
    target.contractPhone = Utils.findRequiredViewAsType(source, R.id.contract_phone, "field 'contractPhone'", TextView.class);
    target.userContractPhone = Utils.findRequiredViewAsType(source, R.id.user_contract_phone, "field 'userContractPhone'", TextView.class);
    target.companytips = Utils.findRequiredViewAsType(source, R.id.companytips, "field 'companytips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_company_edt0, "field 'userCompanyEdt0' and method 'onViewClicked'");
    target.userCompanyEdt0 = Utils.castView(view, R.id.user_company_edt0, "field 'userCompanyEdt0'", TextView.class);
    view2131299378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    target.jobtips = Utils.findRequiredViewAsType(source, R.id.jobtips, "field 'jobtips'", TextView.class);
    target.userZhiweiEdt = Utils.findRequiredViewAsType(source, R.id.user_zhiwei_edt, "field 'userZhiweiEdt'", EditText.class);
    target.industryTips = Utils.findRequiredViewAsType(source, R.id.industry_tips, "field 'industryTips'", TextView.class);
    // userIndustry and userArea each have a RelativeLayout row bound separately, but only the text
    // views themselves get click listeners.
    view = Utils.findRequiredView(source, R.id.user_industry, "field 'userIndustry' and method 'onViewClicked'");
    target.userIndustry = Utils.castView(view, R.id.user_industry, "field 'userIndustry'", TextView.class);
    view2131299390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlIndustry = Utils.findRequiredViewAsType(source, R.id.rl_industry, "field 'rlIndustry'", RelativeLayout.class);
    target.areaTips = Utils.findRequiredViewAsType(source, R.id.area_tips, "field 'areaTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_area, "field 'userArea' and method 'onViewClicked'");
    target.userArea = Utils.castView(view, R.id.user_area, "field 'userArea'", TextView.class);
    view2131299373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlArea = Utils.findRequiredViewAsType(source, R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
    // userAddress must be a ContainsEmojiEditText in the layout; a plain EditText there would fail
    // the type check.
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", ContainsEmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.rgs_bt_ok, "field 'rgsBtOk' and method 'onViewClicked'");
    target.rgsBtOk = Utils.castView(view, R.id.rgs_bt_ok, "field 'rgsBtOk'", TextView.class);
    view2131298633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // userBusinessScopeEdit and the rl_business_scope row both forward to the same handler, so a
    // click on either reaches onViewClicked with its own view.
    view = Utils.findRequiredView(source, R.id.user_business_scope_edit, "field 'userBusinessScopeEdit' and method 'onViewClicked'");
    target.userBusinessScopeEdit = Utils.castView(view, R.id.user_business_scope_edit, "field 'userBusinessScopeEdit'", TextView.class);
    view2131299375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_business_scope has only a listener and no field, so unbind detaches its listener but has
    // no field to clear.
    view = Utils.findRequiredView(source, R.id.rl_business_scope, "method 'onViewClicked'");
    view2131298661 = view;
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
    // Reading target into a local before nulling the field lets the method clear the views while
    // rejecting any later call.
    CreateInFoActivity target = this.target;
    // A second unbind throws IllegalStateException instead of touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 27 view fields so the activity stops holding these views after unbind.
    target.back = null;
    target.title = null;
    target.save = null;
    target.centreTitle = null;
    target.userImage = null;
    target.nametips = null;
    target.userNameEt = null;
    target.sexText = null;
    target.userGenderNan = null;
    target.userGenderNv = null;
    target.userGenderRgs = null;
    target.contractPhone = null;
    target.userContractPhone = null;
    target.companytips = null;
    target.userCompanyEdt0 = null;
    target.rlCompany = null;
    target.jobtips = null;
    target.userZhiweiEdt = null;
    target.industryTips = null;
    target.userIndustry = null;
    target.rlIndustry = null;
    target.areaTips = null;
    target.userArea = null;
    target.rlArea = null;
    target.userAddress = null;
    target.rgsBtOk = null;
    target.userBusinessScopeEdit = null;

    // Listeners come off last. Each captures the target, so leaving them would keep the activity
    // reachable through these views.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131298709.setOnClickListener(null);
    view2131298709 = null;
    view2131299369.setOnClickListener(null);
    view2131299369 = null;
    view2131299378.setOnClickListener(null);
    view2131299378 = null;
    view2131299390.setOnClickListener(null);
    view2131299390 = null;
    view2131299373.setOnClickListener(null);
    view2131299373 = null;
    view2131298633.setOnClickListener(null);
    view2131298633 = null;
    view2131299375.setOnClickListener(null);
    view2131299375 = null;
    view2131298661.setOnClickListener(null);
    view2131298661 = null;
  }
}
