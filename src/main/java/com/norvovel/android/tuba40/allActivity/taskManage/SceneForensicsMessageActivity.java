/*
 * Shows the result of one field evidence job and what can be done with it. initView reads the
 * launch extras and asks the presenter for either a server record by bidId or a local history
 * record by id. queryListSucc fills in the area and media counts, addresses, people, title and
 * buttons, then shows the stored track screenshot or draws markers and lines from a pool thread.
 * Completing a local record starts a chain that uploads the screenshot, photos, videos and then
 * the record, and clears the local copy on success. Track points are also grouped into latitude
 * rows whose edges a slope routine fills into an outline.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.android.exoplayer2.util.ColorParser;
import com.google.gson.Gson;
import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.bases.OnRequestDataListener;
import com.jiarui.base.glide.GlideUtil;
import com.jiarui.base.utils.LogUtil;
import com.jiarui.base.utils.StringUtils;
import com.jiarui.base.widgets.CommonAdapter;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialogx.util.TextInfo;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.machineDirectory.MachineDetailsUpdateActivity;
import com.norvovel.android.tuba40.allActivity.machineForecast.bean.AutoForensicsBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.ActualBlockDiagramAutoBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.AutoTrackParamsBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.FormulaMode;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.PlotBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.PlotResultBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.SimpleTrackPointBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.SimpleTrackRangeBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.SlopeWork;
import com.norvovel.android.tuba40.allFragment.evidence.Plant;
import com.norvovel.android.tuba40.allFragment.evidence.WorkTypeEnum;
import com.norvovel.android.tuba40.eventbean.PayByAreaSucEvent;
import com.norvovel.android.tuba40.service.WorkMonitorForegroundService;
import com.norvovel.android.tuba40.utils.CollectionUtils;
import com.norvovel.android.tuba40.utils.DataBackup;
import com.norvovel.android.tuba40.utils.FcfrtAppBhUtils;
import com.norvovel.android.tuba40.utils.FileUploader;
import com.norvovel.android.tuba40.utils.SpanBuilder;
import com.norvovel.android.tuba40.utils.ThreadPoolUtil;
import com.norvovel.android.tuba40.utils.WorkTypeUtil;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter is created in initPresenter, and every server and local-store request goes through
 * it. The AutoShowerView callbacks implemented here (queryListSucc, trackParamsSuc,
 * getUploadTokenSuc and the upload results) are where those results are handled.
 */
public class SceneForensicsMessageActivity extends BaseActivity<AutoShowerPresenter> implements AutoShowerView, OnRequestDataListener {

    /**
     * Keys of the launch extras. Each starter writes some of them and initView reads them back,
     * getting 0, false or null for any key a starter left out.
     */
    public static final String BID_ID = "bid_id";
    public static final String AREA = "area";
    public static final String ADDR_ID = "addr_id";
    public static final String WORK_START = "workStart";
    public static final String FILE_PATH = "path";
    public static final String SLOPE_WORK = "slope_work";//斜坡作业
    public static final String FROM_ACTUAL_BLOCK = "from_actual_block";//是否是在实测地块界面跳转过来的
    /**
     * A positive value here sends initView down the local history path instead of the server query
     * by bidId.
     */
    public static final String KEY_LOCAL_WORK_HISTORY_ID = "key_local_work_history_id";//本地的id
    public static final String KEY_MACHINE_CODE = "key_machine_code";//设备的唯一编号
    /**
     * Shared by all instances. The bidId-only starters clear it before launching, the starter with
     * address, area and path sets it again, and initView reads those extras only while it is true.
     */
    private static boolean isLocal = true;
    @BindView(R.id.act_scene_forensics_item_track_img)
    ImageView act_scene_forensics_item_track_img;
    @BindView(R.id.act_scene_forensics_item_ing_img)
    ImageView act_scene_forensics_item_ing_img;
    @BindView(R.id.act_scene_forensics_item_video_img)
    ImageView act_scene_forensics_item_video_img;
    @BindView(R.id.act_scene_forensics_item_ing_address)
    TextView act_scene_forensics_item_ing_address;
    @BindView(R.id.act_scene_forensics_item_picture_address)
    TextView act_scene_forensics_item_picture_address;
    @BindView(R.id.act_scene_forensics_item_video_address)
    TextView act_scene_forensics_item_video_address;
    @BindView(R.id.act_scene_forensics_msg)
    TextView act_scene_forensics_msg;
    @BindView(R.id.act_scene_forensics_msg2)
    TextView act_scene_forensics_msg2;
    /**
     * Made visible in queryListSucc only for local history records; tapping it opens the screen
     * that completes the record's details.
     */
    @BindView(R.id.iv_complete_work_info)
    ImageView ivCompleteWorkHistoryInfo;
    @BindView(R.id.ll_track_img)
    LinearLayout ll_track_img;
    @BindView(R.id.tv_work_info)
    TextView tv_work_info;
    @BindView(R.id.tv_parcel_name)
    TextView tv_parcel_name;
    @BindView(R.id.tv_parcel_type)
    TextView tv_parcel_type;
    /**
     * Shown with tv_pay_upload when the record waits for upload and is not a service team job, and
     * hidden again by onPayByAreaSucEvent.
     */
    @BindView(R.id.tv_pay_upload_prompt)
    TextView tv_pay_upload_prompt;
    @BindView(R.id.tv_go_on_work)
    TextView tvGoOnWork;
    @BindView(R.id.tv_go_on_work_no_pay)
    TextView tvGoOnWorkNoPay;
    @BindView(R.id.tv_pay_upload)
    TextView tv_pay_upload;//支付上传
    /**
     * Set in initMapView. All map overlays, and the map lifecycle calls in onResume, onPause,
     * onCreate and onDestroy, go through these two.
     */
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Null until trackParamsSuc. While it is null, setWorkInfoYuyang shows only the tray count;
     * once set, it adds the per-tray area and the total.
     */
    private AutoTrackParamsBean mParamsBean;
    private PlotBean mPlotBean;
    /**
     * Rebuilt by the upload chain with copies whose fileurl is the server address; uploadWork
     * copies them into abean before sending the record.
     */
    private final ArrayList<ActualBlockDiagramAutoBean.Photo> uploadedPhotoList = new ArrayList<>();
    private final ArrayList<ActualBlockDiagramAutoBean.Video> uploadedVideoList = new ArrayList<>();
    /**
     * Stays empty when the record has no screenshot or its file is missing, and uploadWork then
     * sends that empty value as gpsurl.
     */
    private String uploadedMapScreenShotPicUrl = "";//需要上传到服务器的地图截图地址
    private CommonAdapter<AutoForensicsBean.RowsBean> mLvAdapter;
    private List<AutoForensicsBean.RowsBean> mLvData;
    /**
     * addrId starts from the extra, read only while isLocal is true, and each successful reverse
     * geocode overwrites it on the main thread.
     */
    private String bidId;
    private String addrId;
    private int area;
    private String filePath;
    private LinearLayout.LayoutParams mImgParams;
    private long workStart;
    /**
     * Stays 0 when the extra is absent, which isLocalWorkHistory treats as a server record.
     */
    private long localWorkHistoryId;//本地保存的id
    private boolean isFromActualBlock;
    private SlopeWork mSlopeWork;
    /**
     * Bundle key under which a marker keeps the path or URL of the photo or video it stands for.
     */
    private static final String MARK_PARA_PATH = "pt";

    /**
     * The only starter that sets isLocal to true, so only a launch from here makes initView read
     * the address id, area and file path. A null addrId is stored as an empty string.
     */
    public static void start(Context context, String bidId, String addrId, String path, int area, long workStart) {
        Intent intent = new Intent(context, SceneForensicsMessageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(BID_ID, bidId);
        bundle.putString(ADDR_ID, addrId == null ? "" : addrId);
        bundle.putInt(AREA, area);
        bundle.putString(FILE_PATH, path);
        bundle.putLong(WORK_START, workStart);
        isLocal = true;
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Starters taking a bidId clear isLocal, so addrId, area and filePath keep their defaults;
     * WORK_START is written as 0.
     */
    public static void start(Context context, String bidId) {
        Intent intent = new Intent(context, SceneForensicsMessageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(BID_ID, bidId);
        bundle.putLong(WORK_START, 0);
        isLocal = false;
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Also passes the slope work, so setWorkInfo can add the second line with projected area and
     * gradient.
     */
    public static void start(Context context, String bidId, SlopeWork slopeWork) {
        Intent intent = new Intent(context, SceneForensicsMessageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(BID_ID, bidId);
        bundle.putLong(WORK_START, 0);
        bundle.putSerializable(SLOPE_WORK, slopeWork);
        isLocal = false;
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * As above, plus the flag that marks a launch from the measured plot screen.
     */
    public static void start(Context context, String bidId, SlopeWork slopeWork, boolean fromActualBlock) {
        Intent intent = new Intent(context, SceneForensicsMessageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(BID_ID, bidId);
        bundle.putLong(WORK_START, 0);
        bundle.putSerializable(SLOPE_WORK, slopeWork);
        bundle.putBoolean(FROM_ACTUAL_BLOCK, fromActualBlock);
        isLocal = false;
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 从实测地块界面 新建工作跳转过来  存在本地工作历史记录
     */
    public static void startFromLocalActualBlock(Context context, long localWorkHistoryId, SlopeWork slopeWork) {
        Intent intent = new Intent(context, SceneForensicsMessageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(FROM_ACTUAL_BLOCK, true);
        bundle.putLong(KEY_LOCAL_WORK_HISTORY_ID, localWorkHistoryId);
        bundle.putSerializable(SLOPE_WORK, slopeWork);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 从本地工作记录跳转过来
     */
    public static void startFromWorkHistoryList(Context context, long localWorkHistoryId) {
        Intent intent = new Intent(context, SceneForensicsMessageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_LOCAL_WORK_HISTORY_ID, localWorkHistoryId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * True for any positive id. queryLocalWorkHistoryBlockBean, showTrack, the two list screens
     * and the placeholder texts in queryListSucc all branch on it.
     */
    private boolean isLocalWorkHistory() {
        return localWorkHistoryId > 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_scene_forensics_message;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AutoShowerPresenter(this);
    }

    /**
     * Runs before this class's onCreate body, as the comment there says. Without extras it shows
     * an error toast and closes. Otherwise it records the extras, prepares the map and formatters,
     * and starts exactly one of the two loads.
     */
    @Override
    public void initView() {
        // Eight views that ButterKnife does not bind are looked up here; queryListSucc writes the
        // name, phone and village texts into them.
        mTvZt = findViewById(R.id.tv_zt);
        mTvZtName = findViewById(R.id.tv_zt_name);
        mTvJsName = findViewById(R.id.tv_js_name);
        mTvJsMobile = findViewById(R.id.tv_js_mobile);
        mTvDx = findViewById(R.id.tv_dx);
        mTvDxName = findViewById(R.id.tv_dx_name);
        mTvDxMobile = findViewById(R.id.tv_dx_mobile);
        mTvDxAddress = findViewById(R.id.tv_dx_address);
        setTitle();
        // Default title; queryListSucc replaces it with the plant and work name once the record
        // has a workType.
        tv_title.setText("现场取证");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bidId = extras.getString(BID_ID);
            workStart = extras.getLong(WORK_START, 0);
            mSlopeWork = (SlopeWork) extras.getSerializable(SLOPE_WORK);
            isFromActualBlock = extras.getBoolean(FROM_ACTUAL_BLOCK, false);
            localWorkHistoryId = extras.getLong(KEY_LOCAL_WORK_HISTORY_ID, 0);
            // isLocal is static, so its value is whatever the most recent starter call set, not
            // something carried in this intent.
            if (isLocal) {
                addrId = extras.getString(ADDR_ID);
                area = extras.getInt(AREA, 0);
                filePath = extras.getString(FILE_PATH);
            }
            // Must run before either load, because queryListSucc and its pool thread use mMapView,
            // mBaiduMap, upDf and normalDf, which are created here.
            initMsgView();
            if (isLocalWorkHistory()) {//本地工作历史记录过来
                queryLocalWorkHistoryBlockBean();
            } else {
                // Server path: query by bidId, then retry uploads left in the backup folder on a
                // pool thread. Any exception there is only printed and does not reach the screen.
                requestData();
                //尝试一次上传失败的备份数据
                ThreadPoolUtil.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The backup folder is a fixed "tuba" directory under external
                            // storage.
                            DataBackup backup = new DataBackup(Environment.getExternalStorageDirectory() + File.separator + "tuba", false);
                            backup.retryUpload();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            // Extras missing: show a toast, close, and call the base class's finish animation
            // helper.
            showShortToast("数据错误");
            finish();
            fininshActivityAnim();
        }
    }

    private void queryLocalWorkHistoryBlockBean() {
        mPresenter.queryLocalWorkHistoryBlockBean(localWorkHistoryId);
    }

    /**
     * Prepares, in order, what queryListSucc needs: the map view, the formatters, placeholder
     * thumbnails and placeholder counts.
     */
    private void initMsgView() {
        initMapView();

        // The formatters are created once and differ only in rounding. For 30.123456, downDf gives
        // 30.12345, upDf 30.12346 and normalDf 30.12346. The "#" pattern drops the leading zero,
        // so 0.5 becomes ".50000". The three whose text is parsed back keep "." as the decimal
        // point in every locale.
        if (downDf == null) {
            downDf = new DecimalFormat("#.00000", DecimalFormatSymbols.getInstance(Locale.US));
            downDf.setRoundingMode(RoundingMode.DOWN);
        }
        if (upDf == null) {
            upDf = new DecimalFormat("#.00000", DecimalFormatSymbols.getInstance(Locale.US));
            upDf.setRoundingMode(RoundingMode.UP);
        }
        if (normalDf == null) {
            normalDf = new DecimalFormat("#.00000", DecimalFormatSymbols.getInstance(Locale.US));
            normalDf.setRoundingMode(RoundingMode.HALF_UP);
        }
        if (sixNormalDf == null) {
            sixNormalDf = new DecimalFormat("#.000000");
            sixNormalDf.setRoundingMode(RoundingMode.HALF_UP);
        }

        // Placeholder icons. queryListSucc later loads the first photo, the first video and the
        // track screenshot into these same three views.
        GlideUtil.loadImg(mContext, R.mipmap.qz_photo2, act_scene_forensics_item_track_img, R.mipmap.img_load_error);
        GlideUtil.loadImg(mContext, R.mipmap.qz_sp1, act_scene_forensics_item_video_img, R.mipmap.img_load_error);
        GlideUtil.loadImg(mContext, R.mipmap.qz_photo1, act_scene_forensics_item_ing_img, R.mipmap.img_load_error);

        // "*" is not "0.0", so the placeholders go through the branch that prints the area value
        // as given.
        setWorkInfo("*", "*", "*");
    }

    /**
     * workArea arrives as String.valueOf(double), so an area of zero is exactly "0.0" and shows
     * the in-progress text instead of a number, while 12.5 is shown as 12.5. Photo and video
     * counts are printed as given.
     */
    private void setWorkInfo(String workArea, String photoSize, String videoSize) {
        if ("0.0".equals(workArea)) {
            SpannableStringBuilder builder = new SpanBuilder()
                    .append("本次取证测量的作业面积为")
                    .append("面积正在计算中").setForegroundColor(this, R.color.tab_color_true).setProportion(1.5f)
                    .append("亩；\n共获得照片")
                    .append(photoSize).setForegroundColor(this, R.color.tab_color_true).setProportion(1.5f)
                    .append("张，视频").append(videoSize).setForegroundColor(this, R.color.tab_color_true).setProportion(1.5f)
                    .append("段；")
                    .create();
            act_scene_forensics_msg.setText(builder);
        } else {
            SpannableStringBuilder builder = new SpanBuilder()
                    .append("本次取证测量的作业面积为")
                    .append(workArea).setForegroundColor(this, R.color.tab_color_true).setProportion(1.5f)
                    .append("亩；\n共获得照片")
                    .append(photoSize).setForegroundColor(this, R.color.tab_color_true).setProportion(1.5f)
                    .append("张，视频").append(videoSize).setForegroundColor(this, R.color.tab_color_true).setProportion(1.5f)
                    .append("段；")
                    .create();
            act_scene_forensics_msg.setText(builder);
        }
        // Only for slope work: the second line repeats workArea as the slope area next to the
        // projected area and gradient. act_scene_forensics_msg2 is made visible here and is not
        // hidden again in this file.
        if (mSlopeWork != null && mSlopeWork.isSlopeWork()) {//判断为斜坡作业
            String projectedArea = String.valueOf(mSlopeWork.getProjectedArea());
            String gradient = String.valueOf(mSlopeWork.getGradient());
            SpannableStringBuilder builder2 = new SpanBuilder()
                    .append("（判断为斜坡作业，北斗投影面积为")
                    .append(projectedArea).setForegroundColor(ColorParser.parseCssColor("#55B9FF")).setProportion(1.5f)
                    .append("亩，斜坡坡度为")
                    .append(gradient).setForegroundColor(ColorParser.parseCssColor("#55B9FF")).setProportion(1.5f)
                    .append("度，斜坡作业面积为")
                    .append(workArea).setForegroundColor(ColorParser.parseCssColor("#55B9FF")).setProportion(1.5f)
                    .append("亩）")
                    .create();
            act_scene_forensics_msg2.setVisibility(View.VISIBLE);
            act_scene_forensics_msg2.setText(builder2);
        }
    }

    /**
     * Counts-only variant for seedling records, whose amount goes to tv_work_info instead.
     */
    private void setWorkInfo(String photoSize, String videoSize) {
        SpannableStringBuilder builder = new SpanBuilder()
                .append("共获得照片")
                .append(photoSize).setForegroundColor(this, R.color.tab_color_true).setProportion(1.5f)
                .append("张，视频").append(videoSize).setForegroundColor(this, R.color.tab_color_true).setProportion(1.5f)
                .append("段；")
                .create();
        act_scene_forensics_msg.setText(builder);
    }

    /**
     * 育秧面积
     */
    private void setWorkInfoYuyang() {
        if (abean != null && abean.isYuyang()) {
            String workArea = String.valueOf(abean.workArea);
            SpanBuilder builder = new SpanBuilder()
                    .append("本次育秧监测：")
                    .append(workArea).setForegroundColor(this, R.color.tab_color_true).setProportion(2f);
            if (mParamsBean != null) {
                double dishArea = mParamsBean.getDishArea();
                String yyArea = String.valueOf(abean.getYuyangArea(dishArea));//抛取面积
                builder.append("盘；\n每盘折合" + dishArea + "亩：共")
                        .append(yyArea).setForegroundColor(this, R.color.tab_color_true).setProportion(2f)
                        .append("亩；");
            } else {
                builder.append("盘；");
            }
            tv_work_info.setVisibility(View.VISIBLE);
            tv_work_info.setText(builder.create());
        }
    }

    /**
     * Counts any nonzero id, so unlike isLocalWorkHistory it also counts a negative id.
     */
    private boolean isOfflineWork() {
        return localWorkHistoryId != 0;
    }

    /**
     * Also wires up the map: a double tap opens the track screen, and overlooking and rotation
     * gestures are turned off.
     */
    private void initMapView() {
        mMapView = findViewById(R.id.act_actual_block_diagram_mv);
        // The second removeViewAt counts its index after the first removal has shifted the
        // remaining children down by one.
        mMapView.removeViewAt(1);//移除百度地图 logo
        mMapView.removeViewAt(2);//移除比例尺
        mMapView.showZoomControls(false);//隐藏缩放按钮
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }
        });
        mBaiduMap.setOnMapDoubleClickListener(new BaiduMap.OnMapDoubleClickListener() {
            @Override
            public void onMapDoubleClick(LatLng latLng) {
                showTrack();
            }
        });
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);//俯视手势开关
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);//旋转手势开关
    }

    /**
     * Converts the GPS point to map coordinates before reverse geocoding. The address found is
     * written to tv and, through mHandler, to addrId. onPause drops a pending addrId update. Each
     * lookup has its own geocoder, destroyed once it answers, so each answer reaches its own tv.
     */
    private void latlngToAddress(TextView tv, double originLat, double originLng) {
        Log.i("geoCoder", originLat + " " + originLng);
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(originLat, originLng));
        LatLng latLng = converter.convert();
        Log.i("geoCoder", latLng.toString());
        //latLng 转地址
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Destroyed before anything else, so the geocoder is released whatever the result
                // holds.
                geoCoder.destroy();
                if (result != null) {
                    if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                        Log.i("geoCoder", result.getAddress() + result.getLocation());
                        // An empty address leaves tv unchanged, but the post below still writes it
                        // to addrId.
                        if (!TextUtils.isEmpty(result.getAddress())) {
                            tv.setText(result.getAddress());
                        }
                        // mHandler was created on the main thread, so addrId is written there.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                addrId = result.getAddress();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Local records open the track screen by local id; server records open it by bidId.
     */
    private void showTrack() {
        if (isLocalWorkHistory()) {//本地工作历史记录过来
            AutoShowTrackActivity.startForLocalHistory(this, localWorkHistoryId);
        } else {
            AutoShowTrackActivity.start(this, false, null, bidId);
        }
    }

    /**
     * Opens the photo list screen, keyed by local id or by bidId in the same way as showTrack.
     */
    private void goPicListDetail() {
        if (isLocalWorkHistory()) {//本地工作历史记录过来
            AutoShowerPicActivity.startForLocalHistory(this, 0, localWorkHistoryId);
        } else {
            AutoShowerPicActivity.start(this, 0, bidId);
        }
    }

    /**
     * Video list screen, keyed the same way; the leading 1 here and the 0 in goPicListDetail are
     * passed on as given.
     */
    private void goVideoListDetail() {
        if (isLocalWorkHistory()) {//本地工作历史记录过来
            AutoShowerVideoActivity.startForLocalHistory(this, 1, localWorkHistoryId);
        } else {
            AutoShowerVideoActivity.start(this, 1, bidId);
        }
    }

    /**
     * Goes by view id, not by name: the view called track_img holds the first photo and opens the
     * photo list, while ing_img holds the track screenshot and opens the track screen. Both go-on
     * buttons run the same goOnWork.
     */
    @OnClick({R.id.tv_pay_upload, R.id.tv_go_on_work, R.id.act_scene_forensics_item_track_img, R.id.act_scene_forensics_item_ing_img, R.id.tv_go_on_work_no_pay
            , R.id.act_scene_forensics_item_video_img, R.id.iv_complete_work_info})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_scene_forensics_item_track_img:
                goPicListDetail();
                break;
            case R.id.act_scene_forensics_item_ing_img:
                showTrack();
                break;
            case R.id.act_scene_forensics_item_video_img:
                goVideoListDetail();
                break;
            case R.id.tv_go_on_work_no_pay:
            case R.id.tv_go_on_work://继续作业
                goOnWork();
                break;
            case R.id.iv_complete_work_info:
                goCompleteWorkHistoryInfo();//跳转到完善作业的界面
                break;
            case R.id.tv_pay_upload:
                // The pay screen gets the record id and area, so the record must be loaded first;
                // before that the tap does nothing.
                if (abean != null) {
                    PayByAreaActivity.start(this, abean.id, abean.workArea);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Needs abean set with a numeric workType; the button is only made visible in queryListSucc,
     * after abean is set. While a monitored job is running, the user is sent to resume it and this
     * screen closes. Otherwise the write-info screen opens in completion mode, and its result
     * comes back to onActivityResult.
     */
    private void goCompleteWorkHistoryInfo() {
        if (WorkMonitorForegroundService.isWorking()) {
            MessageDialog.show("温馨提示", "您有进行中的监控作业，请先去处理")
                    .setCancelable(false)
                    .setOkButton("确定")
                    .setOkButtonClickListener((baseDialog1, v1) -> {
                        WorkMonitorActivity.launchToResumeWork(SceneForensicsMessageActivity.this);
                        SceneForensicsMessageActivity.this.finish();
                        return false;
                    });
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("workType", Integer.parseInt(abean.workType));
            bundle.putInt("plants", abean.plotPlants);
            bundle.putString("machineCode", abean.machineCode);
            bundle.putBoolean(SceneForensicsWriteInfoActivity.KEY_COMPLETE_INFO, true);
            bundle.putLong(SceneForensicsMessageActivity.KEY_LOCAL_WORK_HISTORY_ID, localWorkHistoryId);
            startActivityForResult(SceneForensicsWriteInfoActivity.class, bundle, REQUEST_CODE_COMPLETE_INFO);
        }
    }

    /**
     * Request code that ties the completion screen's result to updateWorkHistoryToServer.
     */
    private static final int REQUEST_CODE_COMPLETE_INFO = 101;//请求完善信息

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_COMPLETE_INFO) {
            if (resultCode == Activity.RESULT_OK) {
                updateWorkHistoryToServer(data);
            }
        }
    }

    /**
     * Kept in fields because the upload chain is asynchronous and uploadWork reads them only at
     * its end.
     */
    private String mLocalWorkAreaId;
    private String mLocalWorkMachId;

    /**
     * Both ids must be present. A record without photos or videos is sent at once. Otherwise an
     * upload token is fetched first, and getUploadTokenSuc starts the media chain. A null or
     * extra-less result does nothing.
     */
    private void updateWorkHistoryToServer(Intent data) {
        if (data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            mLocalWorkAreaId = bundle.getString("key_work_area_id");
            mLocalWorkMachId = bundle.getString("machId");
            if (StringUtils.isEmpty(mLocalWorkAreaId) || StringUtils.isEmpty(mLocalWorkMachId)) {
                showErrorTip("无效的上传参数");
                return;
            }
            if (abean != null) {
                if (CollectionUtils.isEmpty(abean.photos) && CollectionUtils.isEmpty(abean.videos)) {
                    uploadWork();
                } else {
                    mPresenter.getUploadToken();
                }
            } else {
                showErrorTip("无效的上传参数");
            }
        }
    }

    private void uploadWork() {
        // Replaces the local media lists with the uploaded copies, so the record holds server URLs
        // and leaves out skipped or missing files. workStatus 1 marks it done. machId must be
        // numeric text, or Long.valueOf throws NumberFormatException.
        abean.photos = new ArrayList<>(uploadedPhotoList);
        abean.videos = new ArrayList<>(uploadedVideoList);
        abean.gpsurl = uploadedMapScreenShotPicUrl;
        abean.workStatus = 1;//标记完成
        abean.areaId = mLocalWorkAreaId;
        abean.machId = Long.valueOf(mLocalWorkMachId);
        WaitDialog.show("上传作业记录中，请稍候");
        mPresenter.uploadLocalWorkHistory(abean);
    }

    @Override
    public void onUploadLocalWorkHistorySuccess() {
        mPresenter.clearLocalWorkHistory(abean.localWorkHistoryId);
    }

    @Override
    public void onClearLocalWorkHistoryFinish() {
        // Subscribers get PlotResultBean(2) before this screen closes; the wait dialog shown by
        // the chain or by uploadWork is dismissed here.
        EventBus.getDefault().post(new PlotResultBean(2));//通知上传成功了
        WaitDialog.dismiss();
        showShortToast("上传成功");
        finish();
    }

    @Override
    public void onUploadLocalWorkHistoryFail(String msg) {
        WaitDialog.dismiss();
        if ("同时作业数超出最大限制，请增加开通同时作业取证数".equals(msg)) {
            MessageDialog.show("温馨提示", "" + msg, "去开通", "取消")
                    .setMessageTextInfo(new TextInfo().setFontColor(Color.BLACK))
                    .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                        @Override
                        public boolean onClick(MessageDialog dialog, View v) {
                            startActivity(MachineDetailsUpdateActivity.class);
                            finish();
                            return false;
                        }
                    }).setCancelButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {//关闭结束界面
                @Override
                public boolean onClick(MessageDialog dialog, View v) {
                    finish();
                    return false;
                }
            });
        } else {
            showErrorTip("上传失败: " + msg);
        }
    }

    /**
     * Upload chain: map screenshot, then photos in order, then videos in order, then the record
     * itself. Missing files are left out of the record; a failed upload stops the chain and keeps
     * the local record for another try.
     */
    private void uploadWorkMediaHistory(String uploadToken) {
        WaitDialog.show("上传作业照片与视频中，请稍候");
        // Cleared so that a retry after a failure does not carry copies from the earlier attempt.
        uploadedPhotoList.clear();
        uploadedVideoList.clear();
        uploadMapScreenShot(abean.gpsurl, uploadToken);
    }

    private void uploadMapScreenShot(String gpsurl, String uploadToken) {
        // Three cases skip this upload and go straight to the photos: no screenshot path, a path
        // already on the server (starting with "http", which is kept as is), or a local file that
        // no longer exists.
        if (StringUtils.isEmpty(gpsurl)) {
            uploadWorkPhoto(abean.photos, 0, uploadToken);
            return;
        }
        if (gpsurl.startsWith("http")) {//已经上传过
            this.uploadedMapScreenShotPicUrl = gpsurl;
            uploadWorkPhoto(abean.photos, 0, uploadToken);
            return;
        }
        File gpsFile = new File(gpsurl);
        if (!gpsFile.exists()) {
            uploadWorkPhoto(abean.photos, 0, uploadToken);
            return;
        }
        // The 1 is the same type code the photo uploads pass; videos pass 2.
        FileUploader.upload(gpsurl, uploadToken, 1, new FileUploader.UploadListener() {
            @Override
            public void onComplete(String result) {
                uploadedMapScreenShotPicUrl = result;
                uploadWorkPhoto(abean.photos, 0, uploadToken);
            }

            @Override
            public void onFail(String msg) {
                onUploadLocalWorkHistoryFail(msg);
            }

            @Override
            public void onProgress(int percent) {

            }
        });
    }

    /**
     * Walks the photos one at a time by pos. Empty paths and missing files are skipped. Skipped
     * and already-uploaded items recurse straight away, so a long run of them deepens the stack.
     */
    private void uploadWorkPhoto(List<ActualBlockDiagramAutoBean.Photo> photos, int pos, String uploadToken) {
        // An empty list and the end of the list both hand over to the videos, starting at index 0.
        if (CollectionUtils.isEmpty(photos)) {
            uploadWorkVideo(abean.videos, 0, uploadToken);
            return;
        }
        if (pos >= photos.size()) {
            uploadWorkVideo(abean.videos, 0, uploadToken);
            return;
        }
        ActualBlockDiagramAutoBean.Photo photo = photos.get(pos);
        if (StringUtils.isEmpty(photo.fileurl)) {
            uploadWorkPhoto(photos, pos + 1, uploadToken);
            return;
        }
        if (photo.fileurl.startsWith("http")) {//已经上传过服务器
            // The Gson round trip makes a separate Photo, so abean.photos keeps its local paths
            // while the copy gets the server URL; uploadWork swaps the lists only at the end.
            // Example: a URL item, a missing file and an existing file give two copies, the first
            // unchanged and the second with the new URL.
            String photoJson = mGson.toJson(photo);
            ActualBlockDiagramAutoBean.Photo photoUploaded = mGson.fromJson(photoJson, ActualBlockDiagramAutoBean.Photo.class);
            photoUploaded.fileurl = photo.fileurl;
            uploadedPhotoList.add(photoUploaded);
            uploadWorkPhoto(photos, pos + 1, uploadToken);
            return;
        }
        File photoFile = new File(photo.fileurl);
        if (!photoFile.exists()) {
            uploadWorkPhoto(photos, pos + 1, uploadToken);
            return;
        }
        // On success the next index runs from inside the callback, so uploads happen strictly one
        // after another in list order.
        FileUploader.upload(photo.fileurl, uploadToken, 1, new FileUploader.UploadListener() {
            @Override
            public void onComplete(String fileurl) {
                String photoJson = mGson.toJson(photo);
                ActualBlockDiagramAutoBean.Photo photoUploaded = mGson.fromJson(photoJson, ActualBlockDiagramAutoBean.Photo.class);
                photoUploaded.fileurl = fileurl;//转为服务器的地址
                uploadedPhotoList.add(photoUploaded);
                uploadWorkPhoto(photos, pos + 1, uploadToken);
            }

            @Override
            public void onFail(String msg) {
                onUploadLocalWorkHistoryFail(msg);
            }

            @Override
            public void onProgress(int percent) {

            }
        });
    }

    /**
     * Mirrors uploadWorkPhoto with type code 2. An empty list, or the end of the videos, calls
     * uploadWork, which sends the record.
     */
    private void uploadWorkVideo(List<ActualBlockDiagramAutoBean.Video> videos, int pos, String uploadToken) {
        if (CollectionUtils.isEmpty(videos)) {
            uploadWork();
            return;
        }
        if (pos >= videos.size()) {
            uploadWork();
            return;
        }
        ActualBlockDiagramAutoBean.Video video = videos.get(pos);
        if (StringUtils.isEmpty(video.fileurl)) {
            uploadWorkVideo(videos, pos + 1, uploadToken);
            return;
        }
        if (video.fileurl.startsWith("http")) {//已经上传过服务器
            // Same Gson copy as for photos, so abean.videos stays unchanged during the walk.
            String videoJson = mGson.toJson(video);
            ActualBlockDiagramAutoBean.Video videoUploaded = mGson.fromJson(videoJson, ActualBlockDiagramAutoBean.Video.class);
            videoUploaded.fileurl = video.fileurl;
            uploadedVideoList.add(videoUploaded);
            uploadWorkVideo(videos, pos + 1, uploadToken);
            return;
        }
        File videoFile = new File(video.fileurl);
        if (!videoFile.exists()) {
            uploadWorkVideo(videos, pos + 1, uploadToken);
            return;
        }
        FileUploader.upload(video.fileurl, uploadToken, 2, new FileUploader.UploadListener() {
            @Override
            public void onComplete(String fileurl) {
                String videoJson = mGson.toJson(video);
                ActualBlockDiagramAutoBean.Video videoUploaded = mGson.fromJson(videoJson, ActualBlockDiagramAutoBean.Video.class);
                videoUploaded.fileurl = fileurl;//转为服务器的地址
                uploadedVideoList.add(videoUploaded);
                uploadWorkVideo(videos, pos + 1, uploadToken);
            }

            @Override
            public void onFail(String msg) {
                onUploadLocalWorkHistoryFail(msg);
            }

            @Override
            public void onProgress(int percent) {

            }
        });
    }

    @Override
    public void requestData() {
        // Server lookup by bidId; the record is handled in queryListSucc.
        mPresenter.queryList(bidId);
    }

    /**
     * The record on screen. It is null until queryListSucc, and onClick and goOnWork check it
     * before use.
     */
    private ActualBlockDiagramAutoBean abean;

    @Override
    public void queryListSucc(ActualBlockDiagramAutoBean abean) {
        this.abean = abean;
        if (abean != null) {
            // A server work id means the record was uploaded, so the go-on and pay buttons are
            // hidden; later blocks can still show some of them again.
            if (!TextUtils.isEmpty(abean.workId)) {//已经上传过历史记录
                tvGoOnWork.setVisibility(View.GONE);
                tvGoOnWorkNoPay.setVisibility(View.GONE);
                tv_pay_upload.setVisibility(View.GONE);
            }
            // Null media lists count as zero.
            int photoSize = abean.photos != null ? abean.photos.size() : 0;
            int videoSize = abean.videos != null ? abean.videos.size() : 0;
            double workArea = abean.workArea;
            // Seedling records show counts and tray info, and ask for the track parameters;
            // trackParamsSuc redraws the tray line when they arrive.
            if (abean.isYuyang()) {
                setWorkInfo(String.valueOf(photoSize), String.valueOf(videoSize));
                setWorkInfoYuyang();
                mPresenter.trackParams();//查询每盘折合面积等参数
            } else {
                setWorkInfo(String.valueOf(workArea), String.valueOf(photoSize), String.valueOf(videoSize));
            }

            // An exception in any lookup below is printed, and the lookups after it are skipped.
            try {
                if (StringUtils.isListNotEmpty(abean.photos)) {
                    ActualBlockDiagramAutoBean.Photo photo = abean.photos.get(0);
                    String picPath = photo.fileurl;
                    // The first photo's fileurl goes to the thumbnail, and its GPS position to a
                    // reverse geocode that fills the photo address.
                    GlideUtil.loadImg(mContext, picPath, act_scene_forensics_item_track_img, R.mipmap.img_load_error);
                    latlngToAddress(act_scene_forensics_item_picture_address, photo.lat, photo.lng);
                }

                if (StringUtils.isListNotEmpty(abean.videos)) {
                    ActualBlockDiagramAutoBean.Video video = abean.videos.get(0);
                    String videoPath = video.fileurl;
                    GlideUtil.loadImg(mContext, videoPath, act_scene_forensics_item_video_img, R.mipmap.img_load_error);
                    latlngToAddress(act_scene_forensics_item_video_address, video.lat, video.lng);
                }

                // Each gps entry is "lat|lng". upDf rounds away from zero at the fifth decimal and
                // the text is parsed back, so "30.1234561|120.5" gives 30.12346 and 120.5. Only
                // the first entry is geocoded here.
                if (StringUtils.isListNotEmpty(abean.gps)) {
                    String gps = abean.gps.get(0);
                    String[] split = gps.split("\\|");
                    if (split.length >= 2) {
                        double latUp = StringUtils.strToDouble(upDf.format(StringUtils.strToDouble(split[0])));
                        double lonUp = StringUtils.strToDouble(upDf.format(StringUtils.strToDouble(split[1])));
                        latlngToAddress(act_scene_forensics_item_ing_address, latUp, lonUp);

                        latlngToAddress(act_scene_forensics_item_ing_address, latUp, lonUp);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty areaId shows the bare label; otherwise the id follows the label.
            if(TextUtils.isEmpty(abean.areaId)){
                tv_parcel_name.setText("地块");
            }else{
                tv_parcel_name.setText(String.format("地块%s", abean.areaId));
            }
            // Category and plot are appended in full-width brackets, but only when both are
            // present.
            if(StringUtils.isNotEmpty(abean.getCategory()) && StringUtils.isNotEmpty(abean.getPlot())){
                String parcelType = "（" + abean.getCategory()+ "：" +  abean.getPlot() + "）";
                tv_parcel_name.setText(String.format("%s%s", tv_parcel_name.getText().toString(), parcelType));
            }

            // Only local records show the placeholder text for empty fields; server records print
            // each field as it is.
            String artelName = isLocalWorkHistory() && TextUtils.isEmpty(abean.getArtelName()) ? "待完善" : abean.getArtelName();
            String cutName = isLocalWorkHistory() && TextUtils.isEmpty(abean.getCutName()) ? "待完善" : abean.getCutName();
            String cutMobile = isLocalWorkHistory() && TextUtils.isEmpty(abean.getCutMobile()) ? "待完善" : abean.getCutMobile();
            String serviceTarget = isLocalWorkHistory() && TextUtils.isEmpty(abean.getServiceTarget()) ? "待完善" : abean.getServiceTarget();
            String serviceMobile = isLocalWorkHistory() && TextUtils.isEmpty(abean.getServiceMobile()) ? "待完善" : abean.getServiceMobile();
            String serviceGroup = isLocalWorkHistory() && TextUtils.isEmpty(abean.getServiceGroup()) ? "待完善" : abean.getServiceGroup();
            mTvZtName.setText(String.format("主体全称：%s", artelName));
            // The person label switches between member and operator by isServiceTeam, on both the
            // name line and the phone line.
            mTvJsName.setText(String.format("%s姓名：%s", abean.isServiceTeam() ? "社员" : "机手", cutName));
            mTvJsMobile.setText(String.format("%s电话：%s", !abean.isServiceTeam() ? "机手" : "社员", cutMobile));
            mTvDxName.setText(String.format("服务对象姓名：%s", serviceTarget));
            mTvDxMobile.setText(String.format("服务对象电话：%s", serviceMobile));
            mTvDxAddress.setText(String.format("服务对象所属村组：%s", serviceGroup));

            if (isLocalWorkHistory()) {//本地作业
                ivCompleteWorkHistoryInfo.setVisibility(View.VISIBLE);
            }
            // The title combines the plant name with the work name for that plant and work type,
            // and setMaxEms(15) bounds its width. workType must be numeric text.
            if(!TextUtils.isEmpty(abean.workType)) {
                int workType = Integer.valueOf(abean.workType);
                int plants = abean.plotPlants;
                String title = Plant.getName(plants) + "(" + WorkTypeUtil.getWorkNameByPlantAndWorkType(plants, workType) + ")";
                if (!StringUtils.isEmpty(title)) {
                    tv_title.setMaxEms(15);
                    tv_title.setText(title);
                }
                // Work type 0 with plant 0 is a temporary record: it gets a fixed title, and all
                // go-on and pay buttons are hidden.
                if (workType == 0 && plants == 0) {//临时数据
                    tv_title.setText("4G作业待完善");
                    tvGoOnWork.setVisibility(View.GONE);
                    tvGoOnWorkNoPay.setVisibility(View.GONE);
                    tv_pay_upload.setVisibility(View.GONE);
                }
            }

           // Waiting for upload and not a service team: the pay button, its prompt and the
           // go-on-without-pay button replace the plain go-on button. onPayByAreaSucEvent reverses
           // this after payment.
           if(abean.isWaitUpload() && !abean.isServiceTeam()) {
               tvGoOnWorkNoPay.setVisibility(View.VISIBLE);
               tvGoOnWork.setVisibility(View.GONE);
               tv_pay_upload.setVisibility(View.VISIBLE);
               tv_pay_upload_prompt.setVisibility(View.VISIBLE);
           }
            // Runs after the block above, so a land-measure record hides all four buttons even
            // when it is waiting for upload.
            if(abean.plotPlants == Plant.NORMAL.getValue() && !TextUtils.isEmpty(abean.workType)
                    && Integer.parseInt(abean.workType) == WorkTypeEnum.MEASURE_AREA.getValue()){//土地测亩
                tv_pay_upload.setVisibility(View.GONE);
                tvGoOnWorkNoPay.setVisibility(View.GONE);
                tv_pay_upload_prompt.setVisibility(View.GONE);
                tvGoOnWork.setVisibility(View.GONE);
            }
            // Seedling records hide the track row. Otherwise a stored screenshot URL is shown in
            // place of the map, and without one the map is drawn from the record's points.
            if (abean.isYuyang()) {//育秧
                ll_track_img.setVisibility(View.GONE);
            } else {
                if (!StringUtils.isEmpty(abean.gpsurl)) {//有图片说明已经上传
                    act_scene_forensics_item_ing_img.setVisibility(View.VISIBLE);
                    mMapView.setVisibility(View.GONE);
                    GlideUtil.loadImg(mContext, abean.gpsurl, act_scene_forensics_item_ing_img, R.mipmap.img_load_error);
                } else {
                    act_scene_forensics_item_ing_img.setVisibility(View.GONE);
                    mMapView.setVisibility(View.VISIBLE);
                    // Photos become type 1 points with their angle, videos type 2, and gps entries
                    // type 0. Only gps entries feed handleAreaRange, and the overlays are then
                    // added from this pool thread.
                    ThreadPoolUtil.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (abean.photos != null && !abean.photos.isEmpty()) {
                                for (ActualBlockDiagramAutoBean.Photo photo : abean.photos) {
                                    PointBean pointBean = new PointBean();
                                    pointBean.type = 1;
                                    pointBean.lat = photo.lat;
                                    pointBean.lon = photo.lng;
                                    pointBean.path = photo.fileurl;
                                    pointBean.angle = photo.angle;
                                    pointBeanList.add(pointBean);
                                }
                            }
                            if (abean.videos != null && !abean.videos.isEmpty()) {
                                for (ActualBlockDiagramAutoBean.Video video : abean.videos) {
                                    PointBean pointBean = new PointBean();
                                    pointBean.type = 2;
                                    pointBean.lat = video.lat;
                                    pointBean.lon = video.lng;
                                    pointBean.path = video.fileurl;
                                    pointBeanList.add(pointBean);
                                }
                            }
                            if (abean.gps != null && !abean.gps.isEmpty()) {
                                for (String gps : abean.gps) {
                                    String[] split = gps.split("\\|");
                                    if (split.length >= 2) {
                                        // Same rounding as the address lookup (upDf, away from
                                        // zero at the fifth decimal), so the rows line up on
                                        // 0.00001 degree steps.
                                        double latDown = StringUtils.strToDouble(upDf.format(StringUtils.strToDouble(split[0])));
                                        double lonDown = StringUtils.strToDouble(upDf.format(StringUtils.strToDouble(split[1])));
                                        PointBean pointBean = new PointBean();
                                        pointBean.type = 0;
                                        pointBean.lat = latDown;
                                        pointBean.lon = lonDown;
                                        pointBean.path = null;
                                        pointBeanList.add(pointBean);
                                        handleAreaRange(latDown, lonDown);
                                    }
                                }
                                // Runs only when there are gps entries: the outline needs the
                                // rows, and autoAdjust centres on the bounding box that
                                // handleAreaRange has just set.
                                predictRange4();
                                autoAdjust();
                            }
                            // An empty calcType, or calcType 0, draws every marker plus the track
                            // polyline with its closing dashed line. Any other number draws only
                            // track markers and a solid line through mPointLatLngData. A non-empty
                            // calcType must be numeric text.
                            if (StringUtils.isEmpty(abean.calcType) || Integer.valueOf(abean.calcType) == 0) {
                                for (PointBean bean : pointBeanList) {
                                    addPoints(bean);
                                }
                                drawBaiduMap();
                            } else if (StringUtils.isEmpty(abean.calcType) || Integer.valueOf(abean.calcType) == 0) {
                            } else {
                                for (PointBean bean : pointBeanList) {
                                    addPoint(bean);
                                }
                                drawTrackLine();
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void trackParamsSuc(AutoTrackParamsBean bean) {
        this.mParamsBean = bean;
        setWorkInfoYuyang();//再次更新
    }

    @Override
    public void getUploadTokenSuc(String uploadToken) {
        uploadWorkMediaHistory(uploadToken);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
        mHandler.removeCallbacksAndMessages(null);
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView is assigned in initMapView, so this needs the base onCreate to have run
        // initView already; without extras the screen closed before that.
        if (mMapView != null) {
            mMapView.onCreate(this, savedInstanceState);
        }
        // Registered so that onPayByAreaSucEvent receives events; onDestroy unregisters first
        // thing.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mMapView != null) {
            mMapView.removeAllViews();
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayByAreaSucEvent(PayByAreaSucEvent event) {
        tvGoOnWorkNoPay.setVisibility(View.GONE);
        tvGoOnWork.setVisibility(View.VISIBLE);
        tv_pay_upload.setVisibility(View.GONE);
        tv_pay_upload_prompt.setVisibility(View.GONE);
    }

    private void goOnWork() {
        // From Android 6 on, if the app is not exempt from battery optimisation, this only asks
        // for the exemption and returns, so the user has to tap again to continue. A device
        // without that system screen continues without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//未忽略电池优化时先请求忽略
            boolean ignoringBatteryOptimizations = FcfrtAppBhUtils.isIgnoringBatteryOptimizations(getApplicationContext());
            if (!ignoringBatteryOptimizations) {
                try {
                    Intent intentBattery = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intentBattery.setData(Uri.parse("package:" + getApplication().getPackageName()));
                    startActivityForResult(intentBattery, 111);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Without a loaded record nothing starts, but the screen still closes. workType must be
        // numeric text.
        if (abean != null) {
            SceneForensicsWriteInfoActivity.goOnWork(this, abean.plotPlants, Integer.parseInt(abean.workType));
        }
        finish();
    }

    /**
     * Kept so that drawBaiduMap can remove the previous solid and dashed lines before adding new
     * ones.
     */
    private Polyline mPolyline;
    private Polyline mDottedLine;
    private TextView mTvZt;
    private TextView mTvZtName;
    private TextView mTvJsName;
    private TextView mTvJsMobile;
    private TextView mTvDx;
    private TextView mTvDxName;
    private TextView mTvDxMobile;
    private TextView mTvDxAddress;
    //轨迹
    private List<PointBean> pointBeanList = new ArrayList<>();
    /**
     * Created with the activity on the main thread, so Runnables posted to it run there.
     */
    private Handler mHandler = new Handler();

    /**
     * type matches GPS_POINT, PIC_POINT and VIDEO_POINT. angle is set only for photos, and path is
     * null for track points.
     */
    private static class PointBean {
        double lat;//纬度
        double lon;//经度
        int type;//0轨迹 1图片 2视频
        String path;//路径
        float angle;//角度
    }

    /**
     * Converted positions of the distinct track points in arrival order; drawBaiduMap draws them
     * as one line.
     */
    private List<LatLng> points = new ArrayList<>();

    /**
     * Adds one marker per point and, for track points, records the converted position in points. A
     * track point equal to one already in points is skipped; photos and videos are never skipped,
     * and any other type adds nothing.
     */
    public void addPoints(PointBean pointBean) {
        if (pointBean == null) {
            return;
        }
        if (pointBean.type == 0 && points.contains(conversionCoordinates(pointBean.lat, pointBean.lon))) {
            return;
        }
        BitmapDescriptor descriptor;
        MarkerOptions transparentOptions;
        LatLng ll = conversionCoordinates(pointBean.lat, pointBean.lon);
        if (pointBean.type == 0) {//轨迹
            points.add(ll);

            // A track point enters points before its icon check, so a recycled bitmap still leaves
            // the point on the line, only without a marker.
            descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.gps_gps_icon_3);
            if (descriptor.getBitmap().isRecycled()) {
                return;
            }
            // Track icons are centred on the point and drawn at zIndex 2. Photo and video icons
            // are anchored at 80% of their height, so the lower part of the icon marks the spot.
            transparentOptions = new MarkerOptions()
                    .position(ll)
                    .icon(descriptor)
                    .anchor(0.5f, 0.5f)
                    .zIndex(2);
        } else if (pointBean.type == 1) {//图片
            descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.gps_pic_icon);
            if (descriptor.getBitmap().isRecycled()) {
                return;
            }
            transparentOptions = new MarkerOptions()
                    .position(ll)
                    .icon(descriptor)
                    .anchor(0.5f, 0.8f);
        } else if (pointBean.type == 2) {//视频
            descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.gps_video_icon);
            if (descriptor.getBitmap().isRecycled()) {
                return;
            }
            transparentOptions = new MarkerOptions()
                    .position(ll)
                    .icon(descriptor)
                    .anchor(0.5f, 0.8f);
        } else {
            return;
        }
        Marker marker = (Marker) mBaiduMap.addOverlay(transparentOptions);
        // Only in surround mode, meaning calcType equals FormulaMode.SURROUND's value as text: a
        // second arrow marker is rotated by 360 minus the photo angle, so an angle of 90 gives a
        // rotation of 270.
        if (pointBean.type == 1 && (String.valueOf(FormulaMode.SURROUND.getValue()).equals(abean.calcType))) {//绕行模式 显示拍照方向
            BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.mipmap.gj_fx01);
            MarkerOptions options = new MarkerOptions()
                    .position(conversionCoordinates(pointBean.lat, pointBean.lon))
                    .icon(bd)
                    .anchor(0.5f, 0.5f);
            Marker m = (Marker) mBaiduMap.addOverlay(options);
            m.setRotate(360 - pointBean.angle);
        }
        // Track points carry no path, so only photo and video markers get the extra info.
        if (pointBean.path != null) {//包含附属信息
            Bundle bundle = new Bundle();
            bundle.putString(MARK_PARA_PATH, pointBean.path);
            if (marker != null) {
                marker.setExtraInfo(bundle);
            }
        }
    }

    /**
     * Needs at least two points for the solid line and three for the dashed segment joining the
     * first point to the last; each redraw removes the earlier lines. 0xFF55B9FF is opaque, and
     * the dashed 0xAA55B9FF has alpha 170 of 255.
     */
    private void drawBaiduMap() {
        if (points.size() >= 2) {
            //绘制实线
            if (mPolyline != null) {
                mPolyline.remove();
                mPolyline = null;
            }
            OverlayOptions polylineOption = new PolylineOptions()
                    .width(4)
                    .color(0xFF55B9FF)
                    .points(points);
            mPolyline = (Polyline) mBaiduMap.addOverlay(polylineOption);
            if (mPolyline == null) {
                return;
            }
            mPolyline.setDottedLine(false);
            //绘制首尾相连的虚线
            if (points.size() >= 3) {
                if (mDottedLine != null) {
                    mDottedLine.remove();
                    mDottedLine = null;
                }
                List<LatLng> dotPoints = new ArrayList<>();
                dotPoints.add(points.get(0));
                dotPoints.add(points.get(points.size() - 1));
                OverlayOptions dottedLineOption = new PolylineOptions()
                        .width(4)
                        .color(0xAA55B9FF)
                        .points(dotPoints);
                mDottedLine = (Polyline) mBaiduMap.addOverlay(dottedLineOption);
                mDottedLine.setDottedLine(true);
            }
        }
    }

    // -------- 算法【根据网格编号计算面积】 ---------

    private static final int GPS_POINT = 0;
    private static final int PIC_POINT = 1;
    private static final int VIDEO_POINT = 2;

    /**
     * calcRadian returns HALF_PI itself for a flat step, so the replenish methods can compare
     * radians to it with ==.
     */
    private static final double PI = 3.14159;
    private static final double HALF_PI = 1.5708;

    /**
     * One grid step is 0.00001 degree, the fifth decimal that the "#.00000" formatters keep;
     * countAbsentArea multiplies by 100000 to count steps.
     */
    private static final double GRID_BASE = 0.00001;

    /**
     * Converted track positions from addPoint, used by drawTrackLine and animateMapStatus.
     */
    private List<LatLng> mPointLatLngData = new ArrayList<>();

    /**
     * With no points it only shows a toast; otherwise it clears every overlay on the map and
     * empties mPointData.
     */
    private void cancelAllOverlay() {
        if (mPointData.size() == 0) {
            showShortToast("还没有采点");
            return;
        }
        mBaiduMap.clear();
        mPointData.clear();
    }

    // 经纬度
    private DecimalFormat downDf = null;
    private DecimalFormat upDf = null;
    private DecimalFormat normalDf = null;
    private DecimalFormat sixNormalDf = null;

    /**
     * Centres on the midpoint of the bounding box, rounded half-up at the fifth decimal and
     * converted to map coordinates; latitudes 30.0 to 30.01, for example, give 30.005. The zoom
     * comes from getZoom.
     */
    private void autoAdjust() {
        double lat = StringUtils.strToDouble(normalDf.format(mMinLat + (mMaxLat - mMinLat) / 2));
        double lon = StringUtils.strToDouble(normalDf.format(mMinLon + (mMaxLon - mMinLon) / 2));
        MapStatus mapStatus = new MapStatus.Builder()
                .target(conversionCoordinates(lat, lon))
                .zoom(getZoom())
                .build();
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaiduMap.animateMapStatus(update);
    }

    /**
     * Picks a zoom from the bounding box diagonal in metres. The first scale not below the
     * distance sets the whole level, its position between that scale and the one before adds a
     * fraction, and 0.2 is taken off above level 4. Example: 100 m hits 150 at index 1, so 21 - 1
     * + (1 - 25/75) = 20.667, less 0.2 is 20.467. Up to 75 m gives 21; beyond the last scale the
     * level stays 19.
     */
    private float getZoom() {
        float scaleNum[] = {75, 150, 300, 600, 1200, 2400, 4800, 9600, 19200, 38400, 76800, 153600, 307200, 614400, 1228800, 2457600, 4915200, 9830400};
        float distance = (float) DistanceUtil.getDistance(conversionCoordinates(mMinLat, mMinLon), conversionCoordinates(mMaxLat, mMaxLon));
        Log.e("distance", String.valueOf(distance));
        float level = 19;
        for (int i = 0, len = scaleNum.length; i < len; i++) {
            float scale = scaleNum[i];
            float dif = scale - distance;
            if (dif >= 0) {
                if (i == 0) {
                    level = 21;
                } else {
                    float max = scaleNum[i];
                    float min = scaleNum[i - 1];
                    level = 21 - i + (1 - (distance - min) / (max - min));
                    if (level > 4) {
                        level -= 0.2f;
                    }
                    LogUtil.eSuper(String.valueOf(level));
                }
                break;
            }
        }
        LogUtil.eSuper(String.valueOf(level));
        return level;
    }

    /**
     * 地图放缩
     */
    public void animateMapStatus() {
        if (mPointLatLngData == null || mPointLatLngData.size() <= 0) return;

        LatLngBounds.Builder builderL = new LatLngBounds.Builder();
        for (LatLng latLng : mPointLatLngData) {
            builderL = builderL.include(latLng);
        }
        LatLngBounds bounds = builderL.build();

        // 算法计算边框区域
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(bounds);
        mBaiduMap.animateMapStatus(update);
    }

    //GPS
    private static class Location {
        private double mLatitude = 0;
        private double mLongitude = 0;
        private long mTime = 0;

        Location(double latitude, double longitude, long time) {
            mLatitude = latitude;
            mLongitude = longitude;
            mTime = time;
        }

        Location(Location location) {
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            mTime = location.getTime();
        }

        public long getTime() {
            return mTime;
        }

        public double getLatitude() {
            return mLatitude;
        }

        public double getLongitude() {
            return mLongitude;
        }
    }

    //以下是处理过程中用到的变量
    private static final int MAX_NO_ACTIVE_TIME = 60 * 1000;//60秒，无效数据超过这个数就认为是不活跃状态
    private static final int VALIDATION_LENGTH = 4;//米
    private static final int VALIDATION_COUNT = 10;
    /**
     * invalidLocations holds clusters waiting to be confirmed, realHandleList holds the accepted
     * points, and points near workingAreaLocation pass straight through. arr is the shared output
     * buffer of calcDistance.
     */
    private List<List<Location>> invalidLocations = new ArrayList<>();
    private Location workingAreaLocation = null;
    private List<Location> realHandleList = new ArrayList<>();
    private float[] arr = new float[3];

    /**
     * Returns false when the point, or the cluster it completes, is accepted into realHandleList,
     * and true when it is held back. A point within 4 m of the base point is accepted at once.
     * Otherwise it joins the first cluster that has any point within 4 m, searching newest first,
     * or it starts a new cluster. Empty clusters met during the scan are dropped.
     */
    private boolean filterGps(Location location) {
        Location item = new Location(location);
        //离基点足够近的数据直接参与处理
        if (workingAreaLocation != null) {
            double d = calcDistance(workingAreaLocation.getLatitude(), workingAreaLocation.getLongitude(),
                    item.getLatitude(), item.getLongitude());
            // calcDistance gives -1 for identical positions, which also passes this test, so a
            // repeated fix counts as near.
            if (d <= VALIDATION_LENGTH) {
                realHandleList.add(item);
                return false;
            }
        }
        if (invalidLocations.isEmpty()) {//如果无数据 则直接加入进去
            List<Location> locations = new ArrayList<>(VALIDATION_COUNT);
            locations.add(item);
            invalidLocations.add(locations);
            return true;
        }

        boolean addedFlag = false;
        List<List> removeItems = null;
        List<Location> activeList = null;
        for (List<Location> invalidLocation : invalidLocations) {
            if (invalidLocation.isEmpty()) {
                if (removeItems == null) {
                    removeItems = new ArrayList<>();
                }
                removeItems.add(invalidLocation);
                continue;
            }
            for (int i = invalidLocation.size() - 1; i >= 0; i--) {//每个窗口的数据进行判断
                Location location1 = invalidLocation.get(i);
                double d = calcDistance(location1.getLatitude(), location1.getLongitude(),
                        item.getLatitude(), item.getLongitude());
                if (d <= VALIDATION_LENGTH) {//在误差窗口中 则添加到数组中
                    invalidLocation.add(item);
                    addedFlag = true;
                    activeList = invalidLocation;
                    break;//只要找到一个满足条件的数据就ok
                }
            }
            if (addedFlag) {
                break;
            }
        }
        if (null != removeItems) {
            invalidLocations.removeAll(removeItems);
        }
        // A cluster with fewer than 10 points keeps waiting.
        if (activeList != null) {//当前处于活跃状态
            if (activeList.size() < VALIDATION_COUNT) {
                return true;
            }

            //找出可以被设置为 基点的 数据
            long lastTime = activeList.get(activeList.size() - 1).getTime();
            int targetIndex = -1;
            for (int i = 0, len = activeList.size(); i < len; i++) {
                Location location2 = activeList.get(i);
                long dif = lastTime - location2.getTime();
                if (dif <= MAX_NO_ACTIVE_TIME && lastTime != location2.getTime()) {
                    targetIndex = activeList.indexOf(location2);
                    break;
                }
            }
            if (targetIndex >= 0) {
                activeList.subList(0, targetIndex).clear();
            }
            // Still 10 or more after trimming: the whole cluster becomes accepted points, and the
            // cluster is emptied and dropped.
            if (activeList.size() >= VALIDATION_COUNT) {//存在
                realHandleList.addAll(activeList);//将验证的结果 转为正常结果进行处理
                activeList.clear();
                invalidLocations.remove(activeList);

                return false;
            }

            return true;
        }

        // No cluster was close enough, so the point starts its own.
        List<Location> locations = new ArrayList<>(VALIDATION_COUNT);
        locations.add(item);
        invalidLocations.add(locations);
        return true;
    }

    /**
     * Returns whole metres, truncated, so 3.9 m gives 3. A zero distance, or a call that leaves
     * arr unfilled, gives -1.
     */
    private int calcDistance(double lat1, double lon1, double lat2, double lon2) {
        arr[0] = -1;
        android.location.Location.distanceBetween(lat1, lon1, lat2, lon2, arr);
        return arr[0] > 0 ? (int) arr[0] : -1;
    }

    /**
     * latKeys keeps the distinct latitudes sorted ascending, south to north, and lats maps each
     * latitude to the longitude range seen on that row. Neighbouring rows are compared by index,
     * so the sort order matters.
     */
    private List<Double> latKeys = new ArrayList<>();//递增集合
    private LinkedHashMap<Double, SimpleTrackRangeBean> lats = new LinkedHashMap<>();//横行
    private List<Double> lonKeys = new ArrayList<>();//递增集合
    private LinkedHashMap<Double, SimpleTrackRangeBean> lons = new LinkedHashMap<>();//纵列
    /**
     * Bounding box. The minima start above any real value so the first point replaces them; the
     * maxima start at 0.
     */
    private double mMinLat = 90;
    private double mMaxLat = 0;
    private double mMinLon = 180;
    private double mMaxLon = 0;
    /**
     * Area in square metres of one grid cell, set by initBaseArea and used by countAbsentArea.
     */
    private float baseArea = 0;

    /**
     * Widens the bounding box, then makes sure the latitude has a row. A new row starts with the
     * longitude as both bounds, and its key is inserted into latKeys with a re-sort. Every point,
     * new row or not, is then passed to extend on its row.
     */
    private void handleAreaRange(double latitude, double longitude) {
        mMinLat = Math.min(mMinLat, latitude);
        mMaxLat = Math.max(mMaxLat, latitude);
        mMinLon = Math.min(mMinLon, longitude);
        mMaxLon = Math.max(mMaxLon, longitude);

        if (!lats.containsKey(latitude)) {
            SimpleTrackRangeBean rangeBean = new SimpleTrackRangeBean(longitude, longitude);
            lats.put(latitude, rangeBean);
            if (!latKeys.contains(latitude)) {
                latKeys.add(latitude);
                Collections.sort(latKeys);
            }
        }
        SimpleTrackRangeBean simpleRangeBean = lats.get(latitude);
        if (simpleRangeBean != null) {
            simpleRangeBean.extend(longitude);
        }
    }

    /**
     * Measures 0.00001 degree north and east of the point in metres, and the product is the cell
     * area. Near the equator both sides are about 1.1 m, so a cell is about 1.2 square metres; the
     * east-west side shrinks toward the poles. A failed measure counts as 0.
     */
    private void initBaseArea(double latitude, double longitude) {
        float[] arrLat = new float[3];
        android.location.Location.distanceBetween(latitude, longitude, latitude + GRID_BASE, longitude, arrLat);
        float length = arrLat[0] > 0 ? arrLat[0] : 0;
        float[] arrLon = new float[3];
        android.location.Location.distanceBetween(latitude, longitude, latitude, longitude + GRID_BASE, arrLon);
        float width = arrLon[0] > 0 ? arrLon[0] : 0;
        baseArea = length * width;
    }

    /**
     * A run of consecutive rows whose edge keeps one slope. A radians value below zero means not
     * yet set; startIndex and endIndex are positions in latKeys.
     */
    private static class ProtrudingPoint {
        double radians = -1;//突出的弧度
        int startIndex = -1;//开始的索引
        int endIndex = -1;//结束的索引

        /**
         * For a lower edge. The first call sets the slope and start, and an equal slope continues
         * the run. A smaller slope closes the run at index and returns true so the caller starts a
         * new one. A larger slope is absorbed by replacing the run's slope with avgRadians, the
         * slope from the run's start to the current row. Example: in a run at 1.0, a next slope of
         * 0.8 closes it, while 1.2 sets the run's slope to the average.
         */
        boolean handleLow(double radians, int index, double avgRadians) {
            if (this.radians < 0) {
                this.radians = radians;
                this.startIndex = index;
                return false;
            }
            if (this.radians == radians) {
                return false;
            }
            if (radians < this.radians) {//更新 最小突出点 的终点
                this.endIndex = index;
                return true;
            } else {//更新 平均弧度
                this.radians = avgRadians;
                return false;
            }
        }

        /**
         * Mirror of handleLow for the upper edge: a larger slope closes the run, and a smaller one
         * is absorbed into the average.
         */
        boolean handleUp(double radians, int index, double avgRadians) {
            if (this.radians < 0) {
                this.radians = radians;
                this.startIndex = index;
                return false;
            }
            if (this.radians == radians) {
                return false;
            }
            if (radians > this.radians) {//更新 最大突出点 的终点
                this.endIndex = index;
                return true;
            } else {//更新 平均弧度
                this.radians = avgRadians;
                return false;
            }
        }
    }

    /**
     * Runs for the lower and upper edges of the latitude rows, filled by findAllProtrudingPoint
     * and thinned by mergeProtrudingPoint.
     */
    private List<ProtrudingPoint> latLowPpsList = new ArrayList<>();
    private List<ProtrudingPoint> latUpPpsList = new ArrayList<>();
    private List<ProtrudingPoint> lonLowPpsList = new ArrayList<>();
    private List<ProtrudingPoint> lonUpPpsList = new ArrayList<>();

    /**
     * Finds the runs on both edges, merges until a pass removes nothing, then turns the remaining
     * runs into outline points. The loop body is empty because each call works by side effect, and
     * every pass that returns true removes at least one run, so the loop ends.
     */
    private void predictRange4() {
        findAllProtrudingPoint(latKeys, lats, latLowPpsList, latUpPpsList);
        while (mergeProtrudingPoint(latKeys, lats, latLowPpsList, latUpPpsList)) {
        }

        preparePolyline();
    }

    /**
     * Needs at least two rows. For each neighbouring pair it computes the edge slope on both sides
     * and feeds it to the open run, together with the slope from that run's start to the current
     * row. A new run starts at the earlier row of the pair, so runs share their boundary row, and
     * the run still open at the last pair is closed at the last index. Example: rows 0, 1, 2 with
     * slopes 1.0 then 0.8 give low runs 0 to 1 and 1 to 2.
     */
    private void findAllProtrudingPoint(List<Double> keys, LinkedHashMap<Double, SimpleTrackRangeBean> datas, List<ProtrudingPoint> lowPps, List<ProtrudingPoint> upPps) {
        if (keys.isEmpty() || keys.size() <= 1) {
            return;
        }
        ProtrudingPoint firstLow = new ProtrudingPoint();
        firstLow.startIndex = 0;
        ProtrudingPoint firstUp = new ProtrudingPoint();
        firstUp.startIndex = 0;
        lowPps.add(firstLow);
        upPps.add(firstUp);

        ProtrudingPoint lastLowPp = firstLow;
        ProtrudingPoint lastUpPp = firstUp;

        int len = keys.size();
        for (int i = 1; i < len; i++) {
            double a = keys.get(i);

            double b = keys.get(i - 1);
            if (!datas.containsKey(a) || !datas.containsKey(b)) {
                continue;
            }
            SimpleTrackRangeBean aM = datas.get(a);
            SimpleTrackRangeBean bM = datas.get(b);
            if (aM != null && bM != null) {
                double radian = calcRadian(b, bM.getLower(), a, aM.getLower());
                // au is the open run's start row, and AU, the slope from there to row i, is what
                // handleLow takes as the new average.
                double au = keys.get(lastLowPp.startIndex);
                SimpleTrackRangeBean auM = datas.get(au);
                double AU = calcRadian(au, auM.getLower(), a, aM.getLower());
                boolean needNew = lastLowPp.handleLow(radian, i - 1, AU);
                if (!needNew && i == len - 1) {
                    lastLowPp.endIndex = i;
                }
                if (needNew) {//弧度不同 记录新的点
                    lastLowPp = new ProtrudingPoint();
                    lastLowPp.radians = radian;
                    lastLowPp.startIndex = i - 1;
                    if (i == len - 1) {
                        lastLowPp.endIndex = i;
                    }
                    lowPps.add(lastLowPp);
                }


                // The upper edge repeats the same steps with the rows' upper bounds and its own
                // open run.
                radian = calcRadian(b, bM.getUpper(), a, aM.getUpper());
                au = keys.get(lastUpPp.startIndex);
                auM = datas.get(au);
                AU = calcRadian(au, auM.getUpper(), a, aM.getUpper());
                needNew = lastUpPp.handleUp(radian, i - 1, AU);
                if (!needNew && i == len - 1) {
                    lastUpPp.endIndex = i;
                }
                if (needNew) {//弧度不同 记录新的点
                    lastUpPp = new ProtrudingPoint();
                    lastUpPp.radians = radian;
                    lastUpPp.startIndex = i - 1;
                    if (i == len - 1) {
                        lastUpPp.endIndex = i;
                    }
                    upPps.add(lastUpPp);
                }
            }
        }
    }

    /**
     * One merging pass over each edge's runs. Neighbouring runs are compared with handleLow or
     * handleUp, using the slope from the current run's start to the next run's end. When a run
     * closes, rows strictly inside it are filled along its straight edge if it spans at least two
     * steps, and runs listed between it and the next one are marked for removal. Removals happen
     * after the walk, so indices stay valid during it.
     */
    private boolean mergeProtrudingPoint(List<Double> keys, LinkedHashMap<Double, SimpleTrackRangeBean> datas, List<ProtrudingPoint> lowPps, List<ProtrudingPoint> upPps) {
        boolean modified = false;
        if (!lowPps.isEmpty()) {
            List<ProtrudingPoint> removeItems = new ArrayList<>();
            ProtrudingPoint curItem = null;
            ProtrudingPoint nextItem = null;

            int size = lowPps.size();
            for (int j = 0; j < lowPps.size(); j++) {
                if (curItem == null) {
                    curItem = lowPps.get(j);
                    continue;
                }
                nextItem = lowPps.get(j);

                double curA = keys.get(curItem.startIndex);
                SimpleTrackRangeBean curAM = datas.get(curA);
                double nextB = keys.get(nextItem.endIndex);
                SimpleTrackRangeBean nextBM = datas.get(nextB);
                double nextAvgRadians = calcRadian(curA, curAM.getLower(), nextB, nextBM.getLower());

                // ProtrudingPoint keeps Object equality, so this index is j.
                int nextIndex = lowPps.indexOf(nextItem);

                boolean needNew = curItem.handleLow(nextItem.radians, nextItem.startIndex, nextAvgRadians);
                // A last run that fits is absorbed: curItem takes its end, and the run is removed.
                if (!needNew && nextIndex == size - 1) {//最后一个点 延伸个数
                    curItem.endIndex = nextItem.endIndex;
                    removeItems.add(nextItem);//将需要移除的点添加到 removeItems里
                }
                // A run spanning two or more steps has inner rows to fill; a run of one step has
                // none.
                if (needNew || nextIndex == size - 1) {//弧度不同 记录新的点
                    if (curItem.endIndex - curItem.startIndex >= 2) {
                        pointBasedLowReplenish(curItem.radians, curItem.startIndex,
                                datas.get(keys.get(curItem.startIndex)).getLower(),
                                curItem.endIndex,
                                datas.get(keys.get(curItem.endIndex)).getLower(), keys, datas);
                    }
                    // Runs listed between curItem and nextItem were absorbed while curItem grew,
                    // so they are dropped.
                    int index = lowPps.indexOf(curItem) + 1;
                    for (int i = index; i < nextIndex; i++) {
                        if (i < size) {
                            ProtrudingPoint point = lowPps.get(i);
                            removeItems.add(point);
                        }
                    }
                    //最后一个 直接调整数据
                    if (nextIndex == size - 1) {//最后一个点 补齐处理
                        if (curItem.endIndex != nextItem.endIndex
                                && nextItem.endIndex - nextItem.startIndex >= 2) {
                            pointBasedLowReplenish(nextItem.radians, nextItem.startIndex,
                                    datas.get(keys.get(nextItem.startIndex)).getLower(),
                                    nextItem.endIndex,
                                    datas.get(keys.get(nextItem.endIndex)).getLower(), keys, datas);
                        }
                    }
                    // The next run becomes the one being grown.
                    curItem = nextItem;
                }
            }

            if (!removeItems.isEmpty()) {
                modified = true;
                lowPps.removeAll(removeItems);
            }
        }
        // Same pass for the upper edge, filling with pointBasedUpReplenish.
        if (!upPps.isEmpty()) {
            List<ProtrudingPoint> removeItems = new ArrayList<>();
            ProtrudingPoint curItem = null;
            ProtrudingPoint nextItem = null;
            int size = upPps.size();
            for (int j = 0; j < upPps.size(); j++) {
                if (curItem == null) {
                    curItem = upPps.get(j);
                    continue;
                }
                nextItem = upPps.get(j);

                double curA = keys.get(curItem.startIndex);
                SimpleTrackRangeBean curAM = datas.get(curA);
                double nextB = keys.get(nextItem.endIndex);
                SimpleTrackRangeBean nextBM = datas.get(nextB);
                double nextAvgRadians = calcRadian(curA, curAM.getUpper(), nextB, nextBM.getUpper());

                int nextIndex = upPps.indexOf(nextItem);
                boolean needNew = curItem.handleUp(nextItem.radians, nextItem.startIndex, nextAvgRadians);
                if (!needNew && nextIndex == size - 1) {//最后一个点 延伸个数
                    curItem.endIndex = nextItem.endIndex;
                    removeItems.add(nextItem);//将需要移除的点添加到 removeItems里
                }
                if (needNew || nextIndex == size - 1) {//弧度不同 记录新的点
                    if (curItem.endIndex - curItem.startIndex >= 2) {
                        pointBasedUpReplenish(curItem.radians, curItem.startIndex,
                                datas.get(keys.get(curItem.startIndex)).getUpper(),
                                curItem.endIndex,
                                datas.get(keys.get(curItem.endIndex)).getUpper(), keys, datas);
                    }
                    int index = upPps.indexOf(curItem) + 1;
                    for (int i = index; i < nextIndex; i++) {
                        if (i < size) {
                            ProtrudingPoint point = upPps.get(i);
                            removeItems.add(point);
                        }
                    }
                    //最后一个 直接调整数据
                    if (nextIndex == size - 1) {//最后一个点 补齐处理
                        if (curItem.endIndex != nextItem.endIndex
                                && nextItem.endIndex - nextItem.startIndex >= 2) {
                            pointBasedUpReplenish(nextItem.radians, nextItem.startIndex,
                                    datas.get(keys.get(nextItem.startIndex)).getUpper(),
                                    nextItem.endIndex,
                                    datas.get(keys.get(nextItem.endIndex)).getUpper(), keys, datas);
                        }
                    }
                    curItem = nextItem;
                }
            }

            if (!removeItems.isEmpty()) {
                modified = true;
                upPps.removeAll(removeItems);
            }
        }
        return modified;
    }

    /**
     * Turns the runs into outline corners. Lower-edge corners go to latLineMinPoint from south to
     * north, plus the last run's end. Upper-edge corners are inserted at the front of
     * latLineMaxPoint, so that list runs north to south and ends with the first lower corner,
     * which was put there first. drawLine appends the upper list to the lower one, giving a ring
     * that returns to its start.
     */
    private void preparePolyline() {
        if (!latLowPpsList.isEmpty()) {
            for (ProtrudingPoint pp : latLowPpsList) {
                double key = latKeys.get(pp.startIndex);
                LatLng ll = conversionCoordinates(key, lats.get(key).getLower());
                latLineMinPoint.add(ll);
                if (latLineMaxPoint.isEmpty()) {
                    latLineMaxPoint.add(0, ll);
                }
                if (latLowPpsList.indexOf(pp) == latLowPpsList.size() - 1) {//最后一个
                    key = latKeys.get(pp.endIndex);
                    SimpleTrackRangeBean range = lats.get(key);
                    ll = conversionCoordinates(key, range.getLower());
                    latLineMinPoint.add(ll);
                }
            }
        }
        if (!latUpPpsList.isEmpty()) {
            for (ProtrudingPoint pp : latUpPpsList) {
                double key = latKeys.get(pp.startIndex);
                LatLng ll = conversionCoordinates(key, lats.get(key).getUpper());
                latLineMaxPoint.add(0, ll);
                if (latUpPpsList.indexOf(pp) == latUpPpsList.size() - 1) {//最后一个
                    key = latKeys.get(pp.endIndex);
                    SimpleTrackRangeBean range = lats.get(key);
                    ll = conversionCoordinates(key, range.getUpper());
                    latLineMaxPoint.add(0, ll);
                }
            }
        }
    }

    /**
     * Slope direction in radians between two row edges, where x is the latitude step and y the
     * longitude drop, both rounded to five decimals. A flat step returns HALF_PI, and for
     * ascending rows the result lies between 0 and PI. Example: x = 0.00001 with y = 0.00001 gives
     * PI - atan(1) = 2.35619, and y = -0.00001 gives 0.78540.
     */
    private double calcRadian(double x1, double y1, double x2, double y2) {
        double x = StringUtils.strToDouble(normalDf.format(x2 - x1));
        double y = StringUtils.strToDouble(normalDf.format(y1 - y2));
        if (y == 0) {
            return HALF_PI;
        }
        if (y > 0) {
            return StringUtils.strToDouble(normalDf.format(PI - Math.atan(x / y)));
        } else if (y < 0) {
            return StringUtils.strToDouble(normalDf.format(Math.atan(x / Math.abs(y))));
        }
        return 0;
    }

    /**
     * For each row strictly between the run's ends, computes the straight-edge longitude and
     * passes the smaller of it and the row's lower bound to extend. Example: slope 0.78540
     * (tangent about 1), end row 30.00002 at 120.00000, and row 30.00001 gives 120.00000 - 0.00001
     * = 119.99999 before the min.
     */
    private void pointBasedLowReplenish(double radians, int startIndex, double startIndexY,
                                        int endIndex, double endIndexY, List<Double> keys,
                                        LinkedHashMap<Double, SimpleTrackRangeBean> datas) {
        double xA = keys.get(startIndex);
        double xB = keys.get(endIndex);
        for (int i = startIndex + 1; i < endIndex; i++) {
            double x = keys.get(i);
            SimpleTrackRangeBean rangeBean = datas.get(x);
            if (radians == HALF_PI) {
                double y = Math.min(rangeBean.getLower(), startIndexY);
                rangeBean.extend(y);
            } else if (radians < HALF_PI) {
                double y = endIndexY - (xB - x) / Math.tan(radians);
                y = Math.min(rangeBean.getLower(), StringUtils.strToDouble(normalDf.format(y)));
                rangeBean.extend(y);
            } else if (radians > HALF_PI) {
                double y = startIndexY - (x - xA) / Math.tan(PI - radians);
                y = Math.min(rangeBean.getLower(), StringUtils.strToDouble(normalDf.format(y)));
                rangeBean.extend(y);
            }
        }
    }

    /**
     * Upper-edge mirror: the larger of the straight-edge longitude and the row's upper bound goes
     * to extend. A flat run uses the start row's bound for every inner row.
     */
    private void pointBasedUpReplenish(double radians, int startIndex, double startIndexY,
                                       int endIndex, double endIndexY, List<Double> keys,
                                       LinkedHashMap<Double, SimpleTrackRangeBean> datas) {
        double xA = keys.get(startIndex);
        double xB = keys.get(endIndex);
        for (int i = startIndex + 1; i < endIndex; i++) {
            double x = keys.get(i);
            SimpleTrackRangeBean rangeBean = datas.get(x);
            if (radians == HALF_PI) {
                double y = Math.max(rangeBean.getUpper(), startIndexY);
                rangeBean.extend(y);
            } else if (radians < HALF_PI) {
                double y = startIndexY + (x - xA) / Math.tan(radians);
                y = Math.max(rangeBean.getUpper(), StringUtils.strToDouble(normalDf.format(y)));
                rangeBean.extend(y);
            } else if (radians > HALF_PI) {
                double y = endIndexY + (xB - x) / Math.tan(PI - radians);
                y = Math.max(rangeBean.getUpper(), StringUtils.strToDouble(normalDf.format(y)));
                rangeBean.extend(y);
            }
        }
    }

    /**
     * Area of the rows from latBase up to latFixed, with cell counts stepping from `from` to `to`.
     * Adjacent rows give `to` cells. Otherwise the gap is latDiff grid steps: each inner row adds
     * `from` plus a whole multiple of the step, and the final row adds `to`. Example: 3 steps with
     * from 2 and to 8 give a step of 6/3 = 2, inner rows of 4 and 6, plus 8, for 18 × baseArea.
     * With to 9 the step is still 2 by integer division.
     */
    private double countAbsentArea(double latBase, double latFixed, long from, long to) {
        if (StringUtils.strToDouble(downDf.format(latBase + GRID_BASE)) == latFixed) {
            return to * baseArea;
        }
        double area = 0;
        //相差最小份数
        long latMin = (long) (StringUtils.strToDouble(downDf.format(latBase)) * 100000);
        long latMax = (long) (StringUtils.strToDouble(downDf.format(latFixed)) * 100000);
        long latDiff = Math.abs(latMax - latMin);
        if (latDiff == 0) {
            Log.i("auto_auto", "zero count : " + latBase + " " + latFixed + " " + from + " " + to);
            return to * baseArea;
        }
        long deltaCount = (to - from) / latDiff;
        for (int i = 1; i < latDiff; i++) {
            long count = from + deltaCount * i;
            area += count * baseArea;
        }
        area += to * baseArea;
        return area;
    }

    /**
     * Lower and upper corner lists of the latitude outline, filled by preparePolyline and joined
     * by drawLine.
     */
    List<LatLng> latLineMinPoint = new ArrayList<>();
    List<LatLng> latLineMaxPoint = new ArrayList<>();

    List<LatLng> lonLineMinPoint = new ArrayList<>();
    List<LatLng> lonLineMaxPoint = new ArrayList<>();

    /**
     * mLatPolyline is shared by drawLine and drawTrackLine, and each removes the line left by the
     * other or by an earlier call.
     */
    private Polyline mLatPolyline;
    private Polyline mLonPolyline;

    /**
     * 画 横向条的上下边
     */
    private void drawLine() {
        if (latLineMinPoint.isEmpty() || latLineMaxPoint.isEmpty()) {
            return;
        }
        // After this the lower list holds the whole ring: lower corners, then upper corners.
        latLineMinPoint.addAll(latLineMaxPoint);

        if (mLatPolyline != null) {
            mLatPolyline.remove();
            mLatPolyline = null;
        }
        OverlayOptions options = new PolylineOptions()
                .width(10)
                .color(0xFF55B9FF)
                .points(latLineMinPoint);

        mLatPolyline = (Polyline) mBaiduMap.addOverlay(options);
        mLatPolyline.setDottedLine(false);
    }

    /**
     * An empty list leaves the previous line in place, a single point removes it without drawing a
     * new one, and two or more points draw a solid line through the track in order.
     */
    private void drawTrackLine() {
        if (mPointLatLngData.isEmpty()) {
            return;
        }
        if (mLatPolyline != null) {
            mLatPolyline.remove();
            mLatPolyline = null;
        }
        if (mPointLatLngData.size() <= 1) {
            return;
        }
        OverlayOptions options = new PolylineOptions()
                .width(10)
                .color(0xFF55B9FF)
                .points(mPointLatLngData);

        mLatPolyline = (Polyline) mBaiduMap.addOverlay(options);
        if (mLatPolyline != null) {
            mLatPolyline.setDottedLine(false);
        }
    }

    /**
     * Converts a GPS fix into the map's coordinate system. Every marker and line position in this
     * file goes through it, or through the same steps in latlngToAddress.
     */
    private LatLng conversionCoordinates(double lat, double lon) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        //待转换坐标
        converter.coord(new LatLng(lat, lon));
        LatLng desLatLng = converter.convert();
        return desLatLng;
    }

    //加入轨迹点
    private List<SimpleTrackPointBean> mPointData = new ArrayList<>();

    /**
     * Only track points add anything: a marker, and a position in mPointLatLngData for
     * drawTrackLine. A track point equal to one already in mPointData is skipped.
     */
    private void addPoint(PointBean pointBean) {
        SimpleTrackPointBean bean = new SimpleTrackPointBean(pointBean.lat, pointBean.lon);

        if (pointBean.type == GPS_POINT && mPointData.contains(bean)) {//不重复添加
            return;
        }

        LatLng ll = conversionCoordinates(bean.latitude, bean.longitude);


        if (pointBean.type == GPS_POINT) {//轨迹点

            mPointLatLngData.add(ll);

            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.gps_gps_icon_3);
            if (descriptor.getBitmap().isRecycled()) {//图片已回收
                return;
            }
            MarkerOptions options = new MarkerOptions()
                    .position(ll)
                    .icon(descriptor)
                    .anchor(0.5f, 0.5f);

            bean.marker = (Marker) mBaiduMap.addOverlay(options);
            descriptor.recycle();

            // Track points built in queryListSucc have a null path, so this branch is skipped for
            // them.
            if (pointBean.path != null) {
                Bundle bundle = new Bundle();
                bundle.putString(MARK_PARA_PATH, pointBean.path);
                bean.marker.setExtraInfo(bundle);
            }

            mPointData.add(bean);
        } else if (pointBean.type == PIC_POINT) {//抓拍
        } else if (pointBean.type == VIDEO_POINT) {//视频

        }
    }
}
