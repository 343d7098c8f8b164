package com.norvovel.android.tuba40.allActivity.farmerDirectory;

import androidx.appcompat.app.AppCompatActivity;

/** Registering a farmer: a screen outside this part of the app ("isStationAdd" when a service station adds one). */
public class FarmerDirectoryAddActivity extends AppCompatActivity {
}
