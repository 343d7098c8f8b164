/*
 * Runs the field-work screen. It binds a foreground work service that records the track, turns the
 * service's GPS and work status into start, pause, resume and finish controls, and captures the
 * photos and videos the service asks for. Launch extras become a WorkRecordParam; the presenter
 * prepares it and passes it to the service's initWork. The service then pushes locations, status
 * changes, angles and capture requests back through the observer methods. Photos and videos come
 * either from the on-screen phone camera or, when a cameraNo was passed, from a remote terminal
 * requested through the presenter, in which case the map and preview are hidden. Finishing sends
 * the service a map screenshot path, and the FINISH status then leads to the forensics result
 * page.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import android.Manifest.permission;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.bases.SafeClickListener;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialogx.util.TextInfo;
import com.luck.picture.lib.camera.Preview;
import com.luck.picture.lib.permissions.RxPermissions;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.machineDirectory.MachineDetailsUpdateActivity;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.PlotResultBean;
import com.norvovel.android.tuba40.bean.UserLoginBiz;
import com.norvovel.android.tuba40.db.entity.MachineCategory;
import com.norvovel.android.tuba40.db.entity.WorkHistory;
import com.norvovel.android.tuba40.db.entity.WorkMediaHistory;
import com.norvovel.android.tuba40.device.BleDeviceService;
import com.norvovel.android.tuba40.service.WorkMonitorForegroundService;
import com.norvovel.android.tuba40.widget.TubaMap;
import com.norvovel.android.tuba40.work.WorkLocationRecord;
import com.norvovel.android.tuba40.work.WorkRecordParam;
import com.yalantis.ucrop.util.FileUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts both as the presenter's view and as the service's observer; the observer is registered and
 * removed under the TAG key.
 */
public class WorkMonitorActivity extends BaseActivity<WorkMonitorPresenter> implements WorkMonitorView, WorkMonitorForegroundService.WorkLocationServiceObserver {

    private static final String TAG = "WorkMonitorActivity";
    /**
     * Intent extra keys. The launchers write them and initForLocalWork or initForOnlineWork reads
     * them back; the 4G branch stores the same key strings in the last_work preferences.
     */
    public static final String KEY_ADDRESS = "key_address";

    public static final String KEY_WORK_TYPE = "key_work_type";

    public static final String KEY_MACHINE_CATEGORY = "key_machine_category";
    public static final String KEY_PLANT_TYPE = "key_plant_type";

    public static final String KEY_WORK_OID = "key_work_oid";

    public static final String KEY_MACHINE_ID = "key_machine_id";
    public static final String KEY_LOCAL_WORK = "key_local_work";
    public static final String KEY_SINGLE_MEDIA_MODE = "key_single_media";
    public static final String KEY_IN_WORK="key_in_work";
    public static final String KEY_CAMERA_NO = "cameraNo";
    public static final String KEY_WORK_ID = "key_work_id";
    /**
     * Set true in onResume and false in onStop; capture and angle callbacks from the service are
     * dropped while it is false. The check runs before those callbacks hop to the main thread,
     * which is why the flag is atomic.
     */
    private final AtomicBoolean mActivityVisible = new AtomicBoolean(false);
    /**
     * Main-thread handler shared by the dim timer, the screen-off sound stop and the video start
     * and stop delays; onDestroy removes only the dim task from it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Group mGroupStart;
    private Button mBtnPause;
    private Button mBtnResume;
    private Button mBtnFinish;
    private Button mBtnStart;
    private LinearLayout mLlAngel;
    private ImageView mAngleImageView;
    private RotateAnimation mRotateAnim;
    /**
     * currentLight holds the last level passed to setLightness on a 0–255 scale, and a value of 1
     * marks the dimmed state tested in dispatchTouchEvent; maxLight is the window brightness read
     * at creation.
     */
    private float currentLight;// 当前亮度
    private float maxLight;// 初始亮度

    /**
     * True when the service was already working before this screen bound to it; onServiceConnected
     * then restores the screen instead of sending a new param.
     */
    private boolean mWorkServiceHasStarted = false;

    /**
     * Null until the service connects; several callers check it before reaching the service.
     */
    private WorkMonitorForegroundService.MyLocationServiceBinder myLocationServiceBinder = null;
    private String workId;
    private String cameraNo;
    private long machineId;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d(TAG, "On WorkMonitorForegroundService connected");
            // The binder is stored before the finishing check so that forceStopWorkService and
            // onDestroy can still reach the service when the screen is already leaving, for
            // example after the login check failed.
            myLocationServiceBinder = (WorkMonitorForegroundService.MyLocationServiceBinder) iBinder;
            if (isFinishing()) return;
            WorkMonitorForegroundService myLocationService = myLocationServiceBinder.getService();
            if (mWorkServiceHasStarted) {
                // 在尝试重连接service之后，需要初始化原先的数据
                resumeWorkInfoFromService(myLocationService);
            } else {
                // 在service已经启动之后，调用init方法初始化数据
                initWorkInfoForService(myLocationService);
            }
            myLocationServiceBinder.getService().registerServiceObserver(TAG, WorkMonitorActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            myLocationServiceBinder.getService().unRegisterLocationObserver(TAG);
        }
    };

    /**
     * Player for the wait-at-start voice prompt; its completion listener releases it and clears
     * the field.
     */
    private MediaPlayer startPlayer;

    /**
     * Location record of the pending capture. It is stored when a capture starts and read by the
     * file callbacks, and a newer capture overwrites it.
     */
    private WorkLocationRecord mWorkLocationRecord;
    /**
     * Wall-clock start of a phone video, set before the 1000 ms start delay and used to compute
     * the reported duration in seconds.
     */
    private long startRecordVideoTime;

    /**
     * Starts an online work. isInWork marks a 4G work to be picked up again, which
     * initForOnlineWork turns into initWorkFor4GLastWork; oid and bid id travel under literal
     * keys.
     */
    public static void launchOnlineWork(Context context, MachineCategory machineCategory, int plantType,
                                        int workType, String oid, String bidId, long machineId, String curAddress, boolean singleMediaMode,String cameraNo,String workId, boolean isInWork) {
        Intent intent = new Intent(context, WorkMonitorActivity.class);
        intent.putExtra(KEY_MACHINE_CATEGORY, machineCategory);
        intent.putExtra(KEY_PLANT_TYPE, plantType);
        intent.putExtra(KEY_WORK_TYPE, workType);
        intent.putExtra("oid", oid);
        intent.putExtra("bid_id", bidId);
        intent.putExtra(KEY_MACHINE_ID, machineId);
        intent.putExtra(KEY_LOCAL_WORK, false);
        intent.putExtra(KEY_ADDRESS, curAddress);
        intent.putExtra(KEY_SINGLE_MEDIA_MODE, singleMediaMode);
        intent.putExtra(KEY_CAMERA_NO, cameraNo);
        intent.putExtra(KEY_WORK_ID, workId);
        intent.putExtra(KEY_IN_WORK, isInWork);
        context.startActivity(intent);
    }

    /**
     * Same extras as the overload above except KEY_IN_WORK, which initForOnlineWork then reads as
     * false.
     */
    public static void launchOnlineWork(Context context, MachineCategory machineCategory, int plantType,
                                        int workType, String oid, String bidId, long machineId, String curAddress, boolean singleMediaMode,String cameraNo,String workId) {
        Intent intent = new Intent(context, WorkMonitorActivity.class);
        intent.putExtra(KEY_MACHINE_CATEGORY, machineCategory);
        intent.putExtra(KEY_PLANT_TYPE, plantType);
        intent.putExtra(KEY_WORK_TYPE, workType);
        intent.putExtra("oid", oid);
        intent.putExtra("bid_id", bidId);
        intent.putExtra(KEY_MACHINE_ID, machineId);
        intent.putExtra(KEY_LOCAL_WORK, false);
        intent.putExtra(KEY_ADDRESS, curAddress);
        intent.putExtra(KEY_SINGLE_MEDIA_MODE, singleMediaMode);
        intent.putExtra(KEY_CAMERA_NO, cameraNo);
        intent.putExtra(KEY_WORK_ID, workId);
        context.startActivity(intent);
    }

    /**
     * Offline work passes only category, plant type, work type and the single-media flag.
     * KEY_LOCAL_WORK true sends the connection down initForLocalWork, and no cameraNo is set, so
     * the phone camera and map are used.
     */
    public static void launchOfflineWork(Context context, MachineCategory machineCategory,
                                         int plantType, int workType, boolean singleMediaMode) {
        Intent intent = new Intent(context, WorkMonitorActivity.class);
        intent.putExtra(KEY_MACHINE_CATEGORY, machineCategory);
        intent.putExtra(KEY_PLANT_TYPE, plantType);
        intent.putExtra(KEY_WORK_TYPE, workType);
        intent.putExtra(KEY_LOCAL_WORK, true);
        intent.putExtra(KEY_SINGLE_MEDIA_MODE, singleMediaMode);
        context.startActivity(intent);
    }

    /**
     * 返回到WorkMonitorActivity，使用常规的layout
     *
     */
    public static void launchToResumeWork(Context context) {
        // No extras are set, so this resumes only when the service is already working: the
        // connection then takes the resume path, which reads no extras.
        Intent intent = new Intent(context, WorkMonitorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Keeps the display on for the whole life of the screen; onDestroy clears the flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Captures the starting brightness once; startSleepTask restores it on every touch.
        maxLight = getLightness();

        // finish() does not end onCreate. The receiver registration and service binding below
        // still run, and onDestroy undoes both; a finishing screen leaves the connected service alone.
        if (!UserLoginBiz.getInstance(this).detectUserLoginStatus()) {
            showLongToast("请先登录");
            finish();
        }

           // Both screen on and screen off are registered, but the receiver acts only on screen
           // off.
           IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(mScreenOffReceiver, filter);

        // Binding starts before the permission answer arrives. The permission result only shows a
        // toast, and nothing else waits on it.
        bindLocationService();
        requirePermission();
        // cameraNo is assigned only in initForOnlineWork, which runs from the service callback
        // after onCreate returns. This check therefore sees null, and the map and preview are set
        // up.
        if (cameraNo == null) {
            //高德地图
            mMap.onCreate(savedInstanceState);
            // Each screen instance gets its own media sub-directory, named after the current time
            // in milliseconds.
            preview.setChildDir("" + System.currentTimeMillis());
            preview.setListener(filePathListener);
        }

    }

    /**
     * Set when the controller service connects; onDestroy unbinds that connection only when this
     * is non-null.
     */
    private BleDeviceService.BleDeviceServiceBinder mBleDeviceServiceBinder;
    private final ServiceConnection mBleServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mBleDeviceServiceBinder = (BleDeviceService.BleDeviceServiceBinder) iBinder;

            // The phone camera is used unless a connected controller reports photo mode 1. A
            // cameraNo also skips it, because the remote terminal takes the shots.
            if (!mBleDeviceServiceBinder.getService().isBleDeviceConnected()
                    || mBleDeviceServiceBinder.getService().getPhotoMode() != 1) {
                // 控制器未连接、不存在或模式非拍照，均开启内置摄像头
                if (cameraNo == null) {
                    //未用4g拍摄
                    startCameraPreview();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    //处理事件
    private final BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each screen-off creates a new looping reminder player and schedules its stop and
            // release 30000 ms later on the main handler. Several screen-offs within 30 s
            // therefore each start their own player. Any exception while creating or starting the
            // player is caught and printed.
            String action = intent.getAction();

            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                try {
                    MediaPlayer mediaPlayer = MediaPlayer.create(WorkMonitorActivity.this, R.raw.screen_off_remind);
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //播放器不为空
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                                mediaPlayer.setLooping(false);
                                mediaPlayer.release();
                            }
                        }
                    }, 30000);// 30秒后停止播放
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.e("test", "PowerKey-off");

            }
        }

    };
    /**
     * 每次触摸屏幕，则重置休眠窗
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While dimmed, the touch is consumed: it restores brightness and restarts the timer but
        // never reaches the views. The timer is started only from here, so the screen dims only
        // after it has been touched once.
        if (currentLight == 1) {// 已息屏，本次触摸只用于唤醒
            startSleepTask();
            return false;
        } else {// 未息屏
            startSleepTask();
            return super.dispatchTouchEvent(ev);

        }
    }

    // 获取屏幕的亮度
    private float getLightness() {
        // Returns the window's override value: a 0–1 brightness fraction, or a negative number
        // when the window follows the system setting.
        return getWindow().getAttributes().screenBrightness;
    }

    // 设置屏幕的亮度
    private void setLightness(int lightness) {
        // Takes a level on a 0–255 scale and stores it in currentLight. For example,
        // setLightness(1) gives 1/255 ≈ 0.004, nearly dark.
        currentLight = lightness;
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = currentLight / 255.0f;
        getWindow().setAttributes(lp);
    }

    /**
     * 启动休眠，到时间执行事件
     */
    private void startSleepTask() {
        // Restores the level derived from maxLight, then replaces any pending dim task with a
        // fresh 10000 ms one.
        setLightness((int) maxLight);
        stopSleepTask();
        mHandler.postDelayed(sleepWindowTask, 10000);
    }

    /**
     * 休眠任务
     */
    private final Runnable sleepWindowTask = () -> setLightness(1);

    /**
     * 停止休眠，避免重复叠加
     */
    private void stopSleepTask() {
        mHandler.removeCallbacks(sleepWindowTask);
    }

    /**
     * Permission request subscription; onDestroy disposes it if it is still active.
     */
    private Disposable disposable;

    /**
     * 申请权限
     */
    private void requirePermission() {
        // Asks for audio, camera and storage together; a denial only shows a toast.
        disposable = new RxPermissions(this)
                .request(permission.RECORD_AUDIO, permission.CAMERA, permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (!granted) {
                        showLongToast("请先许可权限");
                    }
                });
    }

    /**
     * Restores the screen for a service that kept working, for example after the activity was
     * recreated. The stored track and all photo and video markers are redrawn from the service's
     * lists, while a service without a valid param is stopped and the screen closes.
     */
    private void resumeWorkInfoFromService(WorkMonitorForegroundService service) {
        if (!service.isWorkRecordParamInitialized()) {
            WaitDialog.dismiss();
            showShortToast("无效的作业参数");
            forceStopWorkService();
            finish();
            return;
        }
        if (cameraNo == null) {

            mMap.addWorkLocationRecordListOnMap(service.getWorkLocationRecordList());
        }
        // Photos and videos go into one list because the map adds all markers in a single call;
        // the map is left untouched in 4G mode.
        List<WorkMediaHistory> mediaHistories = new ArrayList<>();
        mediaHistories.addAll(service.getWorkPhotoHistoryList());
        mediaHistories.addAll(service.getWorkVideoHistoryList());
        if (!mediaHistories.isEmpty() && cameraNo == null) {
            mMap.addMediaMarkIconListOnMap(mediaHistories);
        }
    }

    private void initWorkInfoForService(WorkMonitorForegroundService service) {
        // A missing extra defaults to online work, as with launchToResumeWork.
        boolean localWork = getIntent().getBooleanExtra(KEY_LOCAL_WORK, false);
        if (localWork) {
            initForLocalWork(service);
        } else {
            initForOnlineWork(service);
        }

    }

    private void initForLocalWork(WorkMonitorForegroundService service) {
        // Missing int extras become -1; param.validate decides whether such values are usable.
        int plantType = getIntent().getIntExtra(KEY_PLANT_TYPE, -1);
        int workType = getIntent().getIntExtra(KEY_WORK_TYPE, -1);
        boolean singleMediaMode = getIntent().getBooleanExtra(KEY_SINGLE_MEDIA_MODE, false);
        MachineCategory machineCategory = (MachineCategory) getIntent().getSerializableExtra(KEY_MACHINE_CATEGORY);
        String performerId = UserLoginBiz.getInstance(this).readUserInfo().getId();
        WorkRecordParam param = WorkRecordParam.buildLocalRecordParam(performerId,
                plantType, workType, machineCategory);
        // Single-media mode caps both the photo count and the video count at one before
        // validation.
        if (singleMediaMode) {
            param.setMaxPhotoCount(1);
            param.setMaxVideoCount(1);
        }
        // Only a valid param reaches the presenter, whose success callback hands it to the
        // service's initWork. An invalid one stops the service and closes the screen.
        if (param.validate()) {
            mPresenter.initWorkParam(param);
        } else {
            showLongToast("无效的离线作业参数");
            forceStopWorkService();
            finish();
        }
    }

    private void initForOnlineWork(WorkMonitorForegroundService service) {
        int plantType = getIntent().getIntExtra(KEY_PLANT_TYPE, -1);
        int workType = getIntent().getIntExtra(KEY_WORK_TYPE, -1);
        MachineCategory machineCategory = (MachineCategory) getIntent().getSerializableExtra(KEY_MACHINE_CATEGORY);
        boolean singleMediaMode = getIntent().getBooleanExtra(KEY_SINGLE_MEDIA_MODE, false);
        long machineId = getIntent().getLongExtra(KEY_MACHINE_ID, -1);
        // This local cameraNo shadows the field. The fields are written only after the param
        // validates, so an invalid launch leaves them unset.
        String cameraNo = getIntent().getStringExtra(KEY_CAMERA_NO);
        String workId = getIntent().getStringExtra(KEY_WORK_ID);
        String oid = getIntent().getStringExtra("oid");
        String bidId = getIntent().getStringExtra("bid_id");
        String curAddress = getIntent().getStringExtra(KEY_ADDRESS);
        boolean isInWork=getIntent().getBooleanExtra(KEY_IN_WORK,false);


        String performerId = UserLoginBiz.getInstance(this).readUserInfo().getId();
        WorkRecordParam param = WorkRecordParam.buildOnlineRecordParam(performerId,
                plantType, workType, machineCategory, machineId, oid, bidId, curAddress);
        if (singleMediaMode) {
            param.setMaxPhotoCount(1);
            param.setMaxVideoCount(1);
        }
        if (param.validate()) {
            // The fields are set before the presenter call so that later captures see machineId,
            // cameraNo and workId.
            this.machineId = machineId;
            Log.d("MYTAG","设置设备号"+cameraNo);
            this.cameraNo = cameraNo;
            this.workId = workId;
            Log.d("MYTAG","设置workId"+workId);
            mPresenter.initWorkParam(param);
            WorkMonitorForegroundService curService=getWorkService();
            // The work-id label is shown only when a work id was passed.
            if(workId!=null){
                workIdTv.setText("作业id："+workId);
            }else {
                workIdTv.setVisibility(View.GONE);
            }
            // A cameraNo means the remote terminal captures, so the phone preview and map are
            // hidden. The launch extras are stored under the same key strings in the last_work
            // preferences; commit writes them synchronously, and machineCategory must not be null
            // here.
            if (cameraNo != null) {
                preview.setVisibility(View.GONE);
                mMap.setVisibility(View.GONE);
                SharedPreferences.Editor editor = getSharedPreferences("last_work", MODE_PRIVATE).edit();
                editor.putString("machine_name",machineCategory.getCategoryName());
                editor.putString("machine_type",  machineCategory.getCategoryCode());
                editor.putInt("key_plant_type", plantType);
                editor.putInt("key_work_type", workType);
                editor.putString("oid", oid);
                editor.putString("bid_id", bidId);
                editor.putLong("key_machine_id", machineId);
                editor.putString("key_address", curAddress);
                editor.putBoolean("key_single_media", singleMediaMode);
                editor.putString("cameraNo", cameraNo);
                editor.putString("key_work_id", workId);

                editor.commit();
            }
            // The service learns the terminal and work id; with isInWork it is also asked to pick
            // up the earlier 4G work for that id.
            if(curService!=null){
                curService.setCameraNo(cameraNo);
                curService.setWorkId(workId);
                if(isInWork){
                    Log.d("MYTAG","恢复作业");
                    curService.initWorkFor4GLastWork(workId);
                }
            }
        } else {
            showLongToast("无效的在线作业参数");
            forceStopWorkService();
            finish();
        }
    }

    /**
     * Observers are cleared before stopService so the stopping service no longer calls back into
     * this screen. Nothing happens when the service is not bound, and any exception is only
     * printed.
     */
    private void forceStopWorkService() {
        try {
            if (myLocationServiceBinder == null) {
                return;
            }
            WorkMonitorForegroundService service = myLocationServiceBinder.getService();
            if (service == null) {
                return;
            }
            service.clearServiceObserver();
            stopService(new Intent(this, WorkMonitorForegroundService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initPresenter() {
        mPresenter = new WorkMonitorPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_working_monitor;
    }

    private TubaMap mMap;
    private Preview preview;
    /**
     * Map, camera preview and work-id label are looked up in initView; in 4G mode the map and
     * preview stay in the layout but hidden.
     */
    private TextView workIdTv;
    @Override
    public void initView() {
        setTitle(getString(R.string.title_work_status_inited));
        preview = findViewById(R.id.sf_camera);
        mMap = findViewById(R.id.map_view);
        mGroupStart = findViewById(R.id.group_start);
        mLlAngel = findViewById(R.id.ll_angel);
        mBtnStart = findViewById(R.id.btn_start);
        mBtnPause = findViewById(R.id.btn_pause);
        mBtnResume = findViewById(R.id.btn_resume);
        mBtnFinish = findViewById(R.id.btn_finish);
        mAngleImageView = findViewById(R.id.iv_angle);
        // The start button hides itself first so a second tap cannot repeat the OID check while it
        // runs.
        mBtnStart.setOnClickListener(new SafeClickListener() {
            @Override
            public void safeClick(View v) {
                mBtnStart.setVisibility(View.GONE);
                checkCanStartWorkByOidStatus();
            }
        });
        workIdTv=findViewById(R.id.work_id_tv);

        mBtnPause.setOnClickListener(new SafeClickListener() {
            @Override
            public void safeClick(View v) {
                pauseWork();
            }
        });
        mBtnResume.setOnClickListener(new SafeClickListener() {
            @Override
            public void safeClick(View v) {
                resumeWork();
            }
        });
        mBtnFinish.setOnClickListener(new SafeClickListener() {
            @Override
            public void safeClick(View v) {
                requestServiceFinishWork();
            }
        });

        // With no controller service running, the phone camera is chosen at once and no binding is
        // made; otherwise the choice waits for mBleServiceConnection.
        if (!BleDeviceService.isRunning()) {
            if (cameraNo == null) {
                //未用4g拍摄
                //控制器未开启，不存在，优先启动手机摄像头

                startCameraPreview();
            }
            return;
        }

        bindService(new Intent(this, BleDeviceService.class),
                mBleServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected boolean interceptLeftBackClick() {
        // 返回false，使用系统返回键处理
        if (getWorkService() == null) {
            return false;
        }
        // In INIT the service is stopped before leaving. Once work has begun, the finish dialog is
        // shown instead and the click is consumed.
        WorkMonitorForegroundService.WorkStatus workStatus = getWorkService().getWorkStatus();
        if (workStatus == WorkMonitorForegroundService.WorkStatus.WORK_STATUS_INIT) {
            forceStopWorkService();
            return false;
        } else {
            requestServiceFinishWork();
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called. With the service unbound the screen just finishes, and in INIT
        // the user is asked to confirm. In any other status the back press has no effect, and
        // leaving goes through the finish dialog.
        if (getWorkService() == null) {
            finish();
            return;
        }
        WorkMonitorForegroundService.WorkStatus workStatus = getWorkService().getWorkStatus();
        if (workStatus == WorkMonitorForegroundService.WorkStatus.WORK_STATUS_INIT) {
            confirmExitWhenWorkHasNotStart();
        }
    }

    /**
     * Local work starts at once. Online work first marks the OID as working through the presenter,
     * and startWork runs only from onUpdateOidStatusSuccess with OID_STATUS_WORKING.
     */
    private void checkCanStartWorkByOidStatus() {
        if (myLocationServiceBinder == null) {
            showShortToast("作业服务启动失败，请退出重试");
            return;
        }
        WorkRecordParam workRecordParam = myLocationServiceBinder.getService().getWorkRecordParam();
        if (workRecordParam == null) {
            showShortToast("作业参数异常，请退出重试");
            return;
        }
        if (workRecordParam.isLocalWork()) {
            startWork();
        } else {
            mPresenter.updateWorkOidStatus(workRecordParam.getOid(), WorkMonitorPresenter.OID_STATUS_WORKING);
        }
    }

    /**
     * The service's startWork is deferred until the non-cancellable tip dismisses, 4500 ms after
     * it appears. The voice prompt plays alongside it and releases itself on completion.
     */
    private void startWork() {
        if (myLocationServiceBinder == null) {
            showShortToast("作业服务启动失败，请退出重试");
            return;
        }
        TipDialog.show("为了准确测量，请在作业起点处原地等待5秒", WaitDialog.TYPE.WARNING, 4500)
                .setCancelable(false)
                .setDialogLifecycleCallback(new DialogLifecycleCallback<WaitDialog>() {
                    @Override
                    public void onDismiss(WaitDialog dialog) {
                        myLocationServiceBinder.getService().startWork();
                        super.onDismiss(dialog);
                    }
                });
        startPlayer = MediaPlayer.create(WorkMonitorActivity.this, R.raw.search_gps_5_fine);
        startPlayer.setOnCompletionListener(mediaPlayer -> {
            startPlayer.stop();
            startPlayer.release();
            startPlayer = null;
        });
        startPlayer.start();
    }

    private void pauseWork() {
        // Pause and resume only forward to the service; the buttons are switched in
        // onStatusChange, not here.
        if (myLocationServiceBinder != null) {
            myLocationServiceBinder.getService().pauseWork();
        }
    }

    private void resumeWork() {
        if (myLocationServiceBinder != null) {
            myLocationServiceBinder.getService().resumeWork();
        }
    }

    private void requestServiceFinishWork() {
           // The finishing action sits on the cancel-button slot, which carries the "确认结束" label.
           // Tapping it shows a wait dialog and starts the screenshot that ends in
           // onRequestFinishWork; returning false lets the dialog close.
           MessageDialog.show("温馨提示", "请再次确认该地块是否取证完成？若没有取证完成可点击“点错了，返回” 按钮，若点击“确认结束”之后，则该地块取证将不能修改了", "点错了，返回", "确认结束")
                .setCancelButtonClickListener((dialog, v) -> {
                    WaitDialog.show("准备提交作业中，请稍候");
                    captureMapScreenShot();
                    return false;
                }).setMessageTextInfo(new TextInfo().setFontColor(Color.BLACK));
    }
    /**
     * 截取高德地图图片
     */
    private void captureMapScreenShot() {
        // With the phone map, the service gets the saved screenshot path from the map callback. In
        // 4G mode the map is hidden, so a fixed path string is passed instead.
        if(cameraNo==null){
            mMap.captureMapScreenShot(screenShotPath ->
                            myLocationServiceBinder.getService().onRequestFinishWork(screenShotPath)
            );
        }else {
            myLocationServiceBinder.getService().onRequestFinishWork( "/4G+beidou_temp.png");
        }
    }

    private void finishWork() {
        // Reached when the service reports WORK_STATUS_FINISH, after a PlotResultBean(2) event is
        // posted. The param and history are read before stopService, while the service is still
        // bound. Local work opens the result by history id and closes; online work marks the OID
        // stopped and opens the result by work id, and this screen then closes in the OID
        // callbacks.
        EventBus.getDefault().post(new PlotResultBean(2));
        WorkRecordParam workRecordParam = getWorkService().getWorkRecordParam();
        WorkHistory workHistory = getWorkService().getWorkHistoryRecord();
        stopService(new Intent(this, WorkMonitorForegroundService.class));
        if (workRecordParam.isLocalWork()) {
            SceneForensicsMessageActivity.startFromWorkHistoryList(this, workHistory.getId());
            finish();
        } else {
            mPresenter.updateWorkOidStatus(workRecordParam.getOid(), WorkMonitorPresenter.OID_STATUS_STOP);
            SceneForensicsMessageActivity.start(this, workHistory.workId);
        }

    }

    @Override
    public void showErrorTip(String msg) {
        // Shared error dialog. The wait dialog is dismissed first so it does not cover the
        // message; "去开通" opens the machine details update screen, and both buttons close this
        // screen.
        WaitDialog.dismiss();
        MessageDialog.show("温馨提示", msg + "", "去开通", "取消"
        ).setMessageTextInfo(new TextInfo().setFontColor(Color.BLACK)).setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
            @Override
            public boolean onClick(MessageDialog baseDialog, View v) {
                startActivity(MachineDetailsUpdateActivity.class);
                finish();
                return false;
            }
        }).setCancelButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
            @Override
            public boolean onClick(MessageDialog baseDialog, View v) {
                finish();
                return false;
            }
        });
    }

    private void bindLocationService() {
        // isWorking is sampled before binding because BIND_AUTO_CREATE creates the service if
        // needed; the connection callback uses the sample to choose resume or init.
        mWorkServiceHasStarted = WorkMonitorForegroundService.isWorking();
        Log.d(TAG, "mWorkServiceRunningWhenCreate => " + mWorkServiceHasStarted);
        bindService(new Intent(this, WorkMonitorForegroundService.class)
                , serviceConnection
                , BIND_AUTO_CREATE);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // Map state is saved and driven only when the map is in use, that is, without a cameraNo.
        if(cameraNo==null){

            mMap.onSaveInstanceState(outState);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The phone camera and map resume only without a cameraNo; the visibility flag is set
        // after them.
        if(cameraNo==null){
            preview.startCamera();
            startCameraPreview();
            mMap.onResume();
        }
        mActivityVisible.compareAndSet(false, true);

    }

    @Override
    protected void onStop() {
        // Cleared before super so capture requests arriving during stop are dropped; the camera is
        // stopped whenever a preview exists, even in 4G mode.
        mActivityVisible.compareAndSet(true, false);
        super.onStop();
        if (preview != null) {
            preview.stopCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(cameraNo==null) {

            mMap.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        stopSleepTask();
        if (mRotateAnim != null) {
            mRotateAnim.cancel();
        }
        if (preview != null) {
            preview.stopCamera();
        }

        // The observer is removed under the same TAG before unbinding, so the service stops
        // calling into this screen once it is gone.
        if (myLocationServiceBinder != null) {
            myLocationServiceBinder.getService().unRegisterLocationObserver(TAG);
        }

        // Unbinding is unconditional because onCreate always binds this connection through
        // bindLocationService.
        unbindService(serviceConnection);
        if (mBleDeviceServiceBinder != null) {
            unbindService(mBleServiceConnection);
        }
        Log.d(TAG, "onDestroy");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        unregisterReceiver(mScreenOffReceiver);
        super.onDestroy();
        mMap.onDestroy();
    }

    @Override
    public void onLocationChange(WorkLocationRecord locationRecord) {
        // Location updates are skipped until the binder is stored; in 4G mode updateLocationOnMap
        // ignores them.
        if (myLocationServiceBinder == null) {
            Log.e(TAG, "onLocationChange => error on null locationServiceBinder!");
            return;
        }
        updateLocationOnMap(locationRecord);
    }

    @Override
    public void onStatusChange(WorkMonitorForegroundService.WorkGpsStatus gpsStatus, WorkMonitorForegroundService.WorkStatus workStatus) {
        Log.d(TAG, "onStatusChanged: " + "GpsStatus => " + gpsStatus + ", WorkStatus => " + workStatus);
        // While satellites are being searched, the searching view wins over any work status.
        // Otherwise the view follows the work status, and FINISH triggers finishWork.
        if (gpsStatus == WorkMonitorForegroundService.WorkGpsStatus.WORK_GPS_STATUS_SEARCHING) {
            initViewOnSearchingGps();
        } else {
            initViewOnWorkStatus(workStatus);
        }
    }

    @Override
    public void captureWorkMedia(WorkMediaHistory.MediaType mediaType, WorkLocationRecord locationRecord) {
        // Capture requests are dropped while the screen is not visible, since the camera preview
        // is stopped in onStop.
        if (!mActivityVisible.get()) {
            return;
        }
        runOnUiThread(() -> {
            if (mediaType == WorkMediaHistory.MediaType.PIC) {
                // 拍照
                takePhoto(locationRecord);

            } else if (mediaType == WorkMediaHistory.MediaType.VIDEO) {
                takeVideo(locationRecord);
            }
        });
    }

    @Override
    public void onAngleChanged(float fromAngle, float toAngle) {
        if (!mActivityVisible.get()) {
            return;
        }
        runOnUiThread(() -> {
            // Each change replaces mRotateAnim with a 100 ms turn about the arrow's centre.
            // setFillAfter keeps the arrow at toAngle afterwards, and onDestroy cancels the last
            // animation.
            mRotateAnim = new RotateAnimation(fromAngle, toAngle, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mRotateAnim.setDuration(100);
            mRotateAnim.setFillAfter(true);
            mAngleImageView.startAnimation(mRotateAnim);
        });
    }

    @Override
    public void onUploadingMedia() {
        // Upload progress is shown as wait dialogs posted to the main thread.
        runOnUiThread(() -> WaitDialog.show("上传作业照片/视频中，请稍候"));
    }

    @Override
    public void onUploadingWorkToServer() {
        runOnUiThread(() -> WaitDialog.show("上传作业记录至服务器中，请稍候"));
    }

    @Override
    public void onUploadWorkHistoryFail(String errorMsg) {
        // After a failed upload the error dialog is shown and the service is stopped; either
        // dialog button then closes the screen.
        showErrorTip("上传作业记录失败：" + errorMsg);
        Log.e(TAG, "onUploadWorkHistoryFail: 上传作业记录失败"+errorMsg);
        forceStopWorkService();
    }

    private void markMediaIconOnMap(WorkMediaHistory.MediaType mediaType,
                                    WorkLocationRecord locationRecord) {

        // Markers are added on the main thread and skipped in 4G mode.
        runOnUiThread(() -> {
            if(cameraNo==null){

                mMap.addMediaMarkIconOnMap(mediaType, locationRecord);
            }
        });
    }

    private void initViewOnWorkStatus(WorkMonitorForegroundService.WorkStatus workStatus) {
        switch (workStatus) {
            case WORK_STATUS_INIT:
                initViewOnGpsReady();
                break;
            case WORK_STATUS_STARTED:
                initViewOnWorkStarted();
                break;
            case WORK_STATUS_PAUSED:
                initViewOnWorkPaused();
                break;
            case WORK_STATUS_FINISH:
                finishWork();
                break;
        }
    }

    private void initViewOnSearchingGps() {
        // Hides every control while the searching dialog is up, so none of the buttons can be used
        // until GPS is ready.
        showSearchingGpsDialog();
        mGroupStart.setVisibility(View.GONE);
        showOperationViews(false);
        mBtnResume.setVisibility(View.GONE);
        mBtnPause.setVisibility(View.GONE);
    }

    private void initViewOnGpsReady() {
        // Clears the searching dialog and shows only the start group.
        WaitDialog.dismiss();
        showOperationViews(false);
        mGroupStart.setVisibility(View.VISIBLE);
    }

    private void initViewOnWorkStarted() {
        setTitle(getString(R.string.title_work_status_started));
        mGroupStart.setVisibility(View.GONE);
        // showOperationViews(true) makes both pause and resume visible, so each status hides the
        // one that does not apply right after the call.
        showOperationViews(true);
        mBtnResume.setVisibility(View.GONE);
        mBtnPause.setVisibility(View.VISIBLE);
    }

    private void initViewOnWorkPaused() {
        setTitle(getString(R.string.title_work_status_paused));
        mGroupStart.setVisibility(View.GONE);
        showOperationViews(true);
        mBtnResume.setVisibility(View.VISIBLE);
        mBtnPause.setVisibility(View.GONE);
    }

    /**
     * Shows or hides pause, resume, finish and the angle panel together.
     */
    private void showOperationViews(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        mBtnPause.setVisibility(visibility);
        mBtnResume.setVisibility(visibility);
        mBtnFinish.setVisibility(visibility);
        mLlAngel.setVisibility(visibility);
    }

    private void updateLocationOnMap(WorkLocationRecord workLocationRecord) {
        Log.d(TAG, "updateLocationOnMap");
        if(cameraNo==null){

            // Records taken during work extend the drawn track; all others only move the
            // current-location marker.
            if (workLocationRecord.isWorking()) {
                mMap.addWorkLocationRecordOnMap(workLocationRecord);
            } else {
                mMap.updateMyLocation(workLocationRecord);
            }
        }
    }

    /**
     * Kept so a repeated request dismisses the previous confirmation before showing a new one.
     */
    private MessageDialog mConfirmExitWhenSearchingGpsDialog;

    private void showSearchingGpsDialog() {
        // Back on the searching dialog: before start it asks to confirm exit, and during work or
        // pause it opens the finish dialog.
        WaitDialog.show("正在搜索卫星，请等待片刻").setOnBackPressedListener(dialog -> {
            if (getWorkService().getWorkStatus() == WorkMonitorForegroundService.WorkStatus.WORK_STATUS_INIT) {
                confirmExitWhenWorkHasNotStart();
                return false;
            } else if (getWorkService().getWorkStatus() == WorkMonitorForegroundService.WorkStatus.WORK_STATUS_STARTED
                    || getWorkService().getWorkStatus() == WorkMonitorForegroundService.WorkStatus.WORK_STATUS_PAUSED) {
                requestServiceFinishWork();
            }
            return true;
        });
    }

    /**
     * The cancel slot carries "确认退出": it stops the service, clears any wait dialog and closes the
     * screen.
     */
    private void confirmExitWhenWorkHasNotStart() {

        if (mConfirmExitWhenSearchingGpsDialog != null) {
            if (mConfirmExitWhenSearchingGpsDialog.isShow()) {
                mConfirmExitWhenSearchingGpsDialog.dismiss();
            }
        }
        mConfirmExitWhenSearchingGpsDialog = MessageDialog.show("温馨提示", "作业尚未开始，是否确认退出？", "点错了，返回", "确认退出")
                .setCancelButtonClickListener((dialog, v) -> {
                    forceStopWorkService();
                    WaitDialog.dismiss();
                    finish();
                    return false;
                }).setMessageTextInfo(new TextInfo().setFontColor(Color.BLACK));
    }


    /**
     * The phone camera or, with a cameraNo, the 4G terminal captures. The 1000 ms delay runs on the
     * map view's queue.
     */
    private void takePhoto(WorkLocationRecord workLocationRecord) {
        mMap.postDelayed(() -> {
            startTakePicWithPhoneCam(workLocationRecord);
        }, 1000);

    }

    /**
     * Like takePhoto, this waits 1000 ms on the map view's queue. With the further 1000 ms start
     * delay below, phone recording begins about two seconds after the request.
     */
    private void takeVideo(WorkLocationRecord workLocationRecord) {
        mMap.postDelayed(() -> {
            startRecordVideoWithPhoneCam(workLocationRecord);
        }, 1000);
    }


    /**
     * Stores the record for the file callback. It then either stamps the service's last-capture
     * time and asks the terminal through the presenter, with "0" for a photo, or captures with the
     * phone camera.
     */
    private void startTakePicWithPhoneCam(WorkLocationRecord workLocationRecord) {
        Log.e("tag", "调用拍照方法:startTakePicWithPhoneCam");
        mWorkLocationRecord = workLocationRecord;
        if (cameraNo != null) {
            WorkMonitorForegroundService curService=getWorkService();
            if(curService!=null){
                curService.setLastTakePhotoTimestamp(System.currentTimeMillis());
            }
            mPresenter.takePhotoOrVideo(cameraNo,""+machineId,"0");
        }
        else {
            // The safe flag is cleared before capturing so a second request cannot capture while
            // this one runs. switchTo(1) selects picture mode, and a failed capture is reported
            // back through capturePictureError.
            if (preview.isSafeToTakePicture()) {
                preview.setSafeToTakePicture(false);
                preview.switchTo(1);
                try {
                    preview.capturePicture();
                } catch (Exception e) {
                    e.printStackTrace();
                    preview.capturePictureError();
                }
            }
            // The photo marker is added even when no capture was made because the preview was
            // busy.
            markMediaIconOnMap(WorkMediaHistory.MediaType.PIC, workLocationRecord);
        }
    }


    /**
     * Receives finished camera files from the preview and reports each to the service with
     * mWorkLocationRecord, the record of the latest capture request.
     */
    private Preview.FilePathListener filePathListener = new Preview.FilePathListener() {

        @Override
        public void picCaptured(String path) {
            Log.e("tag", "拍照路径返回:" + path);

            // Luban compresses into the app's external pictures folder. On success the original is
            // deleted off the main thread and the compressed file is reported; on error the
            // original is reported. Either way exactly one file reaches the service, with a
            // duration of 0 for photos.
            final File originPhotoFile = new File(path);
            Luban.with(WorkMonitorActivity.this)
                    .load(path)
                    // 传人要压缩的图片
                    .setTargetDir(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                    // 设置压缩后文件存储位置
                    .setCompressListener(new OnCompressListener() {
                        //设置回调
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            Log.d(TAG, "压缩照片: " + file.getAbsolutePath());
                            // 删除旧照片
                            new Thread(() -> FileUtils.deleteFile(originPhotoFile.getAbsolutePath())).start();
                            // 通知已压缩
                            runOnUiThread(() -> {
                                        myLocationServiceBinder.getService().onMediaCaptured(
                                                WorkMediaHistory.MediaType.PIC,
                                                file.getAbsolutePath(),
                                                mWorkLocationRecord,
                                                0
                                        );
                                    }
                            );
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 通知未压缩
                            runOnUiThread(() -> {
                                        myLocationServiceBinder.getService().onMediaCaptured(
                                                WorkMediaHistory.MediaType.PIC,
                                                originPhotoFile.getAbsolutePath(),
                                                mWorkLocationRecord,
                                                0
                                        );
                                    }
                            );

                        }
                    }).launch(); //启动压缩

        }

        @Override
        public void videoCaptured(String path) {
            Log.e("tag", "视频路径返回:" + path);
            // Whole seconds since startRecordVideoTime. With a 10000 ms videoDuration, capture
            // starts 1 s after that moment and stops at 10 s, so this reports about 10.
            int duration = (int) ((System.currentTimeMillis() - startRecordVideoTime) / 1000);
            runOnUiThread(() -> {
                myLocationServiceBinder.getService().onMediaCaptured(
                        WorkMediaHistory.MediaType.VIDEO,
                        path,
                        mWorkLocationRecord,
                        duration
                );
            });
        }

        @Override
        public void cameraErr(String message) {

        }
    };

    private void startCameraPreview() {
    }

    /**
     * The param's videoDuration, in milliseconds as postDelayed takes it, sets when recording
     * stops, counted from the same moment as the 1000 ms start delay. In 4G mode the terminal is
     * asked with "1" for a video instead.
     */
    private void startRecordVideoWithPhoneCam(WorkLocationRecord workLocationRecord) {
        Log.e("tag", "调用录像方法:startRecordVideoWithPhoneCam");
        mWorkLocationRecord = workLocationRecord;
        WorkRecordParam workRecordParam = getWorkService().getWorkRecordParam();
        long videoDuration = workRecordParam.getVideoDuration();
        if (cameraNo != null) {
            WorkMonitorForegroundService curService=getWorkService();
            if(curService!=null){
                curService.setLastTakePhotoTimestamp(System.currentTimeMillis());
            }
            mPresenter.takePhotoOrVideo(cameraNo,""+machineId,"1");
        }else {
            startRecordVideoTime = System.currentTimeMillis();

            preview.switchTo(2);
            mHandler.postDelayed(() -> {
                preview.captureVideo();

            }, 1000);
            mHandler.postDelayed(() -> {
                preview.stopCaptureVideo();

            }, videoDuration);
            // The video marker is placed immediately, before the recording has finished.
            markMediaIconOnMap(WorkMediaHistory.MediaType.VIDEO, workLocationRecord);
        }
    }

    @Override
    public void onInitWorkParamSuccess(WorkRecordParam workRecordParam) {
        Log.d(TAG, "onInitWorkParamSuccess");
        // Last step of init: the param prepared by the presenter goes to the service's initWork.
        myLocationServiceBinder.getService().initWork(workRecordParam);
    }

    @Override
    public void onRequestUploadTokenFail(WorkRecordParam workRecordParam) {

        // A failed upload-token request is retried at once with the same param.
        mPresenter.requestUploadToken(workRecordParam);
    }

    @Override
    public void onUpdateOidStatusSuccess(int status) {
        // Success with WORKING continues to startWork; any other status, such as the
        // OID_STATUS_STOP sent from finishWork, closes the screen.
        if (status == WorkMonitorPresenter.OID_STATUS_WORKING) {
            startWork();
        } else {
            finish();
        }
    }

    @Override
    public void onUpdateOidStatusFail(int status, String msg) {
        // If marking the OID as working fails, the message is shown without a cancel option, and
        // OK stops the service and leaves. A failed stop shows the error dialog and the screen
        // closes.
        if (status == WorkMonitorPresenter.OID_STATUS_WORKING) {
            MessageDialog.show("温馨提示", msg).setOkButton("确定").setCancelable(false)
                    .setOkButtonClickListener((dialog, v) -> {
                        forceStopWorkService();
                        WaitDialog.dismiss();
                        finish();
                        return false;
                    });
        } else {
            showErrorTip("更新作业状态失败:" + msg);
            finish();
        }
    }

    @Override
    public void onRequesttakePhotoOrVideoSuccess(String info) {
        Log.d("MYTAG","请求拍照成功"+info);
    }

    private WorkMonitorForegroundService getWorkService() {
        // 服务尚未绑定时返回null
        return myLocationServiceBinder == null ? null : myLocationServiceBinder.getService();
    }

    /**
     * The view interface's loading hooks do nothing here; this screen uses WaitDialog directly.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }
}
