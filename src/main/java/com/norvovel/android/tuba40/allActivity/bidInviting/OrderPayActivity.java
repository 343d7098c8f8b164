/*
 * Gives the forms one place that builds the payment screen's extras, so the key names live in one
 * spot.
 */
package com.norvovel.android.tuba40.allActivity.bidInviting;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The payment screen that the forms open after a publishing or a joining; not part of this code. */
public class OrderPayActivity extends AppCompatActivity {

    /** The extras of a payment: what is paid (flag), its business id, its order and the amount. */
    public static Bundle getBundle(String flag, String id, String code, String payFee) {
        // The business id always goes under bid_id and the order code under order_id, whatever is
        // being paid; values are stored as given.
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        bundle.putString("bid_id", id);
        bundle.putString("order_id", code);
        bundle.putString("pay_fee", payFee);
        return bundle;
    }
}
