/*
 * A full-screen dialog that lets the user pick the buyer role or the supplier role. The
 * constructor inflates the layout, stretches the window and finds the views. Callers then attach
 * click listeners for each choice and for going back. The dialog handles no clicks itself.
 */
package com.syroto.shengyihui.main.fragment.order.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;

public class RoleDialog extends Dialog {

    private View view;
    private final ImageView roleBack;
    private final Button roleBuyer;
    private final Button roleSupply;
    private TextView roleTitle;

    public RoleDialog(@NonNull Context context) {
        super(context, R.style.pay_fail_dialog);
        view = LayoutInflater.from(context).inflate(R.layout.layout_role_change, null);
        // 设置我们自己定义的布局文件作为弹出框的Content
        setContentView(view);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions. This is called
        // after setContentView, so it applies to the window that holds the layout.
        getWindow().setLayout(-1,-1);
        roleBack = (ImageView) view.findViewById(R.id.role_back);
        roleBuyer = (Button) view.findViewById(R.id.role_button_buyer);
        roleSupply = (Button) view.findViewById(R.id.role_button_supply);
        roleTitle = (TextView) view.findViewById(R.id.role_title);
    }

    public void setRoleBuyerClick(View.OnClickListener l) {
        roleBuyer.setOnClickListener(l);
    }

    public void setRoleSupplyClick(View.OnClickListener l) {
        roleSupply.setOnClickListener(l);
    }

    /**
     * The same listener goes on the back icon and on the title, so tapping either one has the same
     * effect.
     */
    public void setRoleBackClick(View.OnClickListener l) {
        roleBack.setOnClickListener(l);
        roleTitle.setOnClickListener(l);
    }
}
