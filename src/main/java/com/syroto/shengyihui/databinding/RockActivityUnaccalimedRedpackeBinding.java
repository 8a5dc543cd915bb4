// Binding class of layout rock_activity_unaccalimed_redpacke, in the shape the data-binding
// compiler generates: one field for each view with an id. The layout has no variables; the concrete
// class is RockActivityUnaccalimedRedpackeBindingImpl.
package com.syroto.shengyihui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public abstract class RockActivityUnaccalimedRedpackeBinding extends ViewDataBinding {
    public final ImageView barBackBut;
    public final SwipeToLoadLayout collocationSwiptoload;
    public final RecyclerView swipeTarget;
    public final LinearLayout noDataLayout;

    protected RockActivityUnaccalimedRedpackeBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount,
            ImageView barBackBut,
            SwipeToLoadLayout collocationSwiptoload,
            RecyclerView swipeTarget,
            LinearLayout noDataLayout) {
        super(bindingComponent, root, localFieldCount);
        this.barBackBut = barBackBut;
        this.collocationSwiptoload = collocationSwiptoload;
        this.swipeTarget = swipeTarget;
        this.noDataLayout = noDataLayout;
    }
}
