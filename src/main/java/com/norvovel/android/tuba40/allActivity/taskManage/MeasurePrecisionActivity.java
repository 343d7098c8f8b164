/*
 * Collects 100 GPS fixes into the list held by MeasureGpsUtil and draws progress on a ring, then
 * opens MeasurePrecisionResultActivity and closes itself. A tap calls startMeasure, which checks
 * the permission and the GPS provider, clears the list and registers for updates.
 * onLocationChanged then adds each fix until the count is reached. The measuring flag gates both
 * starting and adding, and stopMeasure unregisters the listener.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.jiarui.base.bases.BaseActivity;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.utils.MeasureGpsUtil;
import com.norvovel.android.tuba40.widget.RoundProgress;

import java.util.ArrayList;

/**
 * GPS精度自测：采集100个GPS定位点，然后打开精度测量报告
 * (视图由 MeasurePrecisionActivity_ViewBinding 绑定)
 */
public class MeasurePrecisionActivity extends BaseActivity<MeasurePrecisionPresenter> implements MeasurePrecisionView, LocationListener {
    /** 报告页只接受100个点 */
    static final int MEASURE_COUNT = 100;
    /**
     * Matched in onRequestPermissionsResult to resume the start after a grant.
     */
    private static final int REQUEST_LOCATION = 0x1201;

    RoundProgress roundProgress;
    TextView start;

    private LocationManager mLocationManager;
    /**
     * True from registration until stopMeasure; it blocks a second start and drops fixes that
     * arrive afterwards.
     */
    private boolean measuring;

    @Override
    public int getLayoutId() {
        return R.layout.act_measure_precision;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MeasurePrecisionPresenter(this);
    }

    @Override
    public void initView() {
        setTitle("GPS精度自测");
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        roundProgress.setProgress(0);
    }

    void onClick(View view) {
        if (view.getId() == R.id.act_actual_block_diagram_add_point) {
            startMeasure();
        }
    }

    private void startMeasure() {
        // A tap while measuring would clear the list and register twice, so it is ignored.
        if (measuring) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Returns at once; a grant calls startMeasure again, while a denial leaves the screen
            // idle until the next tap.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            return;
        }
        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showShortToast("请打开GPS定位");
            return;
        }
        //重新采集
        MeasureGpsUtil.getInstance().getLocations().clear();
        // The ring resets after MeasureGpsUtil's list is cleared. That list lives outside this
        // activity and would otherwise still hold an earlier run's points.
        roundProgress.setProgress(0);
        measuring = true;
        start.setText("测量中...");
        // A minimum time of 0 and distance of 0 ask for every fix the GPS provider delivers.
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startMeasure();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (!measuring) {
            return;
        }
        ArrayList<Location> locations = MeasureGpsUtil.getInstance().getLocations();
        // The fix is copied, so the stored point does not depend on the Location object passed in.
        locations.add(new Location(location));
        // Progress scales to the ring's max with integer division, e.g. 37 points give 37 with max
        // 100 and 133 with max 360.
        roundProgress.setProgress(locations.size() * roundProgress.getMax() / MEASURE_COUNT);
        // stopMeasure runs before the report opens, so no fix is added beyond the hundredth.
        if (locations.size() >= MEASURE_COUNT) {
            stopMeasure();
            startActivity(MeasurePrecisionResultActivity.class);
            finish();
        }
    }

    private void stopMeasure() {
        measuring = false;
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    protected void onDestroy() {
        // Leaving mid-run still unregisters, so the LocationManager keeps no reference to a
        // destroyed activity.
        if (measuring) {
            stopMeasure();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
    }
}
