/*
 * Collects one farm machine's category, brand, model, plate, working months and up to three
 * photos, checks them, and sends them through MachineDirectoryAddPresenter, which reports back
 * through the MachineDirectoryAddView callbacks in this class. The in_type extra picks the flow: 5
 * registers a new member by name and phone, 3 and 6 add a machine without choosing an address, and
 * any other value registers the machine together with a chosen address. Picker screens return
 * their choices through onActivityResult, which fills the TextViews that the getters read again at
 * submit time. After a save, initData clears the form and rebuilds the grouped machine list under
 * it, and EventBus events refresh that list when a machine's photos are edited on another screen.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.bases.OnRequestDataListener;
import com.jiarui.base.glide.GlideUtil;
import com.jiarui.base.network.BaseDataBean;
import com.jiarui.base.utils.DisplayUtil;
import com.jiarui.base.utils.RvUtil;
import com.jiarui.base.utils.StringUtils;
import com.jiarui.base.widgets.BaseRecyclerAdapter;
import com.jiarui.base.widgets.CommonAdapter;
import com.jiarui.base.widgets.RecyclerViewHolder;
import com.jiarui.base.widgets.ScrollGridView;
import com.jiarui.base.widgets.ViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.ShowLargerActivity;
import com.norvovel.android.tuba40.allActivity.bidInviting.SelectItemActivity;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.GroupPurchaseDetailBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.SelectProvinceNewActivity;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachPhotoBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachPhotoItmeBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachinePhotoDetailsBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachinerDetailsForOwnerBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.EditMachinePhotoEvent;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MachineDetailsBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MachinesCategoryDataBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.presenter.MachineDirectoryAddPresenter;
import com.norvovel.android.tuba40.allActivity.machineDirectory.util.MachineCateUtil;
import com.norvovel.android.tuba40.allActivity.machineDirectory.view.MachineDirectoryAddView;
import com.norvovel.android.tuba40.allActivity.machineForecast.PublishForecastActivity;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.bean.UserLoginBiz;
import com.norvovel.android.tuba40.dialog.PromptDialog;
import com.norvovel.android.tuba40.eventbean.CommonEvent;
import com.norvovel.android.tuba40.utils.CommonUtils;
import com.norvovel.android.tuba40.utils.EditTextWatcher;
import com.norvovel.android.tuba40.utils.KeyBoardUtils;
import com.norvovel.android.tuba40.widget.ListViewForScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description :添加机器目录 / 添加会员 / 注册会员
 */
public class MachineDirectoryAddActivity extends BaseActivity<MachineDirectoryAddPresenter> implements OnRequestDataListener, MachineDirectoryAddView {


    /**
     * Shown and required only when in_type is 6; its raw text is passed as the last argument of
     * addMachineDirectory in that flow.
     */
    @BindView(R.id.act_machine_diretory_equipment_id_et)
    EditText equipment_id_et;//设备编号

    @Override
    public void initPresenter() {
        // Every network call on this screen goes through this presenter, and it is given this
        // activity as its view so results arrive at the *Succ and *Error callbacks below.
        mPresenter = new MachineDirectoryAddPresenter(this);
    }

    @BindView(R.id.act_machine_diretory_register_address_tv)
    TextView address_tv;//登记地址
    @BindView(R.id.act_machine_diretory_type_tv)
    TextView type_tv;//机器类别
    @BindView(R.id.act_machine_diretory_brand_tv)
    TextView brand_tv;//机器品牌

    /**
     * Typed with the keyboard from KeyBoardUtils rather than the system keyboard, because initView
     * turns off the soft input on focus.
     */
    @BindView(R.id.act_machine_diretory_platenumber_tv)
    EditText plate_tv;//增加车牌
    @BindView(R.id.act_machine_diretory_model_tv)
    TextView model_tv;//机器型号
    /**
     * Holds a comma-joined month list such as "3,4,5", filled from the category defaults or from
     * WorkMothsActivity; the list form is kept in selectMothsList.
     */
    @BindView(R.id.act_machine_diretory_moths_tv)
    TextView moths_tv;//机器可作业月份

    @BindView(R.id.act_machine_diretory_add_name_ed)
    EditText name_ed;//手姓名
    @BindView(R.id.act_machine_diretory_add_phone_ed)
    EditText phone_ed;//手机号

    /**
     * Backed by machineViewList, so the grid shows each photo path plus one add tile for the
     * trailing "" entry.
     */
    @BindView(R.id.act_machine_diretory_add_view_gv)
    ScrollGridView machineGv;//添加视频，图片bar

    private PromptDialog mPromptDialog;

    @BindView(R.id.name_phone_layout)
    LinearLayout mNamePhoneLayout;
    @BindView(R.id.input_equipment_id_liner)
    LinearLayout input_equipment_id_liner;

    @BindView(R.id.select_address_machine_liner)
    LinearLayout address_machine_liner;

    /**
     * Request codes for the photo picker and the picker screens; onActivityResult routes on these
     * values, so each one must stay distinct.
     */
    private static final int REQUEST_CLOSE_VIEW = 1;
    private final int SELECT_ADDRESS_REQUEST = 111;
    private final int SELECT_MACHINE_TYPE = 112;
    private final int SELECT_MACH_BRAND = 113;
    private final int SELECT_MACH_MODEL = 114;
    private final int SELECT_MACHINE_MOTHS = 115;
    private CommonAdapter<String> closeViewAdapter;

    private KeyBoardUtils mKeyBoardUtils;

    /**
     * Stays 0 when the intent has no extras; the code branches on the values 1 to 6.
     */
    int in_type = 0;
    PromptDialog sureJoinDialog;// 机器会员存在,可以加入"我的会员"弹框
    PromptDialog mErrorDialog;// 该手机号不支持注册弹框
    String siteId = "";
    String serviceType = "";//会员健类型(全程托管会员/田管会员)
    /**
     * imgPosition and childPosition record the group index and photo index of the last tapped
     * thumbnail; itemClick and machinerForOwnerDetailsSucc read them later.
     */
    int imgPosition;
    int childPosition;

    /**
     * Comes from the "cbean" extra and supplies the default working months for each category when
     * a category is picked.
     */
    MachinesCategoryDataBean categoryData;
    private GroupPurchaseDetailBean groupDataBean;

    /**
     * Category of the machine opened for photo editing; machinerForOwnerDetailsSucc matches it to
     * decide which group gets the reloaded images.
     */
    String editCategory;

    /**
     * Local or remote photo paths followed by at most one "" placeholder that draws the add tile;
     * the grid logic keeps no more than three real paths.
     */
    private List<String> machineViewList = new ArrayList<>();
    private List<MachPhotoItmeBean> allMachinerList;
    private List<MachPhotoItmeBean> allList = new ArrayList<>();//我的设备list集合(网络和缓存的集合)

    @BindView(R.id.machine_details_lv)
    ListViewForScrollView mMachineLv;
    private CommonAdapter<MachinePhotoDetailsBean> mMachineAdapter;//机器详情adapter
    /**
     * One MachinePhotoDetailsBean per machine category, each holding a title, months and the
     * machines of that category; tv_right needs it to be non-empty.
     */
    private List<MachinePhotoDetailsBean> mMachineList;//机器详情集合

    private boolean isRegisteredMachine = false;//是否注册过机器 / 手机号是否注册成为会员
    private String mid;//用户id
    /**
     * Set by registMachineSucc from getSid and by AddMachineDirectorySucc from getId; the in_type
     * 2 branch of tv_right passes it to the details screen.
     */
    String sid;//网络请求后的农机id(登记农机成功返回)
    private boolean isCheckMode = false;//是否有质保机器(机器品牌、机型) 默认false 没有
    private boolean isSelf;//是否是自己(加会员传一个标识)
    String result_item_mtype;//标识农机类别(质保机机型id)
    String result_item_mbrand_id;//标识农机品牌id(质保机品牌id)
    String tempProvince, tempCity, tempArea;//省，市，区
    String selectMoths;//机器可作业月份
    ArrayList<Integer> selectMothsList;//机器可作业月份
    /**
     * When true, AddMachineDirectorySucc sets RESULT_OK before finishing, so the screen that
     * opened this one can tell a machine was added.
     */
    private boolean fromWorkInfoWritePage = false;

    @Override
    public void initView() {
        setTitle();
        // The helper is bound to plate_tv; dispatchTouchEvent hides its keyboard when a touch
        // lands outside both the field and the keyboard view.
        mKeyBoardUtils = new KeyBoardUtils(this, this, plate_tv);
        plate_tv.setShowSoftInputOnFocus(false);
        // Seeds the single placeholder so the grid starts with one add tile and no photos.
        machineViewList.add("");
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            in_type = bundle.getInt("in_type");
            siteId = bundle.getString("siteId");
            categoryData = bundle.getParcelable("cbean");
            allMachinerList = bundle.getParcelableArrayList("allMachinerList");
            fromWorkInfoWritePage = bundle.getBoolean("fromWorkInfoWritePage", false);
            // allList starts from the machines passed in and is rebuilt on each successful save in
            // initData.
            if (StringUtils.isListNotEmpty(allMachinerList)) {
                allList.addAll(allMachinerList);
                Log.e("allMachinerList.size:", "" + allMachinerList.size());
            }
        }
        // Only the member-registration flow shows the name and phone row and checks the phone
        // number while it is typed.
        if (in_type == 5) {
            tv_title.setText("加入目录");
            mNamePhoneLayout.setVisibility(View.VISIBLE);
            // Each edit that leaves a valid mobile number sends checkBeforeRegist, so the server
            // reply can open one of the dialogs in checkBeforeRegistError before the form is
            // submitted.
            phone_ed.addTextChangedListener(new EditTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    String strContent = s.toString();
                    if (StringUtils.isNotEmpty(strContent) && StringUtils.isMobileNO(strContent)) {
                        Map<String, String> map = new HashMap<>();
                        // The check runs on the untrimmed text, while the request sends the
                        // trimmed value from getPhone.
                        map.put("mobile", getPhone());
                        map.put("siteMid", UserLoginBiz.getInstance(mContext).readUserInfo().getId());
                        map.put("identityType", "MACHER");
                        mPresenter.checkBeforeRegist(map);
                    }
                }
            });
        } else {
            tv_title.setText("添加农机");
            tv_right.setText("完成");
        }
        // Flows 3 and 6 hide the address row and count as already registered, so clickSubmit calls
        // addMachineDirectory and a tap on the address row only shows a toast.
        if (in_type == 3 || in_type == 6) {
//机器登记页面,直接选种类,选类别
            address_machine_liner.setVisibility(View.GONE);
            isRegisteredMachine = true;
        }
        if (in_type != 6) {
            input_equipment_id_liner.setVisibility(View.GONE);
        }
        // This field is filled only for a logged-in user; clickSubmit and the delete listener read
        // the user id again at the moment of the call.
        if (UserLoginBiz.getInstance(this).detectUserLoginStatus()) {
            mid = UserLoginBiz.getInstance(this).readUserInfo().getId();
        }
        /** 需要增加的 农机图片的集合 */
        closeViewAdapter = new CommonAdapter<String>(MachineDirectoryAddActivity.this, machineViewList, R.layout.upload_pic_or_video_gv_item) {
            @Override
            public void convert(ViewHolder holder, final String datas) {
                ImageView img = holder.getView(R.id.picture_or_video);
                // Counts real photos, ignoring the placeholder; for example ["a", "b", ""] gives
                // 2.
                int number = 0;
                for (int i = 0; i < machineViewList.size(); i++) {
                    if (!machineViewList.get(i).equals("")) {
                        number++;
                    }
                }
                // 添加图片的占位item
                if (datas.equals("") && number != 3) {
                    holder.setVisible(R.id.picture_or_video_delete, false);
                    GlideUtil.loadImg(mContext, R.mipmap.pm_photo, img);
                } else {
                    holder.setVisible(R.id.picture_or_video_delete, true);
                    holder.setImageResource(R.id.picture_or_video_delete, R.mipmap.common_jian);
                    // The photo count is copied at bind time because the click listener runs
                    // later, when the list may already have changed.
                    final int finalNumber = number;
                    holder.setOnClickListener(R.id.picture_or_video_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes the first entry equal to this path from the backing list.
                            machineViewList.remove(datas);
                            // A full grid holds no placeholder, so deleting from it adds one back:
                            // [a, b, c] with b deleted becomes [a, c, ""]. With fewer photos the
                            // placeholder is still at the end.
                            if (finalNumber == 3) {
                                machineViewList.add("");//添加空字符串
                            }
                            closeViewAdapter.notifyDataSetChanged();
                        }
                    });
                    GlideUtil.loadImg(mContext, datas, img);
                }
            }
        };
        machineGv.setAdapter(closeViewAdapter);
        machineGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the placeholder opens the picker, but only after category, and brand
                // and model where their rows are shown, have been chosen; a tap on a photo opens
                // the full-size viewer.
                if (machineViewList.get(position).equals("")) {
                    if (StringUtils.isEmpty(getType())) {
                        showShortToast("请选择农机类别");
                        return;
                    }
                    if (promptNotBrand()) {
                        showShortToast("请选择农机品牌");
                        return;
                    }
                    if (promptNotModel()) {
                        showShortToast("请选择农机型号");
                        return;
                    }
                    // The number of photos already chosen is passed on so selectPicOrVideo lets
                    // the user pick only the slots that remain.
                    int number = 0;
                    for (int i = 0; i < machineViewList.size(); i++) {
                        if (!machineViewList.get(i).equals("")) {
                            number++;
                        }
                    }
                    selectPicOrVideo(number, REQUEST_CLOSE_VIEW);
                } else {
                    // Only real paths go to the viewer; the placeholder is always last, so the
                    // grid position points to the same photo in this list.
                    ArrayList<String> imgs = new ArrayList<>();
                    for (int i = 0; i < machineViewList.size(); i++) {
                        if (!StringUtils.isEmpty(machineViewList.get(i))) {
                            imgs.add(machineViewList.get(i));
                        }
                    }
                    ShowLargerActivity.startActivity(mContext,
                            imgs, position);
                }
            }
        });
        //初始化ListView(机器详情LV)
        initLv();
        requestData();
    }

    @OnClick({R.id.act_machine_diretory_add_submit, R.id.act_machine_diretory_type_tv,
            R.id.act_machine_diretory_moths_tv, R.id.act_machine_diretory_model_tv,
            R.id.act_machine_diretory_platenumber_tv, R.id.act_machine_diretory_brand_tv,
            R.id.act_machine_diretory_register_address_tv, R.id.tv_right})
    public void onClick(View view) {
        // A fresh Bundle is built for each click and filled only by the branch that starts another
        // screen.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_right:
                // The finish button needs at least one saved category group, which initData adds
                // only after a successful submit.
                if (mMachineList.size() <= 0) {
                    showShortToast("请点击确定添加农机");
                    return;
                }
                // Flow 1 builds its prompt once and reuses it: the cancel listener opens
                // PublishForecastActivity and closes this screen, and the confirm listener closes
                // it only after a machine has been registered.
                if (in_type == 1) {
                    if (mPromptDialog == null) {
                        mPromptDialog = new PromptDialog(mContext, getString(R.string.add_machine_upadta));
                        mPromptDialog.setTitle("友情提示");
                        mPromptDialog.setBtnText("直接发布", "去开通");
                        mPromptDialog.setOnClickCancelListener(new PromptDialog.OnClickCancelListener() {
                            @Override
                            public void onClick() {
                                startActivity(PublishForecastActivity.class);
                                finish();
                            }
                        });
                        mPromptDialog.setOnClickConfirmListener(new PromptDialog.OnClickConfirmListener() {
                            @Override
                            public void onClick() {
                                if (isRegisteredMachine) {
                                    finish();
                                } else {
                                    showShortToast("请先添加农机");
                                }
                            }
                        });
                    }
                    mPromptDialog.show();
                } else if (in_type == 2) {//进入详情页的标识(机器目录)
                    bundle.putString("details_in_type", "4");
                    bundle.putString(MachineDirectoryDetailsActivity.EXTRA_ID, sid);
                    bundle.putBoolean(MachineDirectoryDetailsActivity.EXTRA_IS_SELF, true);
                    bundle.putBoolean(MachineDirectoryDetailsActivity.EXTRA_IS_EDIT, true);
                    startActivity(MachineDirectoryDetailsActivity.class, bundle);
                    finish();
                } else if (in_type == 3) {
                    finish();
                } else if (in_type == 4) {
                    finish();
                } else if (in_type == 5) {
                    finish();
                }
                break;
            case R.id.act_machine_diretory_register_address_tv:
                // "选择登记地址"
                if (isRegisteredMachine) {
                    showShortToast("已注册登记地址,可继续添加农机,结束添加请点击完成!");
                } else {
                    bundle.putString("select_address_flag", "machine_directory");
                    startActivityForResult(SelectProvinceNewActivity.class, bundle, SELECT_ADDRESS_REQUEST);
                }
                break;
            case R.id.act_machine_diretory_type_tv:
                // "选择机器类型"
                bundle.putString("type", "machine_type");
                startActivityForResult(SelectItemActivity.class, bundle, SELECT_MACHINE_TYPE);
                break;
            case R.id.act_machine_diretory_brand_tv:
                // "选择机器品牌"
                if (StringUtils.isEmpty(getType())) {
                    showShortToast("请选择农机类别");
                    return;
                }
                bundle.putString("type", "mach_brand");
                bundle.putString("result_item_mtype", result_item_mtype);
                startActivityForResult(SelectItemActivity.class, bundle, SELECT_MACH_BRAND);
                break;
            case R.id.act_machine_diretory_model_tv:
                // "选择机器型号"
                if (StringUtils.isEmpty(getType())) {
                    showShortToast("请选择农机类别");
                    return;
                }
                if (promptNotBrand()) {
                    showShortToast("请选择农机品牌");
                    return;
                }
                bundle.putString("type", "mach_model");
                bundle.putString("result_item_mbrand_id", result_item_mbrand_id);
                startActivityForResult(SelectItemActivity.class, bundle, SELECT_MACH_MODEL);
                break;
            case R.id.act_machine_diretory_platenumber_tv:
                // "输入车牌"
                plate_tv.setCursorVisible(true);
                mKeyBoardUtils.showKeyboard();
                break;
            case R.id.act_machine_diretory_moths_tv:
                // "机器可作业月份"
                if (StringUtils.isEmpty(getType())) {
                    showShortToast("请选择农机类别");
                    return;
                }
                // Clearing the flag makes the SELECT_MACHINE_MOTHS result fill the form field
                // rather than a saved group; months already chosen are passed in so the picker
                // opens with them selected.
                isEditMoths = false;
                if (StringUtils.isListNotEmpty(selectMothsList)) {
                    bundle.putIntegerArrayList("selectMoths", selectMothsList);
                    startActivityForResult(WorkMothsActivity.class, bundle, SELECT_MACHINE_MOTHS);
                } else {
                    startActivityForResult(WorkMothsActivity.class, SELECT_MACHINE_MOTHS);
                }
                break;
            case R.id.act_machine_diretory_add_submit:
                clickSubmit();
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch outside both the plate field and its keyboard hides the keyboard, and the event
        // is still passed to super so the touched view handles it as usual.
        if (!CommonUtils.inRangeOfView(plate_tv, ev) && !CommonUtils.inRangeOfView(mKeyBoardUtils.getKeyboardView(), ev)) {
            //隐藏键盘
            plate_tv.setCursorVisible(false);
            mKeyBoardUtils.hideKeyboard();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The field getters return trimmed text, so a field holding only spaces counts as empty in the
     * checks.
     */
    private String getName() {
        return name_ed.getText().toString().trim();
    }

    private String getPhone() {
        return phone_ed.getText().toString().trim();
    }

    private String getRegisterAddress() {
        return address_tv.getText().toString().trim();
    }

    private String getType() {
        return type_tv.getText().toString().trim();
    }

    private String getMoths() {
        return moths_tv.getText().toString().trim();
    }

    /**
     * These checks fail only when the row is shown and empty; rows hidden by changeCateCode are
     * never required. For a "WEIGENG" category the brand row is hidden, so promptNotBrand returns
     * false even with no brand.
     */
    private boolean promptNotPlate() {
        return ll_plate.getVisibility() == View.VISIBLE && StringUtils.isEmpty(getPlateStr());
    }

    private boolean promptNotBrand() {
        return ll_brand.getVisibility() == View.VISIBLE && StringUtils.isEmpty(getBrandStr());

    }

    private boolean promptNotModel() {
        return ll_model.getVisibility() == View.VISIBLE && StringUtils.isEmpty(getModelStr());

    }

    /**
     * A hidden row sends "" even if its TextView still holds text from an earlier category.
     */
    private String getPlateData() {
        return ll_plate.getVisibility() == View.VISIBLE ? getPlateStr() : "";
    }

    private String getBrandData() {
        return ll_brand.getVisibility() == View.VISIBLE ? getBrandStr() : "";
    }

    private String getModelData() {
        return ll_model.getVisibility() == View.VISIBLE ? getModelStr() : "";
    }

    private String getPlateStr() {
        return plate_tv.getText().toString().trim();
    }

    private String getBrandStr() {
        return brand_tv.getText().toString().trim();
    }

    private String getModelStr() {
        return model_tv.getText().toString().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return another result code and leave all state as it was.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CLOSE_VIEW:
                    if (data != null) {
                        // Each picked item is taken from its compressed path when there is one,
                        // and from its original path otherwise.
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        List<File> files = new ArrayList<>();
                        for (int i = 0; i < selectList.size(); i++) {
                            if (StringUtils.isEmpty(selectList.get(i).getCompressPath())) {
                                files.add(new File(selectList.get(i).getPath()));
                            } else {
                                files.add(new File(selectList.get(i).getCompressPath()));
                            }
                        }
                        // The trailing placeholder is dropped before the new paths are appended:
                        // [a, ""] plus two picks gives [a, p, q], and [""] plus one pick gives
                        // [p].
                        machineViewList.remove(machineViewList.size() - 1);
                        for (int i = 0; i < files.size(); i++) {
                            machineViewList.add(files.get(i).getPath());
                        }
                        // A placeholder is added back only while fewer than three entries remain,
                        // so [p] becomes [p, ""] and [a, p, q] stays full.
                        if (machineViewList.size() <= 2) {
                            machineViewList.add("");
                        }
                        closeViewAdapter.notifyDataSetChanged();
                    }
                    break;
                case SELECT_ADDRESS_REQUEST:
                    if (data != null) {
                        Log.e("ee", "管辖id========" + data.getStringExtra("selectedIds"));
                        tempProvince = data.getStringExtra("province");
                        tempCity = data.getStringExtra("city");
                        tempArea = data.getStringExtra("area");
                        // The joined "province-city-area" text is only shown; the three parts are
                        // kept apart because registMachine and registMacher take them separately.
                        operationDistr = tempProvince + "-" + tempCity + "-" + tempArea;
                        address_tv.setText(operationDistr);
                    }
                    break;
                case SELECT_MACHINE_TYPE:
                    if (data != null) {
                        type_tv.setText(data.getStringExtra("result_item"));
                        String result_item_mtype_new = data.getStringExtra("result_item_mtype");
                        // Plate, brand and model are cleared only when the category id really
                        // changes; choosing the same category again keeps them.
                        if (result_item_mtype_new != null && !result_item_mtype_new.equals(result_item_mtype)) {
                            //品牌及型号清空
                            plate_tv.setText("");
                            brand_tv.setText("");
                            model_tv.setText("");
                        }
                        result_item_mtype = result_item_mtype_new;
                        // Shows or hides the brand, plate and model rows for the new category
                        // before the defaults below are applied.
                        changeCateCode(result_item_mtype);
                        // 根据机器类型带出可作业月份
                        if (null != categoryData) {
                            if (StringUtils.isListNotEmpty(categoryData.getMachinesCategory())) {
                                for (int i = 0; i < categoryData.getMachinesCategory().size(); i++) {
                                    if (StringUtils.equals(result_item_mtype, categoryData.getMachinesCategory().get(i).getCategory())) {
                                        selectMothsList = (ArrayList<Integer>) categoryData.getMachinesCategory().get(i).getSelectMothsList();
                                        selectMoths = selectMothsList.toString().replaceAll("\\[|\\]", "").replaceAll(" ", "");
                                        moths_tv.setText(selectMoths);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    break;
                case SELECT_MACH_BRAND:
                    //品牌
                    if (data != null) {
                        brand_tv.setText(data.getStringExtra("result_item"));
                        // This brand id is what the model picker is later filtered by.
                        result_item_mbrand_id = data.getStringExtra("result_item_mbrand_id");

                    }
                    break;
                case SELECT_MACH_MODEL:
                    //"机器型号"
                    if (data != null) {
                        model_tv.setText(data.getStringExtra("result_item"));
                    }
                    break;
                case SELECT_MACHINE_MOTHS:
                    if (data != null) {
                        // When isEditMoths is set, the months go to the saved group at
                        // moths_positon and that list is redrawn; otherwise they fill the form
                        // field.
                        selectMothsList = data.getIntegerArrayListExtra("result_moths");
                        if (isEditMoths) {//编辑月份
                            mMachineList.get(moths_positon).setMonths(selectMothsList);
                            mMachineAdapter.notifyDataSetChanged();
                        } else {//正常月份选择
                            selectMoths = selectMothsList.toString().replaceAll("\\[|\\]", "").replaceAll(" ", "");
                            moths_tv.setText(selectMoths);
                        }
                    }
                    break;
            }
        }
    }

    private void selectPicOrVideo(int num, int requestType) {
        // Turns the number of photos already chosen into the number of slots left: 0 gives 3, 1
        // gives 2, 2 gives 1, and any other value also gives 3. The picker then offers images
        // only, with the camera and compression turned on.
        int number = 0;
        if (num == 1) {
            number = 2;
        } else if (num == 2) {
            number = 1;
        } else {
            number = 3;
        }
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .isCamera(true)
                .minSelectNum(1)
                .compress(true)
                .enableCrop(false)// 是否裁剪 true or false
                .freeStyleCropEnabled(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .maxSelectNum(number)
                .forResult(requestType);
    }

    /**
     * 完成农机目录添加
     */
    private void clickSubmit() {
        // Checks run in this order and stop at the first failure with a toast; the address is
        // required only in flows that show the address row.
        if (in_type != 3 && in_type != 6 && StringUtils.isEmpty(getRegisterAddress())) {
            showShortToast("请选择农机登记地址");
            return;
        }
        if (in_type == 6) {
            if (StringUtils.isEmpty(equipment_id_et.getText().toString())) {
                showShortToast("请输入设备编号");
                return;
            }
        }
        if (in_type == 5) {
            if (StringUtils.isEmpty(getName())) {
                showShortToast("请输入农机手姓名");
                return;
            }
            if (StringUtils.isEmpty(getPhone())) {
                showShortToast("请输入农机手手机号码");
                return;
            }
            if (!StringUtils.isMobileNO(getPhone())) {
                showShortToast("手机号码格式不正确");
                return;
            }
            // A member cannot be added with the logged-in user's own mobile number.
            if (UserLoginBiz.getInstance(mContext).readUserInfo().getMobile().equals(getPhone())) {
                showShortToast("自己不能添加自己哦");
                return;
            }
        }
        if (StringUtils.isEmpty(getType())) {
            showShortToast("请选择农机类别");
            return;
        }
        if (promptNotBrand()) {
            showShortToast("请选择农机品牌");
            return;
        }
        if (promptNotModel()) {
            showShortToast("请选择农机型号");
            return;
        }
        // Only local paths are uploaded; entries that start with "http" are skipped and the
        // placeholder is left out.
        List<File> files = new ArrayList<>();
        for (int i = 0; i < machineViewList.size(); i++) {
            String str = machineViewList.get(i);
            if (StringUtils.isNotEmpty(str)) {
                if (!str.substring(0, 4).equals("http")) {
                    files.add(new File(machineViewList.get(i)));
                }
            }
        }

        // The user id is read again here instead of using the field set in initView.
        String mid = UserLoginBiz.getInstance(mContext).readUserInfo().getId();

        // Flow 5 registers a member with name and phone; after a first registration, or in flows 3
        // and 6, addMachineDirectory adds the machine, with the equipment id only in flow 6;
        // otherwise registMachine sends the address parts and siteId as well.
        if (in_type == 5) {
            Log.e("tag", "--已经是-5");
            mPresenter.registMacher(mid,
                    tempProvince,
                    tempCity,
                    tempArea,
                    result_item_mtype,
                    getBrandData(),
                    getModelData(),
                    files,
                    getName(),
                    getPhone());
        } else if (isRegisteredMachine) {
            if (in_type == 6) {
                mPresenter.addMachineDirectory(mid,
                        result_item_mtype,
                        getBrandData(),
                        getPlateData(),
                        getModelData(),
                        files,
                        selectMoths, equipment_id_et.getText().toString());
            } else {
                mPresenter.addMachineDirectory(mid,
                        result_item_mtype,
                        getBrandData(),
                        getPlateData(),
                        getModelData(),
                        files,
                        selectMoths, "");
            }
        } else {
            mPresenter.registMachine(mid,
                    tempProvince,
                    tempCity,
                    tempArea,
                    result_item_mtype,
                    getBrandData(),
                    getModelData(),
                    getPlateData(),
                    files,
                    selectMoths, siteId);
        }
    }

    /**
     * 初始化机器详情ListView
     */
    private void initLv() {
        // Each list row is one category group, showing its title and a nested two-column grid of
        // its machines.
        mMachineList = new ArrayList<>();
        mMachineAdapter = new CommonAdapter<MachinePhotoDetailsBean>(this, mMachineList, R.layout.item_lv_machine_photo) {
            @Override
            public void convert(ViewHolder holder, MachinePhotoDetailsBean machinePhotoDetailsBean) {
                holder.setText(R.id.item_machine_add_title, machinePhotoDetailsBean.getTitle());
                // The row position is passed on as the group index that the nested click listeners
                // store before deleting or editing.
                initImageAdapter(holder.getPosition(), holder.getView(R.id.item_machine_add_rv), machinePhotoDetailsBean.getImageList());
            }
        };
        mMachineLv.setAdapter(mMachineAdapter);
    }

    /**
     * description: 初始化嵌套ListView中需要嵌套得GridView
     */
    private void initImageAdapter(final int parentPosition, RecyclerView recyclerView, List<MachPhotoItmeBean> imageList) {
        // Rows whose RecyclerView or image list is missing get no nested grid.
        if (recyclerView != null && imageList != null) {
            final BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter<MachPhotoItmeBean>(this, imageList, R.layout.item_lv_machine_photo_item_gv) {
                @Override
                public void bindData(RecyclerViewHolder viewHolder, int position, final MachPhotoItmeBean machPhotoItmeBean) {
                    ImageView imageView = viewHolder.getView(R.id.item_machine_details_child_img_iv);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    // Each tile takes half the screen width less 40dp and is two thirds as tall.
                    // On a 1080px screen at 3x density this gives (1080 - 120) / 2 = 480 wide and
                    // 480 / 3 * 2 = 320 high, with the division done first in integers.
                    layoutParams.width = (DisplayUtil.getScreenWidth(MachineDirectoryAddActivity.this) - DisplayUtil.dip2px(MachineDirectoryAddActivity.this, 40)) / 2;
                    layoutParams.height = layoutParams.width / 3 * 2;
                    imageView.setLayoutParams(layoutParams);
                    ImageView checkBox = viewHolder.getView(R.id.item_machine_details_child_cbx);
                    TextView imgCountTv = viewHolder.getView(R.id.item_machine_details_child_img_count_tv);
                    TextView titleTv = viewHolder.getView(R.id.item_machine_details_child_title);
                    // The first picture is the cover and the count shows how many pictures there
                    // are; a machine with none shows its category icon and a count of zero.
                    if (!StringUtils.isListEmpty(machPhotoItmeBean.getPics())) {
                        GlideUtil.loadImg(MachineDirectoryAddActivity.this, machPhotoItmeBean.getPics().get(0).getUrl(), imageView);
                        imgCountTv.setText(machPhotoItmeBean.getPics().size() + "图");
                    } else {
                        viewHolder.setImageResource(R.id.item_machine_details_child_img_iv, MachineCateUtil.getImg(machPhotoItmeBean.getCategory()));
                        imgCountTv.setText("0图");
                    }
                    titleTv.setText(machPhotoItmeBean.getBrand() + machPhotoItmeBean.getModel());
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both positions are stored so that deleteMachieSucc removes the same
                            // entry once the server confirms the delete.
                            machine_position = parentPosition;
                            machine_photo_position = position;
                            String mId = UserLoginBiz.getInstance(mContext).readUserInfo().getId();
                            mPresenter.deleteMachie(mId, mMachineList.get(machine_position).getImageList().get(machine_photo_position).getId() + "");
                        }
                    });
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stores the tapped positions for itemClick and for the reload that
                            // follows a photo edit.
                            imgPosition = parentPosition;
                            childPosition = position;
                            itemClick();
                        }
                    });
                }
            };
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(baseRecyclerAdapter);
            RvUtil.solveNestQuestion(recyclerView);
        }
    }

    /**
     * The tapped machine is passed to the edit screen, and its category is kept so the group can
     * be refreshed when an EditMachinePhotoEvent arrives.
     */
    private void itemClick() {
        Bundle bundle = new Bundle();
        editCategory = mMachineList.get(imgPosition).getImageList().get(childPosition).getCategory();
        bundle.putParcelable("adetails", mMachineList.get(imgPosition).getImageList().get(childPosition));
        startActivity(MachineDirectoryEditPhotoActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_machine_directory_add;
    }

    @Override
    public void requestData() {
    }


//	返回的数据统一处理


    //----------------------------------------------//
    @Override
    public void showLoading(String title) {
        startProgressDialog(title);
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
    public void registMachineSucc(List<MachPhotoBean> machineGroups) {
        // After the first registration later submits use addMachineDirectory and the address is
        // locked; the cached login info is updated and saved, and other screens are told through
        // EventBus.
        EventBus.getDefault().post(new CommonEvent("MACHINE_REGISTER_SUC"));
        isRegisteredMachine = true;
        //登记农机后----
        LoginBean login = UserLoginBiz.getInstance(mContext).readUserInfo();
        login.setIsCutServicer("YES");
        login.setIsRelate("YES");
        UserLoginBiz.getInstance(mContext).updateDataSuccess(login);

        showShortToast("添加成功");

        EventBus.getDefault().post(new MachineDetailsBean());
        // Reads the first machine of the first group, so the callback needs a list with at least
        // one group holding at least one machine.
        sid = machineGroups.get(0).getMachines().get(0).getSid() + "";
        initData(machineGroups);
    }

    @Override
    public void AddMachineDirectorySucc(List<MachPhotoBean> machineGroups) {
        // Unlike registMachineSucc, sid is taken from getId here, and the screen closes right
        // after the list is rebuilt.
        sid = machineGroups.get(0).getMachines().get(0).getId() + "";
        showShortToast("添加农机成功");
        EventBus.getDefault().post(new MachineDetailsBean());
        initData(machineGroups);
        if (fromWorkInfoWritePage) setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Clears category, months, brand, model and photos so another machine can be entered, while
     * plate and address keep their text. allList is then rebuilt from every group, but only the
     * group whose category equals result_item_mtype is added to the visible list.
     */
    private void initData(List<MachPhotoBean> machineGroups) {
        // 清空页面
        type_tv.setText("");
        moths_tv.setText("");
        brand_tv.setText("");
        model_tv.setText("");
        machineViewList.clear();
        machineViewList.add("");
        closeViewAdapter.notifyDataSetChanged();
        allList.clear();
        if (StringUtils.isListNotEmpty(machineGroups)) {
            Log.e("initData", "machineGroups-size:" + machineGroups.size());
            for (int i = 0; i < machineGroups.size(); i++) {
                MachPhotoBean bean = machineGroups.get(i);
                Log.e("initData", "machinesBeanX-size" + i + ":" + bean.getMachines().size());
                allList.addAll(bean.getMachines());
                if (result_item_mtype.equals(bean.getCategory())) {
                    addmMachineList(MachineCateUtil.getMachineTitle(bean.getCategory()), bean.getMonths(), bean.getMachines());
                }
            }

        } else {
            Log.e("initData", "machineGroups-null");
        }
        Log.e("initData", "allList-size:" + allList.size());
        Log.e("initData", "mMachineList-size:" + mMachineList.size());
        mMachineAdapter.notifyDataSetChanged();
    }

    /**
     * Removes any group whose first machine has the same category before appending the new one, so
     * each category appears once and the latest one moves to the end. Both lists are read at index
     * 0, so each group needs at least one machine.
     */
    public void addmMachineList(String title, List<Integer> months, List<MachPhotoItmeBean> machPhotoItmeBeanList) {
        if (StringUtils.isListNotEmpty(mMachineList)) {
            for (int i = 0; i < mMachineList.size(); i++) {
                if (machPhotoItmeBeanList.get(0).getCategory().equals(mMachineList.get(i).getImageList().get(0).getCategory())) {
                    mMachineList.remove(i);
                }
            }
        }
        MachinePhotoDetailsBean machinePhotoDetailsBean = new MachinePhotoDetailsBean();
        machinePhotoDetailsBean.setTitle(title);
        machinePhotoDetailsBean.setMonths(months);
        machinePhotoDetailsBean.setImageList(machPhotoItmeBeanList);
        mMachineList.add(machinePhotoDetailsBean);
    }

    /**
     * Positions of the machine whose delete is waiting for the server reply; they are set in the
     * delete click listener.
     */
    private int machine_position = 0;
    private int machine_photo_position = 0;

    /**
     * Removes the confirmed machine from its group and drops the whole group once it is empty, so
     * no row is left with an empty grid.
     */
    @Override
    public void deleteMachieSucc(String s) {
        mMachineList.get(machine_position).getImageList().remove(machine_photo_position);
        if (mMachineList.get(machine_position).getImageList().size() <= 0) {
            mMachineList.remove(machine_position);
        }
        mMachineAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for the @Subscribe method below to receive events, and onDestroy
        // unregisters so this activity no longer gets them after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EditMachinePhotoEvent event) {
        // Only an event marked as updated triggers a reload of the owner details for that sid.
        if (event.isUpdata()) {
            Map<String, String> map = new HashMap<>();
            map.put("sid", event.getSid());
            mPresenter.machinerForOwnerDetail(map);
        }
    }

    /**
     * Appends every returned machine to allList and replaces the image list of the group at
     * imgPosition when the returned category matches editCategory.
     */
    @Override
    public void machinerForOwnerDetailsSucc(MachinerDetailsForOwnerBean bean) {
        if (StringUtils.isListNotEmpty(bean.getMachines())) {
            for (int i = 0; i < bean.getMachines().size(); i++) {
                MachinerDetailsForOwnerBean.MachinesBeanX machinesBean = bean.getMachines().get(i);
                allList.addAll(machinesBean.getMachines());
                //对应类别的重新联网获取
                if (editCategory.equals(machinesBean.getCategory())) {
                    mMachineList.get(imgPosition).setImageList(machinesBean.getMachines());
                }
            }
        }
        mMachineAdapter.notifyDataSetChanged();

    }

    /**
     * isEditMoths chooses where a SELECT_MACHINE_MOTHS result goes, and moths_positon is the saved
     * group it is written to when the flag is set.
     */
    private boolean isEditMoths;//编辑可作业月份标识
    private int moths_positon;//编辑可作业月份position
    private String operationDistr;

    @Override
    public void registMacherSucc(String result) {
        showShortToast("已成功添加了会员");
        EventBus.getDefault().post(new CommonEvent("REGIST_MACHER_SUC"));
        this.finish();
        fininshActivityAnim();
    }

    // 加目录弹框(服务站加目录) 检查 手机号是否存在
    @Override
    public void checkBeforeRegistError(final BaseDataBean response) {
        switch (response.getCode()) {
            // 机器会员存在
            case "4206":
                if (sureJoinDialog == null) {
                    sureJoinDialog = new PromptDialog(mContext, "此号码已加入过目录，您可以把此会员加入您的服务站!");
                    sureJoinDialog.setCancelable(false);
                    sureJoinDialog.setCanceledOnTouchOutside(false);
                    sureJoinDialog.setOnClickConfirmListener(new PromptDialog.OnClickConfirmListener() {
                        @Override
                        public void onClick() {
                            //调用接口，将用户加入"我的会员"
                            Map<String, String> map = new HashMap<>();
                            // The data of this response is sent as the mid of the existing member
                            // to be linked to the current site.
                            map.put("mid", response.getData());
                            map.put("siteMid", UserLoginBiz.getInstance(mContext).readUserInfo().getId());
                            mPresenter.relateBySiteMid(map);
                        }
                    });
                    sureJoinDialog.setOnClickCancelListener(new PromptDialog.OnClickCancelListener() {
                        @Override
                        public void onClick() {
                            finish();
                            fininshActivityAnim();
                        }
                    });
                }
                sureJoinDialog.show();
                break;
            // 该手机号不支持注册
            case "4207":
                if (mErrorDialog == null) {
                    mErrorDialog = new PromptDialog(mContext, response.getMsg());
                    mErrorDialog.setCancelable(false);
                    mErrorDialog.setCanceledOnTouchOutside(false);
                    mErrorDialog.setTitle("温馨提示");
                    mErrorDialog.hiddenCancel();
                    mErrorDialog.setConfirmBtnText("我知道了");
                    mErrorDialog.setOnClickConfirmListener(new PromptDialog.OnClickConfirmListener() {
                        @Override
                        public void onClick() {
                            MachineDirectoryAddActivity.this.finish();
                            MachineDirectoryAddActivity.this.fininshActivityAnim();
                        }
                    });
                }
                mErrorDialog.show();
                break;
        }
    }

    /**
     * A successful check needs no action here; the user goes on and fills in the form.
     */
    @Override
    public void checkBeforeRegistSuc(String result) {
    }

    @Override
    public void relateBySiteMidSuc(String result) {
        // Linking an existing member ends this flow the same way as registering a new one: same
        // toast, same event, then the screen closes.
        showShortToast("已成功添加了会员");
        EventBus.getDefault().post(new CommonEvent("REGIST_MACHER_SUC"));
        this.finish();
        fininshActivityAnim();
    }

    /**
     * Each listed code sets its own rows and returns, so it does not fall through to the default;
     * a null or unlisted code shows all three rows.
     */
    private void changeCateCode(String category) {
        if (category != null) {
            switch (category) {
                case "ZHIBAO"://植保
                    setBrandVisible(View.VISIBLE);
                    setPlateVisible(View.GONE);
                    setModelVisible(View.GONE);
                    return;
                case "WEIGENG"://微耕
                    setBrandVisible(View.GONE);
                    setPlateVisible(View.GONE);
                    setModelVisible(View.GONE);
                    return;
                case "CHAYANG"://插秧
                    setBrandVisible(View.VISIBLE);
                    setPlateVisible(View.GONE);
                    setModelVisible(View.VISIBLE);
                    return;

            }
        }
        setBrandVisible(View.VISIBLE);
        setPlateVisible(View.VISIBLE);
        setModelVisible(View.VISIBLE);
    }

    /**
     * Rows and their divider lines that changeCateCode shows or hides; the promptNot* and get*Data
     * methods read the rows' visibility.
     */
    @BindView(R.id.ll_plate)
    LinearLayout ll_plate;//车牌父layout
    @BindView(R.id.line_plate)
    View line_plate;
    @BindView(R.id.ll_model)
    LinearLayout ll_model;//机器型号父layout
    @BindView(R.id.line_model)
    View line_model;
    @BindView(R.id.line_brand)
    View line_brand;
    @BindView(R.id.ll_brand)
    LinearLayout ll_brand;

    /**
     * Each setter changes a row and its divider together, so a hidden row leaves no stray line
     * behind.
     */
    private void setBrandVisible(int visibility) {
        line_brand.setVisibility(visibility);
        ll_brand.setVisibility(visibility);
    }

    private void setPlateVisible(int visibility) {
        line_plate.setVisibility(visibility);
        ll_plate.setVisibility(visibility);
    }

    private void setModelVisible(int visibility) {
        line_model.setVisibility(visibility);
        ll_model.setVisibility(visibility);
    }
}
