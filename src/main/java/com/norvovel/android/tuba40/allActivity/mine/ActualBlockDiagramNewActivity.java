/*
 * Records the outline of a field plot from GPS fixes on a Baidu map, shows its area and uploads a
 * snapshot of the map together with the plot's address. When the screen opens, the presenter
 * fetches track parameters for the evidence id. The reply sets the sampling interval and places
 * markers for the related photos and video. After start is pressed, each GPS fix becomes a point:
 * the points are joined by a polyline and closed with a dotted line, and the area is recomputed on
 * every fix. Saving fits the map to the points and, 500 ms later, snapshots it to a file that a
 * dialog hands to the presenter for upload. Cancelling clears the collected points.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.utils.JsonUtil;
import com.jiarui.base.utils.LogUtil;
import com.jiarui.base.utils.StringUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.mine.bean.TrackParamsBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.TrackPointBean;
import com.norvovel.android.tuba40.bean.TBLocation;
import com.norvovel.android.tuba40.bean.UserLoginBiz;
import com.norvovel.android.tuba40.dialog.PromptDialog;
import com.norvovel.android.tuba40.utils.CalculateAreaUtil;
import com.norvovel.android.tuba40.utils.LocationUtil;
import com.norvovel.android.tuba40.widget.dialog.TrackImgDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MultipartBody;

public class ActualBlockDiagramNewActivity extends BaseActivity<ActualBlockDiagramPresenter> implements ActualBlockDiagramView {
    /**
     * Bundle key read in initView; callers build the bundle with getBundleNew.
     */
    public static final String EVI_ID = "evi_Id";
    @BindView(R.id.act_actual_block_diagram_altitude)
    TextView act_actual_block_diagram_altitude;
    @BindView(R.id.act_actual_block_diagram_satellite)
    TextView act_actual_block_diagram_satellite;
    @BindView(R.id.act_actual_block_diagram_area_mu)
    TextView act_actual_block_diagram_area_mu;
    @BindView(R.id.act_actual_block_diagram_area_square_meter)
    TextView act_actual_block_diagram_area_square_meter;
    @BindView(R.id.act_actual_block_diagram_add_point)
    TextView mAutoAddPointTv;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Marker for the latest fix, drawn below the point markers. moveToMiddle also uses it being
     * non-null to tell a repeat fix from the first one.
     */
    private Marker mTempMarker;
    private Marker mBeforeMarker;
    private Marker mAfterMarker;
    private Marker mVideoMarker;

    private LocationUtil mLocationUtil;
    /**
     * Collected plot points in the order they arrived; it is created only in initLocation, so it
     * stays null until start is first pressed.
     */
    private List<TrackPointBean> mPointData;
    /**
     * Latest GPS fix as a point; addPoint appends it only if the list does not already contain it.
     */
    private TrackPointBean mPoint;
    private Polyline mPolyline;
    /**
     * Closing segment from the first point to the last one, which shows how the polygon closes
     * before it is finished.
     */
    private Polyline mDottedLine;
    private PromptDialog mCancelDialog;

    TrackParamsBean mTrackParamsBean;
    private String eviId;
    private String province;
    private String city;
    private String area;
    /**
     * Town and village are never set from a fix, so the upload always sends this single-space
     * value for them.
     */
    private String town = " ";
    private String village = " ";
    private String addr;
    private double lng;
    private double lat;

    private PromptDialog mGpsDialog;

    /**
     * Sampling interval in milliseconds taken from the track parameters. It stays 0 until
     * trackParamsSuc runs, and the start button refuses to work while it is 0 or less.
     */
    private long millisecond = 0;
    /**
     * Interval passed to the location client, raised to at least 1000 ms in onClick.
     */
    private int spanTime = 0;
    MediaPlayer mMediaPlayer;
    boolean isLocation = false;//是否已经自动移动到地图的中心
    /**
     * True once the switch to measuring has been made for the current run. Pressing start resets
     * it, so on a repeat start the first fix makes the switch through moveToMiddle instead of
     * through the map animation.
     */
    boolean isAgainLocation = false;
    boolean isStart = false;//是否已开始定位

    private Timer mTimer = null;
    private TimerTask mIncrementTimerTask = null;
    int timeText = 0;
    /**
     * Runs addPoint on the main thread for each message 1 that the timer task posts.
     */
    private Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                addPoint();
            }
        }
    };

    /**
     * The timer task only posts a message, so addPoint and the map updates run on the handler's
     * thread and not on the timer thread.
     */
    private void startTimer() {
        mTimer = new Timer();
        mIncrementTimerTask = new TimerTask() {
            @Override
            public void run() {
                mTimerHandler.sendEmptyMessage(1);
            }
        };
        // The period is millisecond; Timer rejects a period of zero or less, so this must run only
        // after trackParamsSuc has set a positive interval.
        mTimer.scheduleAtFixedRate(mIncrementTimerTask, 0, millisecond);
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mIncrementTimerTask != null) {
            mIncrementTimerTask.cancel();
            mIncrementTimerTask = null;
        }
    }

    /**
     * Builds the extras that initView expects, holding only the evidence id.
     */
    public static Bundle getBundleNew(String eviId) {
        Bundle b = new Bundle();
        b.putString(EVI_ID, eviId);
        return b;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_actual_block_diagram_new;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ActualBlockDiagramPresenter(this);
    }

    /**
     * With no extras the screen shows an error and closes before any map or location setup.
     */
    @Override
    public void initView() {
        setTitle();
        tv_title.setText("实际地块图");
        Bundle b = getIntent().getExtras();
        if (b != null) {
            eviId = b.getString(EVI_ID);
        } else {
            showShortToast("数据错误");
            finish();
            fininshActivityAnim();
            return;
        }

        initMapView();
        // The GPS reminder appears every time the screen opens; its confirm listener is empty, so
        // it only informs.
        mGpsDialog = new PromptDialog(mContext, "请确认打开手机位置信息(GPS)，以确保点击-开始-后获取准确位置！");
        mGpsDialog.setTitle("温馨提示");
        mGpsDialog.setBtnText("", "知道了");
        mGpsDialog.hiddenCancel();
        mGpsDialog.setOnClickConfirmListener(new PromptDialog.OnClickConfirmListener() {
            @Override
            public void onClick() {
            }
        });
        mGpsDialog.show();
    }

    /**
     * The start button steps through checks before anything starts: it needs a valid interval,
     * ignores a fast double tap, refuses while measuring, and refuses while a location request is
     * already pending.
     */
    @OnClick({R.id.act_actual_block_diagram_add_point, R.id.act_actual_block_diagram_cancel, R.id.act_actual_block_diagram_save, R.id.common_iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_actual_block_diagram_add_point:
                if (millisecond <= 0) {
                    showShortToast("获取采点计时间隔失败，请重新进入");
                    return;
                }
                // For example, an interval of 0.5 s gives 500 ms here, which is raised to 1000.
                spanTime = (int) millisecond;
                if (spanTime < 1000) {
                    spanTime = 1000;
                }

                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                // The button label stands for the state: "开始" means idle and "测量中" means
                // measuring. Both this handler and the map callbacks switch between them.
                String str = mAutoAddPointTv.getText().toString();
                if (str.equals("测量中")) {
                    showShortToast("测量中，如需保存请点击结束测量");
                    return;
                }
                // isStart stays true from this tap until a cancel, a save or a location error, so
                // further taps are rejected meanwhile.
                if (isStart) {
                    showShortToast("正在定位...");
                    return;
                }
                if (!isStart) {
                    isStart = true;
                }
                if (str.equals("开始")) {//则开始采集点
                    isAnimateMapStatus = true;
                    if (mLocationUtil != null) {
                        startProgressDialog("正在开启定位。。。");
                        // Clearing this makes the first fix of the restarted client announce
                        // measuring in moveToMiddle, because on a restart the current-position
                        // marker usually still exists.
                        isAgainLocation = false;
                        mLocationUtil.startLocation();
                    } else {
                        startProgressDialog("正在开启定位。。。");
                        initLocation();
                    }
                }
                break;
            // Cancel stops location and resets the button right away. The points themselves are
            // cleared only if the user confirms in cancelAllOverlay.
            case R.id.act_actual_block_diagram_cancel:
                if (mLocationUtil != null) {
                    mLocationUtil.stopLocation();
                }
                isStart = false;
                mAutoAddPointTv.setText("开始");
                mAutoAddPointTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.common_bg_theme_circle));
                cancelAllOverlay();
                break;
            case R.id.act_actual_block_diagram_save:
                // The acreage is read back from the mu label, so the save is blocked until at
                // least three points have produced a positive area.
                if (Double.parseDouble(getAcreage()) <= 0) {
                    showShortToast("面积未计算成功");
                    return;
                }
                if (StringUtils.isEmpty(addr)) {
                    showShortToast("还未定位成功");
                    return;
                }
                if (mLocationUtil != null) {
                    mLocationUtil.stopLocation();
                }
                isStart = false;
                mAutoAddPointTv.setText("开始");
                mAutoAddPointTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.common_bg_theme_circle));
                // This clears isAnimateMapStatus before the fit animation starts, so when the
                // animation ends the map callback does not switch back to measuring.
                autoAdjustLocation();
                // Message 0 starts the snapshot 500 ms later, so the fit animation has time to run
                // before the map is captured.
                mHandler.sendEmptyMessageDelayed(0, 500);
                break;
            default:
                break;
        }
    }

    /**
     * Child indexes shift after each removal, so the second call removes the child that was at
     * index 3 before the first call.
     */
    private void initMapView() {
        mMapView = findViewById(R.id.act_actual_block_diagram_mv);
        //移除地图自带的子控件
        mMapView.removeViewAt(1);
        mMapView.removeViewAt(2);
        //隐藏缩放控件
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //禁止地图俯瞰手势
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        //禁止地图旋转手势
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
        //百度地图上的结束的回调
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Only the animation started by the first fix after pressing start switches to
                // measuring. isAnimateMapStatus is false during the fit-to-plot animation before
                // saving, so that animation does not switch.
                if (isAnimateMapStatus && !isLocation) {
                    isLocation = true;
                    // The start is signalled here, so the next fix does not signal it again.
                    isAgainLocation = true;
                    stopLoading();
                    mAutoAddPointTv.setText("测量中");
                    mAutoAddPointTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.common_bg_gray_circle));
                    play();
                }
            }
        });
        // The parameter request goes out only when an evidence id exists; trackParamsSuc receives
        // the reply.
        if (StringUtils.isNotEmpty(eviId)){
            Map<String,String> params=new HashMap<>();
            params.put("id",eviId);
            mPresenter.trackParams(params);
        }
    }

    /**
     * The player is created from the raw resource on first use and then reused. MediaPlayer.create
     * returns null on failure, which the catch absorbs together with any other error.
     */
    private void play() {
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.start_measurement);
            }
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    private void stopPlaying() {
        // Requires a non-null player; onDestroy checks this before it calls.
        mMediaPlayer.setOnErrorListener(null);
        mMediaPlayer.stop();
        mMediaPlayer.release();
        mMediaPlayer = null;
    }


    /**
     * 初始化定位
     */
    private void initLocation() {
        // The point list is created here, so each new location client starts with an empty list.
        // The client reports at spanTime intervals in device-sensor mode.
        mPointData = new ArrayList<>();
        mLocationUtil = new LocationUtil(mContext, LocationClientOption.LocationMode.Device_Sensors, spanTime, new LocationUtil.OnLocationListener() {

            @Override
            public void onSuccess(TBLocation location) {
                try {
                    LogUtil.eNormal("定位成功+GUIJI", JsonUtil.toJSONString(location));
                    // Fixes that are not GPS fixes are ignored completely: they add no point and
                    // update no labels.
                    if (location.getLocType() == BDLocation.TypeGpsLocation) {
                        // For example, a province name ending in "省" is stored without that
                        // character, and that value goes into the upload.
                        province = location.getProvince().replace("省", "");
                        city = location.getCity();
                        area = location.getDistrict();
                        addr = location.getLocationDescribe();
                        lng = location.getLongitude();
                        lat = location.getLatitude();
                        int currentCount = location.getSatelliteNumber();
                        double altitude = location.getAltitude();
                        LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
                        mPoint = new TrackPointBean(location.getLocType(), currentCount, altitude, location.getCoorType(), latlng);
                        act_actual_block_diagram_altitude.setText("海拔 " + altitude + "米");
                        act_actual_block_diagram_satellite.setText("星数 " + currentCount);
                        // An exception anywhere in handling the fix is written to a crash log file
                        // instead of reaching the location callback.
                        moveToMiddle(latlng);
                    }
                } catch (Exception e) {
                    saveCrashInfoToFile(e);
                }
            }

            @Override
            public void onError() {
                // Clearing isStart lets the start button be pressed again after a failed fix.
                isStart = false;
                showShortToast("定位失败");
                stopLoading();
            }
        });
        mLocationUtil.startLocation();
    }

    /**
     * Builds the text from the stack trace, then from each cause found by walking getCause until
     * null. It writes the text to crash-<millis>.log in the crash_logInfo folder of external
     * storage.
     */
    private void saveCrashInfoToFile(Throwable ex) {
        //写入异常日志文件
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        String time = "" + System.currentTimeMillis();
        String fileName = "crash-" + time + ".log";
        // When external storage is not mounted, the log is dropped without notice.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().getPath() + "/crash_logInfo/";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(path + fileName);
                fos.write(sw.toString().getBytes());
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 移动到中间
     */
    private void moveToMiddle(LatLng latLng) {
        // The fix is recorded before the marker is moved, so the point list and the lines always
        // include the current position.
        addPoint();
        if (latLng != null && mBaiduMap != null) {
            // A marker exists only after an earlier fix in this screen, so this branch handles
            // repeat fixes and restarts and does not move the camera.
            if (mTempMarker != null) {
                mTempMarker.remove();
                mTempMarker = null;
                // This is the restart path: it makes the switch to measuring that the map
                // animation would otherwise make.
                if (isLocation && !isAgainLocation) {
                    isAgainLocation = true;
                    stopLoading();
                    mAutoAddPointTv.setText("测量中");
                    mAutoAddPointTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.common_bg_gray_circle));
                    play();
                }
            } else {
                // On the first fix the camera animates to the fix at zoom 18. With isLocation
                // cleared, onMapStatusChangeFinish then switches the button to measuring.
                isLocation = false;
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(18).build()));
            }
            //1、设置水滴icon
            BitmapDescriptor mBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.marker_my);
            //2、设置marker
            MarkerOptions option = new MarkerOptions().position(latLng).icon(mBitmap).zIndex(1);
            // The current-position marker uses z-index 1, below the point markers (2) and the
            // photo and video markers (3 to 5).
            mTempMarker = (Marker) mBaiduMap.addOverlay(option);
            Log.e("moveToMiddle", "moveToMiddlemoveToMiddlemoveToMiddle ");
        }
    }

    /**
     * 添加点
     */
    private void addPoint() {
        // Runs when mPoint is set and not already in the list, so a repeated call with no new fix
        // adds nothing.
        if (mPoint != null && !mPointData.contains(mPoint)) {
            mPointData.add(mPoint);
            //1、设置水滴icon
            BitmapDescriptor mBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.marker_temp);
            //2、设置marker
            MarkerOptions option = new MarkerOptions().position(mPoint.getLatLng()).icon(mBitmap).zIndex(2);
            mPoint.setMarker((Marker) mBaiduMap.addOverlay(option));
            // The solid line is removed and redrawn through every point each time, because the
            // overlay is rebuilt from the whole list rather than extended.
            if (mPointData.size() >= 2) {

                List<LatLng> data = new ArrayList<>();
                for (int i = 0; i < mPointData.size(); i++) {
                    data.add(mPointData.get(i).getLatLng());
                }
                //如果有线删除
                if (mPolyline != null) {
                    mPolyline.remove();
                    mPolyline = null;
                }
                // The solid line is drawn fully opaque, and the closing line below uses a partly
                // transparent alpha of the same colour.
                OverlayOptions ooPolyline = new PolylineOptions().width(4).color(0xFF55B9FF).points(data);
                mPolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline);
                //设置是否使用虚线，false为使用实线，true为使用虚线
                mPolyline.setDottedLine(false);

                //有完整图形则把起始连接
                if (data.size() >= 3) {
                    // The area is computed from the open point list, which is treated as a
                    // polygon, and is shown in square metres.
                    double newArea = CalculateAreaUtil.calculateArea(data);

                    // One mu is 2000/3 square metres, so for example 2000 m² × 3 / 2000 gives 3.00
                    // mu.
                    double mu = newArea * 3 / 2000;
                    act_actual_block_diagram_area_mu.setText(formatArea(mu));
                    act_actual_block_diagram_area_square_meter.setText(formatArea(newArea));

                    //如果有虚线删除
                    if (mDottedLine != null) {
                        mDottedLine.remove();
                        mDottedLine = null;
                    }
                    // The closing line always joins the first point and the newest point, so it
                    // moves with each new fix.
                    List<LatLng> newLines = new ArrayList<>();
                    newLines.add(data.get(0));
                    newLines.add(data.get(data.size() - 1));

                    OverlayOptions ooPolylineNew = new PolylineOptions().width(4).color(0xAA55B9FF).points(newLines);
                    mDottedLine = (Polyline) mBaiduMap.addOverlay(ooPolylineNew);
                    //设置是否使用虚线，false为使用实线，true为使用虚线
                    mDottedLine.setDottedLine(true);
                }
            }
        }
    }

    /**
     * With no points it only shows a message. Otherwise the dialog is created once and reused, and
     * everything is cleared only on confirm.
     */
    private void cancelAllOverlay() {
        //弹Dialog说明情况
        if (mPointData == null || mPointData.size() == 0) {
            showShortToast("还没有采点");
            return;
        }
        if (mCancelDialog == null) {
            mCancelDialog = new PromptDialog(mContext, "取消之前所有的记录，重新采点？");
            mCancelDialog.setTitle("温馨提示");
            mCancelDialog.setBtnText("取消", "确定");
            mCancelDialog.setOnClickConfirmListener(new PromptDialog.OnClickConfirmListener() {
                @Override
                public void onClick() {
                    // Each collected point has a marker, because addPoint sets one whenever it
                    // adds a point, so the marker loop here cannot hit a point that lacks one. The
                    // current-position marker is not touched here.
                    if (mPointData.size() > 0) {
                        //删除所有已画点
                        for (int i = 0; i < mPointData.size(); i++) {
                            mPointData.get(i).getMarker().remove();
                        }
                        mPointData.clear();
                    }

                    //如果有线删除
                    if (mPolyline != null) {
                        mPolyline.remove();
                        mPolyline = null;
                    }
                    //如果有虚线删除
                    if (mDottedLine != null) {
                        mDottedLine.remove();
                        mDottedLine = null;
                    }
                    act_actual_block_diagram_area_mu.setText("0.00");
                    act_actual_block_diagram_area_square_meter.setText("0.00");
                }
            });
        }
        mCancelDialog.show();
    }

    /**
     * True while pressing start should lead to the switch to measuring when the map animation
     * ends. It is cleared only for the fit animation before a save.
     */
    boolean isAnimateMapStatus = true;

    /**
     * 开始收敛地图
     */
    private void autoAdjustLocation() {
        // With fewer than three points nothing is moved, and the snapshot shows the map as it
        // already is.
        isAnimateMapStatus = false;
        // The loop below widens a box that starts at the first point until it covers every point.
        if (mPointData.size() >= 3) {
            List<LatLng> data = new ArrayList<>();
            for (int i = 0; i < mPointData.size(); i++) {
                data.add(mPointData.get(i).getLatLng());
            }
            //所有点的外接矩形的边界
            double latitudeSmall, latitudeBig, longitudeSmall, longitudeBig;
            latitudeSmall = latitudeBig = data.get(0).latitude;
            longitudeSmall = longitudeBig = data.get(0).longitude;

            for (LatLng coord : data) {
                latitudeSmall = coord.latitude < latitudeSmall ? coord.latitude : latitudeSmall;
                latitudeBig = coord.latitude > latitudeBig ? coord.latitude : latitudeBig;
                longitudeSmall = coord.longitude < longitudeSmall ? coord.longitude : longitudeSmall;
                longitudeBig = coord.longitude > longitudeBig ? coord.longitude : longitudeBig;
            }
            Log.e("小-纬度", "" + latitudeSmall);
            Log.e("大-纬度", "" + latitudeBig);
            Log.e("小-经度", "" + longitudeSmall);
            Log.e("大-经度", "" + longitudeBig);

            // The centre is the midpoint of the box. For example, latitudes 30.0 and 30.2 give
            // 30.1.
            LatLng newLatLng = new LatLng(latitudeSmall + (latitudeBig - latitudeSmall) / 2, longitudeSmall + (longitudeBig - longitudeSmall) / 2);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(newLatLng).zoom(getZoom(longitudeBig, longitudeSmall, latitudeBig, latitudeSmall, newLatLng)).build()));
        }
    }

    /**
     * Removes the current-position marker so it is not captured, and snapshots only the part of
     * the map view on screen.
     */
    private void saveImgToLocal() {
        if (mTempMarker != null) {
            mTempMarker.remove();
        }
        Rect rect = new Rect();
        // The visible rectangle limits the snapshot to the area the user sees.
        mMapView.getLocalVisibleRect(rect);
        mBaiduMap.snapshotScope(rect, new BaiduMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                File file;
                File fileDir = new File(Environment.getExternalStorageDirectory(), "/TuBa");
                if (!fileDir.exists()) {
                    //目录不存在则创建
                    fileDir.mkdirs();
                }
                // Every save writes over the same file, TuBa/map_img.png in external storage.
                file = new File(fileDir, "/map_img.png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value 80 has no effect. The dialog opens
                    // only when the compress succeeds.
                    if (bitmap.compress(Bitmap.CompressFormat.PNG, 80, out)) {
                        out.flush();
                        out.close();
                        TrackImgDialog dialog = new TrackImgDialog(mContext, file.getAbsolutePath());
                        dialog.setOnConfirmImgListener(new TrackImgDialog.OnConfirmImgListener() {
                            @Override
                            public void onConfirmImg(String imgUrl) {
                                Map<String, String> params = new HashMap<>();
                                params.put("mid", UserLoginBiz.getInstance(mContext).readUserInfo().getId());
                                params.put("eviType", "TRACK");
                                params.put("eviId", eviId);
                                params.put("acreage", getAcreage());
                                params.put("unit", "亩");
                                params.put("province", province);
                                params.put("city", city);
                                params.put("area", area);
                                params.put("town", town);
                                params.put("village", village);
                                params.put("addr", addr);
                                params.put("lng", lng + "");
                                params.put("lat", lat + "");
                                File file = null;
                                // A local path is attached as a file; a value containing "http" or
                                // an empty one sends the form with no file.
                                if (StringUtils.isNotEmpty(imgUrl) && !imgUrl.contains("http")) {
                                    file = new File(imgUrl);
                                }
                                // The form carries the unit "亩" with the acreage read from the mu
                                // label, plus the address and coordinates from the last GPS fix.
                                MultipartBody body = mPresenter.getMultipartBody(params, file);
                                mPresenter.addForensic(body);
                            }
                        });
                        dialog.show();
                    } else {
                        showShortToast("保存失败");
                    }
                    bitmap.recycle();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        showShortToast("正在截取地图图片...");
    }

    /**
     * Message 0, sent 500 ms after a save, takes the snapshot, unless the map view is gone.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (mMapView == null) {
                    return;
                }
                saveImgToLocal();
            }
        }
    };


    /**
     * 格式化面积计算数据
     */
    private String formatArea(double area) {
        // Converts the value to a string and formats it with the "0.00" pattern, so for example
        // 3.0 is shown as "3.00".
        String areaStr = String.valueOf(area);
        return StringUtils.getDoublePrecision(areaStr, "0.00");
    }

    //获取显示的亩数
    private String getAcreage() {
        // The displayed, already formatted mu text is the single source for both the save check
        // and the uploaded acreage.
        return act_actual_block_diagram_area_mu.getText().toString().trim();
    }

    //根据外接矩形对角线的距离计算合适的缩放级别
    private float getZoom(double longitudeBig, double longitudeSmall, double latitudeBig, double latitudeSmall, LatLng nowCenterPoint) {
        //各缩放级别对应的距离（米）
        float[] zrate = new float[]{75f, 150f, 300f, 600f, 1200f, 2400f, 4800f, 9600f, 19200f, 38400f, 76800f, 153600f, 307200f, 614400f, 1228800f, 2457600f, 4915200f, 9830400f};
        // The distance between the southwest and the northeast corner is the diagonal of the
        // bounding box.
        LatLng southWest = new LatLng(latitudeSmall, longitudeSmall);
        LatLng northEast = new LatLng(latitudeBig, longitudeBig);
        //西南与东北两个点，借用百度API直接算距离
        float distance = (float) DistanceUtil.getDistance(southWest, northEast);
        Log.e("distance", String.valueOf(distance));
        // 先把 distance 定位到 zrate 中的哪两个比例尺之间
        int minindex = 0;
        // It stays -1 when the diagonal is longer than every entry in the table.
        int maxindex = -1;
        // The loop finds the first scale that is at least the distance. For example, 450 m gives
        // maxindex 3 (600) and minindex 2 (300).
        for (int i = 0; i < zrate.length; i++) {
            float excess = zrate[i] - distance;
            if (excess >= 0) {
                maxindex = i;
                if (i == 0) {
                    minindex = maxindex;

                } else {
                    minindex = i - 1;

                }
                break;
            }
        }

        float result;
        // A diagonal longer than 9830400 m gets zoom 10; a diagonal of 75 m or less gets the
        // maximum zoom, 21.
        if (maxindex == -1) {
            result = 10.0f;
        } else if (maxindex == 0) {
            result = 21;
        } else {
            float maxZrate = zrate[maxindex];
            float minZrate = zrate[minindex];

            // The result moves linearly within the band. For example, 450 m gives a fraction of
            // (450 - 300) / 300 = 0.5, so 21 - 3 + 0.5 = 18.5.
            result = 21 - maxindex + (1f - (distance - minZrate) / (maxZrate - minZrate));
            // Every zoom above 4 is lowered by 0.2, which leaves a margin around the plot. For
            // example, 18.5 becomes 18.3.
            if (result > 4) {
                result = (result - 0.2f);
            }
            LogUtil.eSuper(String.valueOf(result));
        }

        LogUtil.eSuper(String.valueOf(result));
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null)
            mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null)
            mMapView.onPause();
    }

    /**
     * 销毁方法
     */
    @Override
    protected void onDestroy() {
        // Releases the player, map, location client and timer, each only when it exists, and drops
        // a snapshot still waiting after a save.
        super.onDestroy();
        mHandler.removeMessages(0);
        //停止播放音频
        if (mMediaPlayer != null) {
            stopPlaying();
        }
        if (null != mMapView) {
            mMapView.removeAllViews();
            mMapView.onDestroy();
        }
        if (mLocationUtil != null) {
            mLocationUtil.destroy();
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mIncrementTimerTask != null) {
            mIncrementTimerTask.cancel();
            mIncrementTimerTask = null;
        }

    }

    @Override
    public void showLoading(String msg) {
        startProgressDialog(msg);
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);
    }

    /**
     * This is the reply to the request made in initMapView. The reply sets the interval, converted
     * from seconds to milliseconds, and places markers for whichever related items are present.
     */
    @Override
    public void trackParamsSuc(TrackParamsBean bean) {
        mTrackParamsBean=bean;
        // For example, an interval of 2.5 s becomes 2500 ms.
        millisecond= (long) (bean.getInterval()*1000);
        BitmapDescriptor mBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.qz_tp_map_red);
        //2、设置marker

            if (bean.getBefore()!=null){
                // The before and after items share the same red icon and differ only by z-index, 3
                // and 4.
                MarkerOptions option = new MarkerOptions().position(new LatLng(bean.getBefore().getLat(), bean.getBefore().getLng())).icon(mBitmap).zIndex(3);
                mBeforeMarker = (Marker) mBaiduMap.addOverlay(option);
            }
            if (bean.getAfter()!=null){
                MarkerOptions option = new MarkerOptions().position(new LatLng(bean.getAfter().getLat(), bean.getAfter().getLng())).icon(mBitmap).zIndex(4);
                mAfterMarker = (Marker) mBaiduMap.addOverlay(option);
            }
            // The video item uses its own icon, on the top layer at z-index 5.
            if (bean.getVideo()!=null){
                BitmapDescriptor mBitmap1 = BitmapDescriptorFactory.fromResource(R.mipmap.qz_sp_map_red);
                MarkerOptions option = new MarkerOptions().position(new LatLng(bean.getVideo().getLat(), bean.getVideo().getLng())).icon(mBitmap1).zIndex(5);
                mVideoMarker = (Marker) mBaiduMap.addOverlay(option);
            }
    }

    /**
     * The screen closes with RESULT_OK only after the upload succeeds. A failure reaches
     * showErrorTip instead, and the screen stays open.
     */
    @Override
    public void addForensicSuc() {
        showShortToast("轨迹图取证成功");
        setResult(RESULT_OK);
        finish();
        fininshActivityAnim();
    }
}
