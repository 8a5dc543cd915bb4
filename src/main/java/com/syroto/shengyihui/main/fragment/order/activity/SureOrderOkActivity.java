/*
 * Confirmation screen opened after an order status update succeeds; its only action is the back
 * button, which opens NewOrderDetailActivity for the received order id and closes this screen.
 */
package com.syroto.shengyihui.main.fragment.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.home.neworder.NewOrderDetailActivity;

/**
 * 确认下单的
 */

public class SureOrderOkActivity extends BaseActivity{

    ImageView sureorder_ok_breck; //返回按钮
    private String orderId;   //订单的信息

    @Override
    protected void initView() {
        // Order id passed by SureOrderActivity, forwarded unchanged to the detail screen.
        orderId = getIntent().getStringExtra("orderId");
        sureorder_ok_breck = (ImageView) findView(R.id.sureorder_ok_breck);
        sureorder_ok_breck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(SureOrderOkActivity.this, NewOrderDetailActivity.class);
                intent.putExtra("orderId",orderId);
                startActivity(intent);
                // Finishing removes this screen, so going back from the details does not return
                // here.
                finish();
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.sureorder_ok_activity;
    }

    @Override
    protected String initCountName() {
        return "SureOrderOkActivity";
    }

}
