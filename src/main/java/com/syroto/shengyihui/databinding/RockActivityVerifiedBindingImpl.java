// Concrete binding of layout rock_activity_verified, the class DataBinderMapperImpl
// constructs: finds the views by id under the root and implements ViewDataBinding's abstract
// methods for the 1.3.1 runtime. The layout binds no expressions and has no variables, so there
// is nothing to execute.
package com.syroto.shengyihui.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.syroto.shengyihui.R;

public class RockActivityVerifiedBindingImpl extends RockActivityVerifiedBinding {
    private boolean mDirty;

    public RockActivityVerifiedBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                (ImageView) root.findViewById(R.id.bar_backBut),
                (EditText) root.findViewById(R.id.userNameEdit),
                (EditText) root.findViewById(R.id.userCardEdit),
                (Button) root.findViewById(R.id.submit));
        // The root's layout tag has done its work in the mapper.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
    }
}
