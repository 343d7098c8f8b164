/*
 * Builds the start Bundle for the older measured-plot screen, which holds only the bid id under
 * "bid_id".
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** 实测地块(旧版) */
public class ActualBlockDiagramAutoActivity extends AppCompatActivity {

    public static Bundle getBundle(String bidId) {
        Bundle bundle = new Bundle();
        bundle.putString("bid_id", bidId);
        return bundle;
    }
}
