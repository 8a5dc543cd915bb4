/*
 * Connects the views of an UpdateUserInfoActivity to its fields and its click handler, and later
 * disconnects them. The constructor finds each view by id under the given root, casts it to the
 * field's type and stores it on the target. Eleven of these views also get a debouncing click
 * listener, and every one of those listeners forwards to target.onViewClicked, so that single
 * handler must tell the clicks apart by view id. The clickable views are also kept in this
 * object's own fields so that unbind can remove their listeners. unbind may run only once after
 * construction; a second call throws.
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

public class UpdateUserInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled in. unbind sets it to null, and a repeated unbind is
     * detected from that null.
     */
    private UpdateUserInfoActivity target;

    /**
     * Each of these fields holds one view that was given a click listener, so unbind can detach
     * exactly those listeners; all of them are null again after unbind.
     */
    private View view2131296417;
    private View view2131298709;
    private View view2131299369;
    private View view2131299400;
    private View view2131299378;
    private View view2131298664;
    private View view2131298666;
    private View view2131298659;
    private View view2131298633;
    private View view2131299375;
    private View view2131298661;

    @UiThread
    public UpdateUserInfoActivity_ViewBinding(UpdateUserInfoActivity target) {
        // Uses the window's decor view as the search root, so every bound id must already be
        // present somewhere in the activity's window when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateUserInfoActivity_ViewBinding(final UpdateUserInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an error that names the field and method from the description
        // string when the id is not found, so a layout missing any of these ids fails here rather
        // than later with a null field.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        view2131296417 = view;
        // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
        // after the previous click has run, so a fast double tap normally reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views bound only as fields, like this one, get no listener and therefore have no
        // matching entry among the stored view fields.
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
        target.nametips = Utils.findRequiredViewAsType(source, R.id.nametips, "field 'nametips'", TextView.class);
        // The name edit text is wired to onViewClicked as well, so tapping into it reaches the
        // same handler as the buttons.
        view = Utils.findRequiredView(source, R.id.user_name_et, "field 'userNameEt' and method 'onViewClicked'");
        target.userNameEt = Utils.castView(view, R.id.user_name_et, "field 'userNameEt'", EditText.class);
        view2131299400 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
        view = Utils.findRequiredView(source, R.id.rl_company, "field 'rlCompany' and method 'onViewClicked'");
        target.rlCompany = Utils.castView(view, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
        view2131298664 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.jobtips = Utils.findRequiredViewAsType(source, R.id.jobtips, "field 'jobtips'", TextView.class);
        target.userZhiweiEdt = Utils.findRequiredViewAsType(source, R.id.user_zhiwei_edt, "field 'userZhiweiEdt'", EditText.class);
        target.industryTips = Utils.findRequiredViewAsType(source, R.id.industry_tips, "field 'industryTips'", TextView.class);
        target.userIndustry = Utils.findRequiredViewAsType(source, R.id.user_industry, "field 'userIndustry'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_industry, "field 'rlIndustry' and method 'onViewClicked'");
        target.rlIndustry = Utils.castView(view, R.id.rl_industry, "field 'rlIndustry'", RelativeLayout.class);
        view2131298666 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.areaTips = Utils.findRequiredViewAsType(source, R.id.area_tips, "field 'areaTips'", TextView.class);
        target.userArea = Utils.findRequiredViewAsType(source, R.id.user_area, "field 'userArea'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_area, "field 'rlArea' and method 'onViewClicked'");
        target.rlArea = Utils.castView(view, R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
        view2131298659 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
        view = Utils.findRequiredView(source, R.id.user_business_scope_edit, "field 'userBusinessScopeEdit' and method 'onViewClicked'");
        target.userBusinessScopeEdit = Utils.castView(view, R.id.user_business_scope_edit, "field 'userBusinessScopeEdit'", TextView.class);
        view2131299375 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This row is bound only for its click and sets no target field, so unbind clears just its
        // listener and its stored view.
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
        UpdateUserInfoActivity target = this.target;
        // On a second unbind target is already null, and the call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this first marks the binding as spent for the check above.
        this.target = null;

        // Nulls every field set in the constructor, so the activity keeps no view references
        // through them; the views themselves stay in the layout.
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

        // Each stored clickable view first loses its listener, which references the target, and
        // then the reference to the view is dropped.
        view2131296417.setOnClickListener(null);
        view2131296417 = null;
        view2131298709.setOnClickListener(null);
        view2131298709 = null;
        view2131299369.setOnClickListener(null);
        view2131299369 = null;
        view2131299400.setOnClickListener(null);
        view2131299400 = null;
        view2131299378.setOnClickListener(null);
        view2131299378 = null;
        view2131298664.setOnClickListener(null);
        view2131298664 = null;
        view2131298666.setOnClickListener(null);
        view2131298666 = null;
        view2131298659.setOnClickListener(null);
        view2131298659 = null;
        view2131298633.setOnClickListener(null);
        view2131298633 = null;
        view2131299375.setOnClickListener(null);
        view2131299375 = null;
        view2131298661.setOnClickListener(null);
        view2131298661 = null;
    }
}
