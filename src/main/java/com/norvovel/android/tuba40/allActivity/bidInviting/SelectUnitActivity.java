package com.norvovel.android.tuba40.allActivity.bidInviting;

import androidx.appcompat.app.AppCompatActivity;

/** A picker that the forms open for a result; not part of this code. */
public class SelectUnitActivity extends AppCompatActivity {
}
