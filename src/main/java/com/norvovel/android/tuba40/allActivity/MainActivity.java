package com.norvovel.android.tuba40.allActivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allFragment.evidence.EvidenceChildFragment;

/** The launcher: the user's unfinished work records. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, EvidenceChildFragment.newInstance("未完成"))
                    .commit();
        }
    }
}
