// Binding class of layout rock_activity_redpacke, in the shape the data-binding
// compiler generates: one field for each view with an id. The layout has no variables; the concrete
// class is RockActivityRedpackeBindingImpl.
package com.syroto.shengyihui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class RockActivityRedpackeBinding extends ViewDataBinding {
    public final ImageView barBackBut;
    public final ImageView menu;
    public final TextView coinamount;
    public final TextView putForward;
    public final Button withdrawBut;
    public final LinearLayout openRedpackeLayout;
    public final WebView webview;

    protected RockActivityRedpackeBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount,
            ImageView barBackBut,
            ImageView menu,
            TextView coinamount,
            TextView putForward,
            Button withdrawBut,
            LinearLayout openRedpackeLayout,
            WebView webview) {
        super(bindingComponent, root, localFieldCount);
        this.barBackBut = barBackBut;
        this.menu = menu;
        this.coinamount = coinamount;
        this.putForward = putForward;
        this.withdrawBut = withdrawBut;
        this.openRedpackeLayout = openRedpackeLayout;
        this.webview = webview;
    }
}
