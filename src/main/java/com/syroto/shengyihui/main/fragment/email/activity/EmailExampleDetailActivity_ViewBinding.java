/*
 * Binds the detail screen's views to fields on an EmailExampleDetailActivity and sends clicks on
 * the back view to its onViewClicked(); unbind() undoes both. The one-argument constructor
 * searches the whole window. The two-argument constructor looks each view up by id under the given
 * root and throws if a view is absent or has the wrong type. unbind() works once only: it clears
 * target first, so a second call fails.
 */
package com.syroto.shengyihui.main.fragment.email.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class EmailExampleDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; set to null by unbind(), which marks the bindings as
     * cleared.
     */
    private EmailExampleDetailActivity target;

    /**
     * Kept only so unbind() can detach the back view's click listener.
     */
    private View view2131296417;

    @UiThread
    public EmailExampleDetailActivity_ViewBinding(EmailExampleDetailActivity target) {
        // Uses the decor view as the search root, so the activity's content view must already be
        // set or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EmailExampleDetailActivity_ViewBinding(final EmailExampleDetailActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.emailTitle = Utils.findRequiredViewAsType(source, R.id.email_title, "field 'emailTitle'", TextView.class);
        target.emailSender = Utils.findRequiredViewAsType(source, R.id.email_sender, "field 'emailSender'", TextView.class);
        target.emailTime = Utils.findRequiredViewAsType(source, R.id.email_time, "field 'emailTime'", TextView.class);
        target.emailType = Utils.findRequiredViewAsType(source, R.id.email_type, "field 'emailType'", TextView.class);
        target.emailContent = Utils.findRequiredViewAsType(source, R.id.email_content, "field 'emailContent'", TextView.class);
        target.emailPic = Utils.findRequiredViewAsType(source, R.id.email_pic, "field 'emailPic'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view2131296417 = view;
        // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so the
        // handler runs once per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EmailExampleDetailActivity target = this.target;
        // Guard that makes unbind single-use; the field is nulled before any view is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.emailTitle = null;
        target.emailSender = null;
        target.emailTime = null;
        target.emailType = null;
        target.emailContent = null;
        target.emailPic = null;

        // Detaching the listener drops the anonymous class's reference to the activity, which the
        // nulling above does not cover.
        view2131296417.setOnClickListener(null);
        view2131296417 = null;
    }
}
