/*
 * Dialog that keeps an OnWorkObjectListener to receive a contact name and a mobile number.
 */
package com.norvovel.android.tuba40.dialog;

import android.app.Dialog;
import android.content.Context;

/** 填写作业对象(联系人、手机号) */
public class WorkObjectDialog extends Dialog {
    private OnWorkObjectListener mListener;

    public interface OnWorkObjectListener {
        /**
         * Receives the contact and the mobile number as two separate strings.
         */
        void onWorkObject(String contact, String mobile);
    }

    public WorkObjectDialog(Context context) {
        super(context);
    }

    public void setOnWorkObjectListener(OnWorkObjectListener listener) {
        mListener = listener;
    }
}
