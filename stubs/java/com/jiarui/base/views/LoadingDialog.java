// Stand-in for the company base library (com.jiarui.base), which no registry serves: the members the app calls.
package com.jiarui.base.views;

import android.app.Activity;
import android.app.ProgressDialog;

/** One shared loading dialog: shown over an activity, cancelled from anywhere. */
public class LoadingDialog {
    private static ProgressDialog dialog;

    public static ProgressDialog showDialogForLoading(Activity context) {
        cancelDialogForLoading();
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static void cancelDialogForLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
