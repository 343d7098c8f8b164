/*
 * Sizes the window to the screen width times widthRatio, with the height wrapping the content.
 */
package com.norvovel.android.tuba40.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

/** A dialog showing the layout at a share of the screen's width. */
public class PublicDialog extends Dialog {

    public PublicDialog(Context context, int layoutId, double widthRatio) {
        super(context);
        setContentView(layoutId);
        // For example, 1080 px at 0.75 gives 810. The cast truncates any fraction.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
