package com.syroto.shengyihui.main.fragment.website.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.syroto.shengyihui.R;

/**
 * Dialog of WebSitePay for entering an invitation code. Confirm hands the trimmed text to the
 * listener and leaves the dialog open; the screen dismisses it once the code has been accepted.
 */
public class InputInvitationCode extends DialogFragment {

    public interface EventListener {
        void customDialogEvent(String eventData);
    }

    private EventListener listener;

    /** For the framework when it recreates the dialog; confirm then only closes it. */
    public InputInvitationCode() {
    }

    public InputInvitationCode(EventListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_input_invitation_code, container, false);
        final EditText edit = view.findViewById(R.id.invitation_code_edit);
        view.findViewById(R.id.invitation_code_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.invitation_code_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.customDialogEvent(edit.getText().toString().trim());
                } else {
                    dismiss();
                }
            }
        });
        return view;
    }
}
