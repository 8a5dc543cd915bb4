// Binding class of layout rock_activity_redpacke_detailed, in the shape the data-binding
// compiler generates: one field for each view with an id. The layout has no variables; the concrete
// class is RockActivityRedpackeDetailedBindingImpl.
package com.syroto.shengyihui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the same fields as the margin-deposit binding, in the same order, plus three TextViews:
 * deductionAmount, deductionAmountTost and actualAmount.
 */
public abstract class RockActivityRedpackeDetailedBinding extends ViewDataBinding {
    public final ImageView barBackBut;
    public final ImageView barBackBut2;
    public final TextView barTitle;
    public final LinearLayout redpackLayout;
    public final TextView vaildcash;
    public final EditText vaildcashEdit;
    public final TextView deductionAmount;
    public final TextView deductionAmountTost;
    public final TextView actualAmount;
    public final EditText zfbNum;
    public final EditText zfbName;
    public final TextView tostText;
    public final Button submit;
    public final LinearLayout withdrawLayout;

    /**
     * The order must match the argument list in RockActivityRedpackeDetailedBindingImpl. Six
     * parameters are TextViews and three are EditTexts, so a reordering here or there still
     * compiles but silently binds the wrong view. The concrete class passes 0 as localFieldCount
     * because nothing is observed.
     */
    protected RockActivityRedpackeDetailedBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount,
            ImageView barBackBut,
            ImageView barBackBut2,
            TextView barTitle,
            LinearLayout redpackLayout,
            TextView vaildcash,
            EditText vaildcashEdit,
            TextView deductionAmount,
            TextView deductionAmountTost,
            TextView actualAmount,
            EditText zfbNum,
            EditText zfbName,
            TextView tostText,
            Button submit,
            LinearLayout withdrawLayout) {
        super(bindingComponent, root, localFieldCount);
        // If an id is missing from the layout, findViewById in the concrete class returns null and
        // the cast lets it through. The matching field is then null, and callers fail only when
        // they first use it.
        this.barBackBut = barBackBut;
        this.barBackBut2 = barBackBut2;
        this.barTitle = barTitle;
        this.redpackLayout = redpackLayout;
        this.vaildcash = vaildcash;
        this.vaildcashEdit = vaildcashEdit;
        // These three sit between vaildcashEdit and zfbNum in both this constructor and the
        // concrete class's call. Adding a view means editing both lists at the same position.
        this.deductionAmount = deductionAmount;
        this.deductionAmountTost = deductionAmountTost;
        this.actualAmount = actualAmount;
        this.zfbNum = zfbNum;
        this.zfbName = zfbName;
        this.tostText = tostText;
        this.submit = submit;
        this.withdrawLayout = withdrawLayout;
    }
}
