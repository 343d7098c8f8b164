package com.norvovel.android.tuba40.allActivity.taskManage;

import androidx.appcompat.app.AppCompatActivity;

/** 选择作业农机(车牌): the machine picked goes back as the result */
public class SeletePlateActivity extends AppCompatActivity {
}
