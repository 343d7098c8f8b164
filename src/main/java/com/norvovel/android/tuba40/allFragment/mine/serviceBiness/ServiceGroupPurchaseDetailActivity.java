package com.norvovel.android.tuba40.allFragment.mine.serviceBiness;

import androidx.appcompat.app.AppCompatActivity;

/** A screen that a message opens; not part of this code. */
public class ServiceGroupPurchaseDetailActivity extends AppCompatActivity {
}
