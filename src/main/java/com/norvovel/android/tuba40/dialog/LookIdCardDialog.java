/*
 * Dialog with a single ImageView. setIdCardUrl loads a URL into it through GlideUtil, and tapping
 * the image dismisses the dialog.
 */
package com.norvovel.android.tuba40.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.jiarui.base.glide.GlideUtil;
import com.norvovel.android.tuba40.R;

/** Shows an image by its URL (an ID card or a signature); a tap closes it. */
public class LookIdCardDialog extends Dialog {
    private final ImageView mImage;

    public LookIdCardDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_look_id_card);
        mImage = findViewById(R.id.dialog_look_id_card_img);
        mImage.setOnClickListener(v -> dismiss());
    }

    /**
     * Can be called before or after show, because the view exists from construction onward.
     */
    public void setIdCardUrl(String url) {
        GlideUtil.loadImg(getContext(), url, mImage);
    }
}
