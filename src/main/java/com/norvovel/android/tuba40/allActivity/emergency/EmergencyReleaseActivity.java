/*
 * Keeps this screen registered with the app-wide AppManager for as long as it exists: it is added
 * after creation and removed on destruction.
 */
package com.norvovel.android.tuba40.allActivity.emergency;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jiarui.base.bases.AppManager;

/** The urgent-demand type picker that opens the publishing form, which closes it; not part of this code. */
public class EmergencyReleaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the activity is set up before the manager holds it;
        // the matching removal in onDestroy keeps each add paired with a remove.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }
}
