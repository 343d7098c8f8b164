/*
 * Starts the video list in the same two ways as the photo list: type plus bid id for a server
 * record, or type plus local work history id. Only one of "bid_id" and "key_local_work_history_id"
 * is ever put.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/** 作业视频列表 */
public class AutoShowerVideoActivity extends AppCompatActivity {

    public static void start(Activity activity, int type, String bidId) {
        activity.startActivity(new Intent(activity, AutoShowerVideoActivity.class).putExtra("type", type).putExtra("bid_id", bidId));
    }

    public static void startForLocalHistory(Activity activity, int type, long localWorkHistoryId) {
        activity.startActivity(new Intent(activity, AutoShowerVideoActivity.class).putExtra("type", type)
                .putExtra("key_local_work_history_id", localWorkHistoryId));
    }
}
