/*
 * Opens the weighing result screen for one work item.
 */
package com.norvovel.android.tuba40.allActivity.grainDrying;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/** 烘干称重结果 */
public class GrainWeighResultActivity extends AppCompatActivity {

    /**
     * Puts workId under the extra key work_id and starts the screen from the given context.
     */
    public static void start(Context context, String workId) {
        context.startActivity(new Intent(context, GrainWeighResultActivity.class).putExtra("work_id", workId));
    }
}
