/*
 * Shows a dialog that cannot be cancelled, with an unlock text and a close image, and passes a tap
 * on either one to an optional callback set through the matching setter. Neither tap dismisses the
 * dialog here, so callers must close it themselves from a callback or from elsewhere.
 */
package com.syroto.shengyihui.main.fragment.user.compancard;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;

public class CompanyCardDialog extends Dialog {

    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public CompanyCardDialog(Context context) {
        super(context, R.style.CompanyCardDialog);
        setContentView(R.layout.activity_company_card_dialog);
        // Back presses and outside touches do not close the dialog, so the close tap only has an
        // effect if its callback dismisses it.
        setCancelable(false);
        TextView unlock = findViewById(R.id.unlock);
        ImageView close = findViewById(R.id.close);
        unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners can be set after construction; until one is set, the null check lets a
                // tap pass silently.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    public void setNoOnclickListener(onNoOnclickListener noOnclickListener) {
        this.noOnclickListener = noOnclickListener;
    }

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

}
