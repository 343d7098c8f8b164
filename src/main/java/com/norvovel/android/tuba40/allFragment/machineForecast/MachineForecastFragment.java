/*
 * A forecast fragment with a public static reference, null until assigned, through which other
 * code can call isSetAreaTrue.
 */
package com.norvovel.android.tuba40.allFragment.machineForecast;

import androidx.fragment.app.Fragment;

/** 首页预测 */
public class MachineForecastFragment extends Fragment {
    public static MachineForecastFragment machineForecastFragment;

    /** 已选好查询地区(存在 home_forecast_* 中) */
    public void isSetAreaTrue() {
    }
}
