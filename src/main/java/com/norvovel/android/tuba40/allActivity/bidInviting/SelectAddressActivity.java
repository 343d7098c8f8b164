package com.norvovel.android.tuba40.allActivity.bidInviting;

import androidx.appcompat.app.AppCompatActivity;

/** Picking an address on the map: a screen outside this part of the app; it answers a SelectAddressBean as "result_address". */
public class SelectAddressActivity extends AppCompatActivity {
}
