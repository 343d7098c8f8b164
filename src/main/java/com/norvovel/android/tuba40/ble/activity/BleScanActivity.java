package com.norvovel.android.tuba40.ble.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Scans for a sensor of the Bundle's "type" (1 wireless, 2 wired, 3 GPS sensor). */
public class BleScanActivity extends AppCompatActivity {
}
