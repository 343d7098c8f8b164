/*
 * Lets callers open the drying-site list with a single boolean flag.
 */
package com.norvovel.android.tuba40.allActivity.grainDryingNew;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/** The drying sites to choose from: seedling (true) or grain drying (false). */
public class DryingFactoryActivity extends AppCompatActivity {
    /**
     * The extra key for that flag; the receiving screen must read it under this same constant.
     */
    public static final String KEY_IS_YU_YANG = "YU_YANG";

    /**
     * Builds an explicit Intent to this screen that carries isYuYang, and starts it from the given
     * context.
     */
    public static void launch(Context context, boolean isYuYang) {
        Intent intent = new Intent(context, DryingFactoryActivity.class);
        intent.putExtra(KEY_IS_YU_YANG, isYuYang);
        context.startActivity(intent);
    }
}
