/*
 * Packs the four start arguments for the seedling work screen into a Bundle under fixed keys.
 */
package com.norvovel.android.tuba40.allActivity.yuyang;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** 育秧作业 */
public class YuyangWorkAcitvity extends AppCompatActivity {

    /**
     * The keys bid_id, oid, plants and work_type are the contract: readers need getString for the
     * first two and getInt for the last two, since a typed getter used on a value of another type
     * returns its default.
     */
    public static Bundle getBundle(String bidId, String oid, int plants, int workType) {
        Bundle bundle = new Bundle();
        bundle.putString("bid_id", bidId);
        bundle.putString("oid", oid);
        bundle.putInt("plants", plants);
        bundle.putInt("work_type", workType);
        return bundle;
    }
}
