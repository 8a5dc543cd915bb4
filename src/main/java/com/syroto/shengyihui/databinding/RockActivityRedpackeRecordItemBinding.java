// Binding class of layout rock_activity_redpacke_record_item, in the shape the data-binding
// compiler generates: one field for each view with an id. The layout has no variables; the concrete
// class is RockActivityRedpackeRecordItemBindingImpl.
package com.syroto.shengyihui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class RockActivityRedpackeRecordItemBinding extends ViewDataBinding {
    public final TextView redpackTitle;
    public final TextView redpackTime;
    public final TextView redpackOpen;

    protected RockActivityRedpackeRecordItemBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount,
            TextView redpackTitle,
            TextView redpackTime,
            TextView redpackOpen) {
        super(bindingComponent, root, localFieldCount);
        this.redpackTitle = redpackTitle;
        this.redpackTime = redpackTime;
        this.redpackOpen = redpackOpen;
    }
}
