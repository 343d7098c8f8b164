package com.norvovel.android.tuba40.allActivity.mine;

import androidx.appcompat.app.AppCompatActivity;

/** Recovering a forgotten password: a screen outside this part of the app. */
public class RecoverActivity extends AppCompatActivity {
}
