package com.norvovel.android.tuba40.allActivity.mine;

import androidx.appcompat.app.AppCompatActivity;

/** Wallet top-up; opened from the short-wallet prompt. */
public class RechargeActivity extends AppCompatActivity {
}
