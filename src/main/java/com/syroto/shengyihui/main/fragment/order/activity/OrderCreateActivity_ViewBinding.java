/*
 * Binds the order-creation screen's views to fields of an OrderCreateActivity and wires seven of
 * them to the activity's onViewClicked handler. Construction looks each view up under a root view,
 * casts it to the field's declared type and stores it on the target. Each clickable view is also
 * kept in a private field so that unbind can later remove its listener. The order of use is:
 * construct once after the activity's layout exists, then call unbind exactly once; a second
 * unbind throws.
 */
package com.syroto.shengyihui.main.fragment.order.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.zhy.autolayout.AutoFrameLayout;

/**
 * Holds the views it wires so their click listeners can be removed again. Without that, each view
 * would keep a listener that points back at the activity.
 */
public class OrderCreateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that to detect a
   * second call.
   */
  private OrderCreateActivity target;

  /**
   * This and the six fields below each keep one view that got a click listener. They are read only
   * in unbind, to clear that listener.
   */
  private View view2131296382;

  private View view2131298147;

  private View view2131296701;

  private View view2131296699;

  private View view2131296698;

  private View view2131296700;

  private View view2131296704;

  /**
   * Uses the window's decor view as the lookup root, so views are found anywhere in the activity's
   * window. The layout must already be set; otherwise the required lookups below find nothing and
   * throw.
   */
  public OrderCreateActivity_ViewBinding(OrderCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Precondition: every id looked up below must be present under source with a compatible type. A
   * missing view or a wrong type makes Butter Knife throw, naming the field and method given in
   * the description string.
   */
  public OrderCreateActivity_ViewBinding(final OrderCreateActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message if the view is absent.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296382 = view;
    // A debouncing listener drops a click that follows an accepted one too quickly, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same handler with the clicked view, so onViewClicked must
        // branch on the view or its id to tell back, save and the other buttons apart.
        target.onViewClicked(v);
      }
    });
    // Views with no click handling are found and cast in one step. None of them is stored locally,
    // because unbind only needs to null the target's field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Same pattern as back: cast into the field, remember it, attach a listener.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    view2131298147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The rows that follow come in the same groups: a label TextView, an input or hint view and a
    // ConstraintLayout container, one group per form item.
    target.centreTitle = Utils.findRequiredViewAsType(source, R.id.centre_title, "field 'centreTitle'", AutoFrameLayout.class);
    target.createTextProductName = Utils.findRequiredViewAsType(source, R.id.create_text_product_name, "field 'createTextProductName'", TextView.class);
    target.createEditProductName = Utils.findRequiredViewAsType(source, R.id.create_edit_product_name, "field 'createEditProductName'", EditText.class);
    target.createConProductName = Utils.findRequiredViewAsType(source, R.id.create_con_product_name, "field 'createConProductName'", ConstraintLayout.class);
    target.createTextProductNum = Utils.findRequiredViewAsType(source, R.id.create_text_product_num, "field 'createTextProductNum'", TextView.class);
    target.createEditProductNum = Utils.findRequiredViewAsType(source, R.id.create_edit_product_num, "field 'createEditProductNum'", EditText.class);
    target.createTextProductUnit = Utils.findRequiredViewAsType(source, R.id.create_text_product_unit, "field 'createTextProductUnit'", TextView.class);
    target.createConProductNum = Utils.findRequiredViewAsType(source, R.id.create_con_product_num, "field 'createConProductNum'", ConstraintLayout.class);
    target.createTextBudget = Utils.findRequiredViewAsType(source, R.id.create_text_budget, "field 'createTextBudget'", TextView.class);
    target.createEditBudget = Utils.findRequiredViewAsType(source, R.id.create_edit_budget, "field 'createEditBudget'", EditText.class);
    target.createTextBudgetUnit = Utils.findRequiredViewAsType(source, R.id.create_text_budget_unit, "field 'createTextBudgetUnit'", TextView.class);
    target.createConBudget = Utils.findRequiredViewAsType(source, R.id.create_con_budget, "field 'createConBudget'", ConstraintLayout.class);
    target.createTextTime = Utils.findRequiredViewAsType(source, R.id.create_text_time, "field 'createTextTime'", TextView.class);
    target.createHintTime = Utils.findRequiredViewAsType(source, R.id.create_hint_time, "field 'createHintTime'", TextView.class);
    // For the time, industry, area and quality rows, only the image view is clickable. The hint
    // TextView next to it is bound but has no listener.
    view = Utils.findRequiredView(source, R.id.create_image_time, "field 'createImageTime' and method 'onViewClicked'");
    target.createImageTime = Utils.castView(view, R.id.create_image_time, "field 'createImageTime'", ImageView.class);
    view2131296701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.createConTime = Utils.findRequiredViewAsType(source, R.id.create_con_time, "field 'createConTime'", ConstraintLayout.class);
    target.createTextIndustry = Utils.findRequiredViewAsType(source, R.id.create_text_industry, "field 'createTextIndustry'", TextView.class);
    target.createHintIndustry = Utils.findRequiredViewAsType(source, R.id.create_hint_industry, "field 'createHintIndustry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create_image_industry, "field 'createImageIndustry' and method 'onViewClicked'");
    target.createImageIndustry = Utils.castView(view, R.id.create_image_industry, "field 'createImageIndustry'", ImageView.class);
    view2131296699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.createConIndustry = Utils.findRequiredViewAsType(source, R.id.create_con_industry, "field 'createConIndustry'", ConstraintLayout.class);
    target.createTextArea = Utils.findRequiredViewAsType(source, R.id.create_text_area, "field 'createTextArea'", TextView.class);
    target.createHintArea = Utils.findRequiredViewAsType(source, R.id.create_hint_area, "field 'createHintArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create_image_area, "field 'createImageArea' and method 'onViewClicked'");
    target.createImageArea = Utils.castView(view, R.id.create_image_area, "field 'createImageArea'", ImageView.class);
    view2131296698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.createConArea = Utils.findRequiredViewAsType(source, R.id.create_con_area, "field 'createConArea'", ConstraintLayout.class);
    target.createTextQuality = Utils.findRequiredViewAsType(source, R.id.create_text_quality, "field 'createTextQuality'", TextView.class);
    target.createHintQuality = Utils.findRequiredViewAsType(source, R.id.create_hint_quality, "field 'createHintQuality'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create_image_quality, "field 'createImageQuality' and method 'onViewClicked'");
    target.createImageQuality = Utils.castView(view, R.id.create_image_quality, "field 'createImageQuality'", ImageView.class);
    view2131296700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.createConQuality = Utils.findRequiredViewAsType(source, R.id.create_con_quality, "field 'createConQuality'", ConstraintLayout.class);
    target.createTextMore = Utils.findRequiredViewAsType(source, R.id.create_text_more, "field 'createTextMore'", TextView.class);
    target.createEditMore = Utils.findRequiredViewAsType(source, R.id.create_edit_more, "field 'createEditMore'", EditText.class);
    target.createConMore = Utils.findRequiredViewAsType(source, R.id.create_con_more, "field 'createConMore'", ConstraintLayout.class);
    target.createTextPic = Utils.findRequiredViewAsType(source, R.id.create_text_pic, "field 'createTextPic'", TextView.class);
    // The grid is cast to the app's NoScrollGridView, so the layout must declare that exact class
    // or a subclass here.
    target.createGridview = Utils.findRequiredViewAsType(source, R.id.create_gridview, "field 'createGridview'", NoScrollGridView.class);
    target.createConPic = Utils.findRequiredViewAsType(source, R.id.create_con_pic, "field 'createConPic'", ConstraintLayout.class);
    // createTextBottom is a TextView but still gets a click listener, so onViewClicked also
    // handles this view.
    view = Utils.findRequiredView(source, R.id.create_text_bottom, "field 'createTextBottom' and method 'onViewClicked'");
    target.createTextBottom = Utils.castView(view, R.id.create_text_bottom, "field 'createTextBottom'", TextView.class);
    view2131296704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound last and with no listener; unbind still clears it along with the other fields.
    target.createEditPhone = Utils.findRequiredViewAsType(source, R.id.create_edit_phone, "field 'createEditPhone'", EditText.class);
  }

  /**
   * Releases every reference this binding put on the activity and detaches all seven listeners. It
   * must run once, and the activity must not use the bound fields afterwards, because they become
   * null.
   */
  @Override
  public void unbind() {
    OrderCreateActivity target = this.target;
    // A second call finds target already null and fails at once instead of dereferencing the
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so a repeat call is rejected even if a later step throws.
    this.target = null;

    // Every field assigned in the constructor is reset here. A field added there must also be
    // added here, or the activity keeps a reference to it after unbind.
    target.back = null;
    target.title = null;
    target.save = null;
    target.centreTitle = null;
    target.createTextProductName = null;
    target.createEditProductName = null;
    target.createConProductName = null;
    target.createTextProductNum = null;
    target.createEditProductNum = null;
    target.createTextProductUnit = null;
    target.createConProductNum = null;
    target.createTextBudget = null;
    target.createEditBudget = null;
    target.createTextBudgetUnit = null;
    target.createConBudget = null;
    target.createTextTime = null;
    target.createHintTime = null;
    target.createImageTime = null;
    target.createConTime = null;
    target.createTextIndustry = null;
    target.createHintIndustry = null;
    target.createImageIndustry = null;
    target.createConIndustry = null;
    target.createTextArea = null;
    target.createHintArea = null;
    target.createImageArea = null;
    target.createConArea = null;
    target.createTextQuality = null;
    target.createHintQuality = null;
    target.createImageQuality = null;
    target.createConQuality = null;
    target.createTextMore = null;
    target.createEditMore = null;
    target.createConMore = null;
    target.createTextPic = null;
    target.createGridview = null;
    target.createConPic = null;
    target.createTextBottom = null;
    target.createEditPhone = null;

    // The listeners are removed explicitly because each anonymous listener captures target.
    // Setting the stored field to null alone would leave the view pointing back at the activity.
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
    view2131298147.setOnClickListener(null);
    view2131298147 = null;
    view2131296701.setOnClickListener(null);
    view2131296701 = null;
    view2131296699.setOnClickListener(null);
    view2131296699 = null;
    view2131296698.setOnClickListener(null);
    view2131296698 = null;
    view2131296700.setOnClickListener(null);
    view2131296700 = null;
    view2131296704.setOnClickListener(null);
    view2131296704 = null;
  }
}
