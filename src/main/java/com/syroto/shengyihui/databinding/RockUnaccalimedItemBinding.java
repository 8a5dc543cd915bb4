// Binding class of layout rock_unaccalimed_item, in the shape the data-binding
// compiler generates: one field for each view with an id. The layout has no variables; the concrete
// class is RockUnaccalimedItemBindingImpl.
package com.syroto.shengyihui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class RockUnaccalimedItemBinding extends ViewDataBinding {
    public final ImageView redpackImage;
    public final TextView redpackTitle;
    public final TextView redpackTime;
    public final TextView redpackOpen;

    protected RockUnaccalimedItemBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount,
            ImageView redpackImage,
            TextView redpackTitle,
            TextView redpackTime,
            TextView redpackOpen) {
        super(bindingComponent, root, localFieldCount);
        this.redpackImage = redpackImage;
        this.redpackTitle = redpackTitle;
        this.redpackTime = redpackTime;
        this.redpackOpen = redpackOpen;
    }
}
