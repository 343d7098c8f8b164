/*
 * An AppCompatActivity screen with a static field of its own type, so other code can reach an
 * instance.
 */
package com.norvovel.android.tuba40.allActivity.machineForecast;

import androidx.appcompat.app.AppCompatActivity;

/** 发布预测 */
public class PublishForecastActivity extends AppCompatActivity {
    public static PublishForecastActivity mPublishForecastActivity;

    /** 跨区服务地变更后重新读取 */
    public void refreshSelect() {
    }
}
