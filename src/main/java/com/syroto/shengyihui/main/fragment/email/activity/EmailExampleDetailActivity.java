/*
 * Shows a sample micro-email that arrives as the serializable extra "example". initView reads the
 * bean, and initData fills the title, sender, time and type label, then uses the bean's type to
 * pick the label colour, whether the body is filled, and whether the picture row is shown. The
 * back button closes the screen.
 */
package com.syroto.shengyihui.main.fragment.email.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.modles.MailListBean;

public class EmailExampleDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.email_title)
    TextView emailTitle;
    @BindView(R.id.email_sender)
    TextView emailSender;
    @BindView(R.id.email_time)
    TextView emailTime;
    @BindView(R.id.email_type)
    TextView emailType;
    @BindView(R.id.email_pic)
    LinearLayout emailPic;
    @BindView(R.id.email_content)
    TextView emailContent;
    private MailListBean.DataBeanX.DataBean dataBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_email_example_detail;
    }

    @Override
    protected String initCountName() {
        return "EmailExampleDetailActivity";
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        if (intent != null) {
            // The cast yields null when the extra is missing, and initData then sets only the
            // screen title.
            dataBean = (MailListBean.DataBeanX.DataBean) intent.getSerializableExtra("example");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        title.setText("微邮件");
        if (dataBean != null) {
            emailTitle.setText(dataBean.getTitle());
            // The sender line shows the value of getRead() after the label.
            emailSender.setText("发件人: " + dataBean.getRead());
            emailTime.setText(dataBean.getCreateTime());
            emailType.setText(dataBean.getImportant());
            // Switching on a String throws NullPointerException when getType() returns null;
            // unknown types match no case and keep the layout's defaults.
            switch (dataBean.getType()) {
                // This type only colours the label and leaves the body empty.
                case "example_a":
                    emailType.setBackgroundColor(getResources().getColor(R.color.color_email_example_red));
                    break;
                case "example_b":
                    emailContent.setText(dataBean.getContent());
                    emailType.setBackgroundColor(getResources().getColor(R.color.color_email_example_red_gray));
                    break;
                case "example_c":
                    emailContent.setText(dataBean.getContent());
                    emailType.setBackgroundColor(getResources().getColor(R.color.color_email_orange));
                    break;
                case "example_d":
                    // Only this type reveals the picture row.
                    emailPic.setVisibility(View.VISIBLE);
                    emailContent.setText(dataBean.getContent());
                    emailType.setBackgroundColor(getResources().getColor(R.color.color_email_blue));
                    break;
            }
        }

    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
