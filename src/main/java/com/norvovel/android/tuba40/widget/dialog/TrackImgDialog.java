/*
 * Shows a picture file loaded with Glide and, on confirm, reports its path through an optional
 * listener.
 */
package com.norvovel.android.tuba40.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norvovel.android.tuba40.R;

import java.io.File;

/** Shows the traced plot's picture; confirming hands its path on, cancelling closes it. */
public class TrackImgDialog extends Dialog {
    private OnConfirmImgListener mListener;

    public interface OnConfirmImgListener {
        void onConfirmImg(String imgUrl);
    }

    public TrackImgDialog(Context context, final String imagePath) {
        super(context);
        setContentView(R.layout.dialog_track_img);
        ImageView image = findViewById(R.id.dialog_track_img_iv);
        // The path is opened as a local file, not as a URL.
        Glide.with(context).load(new File(imagePath)).into(image);
        findViewById(R.id.dialog_track_img_cancel).setOnClickListener(v -> dismiss());
        // The dialog closes before the listener runs, and the constructor's path is passed on
        // unchanged. With no listener set, confirm only closes the dialog.
        findViewById(R.id.dialog_track_img_confirm).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onConfirmImg(imagePath);
            }
        });
    }

    public void setOnConfirmImgListener(OnConfirmImgListener listener) {
        mListener = listener;
    }
}
