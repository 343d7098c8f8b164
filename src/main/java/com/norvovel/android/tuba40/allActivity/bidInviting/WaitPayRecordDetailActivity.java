package com.norvovel.android.tuba40.allActivity.bidInviting;

import androidx.appcompat.app.AppCompatActivity;

/** A screen that a message opens; not part of this code. */
public class WaitPayRecordDetailActivity extends AppCompatActivity {
}
