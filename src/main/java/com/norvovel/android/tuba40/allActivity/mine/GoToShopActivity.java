package com.norvovel.android.tuba40.allActivity.mine;

import androidx.appcompat.app.AppCompatActivity;

/** 购买手机支架 */
public class GoToShopActivity extends AppCompatActivity {
}
