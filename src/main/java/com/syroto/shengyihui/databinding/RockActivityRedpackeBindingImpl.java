// Concrete binding of layout rock_activity_redpacke, the class DataBinderMapperImpl
// constructs: finds the views by id under the root and implements ViewDataBinding's abstract
// methods for the 1.3.1 runtime. The layout binds no expressions and has no variables, so there
// is nothing to execute.
package com.syroto.shengyihui.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syroto.shengyihui.R;

public class RockActivityRedpackeBindingImpl extends RockActivityRedpackeBinding {
    private boolean mDirty;

    public RockActivityRedpackeBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                (ImageView) root.findViewById(R.id.bar_backBut),
                (ImageView) root.findViewById(R.id.menu),
                (TextView) root.findViewById(R.id.coinamount),
                (TextView) root.findViewById(R.id.putForward),
                (Button) root.findViewById(R.id.withdrawBut),
                (LinearLayout) root.findViewById(R.id.openRedpackeLayout),
                (WebView) root.findViewById(R.id.webview));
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
