package com.norvovel.android.tuba40.allActivity.bidInviting;

import androidx.appcompat.app.AppCompatActivity;

/** 订单支付 */
public class OrderPayActivity extends AppCompatActivity {
}
