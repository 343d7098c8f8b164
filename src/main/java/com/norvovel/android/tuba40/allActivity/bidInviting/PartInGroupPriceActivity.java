package com.norvovel.android.tuba40.allActivity.bidInviting;

import androidx.appcompat.app.AppCompatActivity;

/** A screen that the join form opens for a result; not part of this code. */
public class PartInGroupPriceActivity extends AppCompatActivity {
}
