/*
 * Activity that, on the first location fix after start, replays a fixed sample track and estimates
 * the ground area a machine of fixed width sweeps along it, then logs the result. onCreate asks
 * for the last known location and registers for GPS updates. onLocationChanged passes each fix to
 * calculate, which turns every track entry into a copy of that fix and sends the moving points to
 * handleRealTimeArea2. That method keeps the previous point in anchor and builds a quadrilateral
 * of width machineWidth around each segment. It counts the 1.0E-6 degree grid cells whose centres
 * fall inside it and adds new cells times baseArea to area; locationSet, area and the base sizes
 * are instance state shared across segments, and onDestroy unregisters the listener.
 */
package com.norvovel.android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.jiarui.base.utils.LogUtil;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.SimpleTrackPointBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import static java.lang.Math.abs;
import static java.lang.Math.ceil;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

/**
 * 描述:算面积测试
 **/
public class Test extends Activity implements LocationListener {

    /**
     * Width of the swept strip in metres; it is divided by the metre length of one grid step to
     * get how many steps the strip spans.
     */
    private double machineWidth = 4d;

    //测试轨迹: 纬度|经度|-|速度(米/秒)，往返两趟，中间停车一次
    private final String[] gps = {
            "22.8170000|108.3665000|0|1.5",
            "22.8170135|108.3665000|0|1.5",
            "22.8170270|108.3665000|0|1.5",
            "22.8170405|108.3665000|0|1.5",
            "22.8170540|108.3665000|0|1.5",
            "22.8170675|108.3665000|0|1.5",
            "22.8170675|108.3665000|0|0.0",
            "22.8170675|108.3665390|0|1.5",
            "22.8170540|108.3665390|0|1.5",
            "22.8170405|108.3665390|0|1.5",
            "22.8170270|108.3665390|0|1.5",
            "22.8170135|108.3665390|0|1.5",
            "22.8170000|108.3665390|0|1.5",
    };

    /**
     * Both lookups run on every creation. The last-known location returned by the first call is
     * not kept, so only the listener registered by the second call feeds the area test.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //方案一:取最新的经纬度
        getLocation(this);

        //方案二:定位回调
        getLocation();
    }

    /**
     * Asks for GPS fixes with zero minimum time and distance, so every fix reaches
     * onLocationChanged. Without either location permission it returns without registering, and no
     * calculation ever runs.
     */
    private void getLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, this);
    }

    /**
     * Every fix is passed on, but only the first one in the process does any work in calculate.
     */
    @Override
    public void onLocationChanged(Location location) {

        calculate(location);
    }


    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        LocationListener.super.onStatusChanged(provider, status, extras);
    }

    static boolean firstRun = true;

    /**
     * Runs the sample track once per process. firstRun is static, so later fixes, and later
     * instances of this activity, return at once. Each gps entry is "lat|lon|?|speed"; only fields
     * 0, 1 and 3 are read.
     */
    private void calculate(Location location) {
        if (firstRun) {
            firstRun = false;
        } else {
            return;
        }
        for (String string : gps) {
            String[] split = string.split("\\|");
            // The copy keeps the live fix's provider and other fields; only latitude, longitude
            // and speed are overwritten from the entry.
            Location temLocation = new Location(location);
            temLocation.setLatitude(Double.parseDouble(split[0]));
            temLocation.setLongitude(Double.parseDouble(split[1]));
            temLocation.setSpeed(Float.parseFloat(split[3]));
            // Entries with speed up to 0.01 m/s never reach the area code, such as the seventh
            // entry (0.0) where the track stops and turns. The first moving entry only becomes the
            // anchor, so it adds no area.
            if (temLocation.getSpeed() <= 0.01) {
                Log.d("MYTAG", "跳过");
            } else {
                handleRealTimeArea2(temLocation);
            }
        }
        // area is logged scaled by 0.0015, and baseArea is the metre area of one grid cell.
        Log.d("MYTAG", "面积area " + area * 0.0015);
        Log.d("MYTAG", "面积baseArea " + baseArea);
    }

    /**
     * 优先使用网络定位，其次GPS
     */
    private static String getProvider(LocationManager manager) {
        // getProviders(true) lists only enabled providers, so a disabled network provider falls
        // through to GPS, and null means neither is enabled.
        List<String> providers = manager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        return null;
    }

    /**
     * Returns the cached last fix of the chosen provider without asking for a new one. It returns
     * null when neither location permission is granted, when no provider is enabled, or when that
     * provider has no cached fix.
     */
    public static Location getLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = getProvider(locationManager);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.d("MYTAG", "没有权限");
            return null;
        }
        //没有可用的定位方式
        if (provider == null) {
            return null;
        }
        return locationManager.getLastKnownLocation(provider);
    }

    /**
     * Metre length of one 1.0E-6 degree step. Together with baseLonDistance it stays 0 until the
     * first moving segment measures it, and baseArea is their product, about 0.10 × 0.11 = 0.011
     * m² near the sample track.
     */
    float baseLatDistance = 0;
    float baseLonDistance = 0;
    float baseArea = 0;
    private float area = 0;
    /**
     * Rounds areas to six decimals with a "." separator, so the rectangle area and each cell's
     * triangle sum are compared at the same precision.
     */
    private DecimalFormat normalDf = new DecimalFormat("#.000000", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Grid cells already counted, keyed by their lower-left corner. A cell reached again from a
     * later segment is not counted when add finds an equal element.
     */
    private LinkedHashSet<SimpleTrackPointBean> locationSet = new LinkedHashSet<>();


    /**
     * Adds to area the strip swept by machineWidth between anchor and this point, counted in
     * cells of 1.0E-6 by 1.0E-6 degrees. The first call only stores the anchor. Each later call
     * moves the anchor forward.
     */
    private void handleRealTimeArea2(Location location) {
        // On the first call there is no segment yet, so the point only becomes the anchor.
        if (anchor == null) {
            this.anchor = location;
            return;
        }
        //如果速度为0  返回
        if (location.getSpeed() == 0) {
            return;
        }
        //如果与上一次点的坐标相等  返回
        if (location.getLatitude() == this.anchor.getLatitude() && location.getLongitude() == this.anchor.getLongitude()) {
            return;
        }
        double firstLatitude = location.getLatitude();
        double firstLongitude = location.getLongitude();
        //计算经纬度各偏移1.0E-6时的距离，作为算面积的基础
        if (baseLatDistance == 0 || baseLonDistance == 0 || baseArea == 0) {
            // Cell edge lengths are measured once at the first segment's position and reused for
            // the whole track. They are recomputed only while one of them is still 0. Note that
            // baseLonDistance holds the latitude step and baseLatDistance the longitude step. The
            // decimal point stays "." in every locale, so the rounded text parses back.
            DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
            float[] zeroresults1 = new float[3];
            Location.distanceBetween(firstLatitude, firstLongitude, firstLatitude + 1.0E-6, firstLongitude, zeroresults1);
            // If the distance comes out 0, the field keeps its old value, baseArea stays 0 and
            // this block runs again on the next segment.
            if (zeroresults1[0] > 0) {
                //firstLatitude + 1.0E-6  firstLongitude 两点之间的距离
                baseLonDistance = zeroresults1[0];
            }
            // Rounding to two decimals: near latitude 22.817 a latitude step of about 0.1107 m
            // becomes 0.11, and that rounding carries into every later area.
            baseLonDistance = Float.parseFloat(decimalFormat.format(baseLonDistance));

            float[] zeroresults2 = new float[3];
            Location.distanceBetween(firstLatitude, firstLongitude, firstLatitude, firstLongitude + 1.0E-6, zeroresults2);
            if (zeroresults2[0] > 0) {
                //firstLatitude  firstLongitude + 1.0E-6 两点之间的距离
                baseLatDistance = zeroresults2[0];
            }
            // Likewise a longitude step of about 0.1026 m there becomes 0.10.
            baseLatDistance = Float.parseFloat(decimalFormat.format(baseLatDistance));

            LogUtil.eSuper("baseLonDistance:" + baseLonDistance + "   baseLatDistance:" + baseLatDistance);
            baseArea = baseLatDistance * baseLonDistance;
        }

        Log.i(this.getClass().getSimpleName(), "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        Log.i(this.getClass().getSimpleName(), "realGps1 :" + this.anchor.getLatitude() + " " + this.anchor.getLongitude());
        Log.i(this.getClass().getSimpleName(), "realGps2 :" + location.getLatitude() + " " + location.getLongitude());

        //第一个与第二个进行比较
        double firstBearing = Math.atan((location.getLongitude() - this.anchor.getLongitude()) / (location.getLatitude() - this.anchor.getLatitude()) * (baseLatDistance / baseLonDistance));
        LogUtil.eSuper("firstBearing:" + Math.toDegrees(firstBearing));
        // The bearing is measured from north in metres, because the degree offsets are scaled by
        // the step lengths. A due-north segment gives 0. An east-west one has a zero latitude
        // difference, so the quotient is infinite and atan gives ±π/2. Only the sizes of cos and
        // sin are used.
        double firstCos = abs(cos(firstBearing));
        double firstSin = abs(sin(firstBearing));
        com.cjt2325.cameralibrary.util.LogUtil.i("firstCos" + firstCos + "  " + "firstSin" + firstSin);

        // Grid steps the strip spans across each axis. For the due-north sample legs cos is 1 and
        // sin 0, so latCount = ceil(4 / 0.10) = 40 longitude steps and lonCount = 0.
        int latCount = (int) ceil((machineWidth * firstCos) / baseLatDistance);
        int lonCount = (int) ceil((machineWidth * firstSin) / baseLonDistance);

        // Each count is split into two halves around the track point, e.g. 40 into 20 and 20.
        int firstLeftLon = left(lonCount);
        int firstRightLon = right(lonCount);
        int firstLeftLat = left(latCount);
        int firstRightLat = right(latCount);

        int secondLeftLon = left(lonCount);
        int secondRightLon = right(lonCount);
        int secondLeftLat = left(latCount);
        int secondRightLat = right(latCount);
        //计算面积第一个与第二个的矩形面积面积
        //点1  左下  点2  左上  点3 右上  点4  右下

        //第一点的上下左右构建矩形部分点
        double firstPoint1Latitude = this.anchor.getLatitude() - abs(firstLeftLon * 1.0E-6);
        double firstPoint3Latitude = this.anchor.getLatitude() + abs(firstRightLon * 1.0E-6);
        double firstPoint1Longitude = 0.0d;
        double firstPoint3Longitude = 0.0d;

        // When latitude and longitude both rise or both fall (a north-east or south-west heading),
        // the longitude offsets take one sign, and otherwise the mirrored one. This puts the
        // corners on the two sides of the track rather than along it.
        if ((location.getLongitude() > this.anchor.getLongitude() && location.getLatitude() > this.anchor.getLatitude()) || (this.anchor.getLongitude() > location.getLongitude() && this.anchor.getLatitude() > location.getLatitude())) {
            firstPoint1Longitude = this.anchor.getLongitude() + abs(firstLeftLat * 1.0E-6);
            firstPoint3Longitude = this.anchor.getLongitude() - abs(firstRightLat * 1.0E-6);
        } else {
            firstPoint3Longitude = this.anchor.getLongitude() + abs(firstRightLat * 1.0E-6);
            firstPoint1Longitude = this.anchor.getLongitude() - abs(firstLeftLat * 1.0E-6);

        }
        //第二点的上下左右构建矩形部分点
        double secondPoint1Latitude = location.getLatitude() - abs(secondLeftLon * 1.0E-6);
        double secondPoint3Latitude = location.getLatitude() + abs(secondRightLon * 1.0E-6);
        double secondPoint1Longitude = 0.0d;
        double secondPoint3Longitude = 0.0d;
        if ((location.getLongitude() > this.anchor.getLongitude() && location.getLatitude() > this.anchor.getLatitude()) || (this.anchor.getLongitude() > location.getLongitude() && this.anchor.getLatitude() > location.getLatitude())) {
            secondPoint3Longitude = location.getLongitude() + abs(secondLeftLat * 1.0E-6);
            secondPoint1Longitude = location.getLongitude() - abs(secondRightLat * 1.0E-6);
        } else {
            secondPoint3Longitude = location.getLongitude() - abs(secondLeftLat * 1.0E-6);
            secondPoint1Longitude = location.getLongitude() + abs(secondRightLat * 1.0E-6);
        }

        // Only cells inside this lat-lon box around the four corners are tested.
        double rectMinLatitude = getMin(firstPoint1Latitude, firstPoint3Latitude, secondPoint1Latitude, secondPoint3Latitude);
        double rectMaxLatitude = getMax(firstPoint1Latitude, firstPoint3Latitude, secondPoint1Latitude, secondPoint3Latitude);
        double rectMinLongitude = getMin(firstPoint1Longitude, firstPoint3Longitude, secondPoint3Longitude, secondPoint1Longitude);
        double rectMaxLongitude = getMax(firstPoint1Longitude, firstPoint3Longitude, secondPoint3Longitude, secondPoint1Longitude);

        // The corners are ordered so that 1→2→3→4 walks round the quadrilateral. For a due-north
        // leg they are the new point 20 steps east and 20 steps west, then the anchor 20 steps
        // west and 20 steps east.
        Location rectPoint1 = new Location("");
        rectPoint1.setLatitude(secondPoint3Latitude);
        rectPoint1.setLongitude(secondPoint1Longitude);

        Location rectPoint2 = new Location("");
        rectPoint2.setLatitude(secondPoint1Latitude);
        rectPoint2.setLongitude(secondPoint3Longitude);

        Location rectPoint3 = new Location("");
        rectPoint3.setLatitude(firstPoint1Latitude);
        rectPoint3.setLongitude(firstPoint1Longitude);

        Location rectPoint4 = new Location("");
        rectPoint4.setLatitude(firstPoint3Latitude);
        rectPoint4.setLongitude(firstPoint3Longitude);

        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        float rectLen1 = rectPoint1.distanceTo(rectPoint2);
        float rectLen2 = rectPoint2.distanceTo(rectPoint3);
        float rectLen3 = rectPoint3.distanceTo(rectPoint4);
        float rectLen4 = rectPoint4.distanceTo(rectPoint1);

        //对角线把矩形分成两个三角形，用海伦公式求面积
        float line1 = rectPoint4.distanceTo(rectPoint2);
        // The diagonal from corner 4 to corner 2 splits the quadrilateral into triangles 1-2-4 and
        // 2-3-4, and cp and cp2 are their semi-perimeters for Heron's formula.
        float cp = (rectLen1 + rectLen4 + line1) * 0.5f;
        float cp2 = (rectLen2 + rectLen3 + line1) * 0.5f;
        double s1 = cp * (cp - rectLen1) * (cp - rectLen4) * (cp - line1);
        double s2 = cp2 * (cp2 - rectLen2) * (cp2 - rectLen3) * (cp2 - line1);
        com.cjt2325.cameralibrary.util.LogUtil.i(s1 + "");
        com.cjt2325.cameralibrary.util.LogUtil.i(s2 + "");
        double rectTotalArea = 0;
        // When both semi-perimeters print the same to two decimals, the shape is taken as a
        // rectangle whose area is side 1 times side 2. Otherwise the two Heron areas are summed.
        if (decimalFormat.format(cp).equals(decimalFormat.format(cp2))) {
            rectTotalArea = (float) (rectLen1 * rectLen2);
        } else {
            rectTotalArea = sqrt(s1) + sqrt(s2);
        }

        float rectAreaFormat = Float.valueOf(normalDf.format(rectTotalArea));
        int total = 0;

        //在矩形四个点的最小经纬度 ~ 最大经纬度范围内逐格遍历
        for (double lat = rectMinLatitude; lat <= rectMaxLatitude + 1.0E-8; lat += 1.0E-6) {
            for (double lon = rectMinLongitude; lon <= rectMaxLongitude + 1.0E-8; lon += 1.0E-6) {
                Location newTriLocation = new Location("");
                // Each cell is tested at its centre, half a step from its corner.
                newTriLocation.setLatitude(lat + 5.0E-7);
                newTriLocation.setLongitude(lon + 5.0E-7);

                float tareaLen1 = newTriLocation.distanceTo(rectPoint1);
                float tareaLen2 = newTriLocation.distanceTo(rectPoint2);
                float tareaLen3 = newTriLocation.distanceTo(rectPoint3);
                float tareaLen4 = newTriLocation.distanceTo(rectPoint4);

                float triHalfClen1 = (tareaLen1 + tareaLen2 + rectLen1) / 2;
                float triHalfClen2 = (tareaLen2 + tareaLen3 + rectLen2) / 2;
                float triHalfClen3 = (tareaLen3 + tareaLen4 + rectLen3) / 2;
                float triHalfClen4 = (tareaLen4 + tareaLen1 + rectLen4) / 2;

                // The four triangles join the cell centre to each edge. Their areas sum to the
                // quadrilateral's area when the centre lies inside it and exceed it when the
                // centre lies outside.
                float triArea1 = (float) Math.sqrt(triHalfClen1 * (triHalfClen1 - tareaLen1) * (triHalfClen1 - tareaLen2) * (triHalfClen1 - rectLen1));
                float triArea2 = (float) Math.sqrt(triHalfClen2 * (triHalfClen2 - tareaLen2) * (triHalfClen2 - tareaLen3) * (triHalfClen2 - rectLen2));
                float triArea3 = (float) Math.sqrt(triHalfClen3 * (triHalfClen3 - tareaLen3) * (triHalfClen3 - tareaLen4) * (triHalfClen3 - rectLen3));
                float triArea4 = (float) Math.sqrt(triHalfClen4 * (triHalfClen4 - tareaLen4) * (triHalfClen4 - tareaLen1) * (triHalfClen4 - rectLen4));
                float totalTriArea = triArea1 + triArea2 + triArea3 + triArea4;
                float totalAreaFormat = Float.valueOf(normalDf.format(totalTriArea));

                //点在矩形内，或面积差的绝对值不超过0.05时计入，否则由于定位精度问题会出现漏算情况
                if (totalAreaFormat <= rectAreaFormat || Math.abs(totalTriArea - rectAreaFormat) <= 0.05) {
                    // The cell is stored by its corner, and total rises only when add reports a
                    // new element.
                    boolean addR = locationSet.add(new SimpleTrackPointBean(lat, lon));
                    if (addR) {
                        total++;
                    }
                }
            }
        }
        // Each new cell adds one baseArea, and a cell already in locationSet adds nothing.
        area += total * baseArea;

        // The anchor moves only here, so a call skipped for zero speed or equal coordinates leaves
        // the previous point as the start of the next segment.
        this.anchor = location;


    }

    /**
     * The previous accepted point; it is null until the first call of handleRealTimeArea2.
     */
    private Location anchor;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this listener so no fix arrives after the activity is gone. The removal is
        // skipped when neither permission is granted.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //判断是否有权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //没有权限
            return;
        } else {
            //取消
            locationManager.removeUpdates(this);
        }
    }

    /**
     * 切点集合之左
     *
     * @param num
     */
    private int left(int num) {
        // Both branches return num / 2 rounded down, e.g. 40 gives 20 and 41 gives 20.
        if (num % 2 == 0) {
            return num / 2;
        } else {
            return num / 2;
        }
    }

    /**
     * 切点集合之右
     *
     * @param num
     */

    private int right(int num) {
        // Same split as left, so for an odd count such as 41 the two halves, 20 and 20, sum to one
        // less than num.
        if (num % 2 == 0) {
            return num / 2;
        } else {
            return num / 2;
        }
    }

    /**
     * 获取最小值
     */
    private double getMin(double... mins) {
        // Null or empty input returns 0 rather than Double.MAX_VALUE.
        if (mins == null || mins.length == 0) {
            return 0;
        }
        double min = Double.MAX_VALUE;
        for (double x : mins) {
            min = Math.min(x, min);
        }
        return min;
    }

    /**
     * 获取最大值
     */
    private double getMax(double... maxs) {
        if (maxs == null || maxs.length == 0) {
            return 0;
        }
        // Starts at -Double.MAX_VALUE because Double.MIN_VALUE is the smallest positive double and
        // would beat any negative input.
        double max = -Double.MAX_VALUE;
        for (double x : maxs) {
            max = Math.max(x, max);
        }
        return max;
    }


}
