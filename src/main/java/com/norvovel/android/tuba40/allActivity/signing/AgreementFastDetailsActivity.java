package com.norvovel.android.tuba40.allActivity.signing;

import androidx.appcompat.app.AppCompatActivity;

/** A screen that a message opens; not part of this code. */
public class AgreementFastDetailsActivity extends AppCompatActivity {
}
