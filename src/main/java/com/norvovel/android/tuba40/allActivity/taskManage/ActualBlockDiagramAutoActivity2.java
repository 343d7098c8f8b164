/*
 * Packs a plot's ids and its int work settings into a Bundle under fixed keys.
 * AutoShowPartTrackActivity reuses this same Bundle, so changing a key here changes both screens.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** 实测地块(自动): the plot's work measured on the phone */
public class ActualBlockDiagramAutoActivity2 extends AppCompatActivity {

    public static Bundle getBundle(String id, String oid, String workId, int plants, int workType, int workStatus) {
        Bundle bundle = new Bundle();
        bundle.putString("bid_id", id);
        bundle.putString("oid", oid);
        bundle.putString("work_id", workId);
        bundle.putInt("plants", plants);
        bundle.putInt("work_type", workType);
        bundle.putInt("work_status", workStatus);
        return bundle;
    }
}
