package com.norvovel.android.tuba40.allActivity.mine;

import androidx.appcompat.app.AppCompatActivity;

/** A professional member's commissions: a screen outside this part of the app. */
public class MyServiceStationCommisionListActivity extends AppCompatActivity {
}
