/*
 * Delegates its start Bundle to ActualBlockDiagramAutoActivity2.getBundle, so both screens receive
 * identical keys and values.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** 部分轨迹: the part of a plot's track recorded so far */
public class AutoShowPartTrackActivity extends AppCompatActivity {

    public static Bundle getBundle(String id, String oid, String workId, int plants, int workType, int workStatus) {
        return ActualBlockDiagramAutoActivity2.getBundle(id, oid, workId, plants, workType, workStatus);
    }
}
