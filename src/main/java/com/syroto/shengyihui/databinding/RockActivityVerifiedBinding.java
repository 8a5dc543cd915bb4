// Binding class of layout rock_activity_verified, in the shape the data-binding
// compiler generates: one field for each view with an id. The layout has no variables; the concrete
// class is RockActivityVerifiedBindingImpl.
package com.syroto.shengyihui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public abstract class RockActivityVerifiedBinding extends ViewDataBinding {
    public final ImageView barBackBut;
    public final EditText userNameEdit;
    public final EditText userCardEdit;
    public final Button submit;

    protected RockActivityVerifiedBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount,
            ImageView barBackBut,
            EditText userNameEdit,
            EditText userCardEdit,
            Button submit) {
        super(bindingComponent, root, localFieldCount);
        this.barBackBut = barBackBut;
        this.userNameEdit = userNameEdit;
        this.userCardEdit = userCardEdit;
        this.submit = submit;
    }
}
