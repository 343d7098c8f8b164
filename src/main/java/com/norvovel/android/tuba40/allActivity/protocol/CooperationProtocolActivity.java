/*
 * Opens the protocol screen from a Context, passing the contact name and signature URL as the
 * extras "contactName" and "signatureUrl".
 */
package com.norvovel.android.tuba40.allActivity.protocol;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/** The cooperation protocol of a service team: a screen outside this part of the app. */
public class CooperationProtocolActivity extends AppCompatActivity {

    /**
     * No new-task flag is added, so the Context given should be an Activity.
     */
    public static void launch(Context context, String contactName, String signatureUrl) {
        context.startActivity(new Intent(context, CooperationProtocolActivity.class)
                .putExtra("contactName", contactName)
                .putExtra("signatureUrl", signatureUrl));
    }
}
