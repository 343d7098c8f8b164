package com.norvovel.android.tuba40.allActivity.mine;

import androidx.appcompat.app.AppCompatActivity;

/** A screen that a message opens; not part of this code. */
public class MyServiceStationApplyActivity extends AppCompatActivity {
}
