/*
 * An image view with no behavior of its own; it only passes context and attributes to its
 * superclass.
 */
package com.norvovel.android.tuba40.record;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The microphone icon that opens the recording. */
public class RecordImageView extends AppCompatImageView {
    public RecordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
