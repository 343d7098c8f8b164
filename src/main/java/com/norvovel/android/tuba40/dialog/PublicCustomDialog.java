/*
 * Sizes the window after the layout is set. The width is the screen width times widthRatio, and
 * the height is that width times heightRatio.
 */
package com.norvovel.android.tuba40.dialog;

import android.app.Dialog;
import android.content.Context;

/** A dialog showing the layout at a share of the screen's width, and a height in proportion to that width. */
public class PublicCustomDialog extends Dialog {

    public PublicCustomDialog(Context context, int layoutId, double widthRatio, double heightRatio) {
        super(context);
        setContentView(layoutId);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
        // For example, 1080 px at ratios 0.8 and 0.5 gives a width of 864 and a height of 432.
        getWindow().setLayout(width, (int) (width * heightRatio));
    }
}
