package com.norvovel.android.tuba40.allActivity.machineDirectory;

import androidx.appcompat.app.AppCompatActivity;

/** 选择可作业月份: 结果经 result_moths 返回 */
public class WorkMothsActivity extends AppCompatActivity {
}
