package com.norvovel.android.tuba40.allActivity.bidInviting;

import androidx.appcompat.app.AppCompatActivity;

/** 选择一项(农机类别、品牌、型号等): 结果经 result_item 返回 */
public class SelectItemActivity extends AppCompatActivity {
}
