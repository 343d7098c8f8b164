package com.norvovel.android.tuba40.allActivity.strippingleaves;

import androidx.appcompat.app.AppCompatActivity;

/** 甘蔗剥叶设备 */
public class StrippingLeavesDeviceActivity extends AppCompatActivity {
}
