/*
 * Confirmation screen shown after an order is submitted. The "ordertype" extra chooses the message
 * and image: "1" and "2" each have their own pair, and any other value keeps the layout defaults.
 * The tappable text under it opens CertificationActivity. The back button goes to MainActivity,
 * and both paths finish this screen.
 */
package com.syroto.shengyihui.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.CertificationActivity;
import com.syroto.shengyihui.utitls.ShuoMClickableSpan;

import java.util.ArrayList;
import java.util.HashMap;

public class SendOkActivity extends BaseActivity implements View.OnClickListener {

    ImageView edtcertification_breck, send_ok_iv;
    View no_certification_layout;
    String ordertype;
    ArrayList<HashMap<String, String>> listdata = new ArrayList<>();
    TextView textView;
    TextView certification_toast;

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        // The span's end is the length of the label literal passed to ShuoMClickableSpan, not of
        // this escaped string, so the tappable range follows that label.
        SpannableString spannableString = new SpannableString(
                "\u4f01\u4e1a\u8ba4\u8bc1");
        ShuoMClickableSpan clickableSpan = new ShuoMClickableSpan(
                "企业认证", this);
        clickableSpan.setSmonclick(new ShuoMClickableSpan.Smonclick() {

            @Override
            public void monclick(int start, int end) {
                Intent intent = new Intent();
                intent.setClass(SendOkActivity.this, CertificationActivity.class);
                SendOkActivity.this.startActivity(intent);
                SendOkActivity.this.finish();
            }
        });
        spannableString.setSpan(clickableSpan, 0, "企业认证".length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Appended to the layout's existing text; LinkMovementMethod is needed for the span to get
        // taps, and the transparent highlight removes the color flash when it is pressed.
        textView.append(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(getResources().getColor(
                android.R.color.transparent));
        // Uses textView and no_certification_layout, which are assigned in initView, so it depends
        // on initView having run first.
        no_certification_layout.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        edtcertification_breck = (ImageView) findViewById(R.id.edtcertification_breck);
        send_ok_iv = (ImageView) findViewById(R.id.send_ok_iv);
        edtcertification_breck.setOnClickListener(this);
        no_certification_layout = findViewById(R.id.no_certification_layout);
        textView = (TextView) findViewById(R.id.textclicktoactivity);
        certification_toast = (TextView) findViewById(R.id.certification_toast);
        ordertype = getIntent().getStringExtra("ordertype");
        // Two separate ifs on exact string matches; a null or unknown ordertype changes neither
        // the message nor the image.
        if ("1".equals(ordertype)) {
            certification_toast.setText(getResources().getString(R.string.text_toase));
            send_ok_iv.setImageResource(R.mipmap.send_order_ok);
        }
        if ("2".equals(ordertype)) {
            certification_toast.setText(getResources().getString(R.string.text_toase1));
            send_ok_iv.setImageResource(R.mipmap.send_order_ok1);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is given this listener, so any click here goes to MainActivity and
        // finishes this screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activiity_sendok_layout;
    }

    @Override
    protected String initCountName() {
        return "certificationok";
    }

}
