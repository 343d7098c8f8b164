package com.norvovel.android.tuba40.allActivity.taskManage;

import androidx.appcompat.app.AppCompatActivity;

/** A screen that a message opens; not part of this code. */
public class OrderDetailsServiceActivity extends AppCompatActivity {
}
