package com.norvovel.android.tuba40.allActivity.machineDirectory;

import androidx.appcompat.app.AppCompatActivity;

/** 为4G作业选择作业类型 (work_id) */
public class SelectWorkTypesFor4GActivity extends AppCompatActivity {
}
