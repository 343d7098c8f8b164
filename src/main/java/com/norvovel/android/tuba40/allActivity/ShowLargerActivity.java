/*
 * Gives other screens one entry point to the large-image viewer, packing the image list and the
 * starting index under the two public keys.
 */
package com.norvovel.android.tuba40.allActivity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/** 查看大图 */
public class ShowLargerActivity extends AppCompatActivity {
    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_POSITION = "position";

    /**
     * position is passed through unchecked; nothing here bounds it to the list's size.
     */
    public static void startActivity(Context context, ArrayList<String> images, int position) {
        Intent intent = new Intent(context, ShowLargerActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGES, images);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }
}
