package com.norvovel.android.tuba40.allActivity.mine;

import androidx.appcompat.app.AppCompatActivity;

/** The list of the member's applications for live video; only started here. */
public class LiveBroadcastApplyRecordActivity extends AppCompatActivity {
}
