/*
 * Looks up the widgets of the order detail screen by resource id, stores each one in the matching
 * field of an OrderDetailActivity, and sends clicks on thirteen of them to the activity's single
 * onViewClicked method. All binding happens once, in the constructor. The thirteen clickable
 * widgets are also kept in this object's own fields so that unbind can later detach their
 * listeners. unbind may run only once. Afterwards every widget field of the activity is null, and
 * no listener that captures the activity is left on a widget.
 */
package com.syroto.shengyihui.main.fragment.order.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.zhy.autolayout.AutoFrameLayout;

/**
 * Implements Unbinder so the owner can release the bindings through that interface without knowing
 * this concrete class.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. It is non-null from construction until unbind, and
   * unbind uses its nullness as the flag that refuses a second call.
   */
  private OrderDetailActivity target;

  /**
   * Holds the back widget so unbind can still reach it and remove its click listener after the
   * activity's own field has been cleared.
   */
  private View view2131296382;

  /**
   * Holds the save widget for the same reason, so its listener can be removed in unbind.
   */
  private View view2131298147;

  /**
   * Holds detailShareOther so unbind can detach its listener.
   */
  private View view2131296805;

  /**
   * Holds detailCollectionOther so unbind can detach its listener.
   */
  private View view2131296763;

  /**
   * Holds detailPhoneOther so unbind can detach its listener.
   */
  private View view2131296796;

  /**
   * Holds detailMessageOther so unbind can detach its listener.
   */
  private View view2131296788;

  /**
   * Holds detailShareSelf so unbind can detach its listener.
   */
  private View view2131296806;

  /**
   * Holds detailPurchasePay. It is declared here, above the field for detailPurchasePayCancel,
   * even though it is assigned after it; each field is matched to its widget by the assignment in
   * the constructor, not by its position.
   */
  private View view2131296799;

  /**
   * Holds detailPurchaseConfirm so unbind can detach its listener.
   */
  private View view2131296798;

  /**
   * Holds detailPurchaseCancel so unbind can detach its listener.
   */
  private View view2131296797;

  /**
   * Holds detailRemainConfirm so unbind can detach its listener.
   */
  private View view2131296801;

  /**
   * Holds detailTextWarn so unbind can detach its listener.
   */
  private View view2131296811;

  /**
   * Holds detailPurchasePayCancel so unbind can detach its listener.
   */
  private View view2131296800;

  /**
   * Binds against the window's decor view, so ids are searched across the whole window. The
   * activity's content view must already be set; otherwise the first required lookup finds nothing
   * and throws.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs the lookups in the order written. The first missing id or wrong widget type throws
   * IllegalStateException naming the field. Fields bound before that point stay set, and later
   * ones stay unassigned.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    // The parameter is final so that the anonymous listeners below can capture it; this field copy
    // is what unbind later reads and clears.
    this.target = target;

    // A scratch variable reused for each widget that needs both a field and a listener: the widget
    // is looked up untyped, cast for the activity's field, then kept in its own field here.
    View view;
    // When R.id.back is absent, this description string goes into the exception message, naming
    // both the field and the click method that needed it.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView checks that the widget is an ImageView. For example, if the layout declared back as
    // a TextView, this line would throw instead of assigning.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296382 = view;
    // DebouncingOnClickListener ignores further clicks, across all such listeners, until the
    // re-enable it posts to the main thread has run. A quick double tap on back therefore reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every one of the thirteen listeners calls this same method with the clicked view, so
        // onViewClicked has to tell the widgets apart from the view it is given.
        target.onViewClicked(v);
      }
    });
    // Widgets without click handling use findRequiredViewAsType, which looks up and casts in one
    // step and keeps no reference here, since unbind has no listener to remove from them.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    view2131298147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as AutoFrameLayout; the cast fails if the layout uses a plain FrameLayout under this
    // id.
    target.centreTitle = Utils.findRequiredViewAsType(source, R.id.centre_title, "field 'centreTitle'", AutoFrameLayout.class);
    target.detailTitle = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'detailTitle'", TextView.class);
    target.detailIconAuth = Utils.findRequiredViewAsType(source, R.id.detail_icon_auth, "field 'detailIconAuth'", ImageView.class);
    target.detailTextAuth = Utils.findRequiredViewAsType(source, R.id.detail_text_auth, "field 'detailTextAuth'", TextView.class);
    // Bound as a plain View with no cast, so a widget of any type under detail_view_1 is accepted.
    target.detailView1 = Utils.findRequiredView(source, R.id.detail_view_1, "field 'detailView1'");
    target.detailName = Utils.findRequiredViewAsType(source, R.id.detail_name, "field 'detailName'", TextView.class);
    target.detailNameContent = Utils.findRequiredViewAsType(source, R.id.detail_name_content, "field 'detailNameContent'", TextView.class);
    target.detailNum = Utils.findRequiredViewAsType(source, R.id.detail_num, "field 'detailNum'", TextView.class);
    target.detailNumContent = Utils.findRequiredViewAsType(source, R.id.detail_num_content, "field 'detailNumContent'", TextView.class);
    target.detailBudget = Utils.findRequiredViewAsType(source, R.id.detail_budget, "field 'detailBudget'", TextView.class);
    target.detailBudgetContent = Utils.findRequiredViewAsType(source, R.id.detail_budget_content, "field 'detailBudgetContent'", TextView.class);
    target.detailTime = Utils.findRequiredViewAsType(source, R.id.detail_time, "field 'detailTime'", TextView.class);
    target.detailTimeContent = Utils.findRequiredViewAsType(source, R.id.detail_time_content, "field 'detailTimeContent'", TextView.class);
    target.detailIndustry = Utils.findRequiredViewAsType(source, R.id.detail_industry, "field 'detailIndustry'", TextView.class);
    target.detailIndustryContent = Utils.findRequiredViewAsType(source, R.id.detail_industry_content, "field 'detailIndustryContent'", TextView.class);
    target.detailArea = Utils.findRequiredViewAsType(source, R.id.detail_area, "field 'detailArea'", TextView.class);
    target.detailAreaContent = Utils.findRequiredViewAsType(source, R.id.detail_area_content, "field 'detailAreaContent'", TextView.class);
    target.detailType = Utils.findRequiredViewAsType(source, R.id.detail_type, "field 'detailType'", TextView.class);
    target.detailTypeContent = Utils.findRequiredViewAsType(source, R.id.detail_type_content, "field 'detailTypeContent'", TextView.class);
    target.detailMore = Utils.findRequiredViewAsType(source, R.id.detail_more, "field 'detailMore'", TextView.class);
    target.detailMoreContent = Utils.findRequiredViewAsType(source, R.id.detail_more_content, "field 'detailMoreContent'", TextView.class);
    // NoScrollGridView is the app's own widget; a plain GridView under this id would fail the
    // cast.
    target.detailGridview = Utils.findRequiredViewAsType(source, R.id.detail_gridview, "field 'detailGridview'", NoScrollGridView.class);
    target.detailView2 = Utils.findRequiredView(source, R.id.detail_view_2, "field 'detailView2'");
    target.detailCondition = Utils.findRequiredViewAsType(source, R.id.detail_condition, "field 'detailCondition'", TextView.class);
    target.detailView3 = Utils.findRequiredView(source, R.id.detail_view_3, "field 'detailView3'");
    target.detailState = Utils.findRequiredViewAsType(source, R.id.detail_state, "field 'detailState'", TextView.class);
    target.detailStateContent = Utils.findRequiredViewAsType(source, R.id.detail_state_content, "field 'detailStateContent'", TextView.class);
    target.detailCheck = Utils.findRequiredViewAsType(source, R.id.detail_check, "field 'detailCheck'", TextView.class);
    target.detailCheckContent = Utils.findRequiredViewAsType(source, R.id.detail_check_content, "field 'detailCheckContent'", TextView.class);
    target.detailContract = Utils.findRequiredViewAsType(source, R.id.detail_contract, "field 'detailContract'", TextView.class);
    target.detailContractContent = Utils.findRequiredViewAsType(source, R.id.detail_contract_content, "field 'detailContractContent'", TextView.class);
    target.detailRole = Utils.findRequiredViewAsType(source, R.id.detail_role, "field 'detailRole'", TextView.class);
    target.detailRoleContent = Utils.findRequiredViewAsType(source, R.id.detail_role_content, "field 'detailRoleContent'", TextView.class);
    // detailConCondition is a container layout with no listener, so it is looked up and cast in
    // one step like the text widgets.
    target.detailConCondition = Utils.findRequiredViewAsType(source, R.id.detail_con_condition, "field 'detailConCondition'", ConstraintLayout.class);
    // The scroll container is checked as a NestedScrollView; a plain ScrollView under this id
    // would fail the cast.
    target.detailScrollview = Utils.findRequiredViewAsType(source, R.id.detail_scrollview, "field 'detailScrollview'", NestedScrollView.class);
    // Same three steps as for back: untyped lookup, cast into the activity's field, then kept here
    // together with a listener.
    view = Utils.findRequiredView(source, R.id.detail_share_other, "field 'detailShareOther' and method 'onViewClicked'");
    target.detailShareOther = Utils.castView(view, R.id.detail_share_other, "field 'detailShareOther'", TextView.class);
    view2131296805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_collection_other, "field 'detailCollectionOther' and method 'onViewClicked'");
    target.detailCollectionOther = Utils.castView(view, R.id.detail_collection_other, "field 'detailCollectionOther'", TextView.class);
    view2131296763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_phone_other, "field 'detailPhoneOther' and method 'onViewClicked'");
    // This cast demands a Button, not just a TextView, so a TextView under detail_phone_other
    // would throw even though Button extends TextView.
    target.detailPhoneOther = Utils.castView(view, R.id.detail_phone_other, "field 'detailPhoneOther'", Button.class);
    view2131296796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_message_other, "field 'detailMessageOther' and method 'onViewClicked'");
    target.detailMessageOther = Utils.castView(view, R.id.detail_message_other, "field 'detailMessageOther'", Button.class);
    view2131296788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Container with no listener, found and cast in one step.
    target.detailConOther = Utils.findRequiredViewAsType(source, R.id.detail_con_other, "field 'detailConOther'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.detail_share_self, "field 'detailShareSelf' and method 'onViewClicked'");
    target.detailShareSelf = Utils.castView(view, R.id.detail_share_self, "field 'detailShareSelf'", TextView.class);
    view2131296806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The purchase confirm and cancel buttons both go to onViewClicked, which has to separate them
    // by the view it receives.
    view = Utils.findRequiredView(source, R.id.detail_purchase_confirm, "field 'detailPurchaseConfirm' and method 'onViewClicked'");
    target.detailPurchaseConfirm = Utils.castView(view, R.id.detail_purchase_confirm, "field 'detailPurchaseConfirm'", Button.class);
    view2131296798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_purchase_cancel, "field 'detailPurchaseCancel' and method 'onViewClicked'");
    target.detailPurchaseCancel = Utils.castView(view, R.id.detail_purchase_cancel, "field 'detailPurchaseCancel'", Button.class);
    view2131296797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Container for the self-side buttons above; it has no listener of its own.
    target.detailConSelf = Utils.findRequiredViewAsType(source, R.id.detail_con_self, "field 'detailConSelf'", ConstraintLayout.class);
    target.detailTimeRemain = Utils.findRequiredViewAsType(source, R.id.detail_time_remain, "field 'detailTimeRemain'", TextView.class);
    target.detailTimeRemainConfirm = Utils.findRequiredViewAsType(source, R.id.detail_time_remain_confirm, "field 'detailTimeRemainConfirm'", TextView.class);
    // detailRemainConfirm is a Button with a listener, while the two remaining-time TextViews
    // bound just above it have none.
    view = Utils.findRequiredView(source, R.id.detail_remain_confirm, "field 'detailRemainConfirm' and method 'onViewClicked'");
    target.detailRemainConfirm = Utils.castView(view, R.id.detail_remain_confirm, "field 'detailRemainConfirm'", Button.class);
    view2131296801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Container bound without a listener.
    target.detailConPurchase = Utils.findRequiredViewAsType(source, R.id.detail_con_purchase, "field 'detailConPurchase'", ConstraintLayout.class);
    target.detailOrderStatus = Utils.findRequiredViewAsType(source, R.id.detail_order_status, "field 'detailOrderStatus'", ImageView.class);
    target.detailCompanyContent = Utils.findRequiredViewAsType(source, R.id.detail_company_content, "field 'detailCompanyContent'", TextView.class);
    target.detailContractPeopleContent = Utils.findRequiredViewAsType(source, R.id.detail_contract_people_content, "field 'detailContractPeopleContent'", TextView.class);
    target.detailContractTypeContent = Utils.findRequiredViewAsType(source, R.id.detail_contract_type_content, "field 'detailContractTypeContent'", TextView.class);
    target.detailConSupplyContent = Utils.findRequiredViewAsType(source, R.id.detail_con_supply_content, "field 'detailConSupplyContent'", ConstraintLayout.class);
    target.detailImageWarn = Utils.findRequiredViewAsType(source, R.id.detail_image_warn, "field 'detailImageWarn'", ImageView.class);
    // detailTextWarn is a clickable TextView, unlike detailImageWarn beside it, which has no
    // listener.
    view = Utils.findRequiredView(source, R.id.detail_text_warn, "field 'detailTextWarn' and method 'onViewClicked'");
    target.detailTextWarn = Utils.castView(view, R.id.detail_text_warn, "field 'detailTextWarn'", TextView.class);
    view2131296811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.detailConError = Utils.findRequiredViewAsType(source, R.id.detail_con_error, "field 'detailConError'", ConstraintLayout.class);
    target.detailConBottom = Utils.findRequiredViewAsType(source, R.id.detail_con_bottom, "field 'detailConBottom'", ConstraintLayout.class);
    target.detailConSupply = Utils.findRequiredViewAsType(source, R.id.detail_con_supply, "field 'detailConSupply'", ConstraintLayout.class);
    // detailPurchasePayCancel is assigned to view2131296800, and the next block assigns
    // detailPurchasePay to view2131296799; unbind detaches both.
    view = Utils.findRequiredView(source, R.id.detail_purchase_pay_cancel, "field 'detailPurchasePayCancel' and method 'onViewClicked'");
    target.detailPurchasePayCancel = Utils.castView(view, R.id.detail_purchase_pay_cancel, "field 'detailPurchasePayCancel'", Button.class);
    view2131296800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_purchase_pay, "field 'detailPurchasePay' and method 'onViewClicked'");
    target.detailPurchasePay = Utils.castView(view, R.id.detail_purchase_pay, "field 'detailPurchasePay'", Button.class);
    view2131296799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.detailConPay = Utils.findRequiredViewAsType(source, R.id.detail_con_pay, "field 'detailConPay'", ConstraintLayout.class);
    // The last lookup. Once it returns, every widget field of the activity is set, and all
    // thirteen listeners are attached.
    target.detailSupply = Utils.findRequiredViewAsType(source, R.id.detail_supply, "field 'detailSupply'", TextView.class);
  }

  /**
   * Releases everything the constructor set up. It must be called at most once per binding; a
   * second call throws.
   */
  @Override
  public void unbind() {
    // Local copy, so the activity's fields can still be cleared through it after this.target is
    // nulled.
    OrderDetailActivity target = this.target;
    // A repeat call stops here, because this.target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so a repeat call fails at the check above instead of calling
    // setOnClickListener on view fields that are already null.
    this.target = null;

    // From here on, any activity code that touches these widget fields gets a
    // NullPointerException; the activity must not use them after unbind.
    target.back = null;
    target.title = null;
    target.save = null;
    target.centreTitle = null;
    target.detailTitle = null;
    target.detailIconAuth = null;
    target.detailTextAuth = null;
    target.detailView1 = null;
    target.detailName = null;
    target.detailNameContent = null;
    target.detailNum = null;
    target.detailNumContent = null;
    target.detailBudget = null;
    target.detailBudgetContent = null;
    target.detailTime = null;
    target.detailTimeContent = null;
    target.detailIndustry = null;
    target.detailIndustryContent = null;
    target.detailArea = null;
    target.detailAreaContent = null;
    target.detailType = null;
    target.detailTypeContent = null;
    target.detailMore = null;
    target.detailMoreContent = null;
    target.detailGridview = null;
    target.detailView2 = null;
    target.detailCondition = null;
    target.detailView3 = null;
    target.detailState = null;
    target.detailStateContent = null;
    target.detailCheck = null;
    target.detailCheckContent = null;
    target.detailContract = null;
    target.detailContractContent = null;
    target.detailRole = null;
    target.detailRoleContent = null;
    target.detailConCondition = null;
    target.detailScrollview = null;
    target.detailShareOther = null;
    target.detailCollectionOther = null;
    target.detailPhoneOther = null;
    target.detailMessageOther = null;
    target.detailConOther = null;
    target.detailShareSelf = null;
    target.detailPurchaseConfirm = null;
    target.detailPurchaseCancel = null;
    target.detailConSelf = null;
    target.detailTimeRemain = null;
    target.detailTimeRemainConfirm = null;
    target.detailRemainConfirm = null;
    target.detailConPurchase = null;
    target.detailOrderStatus = null;
    target.detailCompanyContent = null;
    target.detailContractPeopleContent = null;
    target.detailContractTypeContent = null;
    target.detailConSupplyContent = null;
    target.detailImageWarn = null;
    target.detailTextWarn = null;
    target.detailConError = null;
    target.detailConBottom = null;
    target.detailConSupply = null;
    target.detailPurchasePayCancel = null;
    target.detailPurchasePay = null;
    target.detailConPay = null;
    // Each activity field set in the constructor is cleared here, in the same order it was bound.
    target.detailSupply = null;

    // Removing the listener matters because each anonymous listener captures target; a widget
    // still holding one would keep the activity reachable.
    view2131296382.setOnClickListener(null);
    // The field is nulled after its listener is removed, so this object no longer holds the widget
    // either.
    view2131296382 = null;
    view2131298147.setOnClickListener(null);
    view2131298147 = null;
    view2131296805.setOnClickListener(null);
    view2131296805 = null;
    view2131296763.setOnClickListener(null);
    view2131296763 = null;
    view2131296796.setOnClickListener(null);
    view2131296796 = null;
    view2131296788.setOnClickListener(null);
    view2131296788 = null;
    // The listeners are detached in field declaration order, which differs from the order they
    // were attached in; this does not matter, since each pair only touches its own widget.
    view2131296806.setOnClickListener(null);
    view2131296806 = null;
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
    view2131296797.setOnClickListener(null);
    view2131296797 = null;
    view2131296801.setOnClickListener(null);
    view2131296801 = null;
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
    view2131296800.setOnClickListener(null);
    view2131296800 = null;
    // The last pair. After it, every view field here is null, and this object holds no reference
    // to the activity or its widgets.
    view2131296799.setOnClickListener(null);
    view2131296799 = null;
  }
}
