/*
 * Lets the user choose how field data is collected and saves that choice both in SharedPreferences
 * and to the server. There are five exclusive device options (wireless, wired or GPS Bluetooth
 * sensor, the phone itself, an external Bluetooth camera), plus a camera-mode box and a
 * beidou-equipment mode that lists the owner's machines that have a camera number. On creation the
 * activity starts and binds BleDeviceService. onResume asks the presenter for the owner's
 * machines, and the reply fills a list of category sections, each with a two-column tile grid.
 * initView restores the last choice from launch extras or a server query, then from stored flags.
 * Connecting the camera runs a chain: scan, pick, connect through the bound service, choose photo
 * mode, choose location mode, then optionally take a test photo whose result returns as a local
 * broadcast to mPicReceiver.
 */
package com.norvovel.android.tuba40.ble.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;
import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.bases.SafeClickListener;
import com.jiarui.base.glide.GlideUtil;
import com.jiarui.base.utils.DisplayUtil;
import com.jiarui.base.utils.RvUtil;
import com.jiarui.base.utils.StringUtils;
import com.jiarui.base.widgets.BaseRecyclerAdapter;
import com.jiarui.base.widgets.CommonAdapter;
import com.jiarui.base.widgets.RecyclerViewHolder;
import com.jiarui.base.widgets.ViewHolder;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialogx.interfaces.OnMenuItemSelectListener;
import com.kongzue.dialogx.util.TextInfo;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.MainActivity;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachPhotoItmeBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachinerDetailsForOwnerBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachinerDetailsNewBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.WorkBindTarget;
import com.norvovel.android.tuba40.allActivity.machineDirectory.MachineDirectoryAddActivity;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MacherParamsBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MachineDetailsBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MachinesCategoryBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MachinesCategoryDataMothBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.WorkInfo;
import com.norvovel.android.tuba40.allActivity.machineDirectory.presenter.MachineDirectoryDetailsPresenter;
import com.norvovel.android.tuba40.allActivity.machineDirectory.util.MachineCateUtil;
import com.norvovel.android.tuba40.allActivity.machineDirectory.view.MachineDirectoryDetailsView;
import com.norvovel.android.tuba40.allFragment.machineDirectory.MachineDirectoryBean;
import com.norvovel.android.tuba40.bean.UserLoginBiz;
import com.norvovel.android.tuba40.ble.BleDeviceSettingUtil;
import com.norvovel.android.tuba40.ble.BleUtils;
import com.norvovel.android.tuba40.device.BleDeviceService;
import com.norvovel.android.tuba40.h_ble.BleCaptureImage;
import com.norvovel.android.tuba40.h_ble.MyBleDeviceManager;
import com.norvovel.android.tuba40.utils.CollectionUtils;
import com.norvovel.android.tuba40.widget.ListViewForScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view but reacts only to the owner-machines reply. It is also the shared
 * checked-change listener for the five checkBox entries, which makes them behave as one exclusive
 * choice.
 */
public class BleManageActivity extends BaseActivity<MachineDirectoryDetailsPresenter> implements MachineDirectoryDetailsView, CompoundButton.OnCheckedChangeListener {
    /**
     * Indexes 0 to 4 are the wireless, wired, GPS-sensor, phone and camera options, filled in
     * initView. textViews holds the matching action labels at the same index, so every loop over
     * one array relies on both having length 5 and being fully populated.
     */
    CheckBox[] checkBox = new CheckBox[5];
    TextView[] textViews = new TextView[5];
    @BindView(R.id.text_WirelessName)
    TextView textWirelessName;
    @BindView(R.id.text_WiredName)
    TextView textWiredName;
    @BindView(R.id.text_GpsSensorName)
    TextView textGpsSensorName;
    @BindView(R.id.btn_save)
    Button btnsave;
    /**
     * Holds the extras the screen was started with, or null. When present they carry type, mac,
     * number, angle, armLength and photoUrl, and btn_save reads the mac and geometry values from
     * here rather than from the screen.
     */
    private Bundle bundle;
    /**
     * Reused for every launch of BleScanActivity; only its type value is rewritten before each
     * start.
     */
    private Bundle scanBundle;
    @BindView(R.id.text_parameterName)
    TextView textparameterName;
    @BindView(R.id.text_sensorSeeting)
    TextView textsensorSeeting;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.text_GpsCameraScan)
    TextView tvGpsCameraScan;
    @BindView(R.id.text_GpsCameraName)
    TextView textGpsCameraName;
    @BindView(R.id.btn_add)
    Button btnAdd;
    ListViewForScrollView mMachineLv;
    private CommonAdapter<MachineDetailsBean> mMachineAdapter;
    private List<MachineDetailsBean> mMachineList;



    /**
     * Holds the row chosen in the device menu. It is set before the menu opens and on each tap,
     * then read by the connect button.
     */
    private int mSelectedDeviceIndex;
    /**
     * Kept so onDestroy can dismiss a photo preview that is still on screen.
     */
    private CustomDialog mPicDialog;
    /**
     * Stays null until onServiceConnected runs; connectDevice, the mode dialogs and testTakePic
     * all call through it.
     */
    private BleDeviceService.BleDeviceServiceBinder mBleDeviceServiceBinder;

    /**
     * Receives both the captured and the timeout broadcasts registered in initPresenter. It
     * dismisses the wait spinner first in every case, so a spinner shown by testTakePic or by the
     * retake button is closed whatever the outcome.
     */
    private final BroadcastReceiver mPicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WaitDialog.dismiss();

            // A timeout carries no image, so handling ends here with a toast.
            if(StringUtils.equals(intent.getAction(), BleCaptureImage.ACTION_IMAGE_CAPTURED_TIMEOUT)) {
                showShortToast("拍照失败，数据传输超时");
                return;
            }

            String filePath = intent.getStringExtra(BleCaptureImage.KEY_IMAGE_PATH);
            Log.d(TAG, "获得外置摄像头拍照: " + filePath);
            // A captured broadcast without a file path is treated as a failed shot.
            if(StringUtils.isEmpty(filePath)){
                showShortToast("拍照失败");
                return;
            }

            // The preview cannot be dismissed by back or an outside tap, so the user must either
            // accept, which closes the screen, or retake.
            mPicDialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.layout_ble_camera_photo_dialog) {
                @Override
                public void onBind(CustomDialog dialog, View v) {

                    ImageView ivPhoto = v.findViewById(R.id.iv_photo);
                    Button btnOk = v.findViewById(R.id.btn_ok);
                    Button btnAgain = v.findViewById(R.id.btn_again);


                    Glide.with(BleManageActivity.this)
                            .load(filePath).into(ivPhoto);

                    // Accepting the sample ends the whole camera setup chain by closing this
                    // screen.
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            showShortToast("蓝牙终端已连接");
                            finish();
                        }
                    });

                    btnAgain.setOnClickListener(new SafeClickListener() {
                        @Override
                        public void safeClick(View v) {
                            // This preview closes; the spinner is closed by the next broadcast,
                            // which also opens a new preview dialog.
                            dialog.dismiss();
                            // takePhoto is a static call on the service with the application
                            // context, so it does not go through the binder field.
                            BleDeviceService.takePhoto(getApplicationContext());
                            WaitDialog.show("拍照中");
                        }
                    });
                }
            })
                    .setCancelable(false)
                    .setMaskColor(getResources().getColor(R.color.black30));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_ble_manage;
    }

    /**
     * Registers the receiver here, paired with the unregister in onDestroy. The filter admits only
     * the two capture actions, so each broadcast reaching mPicReceiver is one or the other.
     */
    @Override
    public void initPresenter() {
        IntentFilter picFilter = new IntentFilter();
        picFilter.addAction(BleCaptureImage.ACTION_IMAGE_CAPTURED);
        picFilter.addAction(BleCaptureImage.ACTION_IMAGE_CAPTURED_TIMEOUT);
        LocalBroadcastManager.getInstance(this).registerReceiver(mPicReceiver, picFilter);

        // initData calls this presenter on every resume, and its reply comes back through
        // machinerForOwnerDetailsSucc.
        mPresenter = new MachineDirectoryDetailsPresenter(this);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service connects asynchronously, so mBleDeviceServiceBinder stays null until
        // onServiceConnected has run.
        bindBleDeviceService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the machine list after the user returns from the
        // add-machine screen that btn_add opens.
        initData();
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        // The request carries only the session id, turned into text by concatenation.
        String sid = "" + UserLoginBiz.getInstance(this).readUserInfo().getSid();
        params.put("sid", sid);
        Log.e("tgg","---->>>>");
        Log.d("MYTAG", "获取数据");
        mPresenter.machinerForOwnerDetail(params);

    }



    /**
     * Builds one list row per category section. machinerForOwnerDetailsSucc clears and refills
     * mMachineList in place, then notifies this adapter.
     */
    private void initLv() {
        mMachineList = new ArrayList<>();
        mMachineAdapter = new CommonAdapter<MachineDetailsBean>(this, mMachineList, R.layout.item_lv_machine_details) {
            @Override
            public void convert(ViewHolder holder, MachineDetailsBean item) {
                holder.setText(R.id.item_machine_details_title, item.getTitle());
                RecyclerView rvPlate = holder.getView(R.id.item_machine_details_rv);
                // A new grid adapter is created on each bind, so a reused row view always shows
                // the section it is currently bound to.
                initImageAdapter(holder.getPosition(), rvPlate, item.getImageList());
            }
        };
        mMachineLv.setAdapter(mMachineAdapter);
    }

    /**
     * Fills one section's two-column grid; a null view or a null item list leaves the grid
     * untouched.
     */
    private void initImageAdapter(int parentPosition, RecyclerView rvPlate, List<MachineDetailsBean.MachineDetailsImageBean> plateItemList) {
        if (rvPlate == null || plateItemList == null) return;


        BaseRecyclerAdapter<MachineDetailsBean.MachineDetailsImageBean> plateImageAdapter = new BaseRecyclerAdapter<MachineDetailsBean.MachineDetailsImageBean>(BleManageActivity.this, plateItemList, R.layout.item_select_plate_details) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, MachineDetailsBean.MachineDetailsImageBean item) {
                Log.e("ttt",item.toString());
                ImageView ivCover = holder.getView(R.id.item_machine_details_child_img_iv);
                ImageView ivSelect = holder.getView(R.id.item_machine_details_child_cbx);
                TextView tvCount = holder.getView(R.id.item_machine_details_child_img_count_tv);
                tvCount.setVisibility(View.GONE);
                CheckBox cbTitle = holder.getView(R.id.item_machine_details_child_title);
                cbTitle.setVisibility(View.GONE);
                TextView tvPlate = holder.getView(R.id.item_machine_details_child_plate);
                TextView tvId = holder.getView(R.id.item_machine_details_child_id);

                TextView tvEquipmentId = holder.getView(R.id.item_machine_details_equipment_id);

                // The cover is drawn as a background: the first photo URL when there is one,
                // otherwise a per-category drawable. The foreground image slot is kept for the
                // working overlay.
                if (StringUtils.isNotEmpty(item.getImg())) {
                    GlideUtil.loadImgAsBackground(BleManageActivity.this, item.getImg(), ivCover);
                } else {
                    ivCover.setBackgroundResource(MachineCateUtil.getImg(item.getCategory()));
                }


                // The foreground is reset to 0 for non-working machines so a reused holder never
                // keeps the overlay of an earlier item. The hidden title box's enabled state
                // follows the same flag.
                if (item.isWorking()) {
                    ivCover.setImageResource(R.drawable.cover_working_machine);
                    cbTitle.setEnabled(false);
                }else {
                    ivCover.setImageResource(0);
                    cbTitle.setEnabled(true);
                }

                tvCount.setText(item.getCount() + "图");
                cbTitle.setText("型号:(" + item.getBrand() + item.getModel() + ")");
                if (!TextUtils.isEmpty(item.getPlate())) {
                    tvPlate.setText("车牌:(" + item.getPlate() + ")");
                } else {
                    tvPlate.setText("车牌:(无牌)");
                }
                tvId.setText("终端号:" + item.getId());
                // Items built by addPhotoData always have a non-null equipment id, because it
                // copies cameraNo only after a null check.
                if ((null!=item.getEquipmentId())){
                    tvEquipmentId.setText("设备号:" + item.getEquipmentId());
                }else {
                    tvEquipmentId.setVisibility(View.GONE);
                }
                ivSelect.setVisibility(View.GONE);


                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivCover.getLayoutParams();
                // Tile width is half of the screen width minus 40dp, and height is two thirds of
                // that. For example, a 1080px screen where 40dp converts to 120px gives (1080 -
                // 120) / 2 = 480 wide and 480 / 3 * 2 = 320 high. The division by 3 comes first,
                // so a width of 481 also yields 320.
                int width = (DisplayUtil.getScreenWidth(BleManageActivity.this) - DisplayUtil.dip2px(BleManageActivity.this, 40)) / 2;
                layoutParams.width = width;
                layoutParams.height = width / 3 * 2;
                ivCover.setLayoutParams(layoutParams);
            }
        };


        // A zero change duration stops the default cross-fade when a tile is rebound in place.
        rvPlate.getItemAnimator().setChangeDuration(0);
        rvPlate.setLayoutManager(new GridLayoutManager(this, 2));
        rvPlate.setAdapter(plateImageAdapter);
        RvUtil.solveNestQuestion(rvPlate);
    }

    /**
     * Starting the service as well as binding it keeps it alive after this screen unbinds.
     * onDestroy stops it only when no device is connected, so a connected camera outlives the
     * screen.
     */
    private void bindBleDeviceService() {
        Intent intent = new Intent(this, BleDeviceService.class);
        startService(intent);
        bindService(intent, mBleServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * These three lists and mMachineList are rebuilt together on each owner-machines reply: one
     * category entry and one months entry per group, plus every machine of every group.
     */
    List<MachinesCategoryBean> machinesCategory = new ArrayList<>();
    List<MachinesCategoryDataMothBean> categoryDataMoth = new ArrayList<>();

    List<MachPhotoItmeBean> allMachinerList = new ArrayList<>();

    private String TAG = "BleManageActivity";
    private CheckBox cbCamera;
    private TextView cbText;
    private CheckBox beidouEquipment;
    @Override
    public void initView() {
        setTitle();
        // The inherited left title icon returns to MainActivity and closes this screen.
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(MainActivity.class);
                finish();
            }
        });
        cbText = findViewById(R.id.text_iphone_other);
        cbCamera = findViewById(R.id.check_box_Iphone_other);
        beidouEquipment = findViewById(R.id.check_box_beidou_equipment);

        //外置摄像头
        cbCamera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking the camera-mode box clears and hides the five options, stores CANTPLINK
                // as true and closes the screen at once. Unchecking it only hides cbText.
                if (isChecked) {
                    cbText.setVisibility(View.GONE);
                    for (int i = 0; i < checkBox.length; i++) {
                        textViews[i].setVisibility(View.GONE);
                        // Each setChecked(false) here calls onCheckedChanged with false, which
                        // returns without changes, so clearing cannot cascade.
                        checkBox[i].setChecked(false);

                    }
                    SharedPreferences sp = getApplication().getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE);
                    // commit writes synchronously, so the flag is stored before finish closes the
                    // screen.
                    sp.edit().putBoolean("CANTPLINK", true).commit();
                    Toast.makeText(BleManageActivity.this, "设置外置相机模式成功！", Toast.LENGTH_LONG).show();
                    finish();

                } else {
                    cbText.setVisibility(View.GONE);
                }
            }
        });
        beidouEquipment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Beidou mode shows the machine list and the add button and clears the five
                // options; nothing is stored until btn_save. This listener uses mMachineLv, which
                // is looked up later in initView, so the box must not change state before that
                // lookup.
                if (isChecked) {
                    mMachineLv.setVisibility(View.VISIBLE);
                    cbText.setVisibility(View.GONE);
                    for (int i = 0; i < checkBox.length; i++) {
                        checkBox[i].setChecked(false);

                    }
                    btnAdd.setVisibility(View.VISIBLE);

                } else {
                    // Unchecking hides the list but leaves the add button as it was.
                    mMachineLv.setVisibility(View.GONE);
                    cbText.setVisibility(View.GONE);
                }
            }
        });
        cbText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }

        });
        tvTitle.setText("设备管理");
        // These ids fix the meaning of each index used by the save and settings branches.
        checkBox[0] = findViewById(R.id.check_box_Wireless);
        checkBox[1] = findViewById(R.id.check_box_Wired);
        checkBox[2] = findViewById(R.id.check_box_GpsSensor);
        checkBox[3] = findViewById(R.id.check_box_Iphone);
        checkBox[4] = findViewById(R.id.check_box_camera);

        textViews[0] = findViewById(R.id.text_WirelessScan);
        textViews[1] = findViewById(R.id.text_WiredScan);
        textViews[2] = findViewById(R.id.text_GpsSensorScan);
        textViews[3] = findViewById(R.id.text_iphone);
        textViews[4] = findViewById(R.id.text_GpsCameraScan);

        // All five boxes share this activity's onCheckedChanged, which keeps them mutually
        // exclusive.
        checkBox[0].setOnCheckedChangeListener(this);
        checkBox[1].setOnCheckedChangeListener(this);
        checkBox[2].setOnCheckedChangeListener(this);
        checkBox[3].setOnCheckedChangeListener(this);
        checkBox[4].setOnCheckedChangeListener(this);
        List<BleDevice> devices = BleManager.getInstance().getAllConnectedDevice();
        if (!CollectionUtils.isEmpty(devices)) {
            for (BleDevice device : devices) {
                String name = device.getName();
                if (MyBleDeviceManager.DEVICE_NAME_GPS_CAMERA.equals(name)) {
                    break;
                }
            }

        }

        // A camera already enabled in JUST_CAMERA mode is shown as checked, and its action label
        // becomes the disconnect text. onViewClicked tests that text to choose between
        // disconnecting and scanning. Checking checkBox[4] here also runs onCheckedChanged, which
        // unchecks the other four boxes, cbCamera and beidouEquipment.
        if (MyBleDeviceManager.isBleCameraEnable() && MyBleDeviceManager.getMBleCameraType() == MyBleDeviceManager.JUST_CAMERA) {
            checkBox[4].setChecked(true);
            tvGpsCameraScan.setText("断开连接");
        }


        // scanBundle starts empty on each initView, so it carries only the type set by a later
        // click.
        scanBundle = new Bundle();
        bundle = getIntent().getExtras();
        // With extras, the choice they describe is shown; without them, the last saved choice is
        // fetched from the server.
        if (bundle != null) {
            // Types "1", "2" and "3" map to indexes 0, 1 and 2. Any other value leaves -1, which
            // matches no case and checks nothing.
            int index = -1;
            switch (bundle.getString("type")) {
                case "1": //无线
                    index = 0;
                    break;
                case "2": //有线
                    index = 1;
                    break;
                case "3": //GPS
                    index = 2;
                    break;
            }
            switch (index) {
                case 0:
                    checkBox[0].setChecked(true);
                    textWirelessName.setVisibility(View.VISIBLE);
                    textWirelessName.setText("与蓝牙连接成功  " + bundle.getString("mac"));
                    break;
                case 1:
                    checkBox[1].setChecked(true);
                    textWiredName.setVisibility(View.VISIBLE);
                    // The wired and GPS texts show the mac, machine number, start angle and arm
                    // length taken from the extras.
                    textWiredName.setText("与蓝牙连接成功  " + bundle.getString("mac") + "\n已识别 " + bundle.getString("number") + " 号农机具: 起始角度" + bundle.getString("angle") + "度,臂长" + bundle.getString("armLength") + "cm");
                    break;
                case 2:
                    checkBox[2].setChecked(true);
                    textGpsSensorName.setVisibility(View.VISIBLE);
                    textGpsSensorName.setText("与蓝牙连接成功  " + bundle.getString("mac") + "\n已识别 " + bundle.getString("number") + " 号农机具: 起始角度" + bundle.getString("angle") + "度,臂长" + bundle.getString("armLength") + "cm");
                    break;

            }

        } else {
            // Sends the user id as mid. A network error is ignored, and the screen keeps whatever
            // the local flags restore.
            OkHttpUtils.post()
                    .url(getString(R.string.api_base_url) + "app/gate/mem/queryMac")
                    .addParams("mid", UserLoginBiz.getInstance(getApplicationContext()).readUserInfo().getId())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // The whole body is parsed, then its data field is parsed again as
                                // its own JSON object. Any parse failure falls to the catch, which
                                // only prints the trace.
                                JSONObject object = new JSONObject(response);
                                Log.e("请求回来的数据", "onResponse: " + object.toString());
                                JSONObject data = new JSONObject(object.optString("data"));
                                // Only the success message updates the screen. setInfo "1" to "4"
                                // checks the wireless, wired, GPS or phone option, which unchecks
                                // the others through onCheckedChanged. The reply arrives after the
                                // flag restore below has run, so it can override what the flags
                                // set.
                                if (object.optString("msg").equals("成功")) {

                                    if (!TextUtils.isEmpty(object.optString("data"))) {
                                        if (data.optString("setInfo").equals("1")) {//无线
                                            textWirelessName.setVisibility(View.VISIBLE);
                                            textWirelessName.setText("mac地址是  " + data.optString("mac"));
                                            checkBox[0].setChecked(true);
                                        } else if (data.optString("setInfo").equals("2")) {//有线
                                            textWiredName.setVisibility(View.VISIBLE);
                                            // The server calls the arm length brachium and the
                                            // machine number code, the same keys btn_save sends.
                                            textWiredName.setText("mac地址是:  " + data.optString("mac") + "\n农机具号:   " + data.optString("code")
                                                    + "\n臂长: " + data.optString("brachium") + "\n起始角度:   " + data.optString("angle"));
                                            checkBox[1].setChecked(true);
                                        } else if (data.optString("setInfo").equals("3")) {//GPS
                                            textGpsSensorName.setVisibility(View.VISIBLE);
                                            textGpsSensorName.setText("mac地址是:  " + data.optString("mac") + "\n农机具:   " + data.optString("code")
                                                    + "\n臂长: " + data.optString("brachium") + "\n起始角度:   " + data.optString("angle"));
                                            checkBox[2].setChecked(true);
                                        } else if (data.optString("setInfo").equals("4")) {//Iphone
                                            // Phone mode has no device details to show, so it only
                                            // checks the option.
                                            checkBox[3].setChecked(true);
                                        }
                                    }
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    });


        }

        // The list view is looked up only here, after the listeners above are set, and initLv
        // needs it already found.
        mMachineLv = findViewById(R.id.machine_details_lv);
        initLv();


        // Three stored flags restore the last mode. BEIDOU_EQUIPMENT is applied first; PHONE_SELF
        // and BLUE_TOOTH_DEVICE can then still check option 3 or 4, and each of those unchecks
        // beidouEquipment through onCheckedChanged. If both of those flags are true, option 4 ends
        // up checked.
        SharedPreferences sp = getApplication().getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE);
        // This local shadows the field, hence the this prefix used below.
        boolean beidouEquipment = sp.getBoolean("BEIDOU_EQUIPMENT", false);
        boolean phoneSelf = sp.getBoolean("PHONE_SELF", false);
        boolean blueToothDevice = sp.getBoolean("BLUE_TOOTH_DEVICE", false);
        if (beidouEquipment) {

            mMachineLv.setVisibility(View.VISIBLE);
            cbText.setVisibility(View.GONE);
            for (int i = 0; i < checkBox.length; i++) {
                checkBox[i].setChecked(false);

            }
            btnAdd.setVisibility(View.VISIBLE);

            // Checking this box fires its listener, which needs mMachineLv, already found above.
            this.beidouEquipment.setChecked(true);

        } else {
            this.beidouEquipment.setChecked(false);

            mMachineLv.setVisibility(View.GONE);
        }
        if (phoneSelf) {
            checkBox[3].setChecked(true);
        }
        if (blueToothDevice) {
            checkBox[4].setChecked(true);
        }
    }

    /**
     * ButterKnife binds this handler to the add and save buttons and to the scan and settings
     * labels.
     */
    @OnClick({R.id.btn_add, R.id.btn_save, R.id.text_WirelessScan, R.id.text_WiredScan, R.id.text_GpsSensorScan, R.id.text_GpsCameraScan, R.id.text_sensorSeeting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This braced block scopes its own local bundle, so the btn_save case reads the field
            // instead.
            case R.id.btn_add: {
                Intent intent = new Intent(this, MachineDirectoryAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("in_type", 6);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.btn_save:
                BleUtils.writer("btn_save", BleUtils.path, "SAVA.txt");

                Map<String, String> params = new HashMap<>();
                // The camera option makes BLUE_TOOTH_DEVICE the only true flag, before any other
                // check runs.
                if (checkBox[4].isChecked()) {
                    SharedPreferences sp = getApplication().getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE);
                    sp.edit().putBoolean("BLUE_TOOTH_DEVICE", true).commit();
                    sp.edit().putBoolean("PHONE_SELF", false).commit();
                    sp.edit().putBoolean("BEIDOU_EQUIPMENT", false).commit();
                }
                // The request is sent only when the phone option is checked, extras are present,
                // or beidou mode is on. Otherwise the method returns silently, so with only the
                // camera option checked and no extras, the flags above are the whole effect.
                if (checkBox[3].isChecked() || bundle != null || beidouEquipment.isChecked()) {
                    // The first checked option, in the order wireless, wired, GPS, phone, beidou,
                    // decides setInfo. The sensor branches read mac and geometry from the launch
                    // extras, and missing keys become empty strings. For example, a wired pick
                    // with mac, angle, armLength and number extras sends setInfo "2", with
                    // brachium taken from armLength and code from number.
                    if (checkBox[0].isChecked()) {   //无线
                        params.put("setInfo", "1");
                        params.put("mac", bundle.getString("mac", ""));
                        params.put("angle", "");
                        params.put("brachium", "");
                        params.put("photoUrl", "");
                        params.put("code", "");
                    } else if (checkBox[1].isChecked()) {   //有线
                        params.put("setInfo", "2");
                        params.put("mac", bundle.getString("mac", ""));
                        params.put("angle", bundle.getString("angle", ""));
                        params.put("brachium", bundle.getString("armLength", ""));
                        params.put("photoUrl", bundle.getString("photoUrl", ""));
                        params.put("code", bundle.getString("number", ""));
                    } else if (checkBox[2].isChecked()) {   //GPS
                        params.put("setInfo", "3");
                        params.put("mac", bundle.getString("mac", ""));
                        params.put("angle", bundle.getString("angle", ""));
                        params.put("brachium", bundle.getString("armLength", ""));
                        params.put("photoUrl", bundle.getString("photoUrl", ""));
                        params.put("code", bundle.getString("number", ""));
                    } else if (checkBox[3].isChecked()) {   //iPhone
                        params.put("setInfo", "4");
                        params.put("mac", "");
                        params.put("angle", "");
                        params.put("brachium", "");
                        params.put("photoUrl", "");
                        params.put("code", "");
                        SharedPreferences sp = getApplication().getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE);
                        sp.edit().putBoolean("PHONE_SELF", true).commit();
                        sp.edit().putBoolean("BEIDOU_EQUIPMENT", false).commit();
                        sp.edit().putBoolean("BLUE_TOOTH_DEVICE", false).commit();
                    } else if (beidouEquipment.isChecked()) {


                        // Beidou mode makes BEIDOU_EQUIPMENT the only true flag and puts no
                        // setInfo or mac keys, so its request carries just mid.
                        SharedPreferences sp = getApplication().getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE);
                        sp.edit().putBoolean("BEIDOU_EQUIPMENT", true).commit();
                        sp.edit().putBoolean("PHONE_SELF", false).commit();
                        sp.edit().putBoolean("BLUE_TOOTH_DEVICE", false).commit();
                    } else {   //未选择
                        Toast.makeText(mContext, "请最少选择一种采集方式", Toast.LENGTH_SHORT).show();
                        return;
                    }


                }else {
                    return;
                }
                // Any save made outside beidou mode clears the beidou flag.
                if (!beidouEquipment.isChecked()) {
                    SharedPreferences sp = getApplication().getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE);
                    sp.edit().putBoolean("BEIDOU_EQUIPMENT", false).commit();
                }
                // The user id is added last, so every branch that reaches here sends it. Gson
                // turns the string map into a flat JSON object, which is posted to saveMac.
                params.put("mid", UserLoginBiz.getInstance(getApplicationContext()).readUserInfo().getId());
                String strEntity = new Gson().toJson(params);
                Log.e(TAG, "onViewClicked: " + strEntity);
                BleUtils.writer("btn_save", BleUtils.path, "SAVA.txt");
                OkHttpUtils.postString()
                        .url(getString(R.string.api_base_url) + "app/gate/mem/saveMac")
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .content(strEntity)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                // A network failure is logged and shown to the user, and the
                                // screen stays open for another try.
                                BleUtils.writer(e.getMessage(), BleUtils.path, "SAVA.txt");
                                Toast.makeText(mContext, "保存异常" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    Log.e(TAG, "onResponse: " + object.toString());
                                    String code = object.getString("code");
                                    // Only code "0000" counts as saved and closes the screen; any
                                    // other code is shown to the user, who can save again.
                                    if (code.equals("0000")) {
                                        BleUtils.writer("保存成功", BleUtils.path, "SAVA.txt");
                                        Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                                        if (BleManageActivity.this != null)
                                            finish();
                                    } else {
                                        BleUtils.writer("保存失败" + code, BleUtils.path, "SAVA.txt");
                                        Toast.makeText(mContext, "保存失败" + code, Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    // An unparseable reply is only logged; the user sees no
                                    // message.
                                    BleUtils.writer("JSONException" + e.getMessage(), BleUtils.path, "SAVA.txt");
                                    e.printStackTrace();
                                }


                            }
                        });
                break;

            // Each scan label stores its type, hands over to BleScanActivity and closes this
            // screen.
            case R.id.text_WirelessScan:
                scanBundle.putString("type", "1");
                startActivity(BleScanActivity.class, scanBundle);
                finish();
                break;
            case R.id.text_WiredScan:
                scanBundle.putString("type", "2");
                startActivity(BleScanActivity.class, scanBundle);
                finish();
                break;
            case R.id.text_GpsSensorScan:
                scanBundle.putString("type", "3");
                startActivity(BleScanActivity.class, scanBundle);
                finish();
                break;
            case R.id.text_GpsCameraScan:
                // The label text serves as the state flag, since initView sets the disconnect text
                // only for a connected JUST_CAMERA camera.
                if ("断开连接".equals(tvGpsCameraScan.getText().toString())) {
                    MyBleDeviceManager.disConnectDevice();
                    showShortToast("设备已断开连接");
                    finish();
                } else {
                    // The camera type is fixed before scanning so that connectDevice stores it
                    // once a connection succeeds.
                    mSelectedCameraType = MyBleDeviceManager.JUST_CAMERA;
                    showScanCameraSensorDialog();
                }
                break;
            // Reopens the scan screen for the checked sensor so its parameters can be set again.
            // The phone option has no parameters, and with nothing checked the user is asked to
            // pick one.
            case R.id.text_sensorSeeting:
                if (checkBox[0].isChecked()) {
                    scanBundle.putString("type", "1");
                    startActivity(BleScanActivity.class, scanBundle);
                    finish();

                } else if (checkBox[1].isChecked()) {
                    scanBundle.putString("type", "2");
                    startActivity(BleScanActivity.class, scanBundle);
                    finish();
                } else if (checkBox[2].isChecked()) {
                    scanBundle.putString("type", "3");
                    startActivity(BleScanActivity.class, scanBundle);
                    finish();
                } else if (checkBox[3].isChecked()) {
                    Toast.makeText(mContext, "手机本身不需要设置参数", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(mContext, "请选择设备类型", Toast.LENGTH_SHORT).show();

                }

                break;
        }
    }

    /**
     * These presenter callbacks have empty bodies, since this screen reacts only to the
     * owner-machines reply.
     */
    @Override
    public void macherParamsSuc(MacherParamsBean macherParamsBean) {

    }

    @Override
    public void updateAutoRepSuc(String s) {

    }

    @Override
    public void updateShowPhoneSuc(String s) {

    }

    @Override
    public void configFreeStatusSuc(String s) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void getMachineDirectoryMySucc() {

    }

    @Override
    public void getMachineDirectoryMySucc(MachineDirectoryBean machineDirectoryBean) {

    }

    @Override
    public void deleteMachieSucc(String s) {

    }

    @Override
    public void addCollectSuc(String s) {

    }

    @Override
    public void cancelCollectSuc(String s) {

    }

    @Override
    public void bindWorkInfoSuc(String msg) {

    }

    @Override
    public void onQueryBindWorkInfoSuccess(WorkBindTarget workBindTarget) {

    }

    @Override
    public void onQueryBindWorkInfoFail() {

    }

    @Override
    public void lookWorkInfoSuc(WorkInfo workInfo) {

    }

    @Override
    public void machinerDetailsSucc(MachinerDetailsNewBean machinerDetailsBean) {

    }

    /**
     * Rebuilds the list from scratch on each reply: all four lists are cleared, then each category
     * group adds its machines and one section through addPhotoData. A null bean skips even the
     * refresh. A null machines list still refreshes, showing the previous rows.
     */
    @Override
    public void machinerForOwnerDetailsSucc(MachinerDetailsForOwnerBean machinerDetailsBean) {
        if (machinerDetailsBean != null) {
            Log.e("tgg", "----->" + (machinerDetailsBean.getMachines() == null ? 0 : machinerDetailsBean.getMachines().size()));
            if (machinerDetailsBean.getMachines() != null) {
                mMachineList.clear();
                machinesCategory.clear();
                categoryDataMoth.clear();
                allMachinerList.clear();
                for (int i = 0; i < machinerDetailsBean.getMachines().size(); i++) {
                    MachinerDetailsForOwnerBean.MachinesBeanX machinesBeanX = machinerDetailsBean.getMachines().get(i);
                    allMachinerList.addAll(machinesBeanX.getMachines());
                    machinesCategory.add(new MachinesCategoryBean(false, machinesBeanX.getCategory()));
                    categoryDataMoth.add(new MachinesCategoryDataMothBean(machinesBeanX.getCategory(), machinesBeanX.getMonths()));
                    // The section title comes from the group's category code through
                    // MachineCateUtil.
                    addPhotoData(MachineCateUtil.getMachineTitle(machinesBeanX.getCategory()), machinesBeanX.getMonths(), machinesBeanX.getMachines());
                    Log.d("MYTAG", "数据" + machinesBeanX.toString());
                }

            }
            mMachineAdapter.notifyDataSetChanged();
        }
        Log.d("MYTAG", "大小" + mMachineList.size());
    }

    /**
     * Turns one category's machines into a section of tiles, keeping only machines that have a
     * camera number. For example, a group of three machines where one has a cameraNo yields a
     * one-tile section. If none has one, no section is added and the title and months are dropped.
     */
    private void addPhotoData(String title, List<Integer> months, List<MachPhotoItmeBean> pics) {
        List<MachineDetailsBean.MachineDetailsImageBean> itemList = new ArrayList<>();
        for (int i = 0; i < pics.size(); i++) {
            MachPhotoItmeBean bean = pics.get(i);
            if (null!=bean.getCameraNo()){
                MachineDetailsBean.MachineDetailsImageBean item = new MachineDetailsBean.MachineDetailsImageBean();
                item.setId(bean.getId());
                item.setCategory(bean.getCategory() + "");
                item.setSelected(false);
                // The count is stored as text, either the number of pictures or "0". The first
                // picture's URL becomes the cover.
                item.setCount(StringUtils.isListNotEmpty(bean.getPics()) ? bean.getPics().size() + "" : "0");
                item.setBrand(bean.getBrand());
                item.setModel(bean.getModel());
                item.setImg(StringUtils.isListNotEmpty(bean.getPics()) ? bean.getPics().get(0).getUrl() : "");
                item.setPics(bean.getPics());
                item.setPlate(bean.getPlate());
                item.setWorking(bean.isWorking());


                item.setEquipmentId(bean.getCameraNo());



                itemList.add(item);
            }

        }


        MachineDetailsBean itemBean = new MachineDetailsBean();
        itemBean.setTitle(title);
        itemBean.setMonths(months);
        itemBean.setImageList(itemList);

        // The section bean is built before this check but is discarded when it has no items.
        if (itemList.size() <= 0) {
            return;
        }
        mMachineList.add(itemBean);
    }

    @Override
    public void machinerConfigMonthsSuc(String msg) {

    }

    /**
     * Shared by the five option boxes, which are matched by label text, so each label must be
     * distinct. Checking one box unchecks the other four, shows only its own action label, and
     * also unchecks cbCamera and beidouEquipment. Unchecking does nothing here, which keeps the
     * nested setChecked(false) calls from recursing.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            for (int i = 0; i < checkBox.length; i++) {
                if (checkBox[i].getText().toString().equals(compoundButton.getText().toString())) {
                    // Calling setChecked(true) on the box that is already checked does not call
                    // the listener again, since CompoundButton notifies only on a state change.
                    checkBox[i].setChecked(true);
                    textViews[i].setVisibility(View.VISIBLE);
                } else {
                    textViews[i].setVisibility(View.GONE);
                    checkBox[i].setChecked(false);
                    cbText.setVisibility(View.GONE);
                    cbCamera.setChecked(false);
                    beidouEquipment.setChecked(false);
                }

            }
        }

    }











    /**
     * Starts from the manager's current type and is set to JUST_CAMERA before each camera scan.
     * connectDevice's success path writes it back to the manager.
     */
    private int mSelectedCameraType = MyBleDeviceManager.getMBleCameraType();

    /**
     * Only stores the binder; a disconnect leaves the old reference in place.
     */
    private final ServiceConnection mBleServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBleDeviceServiceBinder = (BleDeviceService.BleDeviceServiceBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * The receiver is unregistered and any preview dismissed before the service decision and the
     * unbind. The service is stopped only when a binder exists and reports no connected device, so
     * a live connection keeps it running.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPicReceiver);
        if (mPicDialog != null) {
            mPicDialog.dismiss();
        }

        if (mBleDeviceServiceBinder != null) {
            if (!mBleDeviceServiceBinder.getService().isBleDeviceConnected()) {
                stopService(new Intent(this, BleDeviceService.class));
            }
        }

        unbindService(mBleServiceConnection);
        super.onDestroy();
    }

    /**
     * Scans for nearby Bluetooth devices and, when the scan ends, offers them in a bottom menu.
     * deviceMap is keyed by MAC in discovery order, so repeated advertisements from one device
     * replace its entry instead of adding rows. Devices without a name are left out.
     */
    private void showScanCameraSensorDialog() {
        WaitDialog.show("扫描设备中");
        final LinkedHashMap<String, BleDevice> deviceMap = new LinkedHashMap<>();
        MyBleDeviceManager.scanDevice(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                if (StringUtils.isNotEmpty(bleDevice.getName())) {
                    deviceMap.put(bleDevice.getMac(), bleDevice);
                }

            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                WaitDialog.dismiss();

                // An empty result ends the flow with a toast; the scan can be started again from
                // the label.
                if (deviceMap.isEmpty()) {
                    showShortToast("未扫描到设备");
                    return;
                }

                ArrayList<BleDevice> deviceList = new ArrayList<>(deviceMap.values());
                String[] items = new String[deviceList.size()];
                // The first device is preselected unless one is connected, so an index left from an
                // earlier, longer scan cannot point past this list.
                mSelectedDeviceIndex = 0;
                for (int i = 0; i < deviceList.size(); i++) {
                    // Each row shows the device name and rssi, for example "(rssi:-60)", and
                    // connected devices get a suffix.
                    items[i] = deviceList.get(i).getName() + "      (rssi:" + deviceList.get(i).getRssi() + ")";

                    if (BleManager.getInstance().isConnected(deviceList.get(i))) {
                        items[i] += "    已连接";
                        // This preselects a device that is already connected.
                        mSelectedDeviceIndex = i;
                    }
                }

                BottomMenu.show(items)
                        .setTitle("请选择设备")
                        .setMessage("rssi代表信号强度，绝对值越低强度越好")
                        .setOnMenuItemClickListener(new OnMenuItemSelectListener<BottomMenu>() {
                            @Override
                            public void onOneItemSelect(BottomMenu dialog, CharSequence text, int index, boolean isSelect) {
                                mSelectedDeviceIndex = index;
                            }
                        })
                        .setCancelButton("连接", new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                // The menu's cancel slot acts as the connect button and uses the
                                // last selected index, whether preselected or tapped.
                                connectDevice(deviceList.get(mSelectedDeviceIndex));
                                return false;
                            }
                        })
                        .setSelection(mSelectedDeviceIndex);
            }
        });

    }

    /**
     * Hands the device to the bound service. On success the camera type is stored, the mode
     * dialogs start, and the device name and MAC are saved. On failure the spinner closes and the
     * service's message is shown.
     */
    private void connectDevice(BleDevice device) {
        WaitDialog.show("连接设备中");
        mBleDeviceServiceBinder.getService().connectDevice(device,
                () -> {
                    // Success leaves the spinner up; showConfirmPhotoModeDialog dismisses it
                    // first.
                    MyBleDeviceManager.setMBleCameraType(mSelectedCameraType);
                    showConfirmPhotoModeDialog();
                    BleDeviceSettingUtil.saveDeviceName(device.getName());
                    BleDeviceSettingUtil.saveDeviceMac(device.getMac());
                    return null;
                },
                (errMsg) -> {
                    WaitDialog.dismiss();
                    showShortToast(errMsg);
                    return null;
                });
    }

    /**
     * Kept between showings so the menu reopens on the last choice.
     */
    int selectedPhotoModeIndex = 0;

    /**
     * Menu indexes 0, 1 and 2 mean phone only, terminal only, and phone plus terminal. The index
     * goes to setPhotoTakeMode unchanged, and any value above 0 means the terminal takes part.
     */
    private void showConfirmPhotoModeDialog() {
        WaitDialog.dismiss();
        BottomMenu.show(new String[]{"仅手机拍照", "仅终端拍照", "手机 + 终端一起拍照"})
                .setTitle("选择拍照模式")
                .setCancelable(false)
                .setOnMenuItemClickListener(new OnMenuItemSelectListener<BottomMenu>() {
                    @Override
                    public void onOneItemSelect(BottomMenu dialog, CharSequence text, int index, boolean isSelect) {
                        selectedPhotoModeIndex = index;
                    }
                })
                .setCancelButton("确定", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        mBleDeviceServiceBinder.getService().setPhotoTakeMode(selectedPhotoModeIndex);
                        showConfirmLocationModeDialog(selectedPhotoModeIndex > 0);
                        return false;
                    }
                })
                .setSelection(selectedPhotoModeIndex);
    }

    /**
     * Index 0 is phone location and 1 is terminal location; it is passed unchanged to setGpsMode
     * and kept between showings.
     */
    int selectedLocationModeIndex = 0;

    private void showConfirmLocationModeDialog(boolean isShowTerminal) {
        WaitDialog.dismiss();
        BottomMenu.show(new String[]{"手机定位", "终端定位"})
                .setTitle("选择定位模式")
                .setCancelable(false)
                .setOnMenuItemClickListener(new OnMenuItemSelectListener<BottomMenu>() {
                    @Override
                    public void onOneItemSelect(BottomMenu dialog, CharSequence text, int index, boolean isSelect) {
                        selectedLocationModeIndex = index;
                    }
                })
                .setCancelButton("确定", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // The mode is set first, then the photo-test prompt opens, so the chain
                        // stays strictly in order.
                        mBleDeviceServiceBinder.getService().setGpsMode(selectedLocationModeIndex);
                        showConfirmTakePicDialog();
                        return false;
                    }
                })
                .setSelection(selectedLocationModeIndex);
    }


    /**
     * Last step of the chain: either a test shot, or closing the screen with the camera connected.
     */
    private void showConfirmTakePicDialog() {
        WaitDialog.dismiss();
        MessageDialog messageDialog = new MessageDialog("是否测试拍照?", "您可以测试拍照获取样张，以便调整摄像头角度对准作业区域", "去测试拍照", "不用测试");
        messageDialog
                .setCancelable(false)
                .setOkTextInfo(new TextInfo().setFontColor(Color.WHITE).setBold(true))
                .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        testTakePic();
                        return false;
                    }
                })
                .setCancelButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        // Skipping the test still counts as connected and closes the screen.
                        showShortToast("蓝牙摄像头已连接");
                        finish();
                        return false;
                    }
                })
                .show();
    }

    /**
     * Waits one second before asking the service for a test shot; posting on the title view runs
     * the check on the main thread. A false return closes the spinner and the screen. A true
     * return leaves the spinner up until mPicReceiver gets the captured or timeout broadcast.
     */
    private void testTakePic() {
        WaitDialog.show("测试拍照中");
        tvTitle.postDelayed(() -> {
            if (!mBleDeviceServiceBinder.getService().testTakePhoto()) {
                WaitDialog.dismiss();
                finish();
            }
        }, 1000);

    }

}
