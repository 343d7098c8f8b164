package com.norvovel.android.tuba40.allActivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norvovel.android.tuba40.R;

/** The launcher. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
