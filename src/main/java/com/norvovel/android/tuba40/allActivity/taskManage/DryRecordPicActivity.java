/*
 * Starts the photo screen with a machine id and a start and end time as long extras. The keys are
 * public constants, so other code can use the same names.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/** The work photos of one drying machine in a range of epoch seconds. */
public class DryRecordPicActivity extends AppCompatActivity {
    public static final String KEY_MACH_ID = "MACH_ID";
    public static final String KEY_START_TIME = "START_TIME";
    public static final String KEY_END_TIME = "END_TIME";

    /**
     * The times are passed as given; launch neither orders nor checks them, so 1000 and 500 go
     * through unchanged.
     */
    public static void launch(Context context, String machId, long startTime, long endTime) {
        Intent intent = new Intent(context, DryRecordPicActivity.class);
        intent.putExtra(KEY_MACH_ID, machId)
                .putExtra(KEY_START_TIME, startTime)
                .putExtra(KEY_END_TIME, endTime);
        context.startActivity(intent);
    }
}
