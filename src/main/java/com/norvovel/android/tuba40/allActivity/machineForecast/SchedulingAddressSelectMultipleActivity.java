package com.norvovel.android.tuba40.allActivity.machineForecast;

import androidx.appcompat.app.AppCompatActivity;

/** 选择跨区服务地(多选) */
public class SchedulingAddressSelectMultipleActivity extends AppCompatActivity {
}
