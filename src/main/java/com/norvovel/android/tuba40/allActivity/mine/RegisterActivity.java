package com.norvovel.android.tuba40.allActivity.mine;

import androidx.appcompat.app.AppCompatActivity;

/** Registering a member: a screen outside this part of the app. */
public class RegisterActivity extends AppCompatActivity {
}
