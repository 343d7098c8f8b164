package com.norvovel.android.tuba40.allFragment.mine.farmerService;

import androidx.appcompat.app.AppCompatActivity;

/** A screen that a message opens; not part of this code. */
public class FarmerOperationDetailActivity extends AppCompatActivity {
}
