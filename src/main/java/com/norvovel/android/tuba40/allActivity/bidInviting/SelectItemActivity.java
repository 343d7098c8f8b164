/*
 * Offers a launcher that opens the item picker for offline work, with plants and workType passed
 * as int extras.
 */
package com.norvovel.android.tuba40.allActivity.bidInviting;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/** 选择一项(农机类别、品牌、型号等): 结果经 result_item 返回 */
public class SelectItemActivity extends AppCompatActivity {

    /** 离线作业: 选择作业的农机类别 */
    public static void launchForOfflineWorkToSelectMachineType(Context context, int plants, int workType) {
        // The picker is started with startActivity rather than for a result, so nothing comes back
        // to the caller through onActivityResult.
        context.startActivity(new Intent(context, SelectItemActivity.class).putExtra("plants", plants).putExtra("workType", workType));
    }
}
