/*
 * Opens the track screen in one of two ways. One is for a server record, with a flag, a SlopeWork
 * and the bid id. The other is for a local work history, with its database id under
 * "key_local_work_history_id". The two starts put different extras, and neither sets the other's
 * keys.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.norvovel.android.tuba40.allActivity.taskManage.bean.SlopeWork;

/** 作业轨迹 */
public class AutoShowTrackActivity extends AppCompatActivity {

    public static void start(Activity activity, boolean fromActualBlock, SlopeWork slopeWork, String bidId) {
        activity.startActivity(new Intent(activity, AutoShowTrackActivity.class).putExtra("from_actual_block", fromActualBlock)
                .putExtra("slope_work", slopeWork).putExtra("bid_id", bidId));
    }

    public static void startForLocalHistory(Activity activity, long localWorkHistoryId) {
        activity.startActivity(new Intent(activity, AutoShowTrackActivity.class).putExtra("key_local_work_history_id", localWorkHistoryId));
    }
}
