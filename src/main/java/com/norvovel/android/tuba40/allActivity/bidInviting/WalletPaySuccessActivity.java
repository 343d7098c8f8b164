package com.norvovel.android.tuba40.allActivity.bidInviting;

import androidx.appcompat.app.AppCompatActivity;

/** Shown after a successful payment. */
public class WalletPaySuccessActivity extends AppCompatActivity {
}
