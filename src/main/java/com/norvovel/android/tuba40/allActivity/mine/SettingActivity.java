package com.norvovel.android.tuba40.allActivity.mine;

import androidx.appcompat.app.AppCompatActivity;

/** The settings screen: a screen outside this part of the app, closed when the account is cancelled. */
public class SettingActivity extends AppCompatActivity {
}
