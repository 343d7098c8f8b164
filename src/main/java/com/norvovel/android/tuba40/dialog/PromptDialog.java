/*
 * Dialog built from the dialog_prompt layout. The constructor sets the message and wires both
 * buttons. Setters then change the title, button labels, confirm colour, cancel visibility and
 * listeners. The listener fields are read only at click time, so listeners can be set before or
 * after show.
 */
package com.norvovel.android.tuba40.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norvovel.android.tuba40.R;

/** A message with cancel and confirm buttons; either closes the dialog and tells its listener. */
public class PromptDialog extends Dialog {
    private final TextView mTitle;
    private final TextView mCancel;
    private final TextView mConfirm;
    private OnClickConfirmListener mConfirmListener;
    private OnClickCancelListener mCancelListener;

    public interface OnClickConfirmListener {
        void onClick();
    }

    public interface OnClickCancelListener {
        void onClick();
    }

    public PromptDialog(Context context, String content) {
        super(context);
        setContentView(R.layout.dialog_prompt);
        mTitle = findViewById(R.id.dialog_prompt_title);
        mCancel = findViewById(R.id.dialog_prompt_cancel);
        mConfirm = findViewById(R.id.dialog_prompt_confirm);
        ((TextView) findViewById(R.id.dialog_prompt_content)).setText(content);
        // Dismisses before calling the listener, so a listener that opens another dialog starts
        // with this one already closed. Without a listener, a click just closes the dialog.
        mCancel.setOnClickListener(v -> {
            dismiss();
            if (mCancelListener != null) {
                mCancelListener.onClick();
            }
        });
        mConfirm.setOnClickListener(v -> {
            dismiss();
            if (mConfirmListener != null) {
                mConfirmListener.onClick();
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
        // The title view is made visible only once a title is set.
        mTitle.setVisibility(View.VISIBLE);
    }

    public void setBtnText(String cancel, String confirm) {
        mCancel.setText(cancel);
        mConfirm.setText(confirm);
    }

    public void setConfirmBtnText(String confirm) {
        mConfirm.setText(confirm);
    }

    /**
     * Takes a colour resource id, resolved against the dialog's context, not a colour value.
     */
    public void setConfirmBtnTextColor(int colorRes) {
        mConfirm.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void hiddenCancel() {
        // GONE also frees the space the button took up.
        mCancel.setVisibility(View.GONE);
    }

    public void setOnClickConfirmListener(OnClickConfirmListener listener) {
        mConfirmListener = listener;
    }

    public void setOnClickCancelListener(OnClickCancelListener listener) {
        mCancelListener = listener;
    }
}
