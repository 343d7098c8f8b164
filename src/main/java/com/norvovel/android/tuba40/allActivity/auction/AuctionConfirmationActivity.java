package com.norvovel.android.tuba40.allActivity.auction;

import androidx.appcompat.app.AppCompatActivity;

/** A screen that a message opens; not part of this code. */
public class AuctionConfirmationActivity extends AppCompatActivity {
}
