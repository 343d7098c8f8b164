/*
 * Collects the details of one field job before it starts (the machine or seedling device, who does
 * the work and for whom, and the town and village of the plot), submits them, and then opens the
 * matching work screen. The presenter answers through the view callbacks. initView starts the
 * owner-detail and bound-worker queries. Both bound-worker callbacks restore the last cached form
 * and then request the machine list, which auto-selects a machine when a single candidate is
 * found. Confirm runs validation, a summary dialog and updateInfo, which caches the form per user
 * and posts it. The createMeasureLand callback then either returns the new plot id to the caller
 * or asks for permissions and launches the work screen; a Bluetooth terminal service is bound
 * alongside when a device MAC is saved.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;
import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.utils.ACache;
import com.jiarui.base.utils.StringUtils;
import com.jiarui.base.utils.ToastUitl;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.luck.picture.lib.permissions.RxPermissions;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.bidInviting.SelectItemActivity;
import com.norvovel.android.tuba40.allActivity.chooser.serviceteam.ServiceTeamBean;
import com.norvovel.android.tuba40.allActivity.chooser.serviceteam.ServiceTeamChooserActivity;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.SelectProvinceNewActivity;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachPhotoItmeBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachinerDetailsForOwnerBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.WorkBindTarget;
import com.norvovel.android.tuba40.allActivity.machineDirectory.MachineDirectoryAddActivity;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.WorkInfo;
import com.norvovel.android.tuba40.allActivity.machineDirectory.util.MachineCateUtil;
import com.norvovel.android.tuba40.allActivity.mine.GoToShopActivity;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.ActualBlockDiagramAutoBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.DetailAddressParam;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.PlotBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.PlotResultBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.WorkParam;
import com.norvovel.android.tuba40.allActivity.yuyang.ChooseSeedlingsDeviceActivity;
import com.norvovel.android.tuba40.allActivity.yuyang.YuyangWorkAcitvity;
import com.norvovel.android.tuba40.allActivity.yuyang.bean.YuyangDevice;
import com.norvovel.android.tuba40.allFragment.evidence.MangoWorkType;
import com.norvovel.android.tuba40.allFragment.evidence.OilTeaWorkType;
import com.norvovel.android.tuba40.allFragment.evidence.OtherPlantWorkType;
import com.norvovel.android.tuba40.allFragment.evidence.Plant;
import com.norvovel.android.tuba40.allFragment.evidence.SugarBuildWorkType;
import com.norvovel.android.tuba40.allFragment.evidence.WorkType;
import com.norvovel.android.tuba40.allFragment.evidence.WorkTypeEnum;
import com.norvovel.android.tuba40.appContext.MyApp;
import com.norvovel.android.tuba40.bean.UserLoginBiz;
import com.norvovel.android.tuba40.ble.BleDeviceSettingUtil;
import com.norvovel.android.tuba40.db.entity.MachineCategory;
import com.norvovel.android.tuba40.device.BleDeviceService;
import com.norvovel.android.tuba40.dialog.PromptDialog;
import com.norvovel.android.tuba40.dialog.WriteEviDialog;
import com.norvovel.android.tuba40.filter.WorkMachineValidator;
import com.norvovel.android.tuba40.flavor.FlavorUtils;
import com.norvovel.android.tuba40.h_ble.MyBleDeviceManager;
import com.norvovel.android.tuba40.utils.CollectionUtils;
import com.norvovel.android.tuba40.utils.SpanUtils;
import com.norvovel.android.tuba40.utils.WorkTypeUtil;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class SceneForensicsWriteInfoActivity extends BaseActivity<SceneForensicsWriteInfoPresenter> implements SceneForensicsWriteInfoView {
    /**
     * Holds the most recent permission-request subscription so onDestroy can dispose it if the
     * page closes while a request is still pending.
     */
    private Disposable disposable;
    //现场地块选择参数
    private final int SELECT_ADDRESS_REQUEST = 0x74;
    /**
     * Request codes for pickers opened from this page. onActivityResult routes on these together
     * with the literal codes 10086 (the plate/machine picker) and 10087 (the seedling device
     * chooser), so new codes must not collide with any of them.
     */
    private final int SELECT_VILLAGE_REQUEST = 0x75;
    private final int SELECT_SERVICE_TEAM_REQUEST = 0x76;
    private final int ADD_MACHINE_REQUEST = 0x77;
    /**
     * The four town-level address parts of the chosen plot, filled by the area picker or by
     * restoreCachedAddress. goPickVillage refuses to open unless all four are non-empty, and
     * updateInfo copies them into the cached DetailAddressParam.
     */
    String tempProvince;
    String tempCity;
    String tempArea;
    String tempTown;
    String tempVillage;
    String districtStr = "";//选择的地址，避免重复选择相同地址未作处理村子未清空



    /**
     * The "province-city-area-town" text last shown in the address row; it is set together with
     * districtStr.
     */
    private String operationDistr;
    /**
     * workType and plants come from the launch extras and together select the mode, the validator,
     * the machine categories accepted and the request fields.
     */
    int workType;
    private int plants;
    /**
     * 0 routes goActualBlock to ActualBlockDiagramAutoActivity2, 1 routes it to the online work
     * monitor; it is also passed on under FORMULA_MODE.
     */
    private int mode;
    /**
     * Id of the chosen machine or seedling device. 0 means nothing is chosen, in which case the
     * machId extras are left out of the launch bundles.
     */
    private long mMachId;
    String category;
    /**
     * mMachName holds the machine's category code, checked by mMachineValidator and compared with
     * localWorkMachineCode. mMachType holds that code's display title used in the machine label.
     * Both are passed on to the work screen.
     */
    private String mMachName;
    private String mMachType;
    private String workId;
    /**
     * Area id returned by the area picker or restored from cache; 0 means unset, and updateInfo
     * only sends areaId when it is non-zero.
     */
    private long mSelectAreaId;
    private boolean isGoOnWork;
    /**
     * Built in initView from the final plants and workType; it decides which category codes count
     * as valid for this job.
     */
    private WorkMachineValidator mMachineValidator;
    private static final String KEY_GO_ON_WORK = "key_go_on_work";
    public static final String KEY_COMPLETE_INFO = "key_complete_info";
    private static final String FORMULA_MODE = "formula_mode";
    /**
     * Set only when the user is logged in. restoreCachedParams, updateInfo and the machine-list
     * refresh dereference it, so they rely on the login check in initView having passed first.
     */
    private LoginBean mLoginBean;


    private RadioButton mRbWorkerTypePrivacy, mRbWorkerTypeStation, mRbWorkTargetTypeSelf, mRbWorkTargetTypeOthers;
    private LinearLayout llMachinery, llDevice, llAddress, llVillage;
    private EditText etPrincipalName, etFarmerName, etFarmerPhone;
    private EditText etWorkerPrivacyName, etWorkerPrivacyPhone;
    private EditText mEtObjectName, mEtObjectPhone;
    private TextView mTvMachinery, mTvDevice, mTvAddress, mTvVillage;
    private TextView mTvConfirm, mTvBuyTips, mTvChooseServiceTeam, mTvCancelSelection, mTvFarmerNameHint, mTvFarmerPhoneHint, mTvOfflineWork;
    private RadioGroup mRgWorkerType;
    private RadioGroup mRgWorkerTargetType;
    private LinearLayout mWorkerTypePrivacyContainer, mWorkerTypeStationContainer, mWorkTargetOthersContainer;

    /**
     * Service team picked in the chooser or restored from the cached form; null means none. Its id
     * is sent as serviceId only while isSelectedStation still matches the principal name.
     */
    private ServiceTeamBean mSelectedStation;

    @Override
    public void initPresenter() {
        mPresenter = new SceneForensicsWriteInfoPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_scene_info;
    }

    /**
     * True when the page was opened to complete an earlier offline work record. In that mode a
     * picked machine must match localWorkMachineCode, and success returns a result instead of
     * launching the work screen.
     */
    private boolean isCompleteWorkHistoryInfo;
    private long localWorkHistoryId;
    private String localWorkMachineCode;

    /**
     * Opens this page for the given plant and work type with the go-on flag set; the completion
     * extras are absent, so they fall back to their defaults in initView.
     */
    public static void goOnWork(Context context, int plants, int workType) {
        Intent intent = new Intent(context, SceneForensicsWriteInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("workType", workType);
        bundle.putInt("plants", plants);
        bundle.putBoolean(KEY_GO_ON_WORK, true);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    public void initView() {
        llMachinery = findViewById(R.id.ll_machinery);
        mTvMachinery = findViewById(R.id.tv_machinery);

        llDevice = findViewById(R.id.ll_device);
        mTvDevice = findViewById(R.id.tv_device);

        etPrincipalName = findViewById(R.id.et_principal_name);//负责人
        etFarmerName = findViewById(R.id.et_farmer_name);//农户
        etFarmerPhone = findViewById(R.id.et_farmer_phone);//农手机号

        mEtObjectName = findViewById(R.id.et_object_name);
        mEtObjectPhone = findViewById(R.id.et_object_phone);

        llAddress = findViewById(R.id.ll_address);
        mTvAddress = findViewById(R.id.tv_address);
        llVillage = findViewById(R.id.ll_village);
        mTvVillage = findViewById(R.id.tv_village);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mTvBuyTips = findViewById(R.id.tv_buy_tips);
        mTvChooseServiceTeam = findViewById(R.id.tv_choose_service_team);
        mTvCancelSelection = findViewById(R.id.tv_cancel_selection);
        // The service-team chooser stays hidden and unclickable until validation finds the
        // principal name empty in station mode.
        mTvChooseServiceTeam.setClickable(false);
        mTvChooseServiceTeam.setVisibility(View.GONE);
        mTvFarmerNameHint = findViewById(R.id.tv_farmer_name_hint);
        mTvFarmerPhoneHint = findViewById(R.id.tv_farmer_phone_hint);
        mTvOfflineWork = findViewById(R.id.tv_offline_work);
        mRgWorkerType = findViewById(R.id.rg_worker_type);
        mRgWorkerTargetType = findViewById(R.id.rg_work_target_type);
        mRbWorkerTypePrivacy = findViewById(R.id.rb_worker_privacy);
        mRbWorkerTypeStation = findViewById(R.id.rb_worker_station);
        mRbWorkTargetTypeSelf = findViewById(R.id.rb_work_target_self);
        mRbWorkTargetTypeOthers = findViewById(R.id.rb_work_target_others);
        mWorkerTypePrivacyContainer = findViewById(R.id.ll_worker_type_privacy_content);
        mWorkerTypeStationContainer = findViewById(R.id.ll_worker_type_station_content);
        mWorkTargetOthersContainer = findViewById(R.id.ll_work_target_contact_content);
        etWorkerPrivacyName = findViewById(R.id.et_worker_privacy_name);
        etWorkerPrivacyPhone = findViewById(R.id.et_worker_privacy_phone);

        mCbWorkWithBleDevice = findViewById(R.id.cb_work_with_ble_device);

        // Listeners are attached before any cached values are restored, so when restoreWorkParam
        // later checks radio buttons, the matching containers are shown or hidden too.
        initRadioGroup();
        initBleCheckBox();

        setTitle();


        // Missing extras leave the defaults: workType 1, plants Plant.NORMAL, both flags false,
        // history id 0, and a null machine code.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            workType = bundle.getInt("workType", 1);
            plants = bundle.getInt("plants", Plant.NORMAL.getValue());
            isGoOnWork = bundle.getBoolean(KEY_GO_ON_WORK, false);
            isCompleteWorkHistoryInfo = bundle.getBoolean(KEY_COMPLETE_INFO, false);
            localWorkHistoryId = bundle.getLong(SceneForensicsMessageActivity.KEY_LOCAL_WORK_HISTORY_ID, 0);
            localWorkMachineCode = bundle.getString("machineCode");
        }

        // Example: MEASURE_AREA on any plant gives mode 0; BEIFUSHIPAOYANG on the normal plant
        // gives 0; the same work type on another plant, or any other job, gives 1.
        if (workType == WorkTypeEnum.MEASURE_AREA.getValue() ||
                (plants == Plant.NORMAL.getValue() && workType == WorkTypeEnum.BEIFUSHIPAOYANG.getValue())) {
            mode = 0;
        } else {
            mode = 1;
        }

        // While completing an offline record, the option to start another offline job is hidden.
        if (isCompleteWorkHistoryInfo) {
            mTvOfflineWork.setVisibility(View.GONE);
        }

        // Seedling work swaps the machine, address and village rows for the device row;
        // validateWorkParam and updateInfo skip those same fields through isYuyang.
        if (plants == Plant.NORMAL.getValue() && workType == WorkTypeEnum.YUYANG.getValue()) {
            llMachinery.setVisibility(View.GONE);
            llAddress.setVisibility(View.GONE);
            llVillage.setVisibility(View.GONE);
            llDevice.setVisibility(View.VISIBLE);
        }
        mMachineValidator = new WorkMachineValidator(plants, workType);


        // Asks for the owner's machine details keyed by sid; the reply arrives in
        // machinerForOwnerDetailsSucc, which may restore the cached machine.
        final Map<String, String> map = new HashMap<>();
        map.put("sid", String.valueOf(UserLoginBiz.getInstance(this).readUserInfo().getSid()));
        mPresenter.machinerForOwnerDetail(map);

        // For other plants the plant name is prefixed, so the title reads "本次<plant><work>作业信息".
        // The same category string is reused in the add-machine prompts.
        category = WorkTypeUtil.getWorkNameByPlantAndWorkType(plants, workType);
        if (Plant.isOtherPlant(plants)) {
            category = Plant.getName(plants) + category;
        }
        tv_title.setText(String.format("本次%s作业信息", category));
        // The bound-worker query runs only when logged in. Both its success and failure callbacks
        // continue with restoreCachedParams and the machine list, so without login none of that
        // auto-fill happens.
        if (UserLoginBiz.getInstance(mContext).detectUserLoginStatus()) {
            mLoginBean = UserLoginBiz.getInstance(mContext).readUserInfo();
            mPresenter.queryBindWorkInfo(mLoginBean.getId(), String.valueOf(mLoginBean.getSid()));
        }

        // LinkMovementMethod is what lets the clickable span below receive taps; without it, the
        // shop link text would be inert.
        mTvBuyTips.setMovementMethod(LinkMovementMethod.getInstance());
        mTvBuyTips.setText(new SpanUtils()
                .append("为了更好的作业，建议用支架固定好手机，若没有支架可点击")
                .append("“手机固定支架购买”")
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_orange))
                .setClickSpan(new MyClickableSpan(this))
                .create());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initRadioGroup() {
        // Each group's checked id is reduced to a boolean: the private-worker button and the
        // self-target button mean true.
        mRgWorkerType.setOnCheckedChangeListener((group, checkedId) -> onWorkerTypeChange(checkedId == R.id.rb_worker_privacy));
        mRgWorkerTargetType.setOnCheckedChangeListener((group, checkedId) -> onWorkTargetTypeChanged(checkedId == R.id.rb_work_target_self));
    }

    /**
     * Null until the service connection reports in, and null again after a disconnect; the
     * checkbox handler refuses taps while it is null.
     */
    BleDeviceService.BleDeviceServiceBinder mBleDeviceServiceBinder;
    CheckBox mCbWorkWithBleDevice;

    /**
     * The checkbox appears only when a terminal MAC has been saved. It starts disabled until the
     * service connection reports whether the terminal is already connected, and the service is
     * bound at the end.
     */
    private void initBleCheckBox() {
        if (StringUtils.isEmpty(BleDeviceSettingUtil.getDeviceMac())) {
            return;
        }
        mCbWorkWithBleDevice.setVisibility(View.VISIBLE);
        mCbWorkWithBleDevice.setEnabled(false);
        mCbWorkWithBleDevice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only real user taps pass. The setChecked calls below and in the connection callbacks
            // also fire this listener, and without this guard they would re-enter the connect
            // logic.
            if (!buttonView.isPressed()) return;
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // With Bluetooth off, it asks the adapter to switch on and undoes the tick; the user
            // taps again once the radio is up.
            if (!bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.enable();
                mCbWorkWithBleDevice.setChecked(false);
                return;
            } else if (mBleDeviceServiceBinder == null) {
                mCbWorkWithBleDevice.setChecked(false);
                return;
            } else if (isChecked && !mBleDeviceServiceBinder.getService().isBleDeviceConnected()) {
                String bleDeviceMac = BleDeviceSettingUtil.getDeviceMac();
                WaitDialog.show("连接设备" + BleDeviceSettingUtil.getDeviceName() + "中...");
                // Scans and connects to any result whose MAC equals the saved one. Success applies
                // the saved GPS and photo modes and locks the box ticked through
                // onBleDeviceConnected; failure shows the message and re-enables the box unticked.
                MyBleDeviceManager.scanDevice(new BleScanCallback() {
                    @Override
                    public void onScanStarted(boolean success) {

                    }

                    @Override
                    public void onScanning(BleDevice bleDevice) {
                        if (null != bleDevice && StringUtils.equals(bleDeviceMac, bleDevice.getMac())) {
                            mBleDeviceServiceBinder.getService()
                                    .connectDevice(bleDevice, () -> {
                                        WaitDialog.dismiss();
                                        mBleDeviceServiceBinder.getService().setGpsMode(BleDeviceSettingUtil.getGpsMode());
                                        mBleDeviceServiceBinder.getService().setPhotoTakeMode(BleDeviceSettingUtil.getPhotoMode());
                                        onBleDeviceConnected();
                                        return null;
                                    }, msg -> {
                                        WaitDialog.dismiss();
                                        showShortToast("连接失败，请重试:" + msg);
                                        mCbWorkWithBleDevice.setChecked(false);
                                        mCbWorkWithBleDevice.setEnabled(true);
                                        return null;
                                    });
                        }

                    }

                    @Override
                    public void onScanFinished(List<BleDevice> scanResultList) {
                        WaitDialog.dismiss();
                        if (CollectionUtils.isEmpty(scanResultList)) {
                            showShortToast("未扫描到目标设备");
                            mCbWorkWithBleDevice.setChecked(false);
                            return;
                        }
                        boolean contains = false;
                        for (BleDevice device : scanResultList) {
                            if (StringUtils.equals(device.getMac(), bleDeviceMac)) {
                                contains = true;
                                break;
                            }
                        }
                        if (!contains) {
                            mCbWorkWithBleDevice.setChecked(false);
                            showShortToast("未扫描到目标设备");
                        }
                    }
                });

            }

        });
        // Bound only when a MAC is saved, because of the early return above; onDestroy unbinds
        // under the matching null check.
        bindBleDeviceService();
    }


    /**
     * 工作人员选择改变
     * true 农户补贴
     * false 服务社
     *
     * @param isWorkerTypePrivacy
     */
    private void onWorkerTypeChange(boolean isWorkerTypePrivacy) {
        mWorkerTypePrivacyContainer.setVisibility(isWorkerTypePrivacy ? View.VISIBLE : View.GONE);
        mWorkerTypeStationContainer.setVisibility(isWorkerTypePrivacy ? View.GONE : View.VISIBLE);
        // The cancel link appears only in station mode and only while a team is selected.
        mTvCancelSelection.setVisibility(isWorkerTypePrivacy || mSelectedStation == null ? View.GONE : View.VISIBLE);
    }

    /**
     * 服务对象选择改变
     * true :受服务农户与工作人员相同
     * false：服务对象为其他人
     *
     * @param isWorkTargetTypeSelf
     */
    private void onWorkTargetTypeChanged(boolean isWorkTargetTypeSelf) {
        mWorkTargetOthersContainer.setVisibility(isWorkTargetTypeSelf ? View.GONE : View.VISIBLE);
    }


    /**
     * 恢复上次填写参数
     */
    private void restoreCachedParams() {
        // Reads the form last saved by updateInfo under the per-user key without plant and work
        // type, so it is the latest form of any job; for example, user id 42 reads
        // "42key_cached_work_param". A missing entry yields null, and restoreWorkParam then does
        // nothing.
        Gson gson = new Gson();
        WorkParam param = gson.fromJson(ACache.get(getApplication()).getAsString
                (mLoginBean.getId() + "key_cached_work_param"), WorkParam.class);
        restoreWorkParam(param);
        if (param != null && param.getServiceTeamBean() != null) {
            mSelectedStation = param.getServiceTeamBean();
            initViewBySelectedStation(mSelectedStation);
        }

        // Bound worker info is applied after the cached form, so when it carries a name it
        // overrides the restored worker fields and radio choice.
        fillBindWorkInfo(mWorkBindTarget);
        // Restoring the four address parts lets the village picker open without picking the town
        // again.
        if (param != null && param.getAddressDetail() != null) {
            restoreCachedAddress(param.getAddressDetail());
        }

    }

    /**
     * A null target, or one with an empty name, leaves the restored form untouched. With a name,
     * the chooser and cancel links stop responding. A service team fills the station fields and
     * switches the labels to member wording; otherwise, the private-worker fields are filled.
     */
    private void fillBindWorkInfo(WorkBindTarget bindWorkInfo) {
        if (bindWorkInfo == null) return;
        if (bindWorkInfo.getName() != null && !"".equals(bindWorkInfo.getName())) {
            mTvChooseServiceTeam.setClickable(false);
            mTvCancelSelection.setClickable(false);
            if (bindWorkInfo.isServiceTeam()) {
                mRbWorkerTypeStation.setChecked(true);
                etPrincipalName.setText(bindWorkInfo.getName());
                etFarmerName.setText(bindWorkInfo.getCutName());
                etFarmerPhone.setText(bindWorkInfo.getMobile());
                mTvCancelSelection.setVisibility(View.VISIBLE);
                updateFarmerHint(true);
            } else {
                mRbWorkerTypePrivacy.setChecked(true);
                mTvCancelSelection.setVisibility(View.GONE);
                etWorkerPrivacyName.setText(bindWorkInfo.getName());
                etWorkerPrivacyPhone.setText(bindWorkInfo.getMobile());
            }
        }
    }

    /**
     * Copies a cached form back into the views. In private mode the principal name goes to the
     * private name field and the farmer phone to the private phone, mirroring how
     * showConfirmDialog reads those same fields.
     */
    private void restoreWorkParam(WorkParam param) {
        if (param == null) return;
        mMachName = param.getMachName();
        mMachType = param.getMachType();

        if (param.isWorkerTypePrivacy()) {
            mRbWorkerTypePrivacy.setChecked(true);
            etWorkerPrivacyName.setText(param.getPrincipalName());
            etWorkerPrivacyPhone.setText(param.getFarmerPhone());
        } else {
            mRbWorkerTypeStation.setChecked(true);
            etPrincipalName.setText(param.getPrincipalName());
            etFarmerName.setText(param.getFarmerName());
            etFarmerPhone.setText(param.getFarmerPhone());
        }
        if (param.isWorkTargetTypeSelf()) {
            mRbWorkTargetTypeSelf.setChecked(true);
            mRbWorkTargetTypeOthers.setChecked(false);
        } else {
            mRbWorkTargetTypeSelf.setChecked(false);
            mRbWorkTargetTypeOthers.setChecked(true);
            mEtObjectName.setText(param.getObjectName());
            mEtObjectPhone.setText(param.getObjectPhone());
        }
        if (StringUtils.isNotEmpty(param.getDeviceName())) {
            mTvDevice.setText(param.getDeviceName());
        }

        // The area id is restored even when the address text is empty; 0 means unset.
        mSelectAreaId = param.getAreaId();
        if (StringUtils.isNotEmpty(param.getAddress())) {
            mTvAddress.setText(param.getAddress());
        }

        if (StringUtils.isNotEmpty(param.getVillage())) {
            mTvVillage.setText(param.getVillage());
        }

    }


    /**
     * Only the four town-level parts come back here; the village text is restored by
     * restoreWorkParam, and tempVillage itself stays unset.
     */
    private void restoreCachedAddress(DetailAddressParam param) {
        if (null != param) {
            tempProvince = param.getProvince();
            tempCity = param.getCity();
            tempArea = param.getArea();
            tempTown = param.getTown();
        }

    }


    /**
     * Reached from the span in the tip text through MyClickableSpan.
     */
    public void goToShop() {
        startActivity(GoToShopActivity.class);
    }

    /**
     * ButterKnife routes clicks of these views here. Each case opens a picker, whose answer
     * returns through onActivityResult, or starts a dialog flow.
     */
    @OnClick({R.id.tv_machinery, R.id.tv_address, R.id.tv_confirm, R.id.tv_choose_service_team, R.id.tv_cancel_selection
            , R.id.tv_device, R.id.tv_offline_work, R.id.tv_village})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_machinery:
                // Closes any soft keyboard left open by the text fields before the picker opens.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mTvMachinery.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // The picker receives the current user id with self and non-edit flags, and
                // answers under code 10086.
                Bundle bundle = new Bundle();
                bundle.putString("id", UserLoginBiz.getInstance(MyApp.getAppContext()).readUserInfo().getId());
                bundle.putBoolean("isSelf", true);
                bundle.putBoolean("isEdit", false);
                startActivityForResult(SeletePlateActivity.class, bundle, 10086);
                break;

            case R.id.tv_address:
                goPickArea();
                break;
            case R.id.tv_village:
                goPickVillage();
                break;
            case R.id.tv_confirm:
                // Runs the whole validation chain, which ends in the confirm dialog and
                // submission.
                validateWorkParam();
                break;


            case R.id.tv_choose_service_team:
                goPickServiceTeam();
                break;
            case R.id.tv_cancel_selection:
                cancelSelectedServiceTeam();
                break;
            case R.id.tv_device:
                startActivityForResult(ChooseSeedlingsDeviceActivity.class, 10087);
                break;
            case R.id.tv_offline_work:
                showOfflineWorkConfirmDialog();
                break;
        }
    }


    /**
     * Not cancelable; the right-hand button continues with checkLocalOfflineMap, and the left one
     * only closes the dialog.
     */
    private void showOfflineWorkConfirmDialog() {
        PromptDialog promptDialog = new PromptDialog(mContext, getString(R.string.content_offline_work));
        promptDialog.setBtnText("再看看", "作业监控");
        promptDialog.setConfirmBtnTextColor(R.color.color_orange);
        promptDialog.setOnClickConfirmListener(this::checkLocalOfflineMap);
        promptDialog.setCancelable(false);
        promptDialog.show();
    }


    /**
     * true switches the labels and hint to member wording, false to machine-operator wording; only
     * the name field's hint text changes.
     */
    private void updateFarmerHint(boolean serviceTeam) {
        String name_hint = serviceTeam ? "社员姓名" : "机手姓名";
        String phone_hint = serviceTeam ? "社员电话" : "机手电话";
        String et_name_hint = serviceTeam ? "请输入社员姓名" : "请输入机手姓名";
        mTvFarmerNameHint.setText(name_hint);
        mTvFarmerPhoneHint.setText(phone_hint);
        etFarmerName.setHint(et_name_hint);
    }

    /**
     * Clears the team and the principal name and restores operator wording. Afterwards,
     * isSelectedStation returns false, so updateInfo sends no serviceId.
     */
    private void cancelSelectedServiceTeam() {
        mTvCancelSelection.setVisibility(View.GONE);
        mSelectedStation = null;
        etPrincipalName.setText("");
        updateFarmerHint(false);
        etPrincipalName.setEnabled(true);
    }

    /**
     * Reads the live radio state each time rather than a stored flag, so it always matches what
     * the user sees.
     */
    private boolean isWorkerTypePrivacy() {
        return mRgWorkerType.getCheckedRadioButtonId() == R.id.rb_worker_privacy;
    }

    private boolean isWorkTargetTypeSelf() {
        return mRgWorkerTargetType.getCheckedRadioButtonId() == R.id.rb_work_target_self;
    }


    /**
     * Builds a two-button alert and recolours it after show(), because getButton returns null
     * until the dialog has been shown. The private mAlert and mMessageView fields are reached
     * through reflection; if either lookup fails, the exception is caught and printed and the
     * dialog keeps its default colours.
     */
    private void showAlerDialog(String msg, String positiveButtonMsg, String negativeButtonMsg) {
        final AlertDialog ad = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton(positiveButtonMsg, null)
                .setNegativeButton(negativeButtonMsg, null)
                .create();
        ad.show();
        try {
            Field alert = AlertDialog.class.getDeclaredField("mAlert");
            alert.setAccessible(true);
            // 获得mAlert变量的值
            Object mAlert = alert.get(ad);
            // 获得mAlert变量中的mMessageView
            Field mMessage = mAlert.getClass().getDeclaredField("mMessageView");
            mMessage.setAccessible(true);

            // 获得mMessageView的值
            TextView mMessageView = (TextView) mMessage.get(mAlert);
            // 设置内容字体颜色
            mMessageView.setTextColor(Color.BLACK);

            ad.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FC7322"));
            ad.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * The chosen team comes back under SELECT_SERVICE_TEAM_REQUEST and is applied by
     * handleStationPicked.
     */
    private void goPickServiceTeam() {
        startActivityForResult(ServiceTeamChooserActivity.class, SELECT_SERVICE_TEAM_REQUEST);
    }

    /**
     * Opens the region picker in town-choice mode; its result carries selectedIds plus the four
     * address parts read in onActivityResult.
     */
    private void goPickArea() {
        Bundle bundle = new Bundle();
        bundle.putString("select_address_flag", "choose_type");
        bundle.putBoolean("key_from_write_work_info", true);
        startActivityForResult(SelectProvinceNewActivity.class, bundle, SELECT_ADDRESS_REQUEST);
    }

    /**
     * The village picker needs the full town path, so it is refused with a toast until all four
     * parts are known; level "5" and the parts are passed along.
     */
    private void goPickVillage() {
        if (TextUtils.isEmpty(tempProvince) || TextUtils.isEmpty(tempCity) || TextUtils.isEmpty(tempArea) || TextUtils.isEmpty(tempTown)) {
            showShortToast("请先选择所属乡镇");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("select_address_flag", "choose_village");
        bundle.putString("bundle_province", tempProvince);
        bundle.putString("bundle_city", tempCity);
        bundle.putString("bundle_area", tempArea);
        bundle.putString("bundle_town", tempTown);
        bundle.putString("bundle_LEVEL", "5");
        bundle.putBoolean("key_from_write_work_info", true);
        startActivityForResult(SelectProvinceNewActivity.class, bundle, SELECT_VILLAGE_REQUEST);

    }


    /**
     * On connect it stores the binder and either shows the connected state or unlocks the unticked
     * box so the user can start a connection. On disconnect it drops the binder, so later taps are
     * undone.
     */
    private final ServiceConnection mBleServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBleDeviceServiceBinder = (BleDeviceService.BleDeviceServiceBinder) service;
            if (mBleDeviceServiceBinder.getService().isBleDeviceConnected()) {
                onBleDeviceConnected();
            } else {
                mCbWorkWithBleDevice.setChecked(false);
                mCbWorkWithBleDevice.setEnabled(true);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBleDeviceServiceBinder = null;
        }
    };

    /**
     * Locks the box ticked and appends the service's mode names, e.g.
     * "<title>(gpsMode,photoMode)". It reads the binder, so it must run only after the service
     * connection is set.
     */
    final void onBleDeviceConnected() {
        showShortToast("蓝牙终端已连接");
        mCbWorkWithBleDevice.setEnabled(false);
        mCbWorkWithBleDevice.setChecked(true);
        String title = getString(R.string.title_work_with_ble_device);
        StringBuilder sb = new StringBuilder(title).append("(")
                .append(mBleDeviceServiceBinder.getService().getGpsModeStr()).append(",")
                .append(mBleDeviceServiceBinder.getService().getPhotoModeStr())
                .append(")");
        mCbWorkWithBleDevice.setText(sb);
    }

    /**
     * Starting as well as binding keeps the service alive past the binding; onDestroy stops it
     * only when no terminal is connected, so a connected terminal keeps running after this page
     * closes.
     */
    private void bindBleDeviceService() {
        Intent serviceIntent = new Intent(this, BleDeviceService.class);
        startService(serviceIntent);
        bindService(serviceIntent, mBleServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Seedling work on the normal plant; it decides which fields validation checks and which ones
     * submission sends.
     */
    private boolean isYuyang() {
        return plants == 0 &&
                workType == WorkTypeEnum.YUYANG.getValue();
    }

    /**
     * Checks the form top to bottom and stops at the first problem with a toast: device or
     * machine, then the worker fields for the chosen worker type, then the service target when it
     * is someone else, then the town for non-seedling jobs. Passing everything opens the confirm
     * dialog, preceded by a plate warning when the machine text is "无牌车".
     */
    private void validateWorkParam() {


        if (isYuyang() && TextUtils.isEmpty(mTvDevice.getText().toString())) {
            ToastUitl.showShort(this, "请选择育秧设备");
            return;
        } else if (!isYuyang() && TextUtils.isEmpty(mTvMachinery.getText().toString())) {
            ToastUitl.showShort(this, "请选择农机设备");
            return;
        }

        if (isWorkerTypePrivacy()) {
            if (TextUtils.isEmpty(etWorkerPrivacyName.getText().toString().trim())) {
                ToastUitl.showShort(this, "请输入申请本次作业补贴的名字");
                // Makes sure the private name field can take input before the user is asked to
                // fill it.
                etWorkerPrivacyName.setEnabled(true);
                return;
            }
            if (TextUtils.isEmpty(etWorkerPrivacyPhone.getText().toString().trim())) {
                ToastUitl.showShort(this, "请输入联系电话");
                return;
            }
            if (!StringUtils.isMobileNO(etWorkerPrivacyPhone.getText().toString().trim())) {
                ToastUitl.showShort(this, "手机号格式不对");
                return;
            }

        } else {
            // In station mode an empty principal name also reveals the team chooser, so a team can
            // be picked instead of typed.
            if (TextUtils.isEmpty(etPrincipalName.getText().toString())) {
                mTvChooseServiceTeam.setClickable(true);
                mTvChooseServiceTeam.setVisibility(View.VISIBLE);
                ToastUitl.showShort(this, "请输入主体名称");
                return;
            }


            if (TextUtils.isEmpty(etFarmerName.getText().toString())) {
                // Member or operator wording follows the selected team's service-team flag; with
                // no team, operator wording is used.
                String name_hint = mSelectedStation != null && mSelectedStation.isServiceTeam()
                        ? "请输入社员姓名" : "请输入机手姓名";
                ToastUitl.showShort(this, name_hint);
                return;
            }
            if (TextUtils.isEmpty(etFarmerPhone.getText().toString())) {
                String phone_hint = mSelectedStation != null && mSelectedStation.isServiceTeam()
                        ? "请输入社员电话" : "请输入机手电话";
                ToastUitl.showShort(this, phone_hint);
                return;
            }
            if (!StringUtils.isMobileNO(etFarmerPhone.getText().toString())) {
                ToastUitl.showShort(this, "手机号格式不对");
                return;
            }
        }


        // When the target is the worker, the object fields are skipped; showConfirmDialog then
        // copies the worker's name and phone into them.
        if (!isWorkTargetTypeSelf()) {

            if (TextUtils.isEmpty(mEtObjectName.getText().toString().trim())) {
                ToastUitl.showShort(this, "请输入服务对象姓名");
                return;
            }
            if (TextUtils.isEmpty(mEtObjectPhone.getText().toString().trim())) {
                ToastUitl.showShort(this, "请输入服务对象电话");
                return;
            }
            if (!StringUtils.isMobileNO(mEtObjectPhone.getText().toString().trim())) {
                ToastUitl.showShort(this, "服务对象手机号格式不对");
                return;
            }

        }
        if (!isYuyang() && TextUtils.isEmpty(mTvAddress.getText().toString())) {
            ToastUitl.showShort(this, "请选择地块所属乡镇");
            return;
        }
        // Seedling jobs, and machines whose text is not "无牌车", go straight to confirmation.
        // Otherwise a warning is shown first, and its OK button passes "无牌车" on as the machine
        // name.
        if (isYuyang() || (!TextUtils.isEmpty(mTvMachinery.getText().toString())
                && !"无牌车".equals(mTvMachinery.getText().toString()))) {
            showConfirmDialog(null);
        } else {
            final AlertDialog ad = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("农机暂无车牌,请速去年检哦!")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showConfirmDialog("无牌车");
                        }
                    })
                    .create();
            ad.show();
            // Recolours the message and buttons through reflection, as in showAlerDialog; lookup
            // failures are caught and printed.
            try {

                Field alert = AlertDialog.class.getDeclaredField("mAlert");
                alert.setAccessible(true);
                // 获得mAlert变量的值
                Object mAlert = alert.get(ad);
                // 获得mAlert变量中的mMessageView
                Field mMessage = mAlert.getClass().getDeclaredField("mMessageView");
                mMessage.setAccessible(true);

                // 获得mMessageView的值
                TextView mMessageView = (TextView) mMessage.get(mAlert);
                // 设置内容字体颜色
                mMessageView.setTextColor(Color.BLACK);
                ad.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FC7322"));
                ad.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds the WorkParam from whichever fields the radio buttons select. In private mode the
     * private name serves as both principal and farmer name, and a self target copies the
     * principal and phone into the object fields. Example: private, name A, phone P, self target
     * gives principal A, farmer A, object A with P. A non-empty machName replaces the machine
     * text, and a device name is set only for seedling jobs.
     */
    private void showConfirmDialog(String machName) {
        EditText etPrincipal = isWorkerTypePrivacy() ? etWorkerPrivacyName : etPrincipalName;
        EditText etPhone = isWorkerTypePrivacy() ? etWorkerPrivacyPhone : etFarmerPhone;

        String principalName = etPrincipal.getText().toString().trim();
        String farmerName = isWorkerTypePrivacy() ? etWorkerPrivacyName.getText().toString().trim() : etFarmerName.getText().toString().trim();
        String farmerPhone = etPhone.getText().toString().trim();

        String objectName = isWorkTargetTypeSelf() ? principalName : mEtObjectName.getText().toString().trim();
        String objectPhone = isWorkTargetTypeSelf() ? farmerPhone : mEtObjectPhone.getText().toString().trim();
        final WorkParam param = new WorkParam(mMachId
                , StringUtils.isEmpty(machName) ? mTvMachinery.getText().toString() : machName
                , isYuyang() ? mTvDevice.getText().toString() : null
                , principalName, farmerName, farmerPhone, objectName, objectPhone
                , mSelectAreaId
                , mTvAddress.getText().toString()
                , mTvVillage.getText().toString()
                , isWorkerTypePrivacy()
                , isWorkTargetTypeSelf()
        );

        WriteEviDialog writeEviDialog = new WriteEviDialog(mContext);
        writeEviDialog.setTitle("温馨提示");
        writeEviDialog.setEviInfo(param);
        // In completion mode the dialog warns that submission is final and synced, and the confirm
        // button is labelled as submit.
        if (isCompleteWorkHistoryInfo) {
            writeEviDialog.setContent("请确认作业信息是否有误，提交后则不能修改，且数据会同步上传");
            writeEviDialog.setBtnText("返回修改", "提交");
        } else {
            writeEviDialog.setBtnText("返回修改", "确定");
        }

        writeEviDialog.setOnClickCancelListener(() -> {

        });
        // Payable builds show one more hint before submitting, except in completion mode; both
        // paths end in updateInfo with the same param.
        writeEviDialog.setOnClickConfirmListener(() -> {
            if (FlavorUtils.isPayableBuild() && !isCompleteWorkHistoryInfo) {
                showWorkHintDialog(param);
            } else {
                updateInfo(param);
            }
        });
        writeEviDialog.show();
    }

    /**
     * Has only a confirm button; confirming submits the param.
     */
    private void showWorkHintDialog(WorkParam param) {
        PromptDialog promptDialog = new PromptDialog(SceneForensicsWriteInfoActivity.this, getString(R.string.work_hint));
        promptDialog.setTitle("温馨提示");
        promptDialog.setBtnText("", "确定");
        promptDialog.hiddenCancel();
        promptDialog.setOnClickConfirmListener(() -> updateInfo(param));
        promptDialog.show();
    }

    /**
     * True only when a team is selected and the principal name still equals the team's contact
     * name (flag "Y") or its name (any other flag). If the user edits the name afterwards,
     * serviceId is dropped from the request.
     */
    private boolean isSelectedStation() {
        if (mSelectedStation == null) return false;
        if ("Y".equals(mSelectedStation.getServiceTeamFlag())) {
            return StringUtils.equals(etPrincipalName.getText(), mSelectedStation.getContactName());
        }
        return StringUtils.equals(etPrincipalName.getText(), mSelectedStation.getName());

    }

    /**
     * Does nothing unless logged in. It builds the request map from the param and the current
     * selections, caches the enriched param, then posts the map as JSON through the presenter,
     * whose reply is createMeasureLand.
     */
    private void updateInfo(WorkParam param) {
        String mid = UserLoginBiz.getInstance(this).readUserInfo().getId();

        if (UserLoginBiz.getInstance(mContext).detectUserLoginStatus()) {
            final Map<String, String> map = new HashMap<>();
            map.put("mid", mLoginBean.getId());
            map.put("workType", String.valueOf(workType));
            map.put("plotPlants", String.valueOf(plants));
            // With no machine chosen, mMachId is 0 and "0" is sent.
            map.put("machId", String.valueOf(param.getMachId()));

            map.put("name", param.getPrincipalName());
            map.put("cutName", param.getFarmerName());
            map.put("mobile", param.getFarmerPhone());

            map.put("serviceTarget", param.getObjectName());
            map.put("serviceMobile", param.getObjectPhone());

            // The village text goes out as serviceGroup, and may be empty when no village was
            // picked.
            map.put("serviceGroup", param.getVillage());

            if (isSelectedStation()) {
                map.put("serviceId", String.valueOf(mSelectedStation.getId()));
            }
            // Seedling jobs send no address fields; areaId is sent only when it is non-zero.
            if (!isYuyang()) {
                if (mSelectAreaId != 0) {
                    map.put("areaId", String.valueOf(mSelectAreaId));
                }
                map.put("address", param.getAddress());
            }


            // Values the form does not show (address parts, team, machine code and title) are
            // added before serialising, so restoreCachedParams and machinerForOwnerDetailsSucc can
            // rebuild them later.
            DetailAddressParam addressParam = new DetailAddressParam();
            addressParam.setProvince(tempProvince);
            addressParam.setCity(tempCity);
            addressParam.setArea(tempArea);
            addressParam.setTown(tempTown);
            param.setAddressDetail(addressParam);
            param.setServiceTeamBean(mSelectedStation);
            param.setMachName(mMachName);
            param.setMachType(mMachType);
            String jsonStr = new Gson().toJson(param);
            // Written under two keys. The plain user key is read by restoreCachedParams. The key
            // with plants and workType appended is read by machinerForOwnerDetailsSucc; for
            // example, user 42, plants 0, workType 3 gives "42key_cached_work_param03".
            ACache.get(getApplication()).put(mid + "key_cached_work_param", jsonStr);
            String keyWithPlantsAndWorkType = mid + "key_cached_work_param" + plants + workType;
            ACache.get(getApplication()).put(keyWithPlantsAndWorkType, jsonStr);

            // The per-job key is also stored in SharedPreferences, which
            // machinerForOwnerDetailsSucc reads when the cache entry is missing.
            SharedPreferences workParamSharedPreferences = getSharedPreferences("key_cached_work_param", MODE_PRIVATE);
            SharedPreferences.Editor edit = workParamSharedPreferences.edit();

            edit.putString(keyWithPlantsAndWorkType, jsonStr);
            // commit writes synchronously, so the fallback copy exists before the request is sent.
            edit.commit();
            // The map is serialised as one flat JSON object of string values and sent with a JSON
            // media type.
            RequestBody informationBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));

            mPresenter.createMeasureLand(informationBody);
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker changes nothing.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 10086: {

                    // Answer from the machine picker: title, plate, category code, category title,
                    // terminal id and optional camera number.
                    String machTitle = data.getStringExtra("machTitle");
                    String plate = data.getStringExtra("plate");
                    String machineName = data.getStringExtra("key_machine_name");
                    String machineType = data.getStringExtra("key_machine_type");
                    long machId = data.getIntExtra("machid", 0);
                    cameraNo = data.getStringExtra("cameraNo");

                    // In completion mode the machine's code must match the offline record's code,
                    // ignoring case; otherwise a toast names the expected type and nothing
                    // changes.
                    if (isCompleteWorkHistoryInfo && !StringUtils.equalsIgnoreCase(machineName, localWorkMachineCode)) {
                        showShortToast(String.format(Locale.CHINESE, "创建作业时选择的是%s，请选择该类型农机", MachineCateUtil.getMachineTitle(localWorkMachineCode)));
                        return;
                    }
                    // Accepted only when the validator allows the code and the title is non-empty.
                    // Otherwise nothing changes except cameraNo, which was already overwritten
                    // above.
                    if (mMachineValidator.validateMachine(machineName) && machTitle != null
                            && machTitle.length() > 0) {
                        mMachId = machId;
                        mMachName = machineName;
                        mMachType = machineType;
                        machPhotoItmeBeanToCache = new MachPhotoItmeBean();
                        // A camera number hides the offline option and the mount tip, and the
                        // label shows that number. Without one, the label shows the terminal id;
                        // e.g. title T, id 17, plate P gives "T(终端号:17) P".
                        if (cameraNo != null) {
                            mTvOfflineWork.setVisibility(View.GONE);
                            mTvBuyTips.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(plate)) {
                                mTvMachinery.setText(String.format(Locale.CHINESE, "%s(设备号:%s) %s", machTitle, cameraNo, plate));
                            } else {
                                mTvMachinery.setText(String.format(Locale.CHINESE, "%s(设备号:%s)", machTitle, cameraNo));
                            }
                        } else {
                            mTvOfflineWork.setVisibility(View.VISIBLE);
                            mTvBuyTips.setVisibility(View.VISIBLE);

                            if (!TextUtils.isEmpty(plate)) {
                                mTvMachinery.setText(String.format(Locale.CHINESE, "%s(终端号:%d) %s", machTitle, mMachId, plate));
                            } else {
                                mTvMachinery.setText(String.format(Locale.CHINESE, "%s(终端号:%d)", machTitle, mMachId));
                            }
                        }
                    } else {
                        showShortToast("错误的农机类型");
                    }
                    break;
                }
                case 10087: {
                    // The device's id becomes mMachId and its alias is shown in the device row
                    // that validation checks for seedling jobs.
                    YuyangDevice device = (YuyangDevice) data.getSerializableExtra("YuyangDevice");
                    mMachId = Long.parseLong(String.valueOf(device.getId()));
                    mTvDevice.setText(device.getAlias_name());
                    break;
                }
                case SELECT_ADDRESS_REQUEST:
                    //选择地块地址
                    String selectedIds = data.getStringExtra("selectedIds");
                    Log.e("ee", "管辖id========" + selectedIds);
                    // An id of 0 leaves the previous address parts and text as they were.
                    mSelectAreaId = Long.parseLong(selectedIds);
                    if (mSelectAreaId != 0) {
                        tempProvince = data.getStringExtra("province");
                        tempCity = data.getStringExtra("city");
                        tempArea = data.getStringExtra("area");
                        tempTown = data.getStringExtra("town");
                        // For example, parts A, B, C and D give "A-B-C-D". If that differs from
                        // the previous districtStr the village is cleared; picking the same town
                        // again keeps the village.
                        String nowSelectDist = tempProvince + "-" + tempCity + "-" + tempArea + "-" + tempTown;
                        if (!TextUtils.equals(nowSelectDist, districtStr)) {
                            tempVillage = "";
                            mTvVillage.setText(tempVillage);
                        }

                        districtStr = nowSelectDist;
                        this.operationDistr = districtStr;
                        mTvAddress.setText(operationDistr);
                    }
                    break;
                case SELECT_VILLAGE_REQUEST:
                    // An empty pick leaves the village already shown.
                    tempVillage = data.getStringExtra("pick_village");
                    if (!TextUtils.isEmpty(tempVillage)) {
                        mTvVillage.setText(tempVillage);
                    }
                    break;
                case SELECT_SERVICE_TEAM_REQUEST:
                    handleStationPicked(data);
                    break;
                case ADD_MACHINE_REQUEST:
                    // After the add-machine page returns OK, the list is queried again so
                    // auto-selection can pick up the new machine.
                    mPresenter.queryMachineList(String.valueOf(mLoginBean.getSid()));
                    break;
            }
        }
    }

    private void handleStationPicked(Intent data) {
        // A missing extra sets the selection to null but leaves the fields as they were.
        mSelectedStation = (ServiceTeamBean) data.getSerializableExtra("selected_station");
        if (mSelectedStation != null) {
            initViewBySelectedStation(mSelectedStation);
        }
    }

    private void initViewBySelectedStation(ServiceTeamBean station) {
        if (station == null) return;
        // Flag "Y" shows the team's contact name with member wording; any other flag shows the
        // team name with operator wording.
        boolean serviceTeam = "Y".equals(station.getServiceTeamFlag());
        etPrincipalName.setText(serviceTeam ? station.getContactName() : station.getName());
        mTvCancelSelection.setVisibility(View.VISIBLE);
        updateFarmerHint(serviceTeam);
    }


    @Override
    public void createMeasureLand(PlotBean plotBean) {
        // Posts the new plot id with 1 on the default EventBus. Completion mode then hands the id
        // back to the caller; otherwise, permissions are requested before the work screen opens.
        EventBus.getDefault().post(new PlotResultBean(plotBean.getId(), 1));
        if (isCompleteWorkHistoryInfo) {
            updateLocalWorkToServer(plotBean);
        } else {
            requirePermission(plotBean);
        }
    }

    @Override
    public void machinerForOwnerDetailsSuccess(MachinerDetailsForOwnerBean bean) {

    }

    @Override
    public void queryLocalBlockSuccess(ActualBlockDiagramAutoBean bean) {

    }

    /**
     * Reply to the owner-detail query from initView. It loads the form cached for this plant and
     * work type, falling back to SharedPreferences, and looks for its machine id among the owner's
     * machine groups. On the first match, the machine is restored only when it is not working, and
     * the search stops either way.
     */
    @Override
    public void machinerForOwnerDetailsSucc(MachinerDetailsForOwnerBean machinerDetailsForOwnerBean) {
        if (machinerDetailsForOwnerBean == null) {
            return;
        }
        if (machinerDetailsForOwnerBean.getMachines() == null) {
            return;
        }
        Log.e("tgg", "----->" + machinerDetailsForOwnerBean.getMachines().size());
        Log.e("tgg", machinerDetailsForOwnerBean.toString());
        if (UserLoginBiz.getInstance(mContext).detectUserLoginStatus()) {
            // Re-read here because this reply may arrive before the bound-worker callback.
            mLoginBean = UserLoginBiz.getInstance(mContext).readUserInfo();
            Gson gson = new Gson();
            String keyWithPlantsAndWorkType = mLoginBean.getId() + "key_cached_work_param" + plants + workType;
            WorkParam param = gson.fromJson(ACache.get(getApplication()).getAsString
                    (keyWithPlantsAndWorkType), WorkParam.class);


            if (param == null) {
                SharedPreferences workParamSharedPreferences = getSharedPreferences("key_cached_work_param", MODE_PRIVATE);
                String result = workParamSharedPreferences.getString(keyWithPlantsAndWorkType, "");
                if (!TextUtils.isEmpty(result)) {
                    param = gson.fromJson(result, WorkParam.class);
                }
            }


            if (param != null) {
                for (int i = 0; i < machinerDetailsForOwnerBean.getMachines().size(); i++) {
                    List<MachPhotoItmeBean> list = machinerDetailsForOwnerBean.getMachines().get(i).getMachines();
                    for (MachPhotoItmeBean machPhotoItmeBean : list) {
                        if (machPhotoItmeBean.getId() == param.getMachId()) {
                            if (!machPhotoItmeBean.isWorking()) {
                                restoreCachedMachine(param);
                            }
                            return;
                        }
                    }
                }
            }
        }

    }

    /**
     * Category code to title map from the last machine-list reply; setMachine ignores machines
     * until it holds entries.
     */
    private Map<String, String> mMachCategoryMap;

    /**
     * Auto-picks a machine from the owner's machines grouped by category code, changing the given
     * map in place. An empty map prompts to add one. Each work-type check claims its category: no
     * machines prompts, several leave the choice to the user, and exactly one calls setMachine.
     * Because this runs after restoreCachedParams, an auto-pick replaces a restored machine label.
     */
    @Override
    public void onQueryMachineListMapSuccess(Map<String, List<MachPhotoItmeBean>> machineMap, Map<String, String> machCategoryMap) {
        mMachCategoryMap = machCategoryMap;
        if (machineMap == null || machineMap.isEmpty()) {
            promptAddMachine();
            return;
        }
        // In completion mode only the offline record's category counts, and its first machine is
        // taken even when there are several.
        if (isCompleteWorkHistoryInfo && StringUtils.isNotEmpty(localWorkMachineCode)) {
            List<MachPhotoItmeBean> machineList = machineMap.get(localWorkMachineCode);
            if (CollectionUtils.isEmpty(machineList)) {
                promptAddMachine(localWorkMachineCode);
            } else {
                setMachine(machineList.get(0));
            }
            return;
        }


        // DKJ machines take precedence, and GENGDI is only looked at when DKJ is empty; a single
        // machine in the chosen list is set, several are left for the user.
        if (mMachineValidator.isZYSJDK()) {
            List<MachPhotoItmeBean> dkjList = machineMap.get("DKJ");
            List<MachPhotoItmeBean> gengdiList = machineMap.get("GENGDI");
            if (CollectionUtils.isEmpty(dkjList) &&
                    CollectionUtils.isEmpty(gengdiList)) {
                promptAddMachine();
                return;
            } else if (!CollectionUtils.isEmpty(dkjList)) {
                if (dkjList.size() == 1) {
                    setMachine(dkjList.get(0));
                }
                return;
            } else if (!CollectionUtils.isEmpty(gengdiList)) {
                if (gengdiList.size() == 1) {
                    setMachine(gengdiList.get(0));
                }
                return;
            }
        }
        // From here, each block handles one work type and returns. When the work type does not
        // match, its category code is removed, so the generic fallback at the end cannot choose
        // it.
        machineMap.remove("DKJ");
        if (isChaYang()) {
            List<MachPhotoItmeBean> xsjList = machineMap.get("CHAYANG");
            if (xsjList == null || xsjList.isEmpty()) {
                promptAddMachine();
                return;
            } else if (xsjList.size() > 1) {
                return;
            }
            setMachine(xsjList.get(0));
            return;
        }
        machineMap.remove("CHAYANG");
        if (isJXPY()) {
            List<MachPhotoItmeBean> jxpyjList = machineMap.get("JXPYJ");
            if (jxpyjList == null || jxpyjList.isEmpty()) {
                promptAddMachine();
                return;
            } else if (jxpyjList.size() > 1) {
                return;
            }
            setMachine(jxpyjList.get(0));
            return;
        }
        machineMap.remove("JXPYJ");
        if (isBFSPY()) {
            List<MachPhotoItmeBean> bspyjList = machineMap.get("BSPYJ");
            if (bspyjList == null || bspyjList.isEmpty()) {
                promptAddMachine();
                return;
            } else if (bspyjList.size() > 1) {
                return;
            }
            setMachine(bspyjList.get(0));
            return;
        }
        machineMap.remove("BSPYJ");

        if (isRiceSG()) {
            List<MachPhotoItmeBean> sdsgjList = machineMap.get("SDSGJ");
            if (CollectionUtils.isEmpty(sdsgjList)) {
                promptAddMachine();
                return;
            } else if (sdsgjList.size() > 1) {
                return;
            }
            setMachine(sdsgjList.get(0));
            return;
        }
        machineMap.remove("SDSGJ");

        if (isPF()) {
            List<MachPhotoItmeBean> pfjList = machineMap.get("PFJ");
            if (CollectionUtils.isEmpty(pfjList)) {
                promptAddMachine();
                return;
            } else if (pfjList.size() > 1) {
                return;
            }
            setMachine(pfjList.get(0));
            return;
        }
        machineMap.remove("PFJ");

        if (isJS()) {
            List<MachPhotoItmeBean> jsjList = machineMap.get("JSJ");
            if (CollectionUtils.isEmpty(jsjList)) {
                promptAddMachine();
                return;
            } else if (jsjList.size() > 1) {
                return;
            }
            setMachine(jsjList.get(0));
            return;
        }
        machineMap.remove("JSJ");

        if (isPD()) {
            List<MachPhotoItmeBean> dpList = machineMap.get("PDJ");
            if (CollectionUtils.isEmpty(dpList)) {
                promptAddMachine();
                return;
            } else if (dpList.size() > 1) {
                return;
            }
            setMachine(dpList.get(0));
            return;
        }
        machineMap.remove("PDJ");

        if (isPLSD()) {
            List<MachPhotoItmeBean> sdjList = machineMap.get("PLSDJ");
            if (CollectionUtils.isEmpty(sdjList)) {
                promptAddMachine();
                return;
            } else if (sdjList.size() > 1) {
                return;
            }
            setMachine(sdjList.get(0));
            return;
        }
        machineMap.remove("PLSDJ");

        if (isSGPC()) {
            List<MachPhotoItmeBean> sdjList = machineMap.get("SGPCJ");
            if (CollectionUtils.isEmpty(sdjList)) {
                promptAddMachine();
                return;
            } else if (sdjList.size() > 1) {
                return;
            }
            setMachine(sdjList.get(0));
            return;
        }
        machineMap.remove("SGPCJ");

        // Both plane checks return before the generic fallback. ZHIBAO is only removed after
        // isZhiBao below, so the plane check can still read it here.
        if (isPlaneZhiBao()) {
            List<MachPhotoItmeBean> jxList = machineMap.get("ZHIBAO");
            if (CollectionUtils.isEmpty(jxList)) {
                promptAddMachine();
                return;
            } else if (jxList.size() > 1) {
                return;
            }
            setMachine(jxList.get(0));
            return;
        } else if (isPlaneZhiBo()) {
            List<MachPhotoItmeBean> jxList = machineMap.get("WRJZHIBO");
            if (CollectionUtils.isEmpty(jxList)) {
                promptAddMachine();
                return;
            } else if (jxList.size() > 1) {
                return;
            }
            setMachine(jxList.get(0));
            return;
        }
        machineMap.remove("WRJZHIBO");

        // ZHIBAO is removed before the test. The prompt shows only when there are no ZHIBAO
        // machines and no other category is left. With no ZHIBAO machines but other categories
        // present, control falls through to the generic handling.
        if (isZhiBao()) {
            List<MachPhotoItmeBean> jxList = machineMap.get("ZHIBAO");
            machineMap.remove("ZHIBAO");
            if (CollectionUtils.isEmpty(jxList)
                    && machineMap.keySet().isEmpty()) {
                promptAddMachine();
                return;
            } else if (!CollectionUtils.isEmpty(jxList)) {
                if (jxList.size() == 1) {
                    setMachine(jxList.get(0));
                }
                return;
            }
        }
        machineMap.remove("ZHIBAO");

        // Everything was stripped by the removals above, so nothing fits this job.
        if (machineMap.keySet().isEmpty()) {
            promptAddMachine();
            return;
        }

        //中耕培土作业保留微耕机
        if (!isZGPT()) {
            machineMap.remove("WEIGENG");
        }

        // Checked again because removing WEIGENG may have emptied the map.
        if (machineMap.keySet().isEmpty()) {
            promptAddMachine();
            return;
        }


        // Several remaining categories leave the choice to the user. One category with one machine
        // is set; e.g. {GENGDI:[m1]} selects m1, while an empty list prompts to add a machine.
        String[] machineCategories = machineMap.keySet().toArray(new String[]{""});
        if (machineCategories.length > 1) {
            return;
        }
        List<MachPhotoItmeBean> machineList = machineMap.get(machineCategories[0]);
        if (CollectionUtils.isEmpty(machineList)) {
            promptAddMachine();
        } else if (machineList.size() == 1) {
            setMachine(machineList.get(0));
        }


    }

    /**
     * Null until onQueryBindWorkInfoSuccess; fillBindWorkInfo skips a null target, so the failure
     * path restores only the cached form.
     */
    private WorkBindTarget mWorkBindTarget;

    @Override
    public void onQueryBindWorkInfoSuccess(WorkBindTarget workBindTarget) {
        // Both the success and failure paths restore the form before the machine list is
        // requested, so the automatic machine choice always comes after restoration.
        mWorkBindTarget = workBindTarget;
        restoreCachedParams();
        mPresenter.queryMachineList(String.valueOf(mLoginBean.getSid()));
    }

    @Override
    public void onQueryBindWorkInfoFail() {
        restoreCachedParams();
        mPresenter.queryMachineList(String.valueOf(mLoginBean.getSid()));
    }

    /**
     * The machine last set by setMachine, or a blank bean after a manual pick or a cache restore.
     */
    MachPhotoItmeBean machPhotoItmeBeanToCache;
    /**
     * Camera number of the chosen machine; null means none. It decides the label format and
     * offline option here, whether the background-location prompt appears, and is passed to the
     * work monitor.
     */
    private String cameraNo;

    /**
     * Needs mMachCategoryMap from the machine list. The title is looked up by the machine's
     * category code, and when none exists the id, camera number and label keep their previous
     * values.
     */
    private void setMachine(MachPhotoItmeBean machPhotoItmeBean) {
        if (machPhotoItmeBean != null && mMachCategoryMap != null && !mMachCategoryMap.keySet().isEmpty()) {
            machPhotoItmeBeanToCache = machPhotoItmeBean;
            mMachName = machPhotoItmeBean.getCategory();
            mMachType = mMachCategoryMap.get(mMachName);
            if (mMachType != null && mMachType.length() > 0) {
                mMachId = machPhotoItmeBean.getId();
                cameraNo = machPhotoItmeBean.getCameraNo();
                String plate = machPhotoItmeBean.getPlate();
                if (machPhotoItmeBean.getCameraNo() != null) {
                    mTvOfflineWork.setVisibility(View.GONE);
                    mTvBuyTips.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(plate)) {
                        mTvMachinery.setText(String.format(Locale.CHINESE, "%s(设备号:%s) %s", mMachType, cameraNo, plate));
                    } else {
                        mTvMachinery.setText(String.format(Locale.CHINESE, "%s(设备号:%s)", mMachType, cameraNo));
                    }
                } else {
                    mTvOfflineWork.setVisibility(View.VISIBLE);
                    mTvBuyTips.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(plate)) {
                        mTvMachinery.setText(String.format(Locale.CHINESE, "%s(终端号:%d) %s", mMachType, mMachId, plate));
                    } else {
                        mTvMachinery.setText(String.format(Locale.CHINESE, "%s(终端号:%d)", mMachType, mMachId));
                    }
                }

            }
        }
    }

    /**
     * Used only when the cached machine id exists and is not working. The validator must accept
     * the code and the title must be non-empty. The label uses whatever cameraNo currently holds
     * and never includes a plate.
     */
    private void restoreCachedMachine(WorkParam param) {
        if (mMachineValidator.validateMachine(param.getMachName())
                && param.getMachType() != null && param.getMachType().length() > 0) {
            mMachId = param.getMachId();
            mMachName = param.getMachName();
            mMachType = param.getMachType();
            machPhotoItmeBeanToCache = new MachPhotoItmeBean();
            if (cameraNo != null) {
                mTvOfflineWork.setVisibility(View.GONE);
                mTvBuyTips.setVisibility(View.GONE);
                mTvMachinery.setText(String.format(Locale.CHINESE, "%s(设备号:%s)", mMachType, cameraNo));
            } else {
                mTvOfflineWork.setVisibility(View.VISIBLE);
                mTvBuyTips.setVisibility(View.VISIBLE);
                mTvMachinery.setText(String.format(Locale.CHINESE, "%s(终端号:%d)", mMachType, mMachId));
            }
        }
    }

    /**
     * Completion-mode prompt naming the machine type the offline record used; confirming opens the
     * add-machine page.
     */
    private void promptAddMachine(String categoryCode) {
        String title = MachineCateUtil.getMachineTitle(categoryCode);
        String content = String.format("本次%s离线作业使用的是[%s]，未找到对应的农机，请先去添加一台[%s]", category, title, title);
        PromptDialog promptDialog = new PromptDialog(mContext, content);
        promptDialog.setBtnText("再看看", "去添加");
        promptDialog.setConfirmBtnTextColor(R.color.color_orange);
        promptDialog.setOnClickConfirmListener(this::goAddMachine);
        promptDialog.setCancelable(false);
        promptDialog.show();
    }

    /**
     * The local category names the machine kind for the special work types and falls back to a
     * generic word; the job name comes from the field of the same name.
     */
    private void promptAddMachine() {
        String category = "农机";
        if (isChaYang()) {
            category = "插秧机";
        } else if (isPlaneZhiBao()) {
            category = "植保无人机";
        } else if (isPlaneZhiBo()) {
            category = "直播无人机";
        } else if (mMachineValidator.isZYSJDK()) {
            category = "打捆机或耕地机";
        }
        String title = SceneForensicsWriteInfoActivity.this.category;
        String content = String.format("没有符合本次%s的农机，请先添加%s", title, category);
        PromptDialog promptDialog = new PromptDialog(mContext, content);
        promptDialog.setBtnText("再看看", "去添加");
        promptDialog.setConfirmBtnTextColor(R.color.color_orange);
        promptDialog.setOnClickConfirmListener(() -> SceneForensicsWriteInfoActivity.this.goAddMachine());
        promptDialog.setCancelable(false);
        promptDialog.show();
    }

    /**
     * Opened with in_type 3 and a flag marking this page as the caller; an OK result triggers a
     * fresh machine-list query.
     */
    private void goAddMachine() {
        Bundle bundle = new Bundle();
        bundle.putInt("in_type", 3);
        bundle.putBoolean("fromWorkInfoWritePage", true);
        startActivityForResult(MachineDirectoryAddActivity.class, bundle, ADD_MACHINE_REQUEST);
    }

    /**
     * Each predicate below pairs a plant value with a work-type value. They decide which category
     * list onQueryMachineListMapSuccess reads and which wording promptAddMachine uses.
     */
    private boolean isChaYang() {
        return plants == Plant.NORMAL.getValue() && workType == WorkTypeEnum.RICE_TRANSPLANTING.getValue();
    }

    private boolean isRiceSG() {
        return plants == Plant.NORMAL.getValue() && workType == WorkTypeEnum.SHOUGE.getValue();
    }

    private boolean isPF() {
        return plants == Plant.SUGARCANE_BUILD.getValue() && workType == SugarBuildWorkType.PAOFEI.getValue();
    }

    private boolean isJS() {
        return plants == Plant.SUGARCANE_BUILD.getValue() && workType == SugarBuildWorkType.JIANSHI.getValue();
    }

    private boolean isPD() {
        return plants == Plant.SUGARCANE_BUILD.getValue() && workType == SugarBuildWorkType.PINGDI.getValue();
    }

    private boolean isPLSD() {
        return plants == Plant.SUGARCANE_BUILD.getValue() && workType == SugarBuildWorkType.POLONGSONGDOU.getValue();
    }

    private boolean isSGPC() {
        return plants == Plant.SUGARCANE_BUILD.getValue() && workType == SugarBuildWorkType.SUGENPINGCHA.getValue();
    }

    private boolean isZGPT() {
        return plants == Plant.SUGARCANE.getValue() && workType == WorkType.CULTIVATION_BANKING.getValue();
    }

    private boolean isJXPY() {
        return plants == Plant.NORMAL.getValue() && workType == WorkTypeEnum.JIXIEPAOYANG.getValue();
    }

    private boolean isBFSPY() {
        return plants == Plant.NORMAL.getValue() && workType == WorkTypeEnum.BEIFUSHIPAOYANG.getValue();
    }

    private boolean isBzForSoybeanOrCorn() {
        return (plants == Plant.SOYBEAN.getValue() || plants == Plant.CORN.getValue())
                && workType == OtherPlantWorkType.JIZHONG.getValue();
    }

    /**
     * Three plant and work-type pairs count here; for other plants, any plant that
     * Plant.isOtherPlant accepts qualifies with JIFANG.
     */
    private boolean isZhiBao() {
        return (plants == Plant.SUGARCANE.getValue() && workType == WorkType.ZZ_ZHIBAO.getValue())
                || (plants == Plant.NORMAL.getValue() && workType == WorkTypeEnum.SELF_PROPELLED.getValue())
                || (Plant.isOtherPlant(plants) && workType == OtherPlantWorkType.JIFANG.getValue());
    }

    /**
     * The four pairs cover the sugarcane, normal, oil-tea and mango plants; all of them read the
     * ZHIBAO list.
     */
    private boolean isPlaneZhiBao() {
        return (plants == Plant.SUGARCANE.getValue() && workType == WorkType.WRJ_ZHIBAO.getValue())
                || (plants == Plant.NORMAL.getValue() && workType == WorkTypeEnum.UAV_PLANT_PROTECTION.getValue())
                || (plants == Plant.OILTEA.getValue() && workType == OilTeaWorkType.WRJZB.getValue())
                || (plants == Plant.MANGO.getValue() && workType == MangoWorkType.WRJZB.getValue());
    }

    private boolean isPlaneZhiBo() {
        return (plants == Plant.OILSEED.getValue() && workType == OtherPlantWorkType.WRJZHIBO.getValue())
                || (plants == Plant.NORMAL.getValue() && workType == WorkTypeEnum.WRJ_ZHIBO.getValue());
    }

    /**
     * Completion mode only: returns the new plot id and the machine id, both as strings, and
     * closes the page.
     */
    private void updateLocalWorkToServer(PlotBean plotBean) {
        Intent intent = new Intent();
        intent.putExtra("key_work_area_id", String.valueOf(plotBean.getId()));
        intent.putExtra("machId", String.valueOf(mMachId));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void lookWorkInfoSuc(WorkInfo workInfo) {
        // Fills the principal name and phone only when the reply reports that it holds info.
        if (workInfo.haveInfo()) {
            etPrincipalName.setText(workInfo.getContact());
            etFarmerPhone.setText(workInfo.getMobile());
        }
    }


    /**
     * Requests five permissions at once; the subscriber gets a single flag that is true only when
     * all of them are granted. Seedling jobs open the seedling work page directly, passing the
     * device id as "macthid" when non-zero, and this page stays open. Other jobs go on to the
     * background-location step.
     */
    private void requirePermission(PlotBean plotBean) {
        RxPermissions rxPermission = new RxPermissions(this);
        disposable =
                rxPermission
                        .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION) // ask single or multiple permission once
                        .subscribe(granted -> {
                            if (granted) {
                                if (isYuyang()) {
                                    Bundle bundle = YuyangWorkAcitvity.getBundle(plotBean.getId() + "", plotBean.getOid(), plants, plotBean.getWorkType());
                                    bundle.putInt(FORMULA_MODE, mode);
                                    if (mMachId != 0) {
                                        bundle.putLong("macthid", mMachId);
                                    }
                                    startActivity(YuyangWorkAcitvity.class, bundle);
                                } else {
                                    requireBackgroundLocationPermission(plotBean);
                                }

                            } else {
                                // Oups permission denied
                                showLongToast("请先许可权限");
                            }
                        });
    }

    /**
     * Before Android 10 there is no separate background-location permission, so the work screen
     * opens at once. On newer versions the dialog appears only when that permission is missing and
     * the machine has no camera. Whatever the user answers, goActualBlock runs after the request.
     */
    private void requireBackgroundLocationPermission(PlotBean plotBean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            goActualBlock(plotBean);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED
                && cameraNo == null) {
            MessageDialog.show("温馨提示", "为了更好的为您记录作业信息，建议您将定位权限设置为始终允许")
                    .setOkButton("确定")
                    .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                        @Override
                        public boolean onClick(MessageDialog baseDialog, View v) {
                            RxPermissions rxPermission = new RxPermissions(SceneForensicsWriteInfoActivity.this);

                            disposable = rxPermission
                                    .request(Manifest.permission.ACCESS_BACKGROUND_LOCATION) // ask single or multiple permission once
                                    .subscribe(granted -> goActualBlock(plotBean));
                            return false;
                        }
                    });
        } else {
            goActualBlock(plotBean);
        }
    }

    private boolean shouldUseSinglePicMode(PlotBean plotBean) {
        //百色市右江区的甘蔗中耕培土作业使用单图模式
        return "右江区".equals(plotBean.getArea())
                && "百色市".equals(plotBean.getCity())
                && plants == Plant.SUGARCANE.getValue()
                && workType == WorkType.CULTIVATION_BANKING.getValue();
    }

    /**
     * Mode 0 opens the auto-diagram page with the bundle, leaving out machId when it is 0. Mode 1
     * launches the work monitor with the same data plus cameraNo and the plot's workId. The page
     * finishes in both cases.
     */
    private void goActualBlock(PlotBean plotBean) {
        Bundle bundle = new Bundle();
        bundle.putString("bid_id", plotBean.getId() + "");
        bundle.putString("oid", plotBean.getOid());

        bundle.putString("key_machine_name", mMachName);
        bundle.putString("key_machine_type", mMachType);
        bundle.putBoolean("key_single_pic", shouldUseSinglePicMode(plotBean));
        bundle.putInt("plants", plants);
        bundle.putInt("work_type", workType);
        bundle.putInt(FORMULA_MODE, mode);
        if (mMachId != 0) {
            bundle.putLong("machId", mMachId);
        }
        bundle.putString("address", mTvAddress.getText().toString());
        if (mode == 0) {
            startActivity(ActualBlockDiagramAutoActivity2.class, bundle);
        } else {
            Log.d("MYTAG", "WorkId" + plotBean.getWorkId());
            Log.d("MYTAG", "workId" + workId);
            WorkMonitorActivity.launchOnlineWork(this, new MachineCategory(mMachName, mMachType),
                    plants, workType, plotBean.getOid(), String.valueOf(plotBean.getId()),
                    mMachId, mTvAddress.getText().toString(),
                    shouldUseSinglePicMode(plotBean),
                    cameraNo, plotBean.getWorkId());
        }

        finish();
    }


    /**
     * With no downloaded offline city maps, a warning appears whose confirm still starts offline
     * work. With maps present, or if the offline map manager throws, offline work starts straight
     * away.
     */
    private void checkLocalOfflineMap() {
        try {
            OfflineMapManager mapManager = new OfflineMapManager(this, null);
            ArrayList<OfflineMapCity> offlineMapCities = mapManager.getDownloadOfflineMapCityList();
            if (CollectionUtils.isEmpty(offlineMapCities)) {
                PromptDialog promptDialog = new PromptDialog(mContext, getString(R.string.msg_no_local_map));
                promptDialog.setBtnText("再看看", "开始作业");
                promptDialog.setConfirmBtnTextColor(R.color.color_orange);
                promptDialog.setOnClickConfirmListener(this::goOfflineActualBlock);
                promptDialog.setCancelable(false);
                promptDialog.show();
            } else {
                goOfflineActualBlock();
            }
        } catch (Exception e) {
            goOfflineActualBlock();
        }
    }



    private void goOfflineActualBlock() {
        // Hands the current plant and work type to the offline machine-type selection.
        SelectItemActivity.launchForOfflineWorkToSelectMachineType(this, plants, workType);
    }


    @Override
    protected void onDestroy() {
        // Disposes a pending permission request, so its callback cannot launch screens for a
        // destroyed page.
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Unbinding only when a binder was received keeps the unbind paired with a completed
        // binding. Stopping the service only while no terminal is connected leaves a live
        // connection running.
        if (mBleDeviceServiceBinder != null) {
            if (!mBleDeviceServiceBinder.getService().isBleDeviceConnected()) {
                stopService(new Intent(this, BleDeviceService.class));
            }
            unbindService(mBleServiceConnection);
        }
    }

    /**
     * Holds the activity weakly, so the span kept by the text view does not keep the page
     * reachable by itself; once the reference is cleared, clicks do nothing.
     */
    private static class MyClickableSpan extends ClickableSpan {
        private WeakReference<SceneForensicsWriteInfoActivity> weakReference;

        MyClickableSpan(SceneForensicsWriteInfoActivity activity) {
            weakReference = new WeakReference<>(activity);
        }


        @Override
        public void onClick(View widget) {
            if (weakReference.get() != null) {
                weakReference.get().goToShop();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Skips the default link styling, so no underline or link colour is applied and the
            // orange foreground from SpanUtils stays.
            ds.setUnderlineText(false);
        }
    }
}
