package com.norvovel.android.tuba40.allActivity.yuyang;

import androidx.appcompat.app.AppCompatActivity;

/** 选择育秧设备: the device goes back as the result YuyangDevice */
public class ChooseSeedlingsDeviceActivity extends AppCompatActivity {
}
