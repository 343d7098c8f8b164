/*
 * Collects and submits an emergency demand for either farm machines or hired workers. The kind is
 * read once in initView from the "emergency_release_type" extra into type, which decides which
 * input rows are shown and which branch submit validates. Unit, crop and address choices come back
 * through onActivityResult from picker screens started in onClick, and dates come from one shared
 * SelectTimeDialog steered by flagTime. A voice note is recorded only after the audio and storage
 * permission request is granted. The publishing fee is fetched from the presenter at start into
 * the fee label, submit sends the form through mPresenter.addEmergDemandGate, and on success the
 * presenter's callback opens the payment screen and closes this one.
 */
package com.norvovel.android.tuba40.allActivity.emergency;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiarui.base.bases.AppManager;
import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.fcpermission.FcPermissions;
import com.jiarui.base.fcpermission.impl.FcPermissionsCallbacks;
import com.jiarui.base.utils.StringUtils;
import com.jiarui.base.utils.ToastUitl;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.bidInviting.AddAddressActivity;
import com.norvovel.android.tuba40.allActivity.bidInviting.OrderPayActivity;
import com.norvovel.android.tuba40.allActivity.bidInviting.ReleaseServicePresenter;
import com.norvovel.android.tuba40.allActivity.bidInviting.ReleaseServiceView;
import com.norvovel.android.tuba40.allActivity.bidInviting.SelectItemActivity;
import com.norvovel.android.tuba40.allActivity.bidInviting.SelectUnitActivity;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.AddAddressBean;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.ReleaseResultBean;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.SelectAddressBean;
import com.norvovel.android.tuba40.appContext.MyApp;
import com.norvovel.android.tuba40.bean.UserLoginBiz;
import com.norvovel.android.tuba40.dialog.PromptDialog;
import com.norvovel.android.tuba40.record.PlayTextView;
import com.norvovel.android.tuba40.record.RecordDialog;
import com.norvovel.android.tuba40.record.RecordImageView;
import com.norvovel.android.tuba40.record.RecordService;
import com.norvovel.android.tuba40.utils.CashierInputFilter;
import com.norvovel.android.tuba40.widget.time.DateUtils;
import com.norvovel.android.tuba40.widget.time.SelectTimeDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReleaseFourEmergencyActivity extends BaseActivity<ReleaseServicePresenter> implements FcPermissionsCallbacks, ReleaseServiceView {
    /**
     * Request code for the crop picker in SelectItemActivity; its "result_item" text replaces the
     * crop label, which submit then reads back as the crop.
     */
    public static final int REQUEST_CODE_CROP = 55;
    /**
     * 作业地址
     */
    public static final int REQUEST_CODE_ADDRESS = 11;
    /**
     * 人工单价
     */
    public static final int REQUEST_CODE_UNIT = 22;
    /**
     * 人工总工作量
     */
    public static final int REQUEST_CODE_WORK_UNIT = 33;
    /**
     * 收割面积单位
     */
    public static final int REQUEST_CODE_MU_UNIT = 44;
    @BindView(R.id.act_release_service_shuoming)
    ImageView mActReleaseServiceShuoming;
    /**
     * 人工类型
     */
    @BindView(R.id.act_release_emergency_lr_pop_type)
    LinearLayout mActReleaseEmergencyLrPopType;
    @BindView(R.id.act_release_emergency_ed_pop_num)
    EditText act_release_emergency_ed_pop_num;
    @BindView(R.id.act_release_emergency_tv_pop_num)
    TextView act_release_emergency_tv_pop_num;
    @BindView(R.id.act_release_emergency_lr_pop_num)
    LinearLayout act_release_emergency_lr_pop_num;
    /**
     * 收割面积
     */
    @BindView(R.id.act_release_emergency_tv_acres_num_unit)
    TextView act_release_emergency_tv_acres_num_unit;
    @BindView(R.id.act_release_emergency_acres_num_shuoming)
    ImageView mActReleaseEmergencyAcresNumShuoming;
    /**
     * 报价
     */
    @BindView(R.id.act_release_emergency_ed_reward)
    EditText mActReleaseEmergencyEdReward;
    @BindView(R.id.act_release_emergency_tv_reward_unit)
    TextView mActReleaseEmergencyTvRewardUnit;
    /**
     * 紧急时间
     */
    @BindView(R.id.act_release_service_start_time)
    TextView mActReleaseServiceStartTime;
    @BindView(R.id.act_release_service_end_time)
    TextView mActReleaseServiceEndTime;
    /**
     * 作业地址
     */
    @BindView(R.id.act_release_service_address)
    TextView mActReleaseServiceAddress;
    /**
     * 作业内容描述
     */
    @BindView(R.id.act_release_service_describe)
    EditText mActReleaseServiceDescribe;
    /**
     * 录音
     */
    @BindView(R.id.act_release_service_record_img)
    RecordImageView mActReleaseServiceRecordImg;
    @BindView(R.id.act_release_service_record_play)
    PlayTextView mActReleaseServiceRecordPlay;
    @BindView(R.id.act_release_service_record_layout)
    LinearLayout mActReleaseServiceRecordLayout;
    /**
     * 手续费
     */
    @BindView(R.id.act_release_service_fee)
    TextView mActReleaseServiceFee;
    @BindView(R.id.act_release_service_submit)
    TextView mActReleaseServiceSubmit;
    /**
     * 农作物
     */
    @BindView(R.id.act_release_emergency_lr_crop)
    LinearLayout mActReleaseEmergencyLrCrop;
    @BindView(R.id.act_release_emergency_tv_crop)
    TextView mActReleaseEmergencyTvCrop;
    @BindView(R.id.act_release_emergency_view_crop)
    View mActReleaseEmergencyViewCrop;
    /**
     * 农机数量
     */
    @BindView(R.id.act_release_emergency_lr_num)
    LinearLayout mActReleaseEmergencyLrNum;
    @BindView(R.id.act_release_emergency_ed_num)
    EditText mActReleaseEmergencyEdNum;
    @BindView(R.id.act_release_emergency_tv_num)
    TextView act_release_emergency_tv_num;
    @BindView(R.id.act_release_emergency_view_num)
    View mActReleaseEmergencyViewNum;
    @BindView(R.id.act_release_emergency_lr_acres_num)
    LinearLayout mActReleaseEmergencyLrAcresNum;
    @BindView(R.id.act_release_emergency_ed_acres_num)
    EditText mActReleaseEmergencyEdAcresNum;
    @BindView(R.id.act_release_emergency_view_acres_num)
    View act_release_emergency_view_acres_num;
    /**
     * 限制人数
     */
    @BindView(R.id.act_release_service_limit_rb_bx)
    RadioButton mActReleaseServiceLimitRbBx;
    @BindView(R.id.act_release_service_limit_rb_x)
    RadioButton mActReleaseServiceLimitRbX;
    @BindView(R.id.act_release_service_limit_rg)
    RadioGroup mActReleaseServiceLimitRg;
    @BindView(R.id.act_release_service_limit_lr)
    LinearLayout mActReleaseServiceLimitLr;
    @BindView(R.id.act_release_service_limit_view)
    View mActReleaseServiceLimitView;
    /**
     * 工作量
     */
    @BindView(R.id.act_release_emergency_lr_workload)
    LinearLayout mActReleaseEmergencyLrWorkload;
    @BindView(R.id.act_release_emergency_tv_workload)
    TextView mActReleaseEmergencyTvWorkload;
    @BindView(R.id.act_release_emergency_ed_workload)
    EditText mActReleaseEmergencyEdWorkload;
    @BindView(R.id.act_release_emergency_view_workload)
    View act_release_emergency_view_workload;
    /**
     * The worker-type row is a free-text EditText, and for worker demands its text is sent in the
     * same argument position that machine demands use for the crop.
     */
    @BindView(R.id.act_release_emergency_tv_pop_type)
    EditText mActReleaseEmergencyTvPopType;
    @BindView(R.id.act_release_emergency_view_pop_type)
    View mActReleaseEmergencyViewPopType;
    @BindView(R.id.act_release_emergency_view_pop_num)
    View act_release_emergency_view_pop_num;
    /**
     * Title chosen by type in initView and shown in tv_title; it stays null if type matches none
     * of the four known kinds.
     */
    private String titleText;
    /**
     * Kind of demand from the launching intent; the switches here all expect "artificial",
     * "sg_machine", "gd_machine" or "wrzb_machine", and the value picks the category, the visible
     * rows and the submit branch.
     */
    private String type;
    private SelectTimeDialog selectTimeDialog;
    private RecordDialog mRecordDialog;
    /**
     * Address list last returned by AddAddressActivity; it is handed back to that screen so
     * earlier entries can be edited, and submit reads it to build the address string.
     * onActivityResult clears the address label whenever the returned list is null or empty, so a
     * non-empty label normally goes with a non-empty list.
     */
    private ArrayList<AddAddressBean> addressData;
    /**
     * 0: 开始时间, 1: 结束时间
     */
    private int flagTime = 0;
    /**
     * Source of the logged-in user's id, passed as the first argument of each submit call.
     */
    private UserLoginBiz mUserLoginBiz;
    /**
     * Service item name fixed by type in initView and sent with every unit request and submission;
     * it stays null if type matched none of the known kinds, which is what the "请先选择人工类型" checks
     * in onClick catch.
     */
    private String serviceItem;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are applied below, so a cancelled picker leaves the current
        // labels and addressData untouched.
        super.onActivityResult(requestCode, resultCode, data);
        //RESULT_CANCELED = 0;  RESULT_OK = -1;
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_ADDRESS:
                    // The unit is read from the label that matches the demand kind: the acreage
                    // unit for the three machine kinds, the workload unit for workers. Each
                    // address line then shows its amount in the unit currently on screen.
                    String unit = null;
                    switch (type) {
                        case "wrzb_machine":
                        case "sg_machine":
                        case "gd_machine":
                            unit = getAcresNumUnit();
                            break;
                        case "artificial":
                            unit = getWorkloadUnit();
                            break;
                    }
                    addressData = data.getParcelableArrayListExtra("result_address");
                    // A missing or empty result empties the address label, so submit asks for an
                    // address again.
                    if (addressData == null || addressData.size() <= 0) {
                        mActReleaseServiceAddress.setText("");
                        break;
                    }
                    // Each address becomes a black "(n)address" part followed by a grey " (amount
                    // unit)" part, with "<br>" between entries; for example two entries of 5 and 3
                    // with unit 亩 render as "(1)… (5亩)" on one line and "(2)… (3亩)" on the next.
                    StringBuffer addrBuffer = new StringBuffer();
                    for (int i = 0; i < addressData.size(); i++) {
                        AddAddressBean addAddressBean = addressData.get(i);
                        if (i != 0) {
                            addrBuffer.append("<br>");
                        }
                        addrBuffer.append("<font color='#000000' size='24'>" + "(" + (i + 1) + ")" + addAddressBean.getSelectAddressBean().getAddressStr() + "</font>");
                        addrBuffer.append("<font color='#999999' size='24'>" + " (" + addAddressBean.getMuNum() + unit + ")" + "</font>");
                    }
                    // Html.fromHtml turns the font tags into styled text; the plain text of this
                    // label is what submit later checks for emptiness.
                    mActReleaseServiceAddress.setText(Html.fromHtml(addrBuffer.toString()));
                    break;
                case REQUEST_CODE_UNIT:
                    // Picker results replace label text directly; submit reads these labels back
                    // as the reward unit, workload unit and acreage unit.
                    String rewardUnit = data.getStringExtra("result_unit");
                    mActReleaseEmergencyTvRewardUnit.setText(rewardUnit);
                    break;
                case REQUEST_CODE_WORK_UNIT:
                    String workUnit = data.getStringExtra("result_unit");
                    mActReleaseEmergencyTvWorkload.setText(workUnit);
                    break;
                case REQUEST_CODE_MU_UNIT:
                    String unitStr = data.getStringExtra("result_unit");
                    act_release_emergency_tv_acres_num_unit.setText(unitStr);
                    break;
                case REQUEST_CODE_CROP:
                    String itemTxt = data.getStringExtra("result_item");
                    mActReleaseEmergencyTvCrop.setText(itemTxt);
                    break;
            }
        }
    }

    @OnClick({R.id.act_release_emergency_lr_crop, R.id.act_release_emergency_tv_acres_num_unit,
            R.id.act_release_emergency_tv_reward_unit, R.id.act_release_emergency_tv_workload, R.id.act_release_service_shuoming,
            R.id.act_release_service_start_time, R.id.act_release_service_end_time, R.id.act_release_service_address,
            R.id.act_release_service_submit, R.id.act_release_service_record_img})
    public void onClick(View view) {
        // A fresh Bundle is built on each click and filled only by the branch that starts another
        // screen.
        Bundle bundle = new Bundle();
        // Category stays MACHINE unless type is "artificial", which makes it WORKER; it is sent to
        // the unit picker and with the submitted demand.
        String category = "MACHINE";//MACHINE:农机， WORKER:人工
        if ("sg_machine".equals(type)
                || "gd_machine".equals(type)
                || "wrzb_machine".equals(type)) {
            category = "MACHINE";
        } else if ("artificial".equals(type)) {
            category = "WORKER";
        }
        switch (view.getId()) {
            case R.id.act_release_emergency_lr_crop://请选择作物
                bundle.putString("type", "is_crop");
                startActivityForResult(SelectItemActivity.class, bundle, REQUEST_CODE_CROP);
                break;
            case R.id.act_release_emergency_tv_acres_num_unit://面积单位
                // The unit picker requests share "CUT_EMERG", the category and serviceItem, and
                // differ in unit_category and in the request code, which decides which label
                // onActivityResult fills.
                bundle.putString("biz_module", "CUT_EMERG");
                bundle.putString("category", category);
                bundle.putString("service_item", serviceItem);
                bundle.putString("unit_category", "ACREAGE");// ACREAGE:面积   SALARY:人工单价
                bundle.putString("unit_type", "单位");
                startActivityForResult(SelectUnitActivity.class, bundle, REQUEST_CODE_MU_UNIT);
                break;
            case R.id.act_release_emergency_tv_reward_unit: //人工单价
                // serviceItem is set in initView for each known type, so this guard fires only
                // when the type extra matched none of them.
                if (StringUtils.isEmpty(serviceItem)) {
                    showShortToast("请先选择人工类型");
                    return;
                }
                bundle.putString("biz_module", "CUT_EMERG");
                bundle.putString("category", category);
                bundle.putString("service_item", serviceItem);
                bundle.putString("unit_category", "SALARY");// ACREAGE:面积   SALARY:人工单价
                bundle.putString("unit_type", "单位");
                startActivityForResult(SelectUnitActivity.class, bundle, REQUEST_CODE_UNIT);
                break;
            case R.id.act_release_emergency_tv_workload://人工总工作量
                if (StringUtils.isEmpty(serviceItem)) {
                    showShortToast("请先选择人工类型");
                    return;
                }
                bundle.putString("biz_module", "CUT_EMERG");
                bundle.putString("category", category);
                bundle.putString("service_item", serviceItem);
                // The workload unit uses the same ACREAGE unit list as the acreage picker, but its
                // result lands in the workload label through REQUEST_CODE_WORK_UNIT.
                bundle.putString("unit_category", "ACREAGE");// ACREAGE:面积   SALARY:人工单价
                bundle.putString("unit_type", "单位");
                startActivityForResult(SelectUnitActivity.class, bundle, REQUEST_CODE_WORK_UNIT);
                break;
            case R.id.act_release_service_shuoming:
                PromptDialog promptDialog = new PromptDialog(mContext, "手续费是为了尽可能防止平台出现虚假需求，而适当收取的费用。");
                promptDialog.setTitle("温馨提示");
                promptDialog.setConfirmBtnText("知道了");
                promptDialog.hiddenCancel();
                promptDialog.show();
                break;
            case R.id.act_release_service_start_time:
                // flagTime tells the shared date dialog's listener which label to fill; it has to
                // be set before show() because one dialog serves both the start and the end date.
                flagTime = 0;
                selectTimeDialog.show();
                break;
            case R.id.act_release_service_end_time:
                flagTime = 1;
                selectTimeDialog.show();
                break;
            case R.id.act_release_service_address:
                // The current list and the active unit go to AddAddressActivity so it shows
                // existing entries with the same unit used for the address label here.
                String addressUnit = null;
                switch (type) {
                    case "wrzb_machine":
                    case "sg_machine":
                    case "gd_machine":
                        addressUnit = getAcresNumUnit();
                        break;
                    case "artificial":
                        addressUnit = getWorkloadUnit();
                        break;
                }
                bundle.putParcelableArrayList("address_data", addressData);
                bundle.putString("unit", addressUnit);
                startActivityForResult(AddAddressActivity.class, bundle, REQUEST_CODE_ADDRESS);
                break;
            case R.id.act_release_service_record_img:
                // Recording does not start here; the permission request comes first, and
                // onPermissionsGranted opens the record dialog.
                initPermission();
                break;
            case R.id.act_release_service_submit:
                // All fields are read as text before the type switch; each branch uses only the
                // ones that belong to its kind.
                String oneMaxSupply = mActReleaseEmergencyEdNum.getText().toString();//oneMaxSupply
                String oneMaxUnit = act_release_emergency_tv_num.getText().toString();//oneMaxUnit

                String reward = mActReleaseEmergencyEdReward.getText().toString();//reward
                String rewardUnit = mActReleaseEmergencyTvRewardUnit.getText().toString();//rewardUnit

                String crop = mActReleaseEmergencyTvCrop.getText().toString();//serviceContent

                String demandScale = mActReleaseEmergencyEdAcresNum.getText().toString();//demandScale
                String demandScaleUnit = act_release_emergency_tv_acres_num_unit.getText().toString();//demandScaleUnit

                String startTime = mActReleaseServiceStartTime.getText().toString();//urgentStartTime
                String endTime = mActReleaseServiceEndTime.getText().toString();//urgentEndTime

                String addNum = mActReleaseServiceAddress.getText().toString();//addNum
                String payFee = mActReleaseServiceFee.getText().toString();//payFee

                String serviceDesc = mActReleaseServiceDescribe.getText().toString();//serviceDesc

                //人工类型
                String popType = mActReleaseEmergencyTvPopType.getText().toString();
                //工作人数
                String popNum = act_release_emergency_ed_pop_num.getText().toString();
                String popNumUnit = act_release_emergency_tv_pop_num.getText().toString();
                //工作量
                String popWorkload = mActReleaseEmergencyEdWorkload.getText().toString();
                String popWorkloadUnit = mActReleaseEmergencyTvWorkload.getText().toString();

                switch (type) {
                    case "sg_machine":
                    case "gd_machine":
                    case "wrzb_machine":
                        // Checks run in order and stop at the first failure with a single toast,
                        // so one tap reports only the first missing or invalid field.
                        if (StringUtils.isEmpty(oneMaxSupply)) {
                            ToastUitl.showShort(this, "请输入您需要多少台农机");
                            return;
                        }
                        if (StringUtils.isEmpty(reward)) {
                            ToastUitl.showShort(this, "请输入您给的酬劳");
                            return;
                        }
                        // The crop label still holding its prompt text means no crop was picked.
                        if (crop.equals("请选择农作物")) {
                            ToastUitl.showShort(this, "请选择农作物");
                            return;
                        }

                        if (StringUtils.isEmpty(demandScale)) {
                            ToastUitl.showShort(this, "请输入总数");
                            return;
                        }
                        if (StringUtils.isEmpty(startTime)) {
                            ToastUitl.showShort(this, "请选择开始时间");
                            return;
                        }
                        if (StringUtils.isEmpty(endTime)) {
                            ToastUitl.showShort(this, "请选择结束时间");
                            return;
                        }
                        // Both dates are parsed by DateUtils with "yyyy-MM-dd"; a start before
                        // today or an end before the start blocks the submit with its toast.
                        if (DateUtils.timeLtCurrentTime(startTime, "yyyy-MM-dd")) {
                            showShortToast("开始时间不能小于今天");
                            return;
                        }
                        if (DateUtils.endTimeLtStartTime(startTime, endTime, "yyyy-MM-dd")) {
                            showShortToast("结束时间不能小于开始时间");
                            return;
                        }
                        if (StringUtils.isEmpty(addNum)) {
                            ToastUitl.showShort(this, "请选择作业地址");
                            return;
                        }

                        // A fee label of exactly "0" triggers a fresh fee request instead of
                        // submitting; the user has to tap again once getFeeSuc has updated the
                        // label.
                        if ("0".equals(payFee)) {
                            requestFee();
                            return;
                        }
                        // Each address is flattened to province-city-district- -
                        // -address-longitude-latitude-amount, with town and village sent as single
                        // spaces, and entries are joined by commas with no trailing comma; for
                        // example two addresses give "P-C-D- - -A-lon-lat-5,P2-C2-D2- -
                        // -A2-lon2-lat2-3".
                        StringBuffer addrBuffer = new StringBuffer();
                        for (int i = 0; i < addressData.size(); i++) {
                            AddAddressBean addAddressBean = addressData.get(i);
                            SelectAddressBean selectAddressBean = addAddressBean.getSelectAddressBean();
                            addrBuffer.append(selectAddressBean.getProvince());//省
                            addrBuffer.append("-");
                            addrBuffer.append(selectAddressBean.getCity());//市
                            addrBuffer.append("-");
                            addrBuffer.append(selectAddressBean.getDistrict());//区县
                            addrBuffer.append("-");
                            addrBuffer.append(" ");//镇
                            addrBuffer.append("-");
                            addrBuffer.append(" ");//村
                            addrBuffer.append("-");
                            addrBuffer.append(selectAddressBean.getAddressStr());//具体位置
                            addrBuffer.append("-");
                            addrBuffer.append(selectAddressBean.getLongitude());//经度
                            addrBuffer.append("-");
                            addrBuffer.append(selectAddressBean.getLatitude());//纬度
                            addrBuffer.append("-");
                            addrBuffer.append(addAddressBean.getMuNum());//作业面积
                            if (i != addressData.size() - 1) {
                                addrBuffer.append(",");
                            }
                        }

                        // The voice file at RecordService.AUDIO_URL is attached only while the
                        // record layout is visible, and the record dialog's confirm callback is
                        // what shows or hides that layout.
                        File lastFile = null;
                        if (mActReleaseServiceRecordLayout.getVisibility() == View.VISIBLE) {
                            lastFile = new File(RecordService.AUDIO_URL);
                        }
                        // 农机
                        mPresenter.addEmergDemandGate(mUserLoginBiz.readUserInfo().getId(),
                                category, serviceItem, crop, oneMaxSupply, oneMaxUnit, demandScale, demandScaleUnit,
                                reward, rewardUnit, startTime, endTime, payFee, addrBuffer.toString(), serviceDesc, lastFile);
                        break;
                    case "artificial":
                        // The worker branch checks work type, head count, reward, workload, dates
                        // and address; crop, machine count and acreage are not checked because
                        // initView hides those rows for this kind.
                        if (StringUtils.isEmpty(popType)) {
                            ToastUitl.showShort(this, "请输入作业内容");
                            return;
                        }
                        if (StringUtils.isEmpty(popNum)) {
                            ToastUitl.showShort(this, "请输入您需要的人数");
                            return;
                        }
                        if (StringUtils.isEmpty(reward)) {
                            ToastUitl.showShort(this, "请输入您给的酬劳");
                            return;
                        }
                        if (StringUtils.isEmpty(popWorkload)) {
                            ToastUitl.showShort(this, "请输入大概工作量");
                            return;
                        }
                        if (StringUtils.isEmpty(startTime)) {
                            ToastUitl.showShort(this, "请选择开始时间");
                            return;
                        }
                        if (StringUtils.isEmpty(endTime)) {
                            ToastUitl.showShort(this, "请选择结束时间");
                            return;
                        }
                        if (DateUtils.timeLtCurrentTime(startTime, "yyyy-MM-dd")) {
                            showShortToast("开始时间不能小于今天");
                            return;
                        }
                        if (DateUtils.endTimeLtStartTime(startTime, endTime, "yyyy-MM-dd")) {
                            showShortToast("结束时间不能小于开始时间");
                            return;
                        }
                        if (StringUtils.isEmpty(addNum)) {
                            ToastUitl.showShort(this, "请选择作业地址");
                            return;
                        }

                        if ("0".equals(payFee)) {
                            requestFee();
                            return;
                        }
                        // Same address encoding as the machine branch, built from the same
                        // addressData list.
                        StringBuffer addrBuffer1 = new StringBuffer();
                        for (int i = 0; i < addressData.size(); i++) {
                            AddAddressBean addAddressBean = addressData.get(i);
                            SelectAddressBean selectAddressBean = addAddressBean.getSelectAddressBean();
                            addrBuffer1.append(selectAddressBean.getProvince());//省
                            addrBuffer1.append("-");
                            addrBuffer1.append(selectAddressBean.getCity());//市
                            addrBuffer1.append("-");
                            addrBuffer1.append(selectAddressBean.getDistrict());//区县
                            addrBuffer1.append("-");
                            addrBuffer1.append(" ");//镇
                            addrBuffer1.append("-");
                            addrBuffer1.append(" ");//村
                            addrBuffer1.append("-");
                            addrBuffer1.append(selectAddressBean.getAddressStr());//具体位置
                            addrBuffer1.append("-");
                            addrBuffer1.append(selectAddressBean.getLongitude());//经度
                            addrBuffer1.append("-");
                            addrBuffer1.append(selectAddressBean.getLatitude());//纬度
                            addrBuffer1.append("-");
                            addrBuffer1.append(addAddressBean.getMuNum());//作业面积
                            if (i != addressData.size() - 1) {
                                addrBuffer1.append(",");
                            }
                        }

                        File lastFile1 = null;
                        if (mActReleaseServiceRecordLayout.getVisibility() == View.VISIBLE) {
                            lastFile1 = new File(RecordService.AUDIO_URL);
                        }
                        // 人工
                        mPresenter.addEmergDemandGate(mUserLoginBiz.readUserInfo().getId(),
                                category, serviceItem, popType, popNum, popNumUnit, popWorkload, popWorkloadUnit,
                                reward, rewardUnit, startTime, endTime, payFee, addrBuffer1.toString(), serviceDesc, lastFile1);
                        break;

                }
                break;
        }
    }

    @Override
    public void initPresenter() {
        // The presenter is given this activity as its view, so its results come back through the
        // ReleaseServiceView methods below.
        mPresenter = new ReleaseServicePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_release_four_emergency;
    }

    @Override
    public void initView() {
        // Both the acreage and the reward fields get a CashierInputFilter; setFilters takes the
        // whole array, so any filters from the layout are replaced.
        mActReleaseEmergencyEdAcresNum.setFilters(new InputFilter[]{new CashierInputFilter()});
        mActReleaseEmergencyEdReward.setFilters(new InputFilter[]{new CashierInputFilter()});
        mUserLoginBiz = UserLoginBiz.getInstance(this);
        // The head-count limit row and its divider are hidden for every kind of demand.
        mActReleaseServiceLimitView.setVisibility(View.GONE);
        mActReleaseServiceLimitLr.setVisibility(View.GONE);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Each kind fixes the title and serviceItem and hides the other kind's rows: workers
            // lose the crop, machine-count and acreage rows and get a preset "元/天" reward unit,
            // while the three machine kinds lose the worker-type, head-count and workload rows.
            type = extras.getString("emergency_release_type");
            switch (type) {
                case "artificial":
                    titleText = "人工";
                    serviceItem = "人工";
                    mActReleaseEmergencyTvRewardUnit.setText("元/天");
                    mActReleaseEmergencyLrNum.setVisibility(View.GONE);
                    mActReleaseEmergencyViewNum.setVisibility(View.GONE);
                    mActReleaseEmergencyLrCrop.setVisibility(View.GONE);
                    mActReleaseEmergencyViewCrop.setVisibility(View.GONE);
                    mActReleaseEmergencyLrAcresNum.setVisibility(View.GONE);
                    act_release_emergency_view_acres_num.setVisibility(View.GONE);
                    break;
                case "sg_machine":
                    titleText = "收割机";
                    serviceItem = "收割";
                    mActReleaseEmergencyLrPopType.setVisibility(View.GONE);
                    mActReleaseEmergencyViewPopType.setVisibility(View.GONE);
                    act_release_emergency_lr_pop_num.setVisibility(View.GONE);
                    act_release_emergency_view_pop_num.setVisibility(View.GONE);
                    mActReleaseEmergencyLrWorkload.setVisibility(View.GONE);
                    act_release_emergency_view_workload.setVisibility(View.GONE);
                    break;
                case "gd_machine":
                    titleText = "拖拉机";
                    serviceItem = "耕地";
                    mActReleaseEmergencyLrPopType.setVisibility(View.GONE);
                    mActReleaseEmergencyViewPopType.setVisibility(View.GONE);
                    act_release_emergency_lr_pop_num.setVisibility(View.GONE);
                    act_release_emergency_view_pop_num.setVisibility(View.GONE);
                    mActReleaseEmergencyLrWorkload.setVisibility(View.GONE);
                    act_release_emergency_view_workload.setVisibility(View.GONE);
                    break;
                case "wrzb_machine":
                    titleText = "无人植保机";
                    serviceItem = "无人机植保";
                    mActReleaseEmergencyLrPopType.setVisibility(View.GONE);
                    mActReleaseEmergencyViewPopType.setVisibility(View.GONE);
                    act_release_emergency_lr_pop_num.setVisibility(View.GONE);
                    act_release_emergency_view_pop_num.setVisibility(View.GONE);
                    mActReleaseEmergencyLrWorkload.setVisibility(View.GONE);
                    act_release_emergency_view_workload.setVisibility(View.GONE);
                    break;
            }
        }
        // titleText must already be set by the switch above, since it is only read here.
        setTitle();
        tv_title.setText(titleText);
        //选择日期
        selectTimeDialog = new SelectTimeDialog(mContext, false);
        // One listener serves both date labels and routes the picked date by the flagTime value
        // set in onClick.
        selectTimeDialog.setOnGetTimeListener(new SelectTimeDialog.OnGetTimeListener() {
            @Override
            public void onGetTime(String time) {
                if (flagTime == 0) {
                    mActReleaseServiceStartTime.setText(time);
                } else if (flagTime == 1) {
                    mActReleaseServiceEndTime.setText(time);
                }
            }
        });
        //录音
        mRecordDialog = new RecordDialog(mContext);
        // A true confirm shows the recording row and a false one hides it; that visibility is what
        // submit uses to decide whether to attach the audio file.
        mRecordDialog.setOnClickConfirmListener(new RecordDialog.OnClickConfirmListener() {
            @Override
            public void onClick(boolean flag) {
                if (flag) {
                    mActReleaseServiceRecordLayout.setVisibility(View.VISIBLE);
                } else {
                    mActReleaseServiceRecordLayout.setVisibility(View.GONE);
                }

            }
        });
        //播放声音
        mActReleaseServiceRecordPlay.setOnGetNetworkAudioUrl(new PlayTextView.OnGetNetworkAudioUrl() {
            @Override
            public String onGetUrl() {
                return null;
            }
        });
        // The fee is fetched once at start; submit fetches it again whenever the label still reads
        // "0".
        requestFee();
    }

    private void requestFee() {
        // The fee key names the emergency-demand publishing fee; the answer arrives in getFeeSuc.
        mPresenter.getFee("CUT_EMERG_DEMAND_PUB_FEE");
    }

    private void initPermission() {
        // Request code 11 must match the check in onPermissionsGranted; it shares its value with
        // REQUEST_CODE_ADDRESS without clashing, because permission results arrive through
        // onRequestPermissionsResult rather than onActivityResult.
        FcPermissions.requestPermissions(this, getString(R.string.receive_fc), 11,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to FcPermissions with this activity as the callbacks object.
        FcPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 11 opens the record dialog, so a grant for any other code does nothing
        // here.
        if (11 == requestCode) {
            mRecordDialog.show();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial FcPermissions gets the prompt text and the setting and cancel labels for
        // permissions the user has marked never ask again.
        FcPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.prompt_we_need_ps),
                R.string.setting, R.string.cancle, perms);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The play view is destroyed only if it was bound.
        if (mActReleaseServiceRecordPlay != null)
            mActReleaseServiceRecordPlay.destroy();
    }

    private String getAcresNumUnit() {
        // The unit is trimmed so stray spaces do not reach the address display or the unit handed
        // to AddAddressActivity.
        return act_release_emergency_tv_acres_num_unit.getText().toString().trim();
    }

    private String getWorkloadUnit() {
        // Trimmed the same way as the acreage unit, for the worker kind.
        return mActReleaseEmergencyTvWorkload.getText().toString().trim();
    }

    @Override
    public void showLoading(String loadStr) {
        startProgressDialog(loadStr);
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        // Errors are toasted with the application context rather than this activity.
        ToastUitl.showShort(MyApp.getAppContext(), msg);
    }

    @Override
    public void getFeeSuc(String payFeeStr) {
        // The presenter's fee text becomes the label that submit compares with "0", sends as
        // payFee and hands to the payment screen.
        mActReleaseServiceFee.setText(payFeeStr);
    }

    @Override
    public void addReleaseFourEmergencySuc(List<ReleaseResultBean> data) {
        // getIdAndCode gives a two-element {id, code} array or null; null means the result cannot
        // be paid for, so the screen shows an error toast and closes.
        String[] idAndCode = ReleaseResultBean.getIdAndCode(data);
        if (idAndCode == null) {
            showShortToast("发布错误");
            finish();
            fininshActivityAnim();
            return;
        }
        String id = idAndCode[0];
        String code = idAndCode[1];
        // EmergencyReleaseActivity is closed through AppManager, then OrderPayActivity opens with
        // the id, the code and the fee label text under "pay_release_emergency", and this screen
        // finishes, so neither release screen stays behind the payment screen.
        AppManager.getAppManager().finishActivity(EmergencyReleaseActivity.class);
        startActivity(OrderPayActivity.class, OrderPayActivity.
                getBundle("pay_release_emergency", id, code, mActReleaseServiceFee.getText().toString()));
        finish();
        fininshActivityAnim();

    }

    @Override
    public void addReleaseFourEmergencyFail(String errorMsg) {
        // On failure only a toast is shown and the screen stays open with the entered values, so
        // the user can tap submit again.
        ToastUitl.showShort(MyApp.getAppContext(), errorMsg);
    }

    @Override
    public void addServiceBidInvitingSuc(List<ReleaseResultBean> resultBeen) {

    }

    @Override
    public void updateServiceBidInvitingSuc() {

    }
}
