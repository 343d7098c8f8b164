/*
 * Shows a machine servicer's detail screen in one of two modes, chosen by the isSelf extra: a
 * visitor view with profile, call and favourite actions and a read-only machine album, or an owner
 * view that also lets the user delete machines, set per-day availability, auto-accept and phone
 * hiding, and see licence numbers. initView reads the extras and the login, then asks the
 * presenter for the matching detail; the view callbacks rebuild mMachineList and the category
 * lists. Shared flags in onCheckedChanged tell user toggles from setChecked calls made while
 * loading. dialogDismiss flips a switch back unless its success callback ran first.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.bases.OnDialogDismissListener;
import com.jiarui.base.fcpermission.FcPermissions;
import com.jiarui.base.fcpermission.impl.FcPermissionsCallbacks;
import com.jiarui.base.glide.CircleImageView;
import com.jiarui.base.glide.GlideUtil;
import com.jiarui.base.utils.DisplayUtil;
import com.jiarui.base.utils.LogUtil;
import com.jiarui.base.utils.RvUtil;
import com.jiarui.base.utils.StringUtils;
import com.jiarui.base.widgets.BaseRecyclerAdapter;
import com.jiarui.base.widgets.CommonAdapter;
import com.jiarui.base.widgets.RecyclerViewHolder;
import com.jiarui.base.widgets.ViewHolder;
import com.kyleduo.switchbutton.SwitchButton;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.ShowLargerActivity;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachPhotoItmeBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachinerDetailsForOwnerBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachinerDetailsNewBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.PicsBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.WorkBindTarget;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.EditMachinePhotoEvent;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MacherParamsBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MachineDetailsBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MachinesCategoryBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MachinesCategoryDataBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MachinesCategoryDataMothBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.WorkInfo;
import com.norvovel.android.tuba40.allActivity.machineDirectory.presenter.MachineDirectoryDetailsPresenter;
import com.norvovel.android.tuba40.allActivity.machineDirectory.util.MachineCateUtil;
import com.norvovel.android.tuba40.allActivity.machineDirectory.view.MachineDirectoryDetailsView;
import com.norvovel.android.tuba40.allActivity.mine.LoginActivity;
import com.norvovel.android.tuba40.allFragment.machineDirectory.MachineDirectoryBean;
import com.norvovel.android.tuba40.appContext.MyApp;
import com.norvovel.android.tuba40.bean.TBLocation;
import com.norvovel.android.tuba40.bean.UserLoginBiz;
import com.norvovel.android.tuba40.dialog.PromptDialog;
import com.norvovel.android.tuba40.dialog.PublicDialog;
import com.norvovel.android.tuba40.dialog.WorkObjectDialog;
import com.norvovel.android.tuba40.eventbean.CommonEvent;
import com.norvovel.android.tuba40.flavor.FlavorUtils;
import com.norvovel.android.tuba40.utils.CallPhoneUtil;
import com.norvovel.android.tuba40.utils.LocationUtil;
import com.norvovel.android.tuba40.utils.PreferencesUtil;
import com.norvovel.android.tuba40.utils.SpanBuilder;
import com.norvovel.android.tuba40.widget.ListViewForScrollView;
import com.norvovel.android.tuba40.widget.time.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 农机目录-详情页面
 */
public class MachineDirectoryDetailsActivity extends BaseActivity<MachineDirectoryDetailsPresenter> implements MachineDirectoryDetailsView, OnDialogDismissListener, FcPermissionsCallbacks {

    /**
     * Intent extra keys read in initView. EXTRA_ID carries the servicer id that the detail, switch
     * and favourite requests send as sid or bizId. EXTRA_IS_SELF chooses owner mode over visitor
     * mode, and EXTRA_IS_EDIT is only stored.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_IS_SELF = "isSelf";
    public static final String EXTRA_IS_EDIT = "isEdit";

    @BindView(R.id.machine_details_head_iv)
    CircleImageView mHeadIv;
    @BindView(R.id.machine_details_name_tv)
    TextView mNameTv;
    @BindView(R.id.machine_details_call_layout)
    LinearLayout llCall;
    @BindView(R.id.machine_details_job_tv)
    TextView mJobTv;
    @BindView(R.id.machine_details_address_tv)
    TextView mAddressTv;
    @BindView(R.id.machine_details_collect_cbx)
    CheckBox mCollectCbx;

    /**
     * Each row of this list is one MachineDetailsBean, meaning one machine category, and each row
     * holds its own nested photo grid built by initImageAdapter.
     */
    @BindView(R.id.machine_details_lv)
    ListViewForScrollView mMachineLv;
    @BindView(R.id.machine_details_option_layout)
    LinearLayout mOptionLayout;
    @BindView(R.id.machine_details_add_tv)
    TextView mAddTv;

    @BindView(R.id.machine_details_free_now)
    SwitchButton free_now;
    @BindView(R.id.machine_details_free_tom)
    SwitchButton free_tom;
    @BindView(R.id.machine_details_free_aftom)
    SwitchButton free_aftom;
    @BindView(R.id.machine_details_free_now_machine)
    TextView now_machine;
    @BindView(R.id.machine_details_free_tom_machine)
    TextView tom_machine;
    @BindView(R.id.machine_details_free_aftom_machine)
    TextView aftom_machine;

    @BindView(R.id.machine_details_scheduling_switch)
    SwitchButton scheduling_switch_bt;
    @BindView(R.id.machine_details_identity_switch_tv)
    TextView identity_switch_tv;
    @BindView(R.id.machine_details_time_tv)
    TextView time_tv;
    @BindView(R.id.machine_details_identity_liner)
    LinearLayout identity_liner;
    @BindView(R.id.machine_details_identity_status_tv)
    TextView identity_status_tv;
    @BindView(R.id.machine_details_set)
    LinearLayout machine_details_set;
    @BindView(R.id.machine_details_delete_tv)
    TextView mDeleteTv;

    private ConstraintLayout mConsWorkNum;
    /**
     * Licence entries from the owner detail, shown in the three-column mRvWorkNum grid. The list
     * is cleared and refilled on every owner reload.
     */
    public List<MachinerDetailsForOwnerBean.ServicerMulti> mRvData;
    public BaseRecyclerAdapter<MachinerDetailsForOwnerBean.ServicerMulti> mRvAdapter;
    private TextView mTvWorkNum;
    private RecyclerView mRvWorkNum;
    private TextView mTvOpen;
    private ImageView mImgArrow;

    /**
     * Rows backing mMachineAdapter, one per category, filled by addPhotoData. itemClick, the
     * delete button and deleteMachieSucc all index it as row, then machine.
     */
    private List<MachineDetailsBean> mMachineList;
    private CommonAdapter<MachineDetailsBean> mMachineAdapter;

    PromptDialog macherParamsPromptDialog;

    PublicDialog selectCategoryDialog;

    /**
     * 用户登陆信息
     */
    private String mid;//用户id
    /**
     * Taken from the logged-in user, not from the extras. Only queryBindWorkInfo uses it; requests
     * about the servicer on screen send id instead.
     */
    private String sid;//服务商id
    private int details_in_type;
    private String mobile;//手机号
    private String nickName;//服务商姓名
    private String headImg;//服务商头像
    private String cid;//服务商uid

    /**
     * Servicer id from EXTRA_ID. It is sent as sid in owner detail, switch and auto-accept
     * requests, and as bizId in favourite requests.
     */
    private String id;
    private static final int SELECT_MACHINE_MOTHS = 115;
    @BindView(R.id.cons_work_object)
    ConstraintLayout cons_work_object;
    @BindView(R.id.tv_work_object)
    TextView tv_work_object;
    @BindView(R.id.tv_work_object_prompt)
    TextView tv_work_object_prompt;
    @BindView(R.id.sb_phone_no_call)
    SwitchButton sbNoCall;
    private boolean isCheckMode;
    private boolean isSelf;
    private boolean isEdit;
    String timeData = "()";
    /**
     * Which availability switch a pending request is about: 0 is free_now (TODAY), 1 is free_tom
     * (TOM) and 2 is free_aftom (AFTOM). dialogDismiss resets it to -1 after reverting a failed
     * toggle.
     */
    int switch_type = -1;

    boolean isEditFreeStatus = false;// 标记 开关是否是点击修改  还是加载数据
    boolean isEditFreeStatusAPI = false;// 标记 是否正在修改开关状态  若否 则无提示弹窗
    boolean isEditSucc = false;// 标记 是否修改开关成功  若否 则需手动设置开关状态
    boolean isSchedulingSwitch = false;// 标记 开关是否点击
    boolean isEditScheduling = false;// 标记 是否正在修改开关状态  若否 则无提示弹窗
    boolean isEditSchedulingSuc = false;// 标记 是否修改开关成功  若否 则需手动设置开关状态
    boolean isSwitchByUser = false;//标记 用来表示 开关状态设置是否是手动, 是否则是 加载数据时 
    private String level;


    private LocationUtil mLocationUtil;
    /**
     * Time of the last location fix in milliseconds. It stays 0 until the first successful fix, so
     * the first availability toggle always starts a location request.
     */
    private long lastLocationTime;
    private String location_province = "";// 省份
    private String location_city = "";// 城市
    private String location_area = "";// 县城
    boolean isinitLocation = false;// 定位 只能更新一次

    String machine_level = "";//机手权限
    boolean isShowLevel = false;
    private int moths_positon;

    String mExpire;

    /**
     * 自我管理的农机总数据
     */
    List<MachPhotoItmeBean> allMachinerList = new ArrayList<>();
    /**
     * 作业权限服务商全类型list
     */
    List<MachinesCategoryBean> machinesCategory = new ArrayList<>();
    /**
     * 作业权限服务商实体
     */
    MachinesCategoryDataBean machinesCategoryData = new MachinesCategoryDataBean();
    /**
     * 作业权限服务商月份
     */
    List<MachinesCategoryDataMothBean> categoryDataMoth = new ArrayList<>();
    /**
     * Category codes currently enabled for today, tomorrow and the day after. They are filled from
     * freeConfs in machinerForOwnerDetailsSucc and used to preselect categories in the category
     * dialog. They exist only in owner mode, because initData creates them there.
     */
    List<String> nowCategorys;
    List<String> tomCategorys;
    List<String> aftomCategorys;
    GridView category_gv;
    TextView crops_confirm;
    /**
     * Codes ticked in the category dialog when its confirm button was last pressed. They are
     * joined into the categorys request value.
     */
    List<String> selectCategorys;

    @Override
    public void initPresenter() {
        mPresenter = new MachineDirectoryDetailsPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_machine_directory_details;
    }

    @Override
    public void initView() {
        // These views are looked up by hand rather than through BindView. They must exist before
        // the owner callback sets mConsWorkNum visible and fills the licence text and list.
        mConsWorkNum = findViewById(R.id.cons_work_num);
        mTvWorkNum = findViewById(R.id.tv_work_num);
        mRvWorkNum = findViewById(R.id.rv_work_num);
        mTvOpen = findViewById(R.id.tv_open);
        mImgArrow = findViewById(R.id.img_arrow);
        //GuiGang 版本隐藏开通按钮
        if (FlavorUtils.isGuiGangBuild()){
            mTvOpen.setVisibility(View.GONE);
        }
        // Registers this activity as the dismiss listener, so dialogDismiss runs and can undo a
        // switch whose request did not succeed.
        OnDialogDismiss(this);
        Bundle extras = getIntent().getExtras();
        // The mode must be read before initData, which picks the request by isSelf and sends id.
        // Without extras, isSelf stays false and id stays null, so the visitor request is made
        // with a null id.
        if (extras != null) {
            details_in_type = extras.getInt("details_in_type");
            id = extras.getString(EXTRA_ID);
            isSelf = extras.getBoolean(EXTRA_IS_SELF, false);
            isEdit = extras.getBoolean(EXTRA_IS_EDIT, false);

            // Owner mode shows the add button and the settings block and hides the visitor's
            // favourite and call options. The licence block stays hidden until the owner detail
            // arrives and machinerForOwnerDetailsSucc shows it.
            if (isSelf) {
                setTitle("详情", "编辑");
                mAddTv.setVisibility(View.VISIBLE);
                mOptionLayout.setVisibility(View.GONE);
                machine_details_set.setVisibility(View.VISIBLE);
                mConsWorkNum.setVisibility(View.GONE);
            } else {
                setTitle("详情");
                mAddTv.setVisibility(View.GONE);
                mOptionLayout.setVisibility(View.VISIBLE);
                machine_details_set.setVisibility(View.GONE);
                cons_work_object.setVisibility(View.GONE);
                mConsWorkNum.setVisibility(View.GONE);

            }

            switch (details_in_type) {
                case 0:
                    break;
                case 1:
                    break;
            }

        }
        // When nobody is logged in, mid and sid stay null, and those nulls go into the requests
        // made by initData.
        if (UserLoginBiz.getInstance(MachineDirectoryDetailsActivity.this).detectUserLoginStatus()) {
            mid = UserLoginBiz.getInstance(MachineDirectoryDetailsActivity.this).readUserInfo().getId();
            sid = String.valueOf(UserLoginBiz.getInstance(MachineDirectoryDetailsActivity.this).readUserInfo().getSid());

        }
        // The list and adapters are created here, so they exist when the presenter's detail
        // callbacks fill and notify them.
        initLv();
        initData();
        initRv();
    }

    /**
     * Owner mode fetches the owner detail and the bound work contact. It also creates the three
     * per-day category lists that machinerForOwnerDetailsSucc clears and fills. Visitor mode
     * fetches only the public detail. The upgrade event calls this again to reload.
     */
    private void initData() {
        if (isSelf) {
            nowCategorys = new ArrayList<>();
            tomCategorys = new ArrayList<>();
            aftomCategorys = new ArrayList<>();
            Map<String, String> map = new HashMap<>();
            map.put("sid", id);
            mPresenter.machinerForOwnerDetail(map);
            mPresenter.queryBindWorkInfo(mid, sid);
        } else {
            mPresenter.machinerDetails(mid, id);
        }
    }

    private void initSwitchButton() {
        // The phone switch is checked when the phone is hidden, so its state is negated into the
        // show flag. A CompoundButton keeps only one such listener, so this one takes over from
        // the annotated onCheckedChanged for this switch.
        sbNoCall.setOnCheckedChangeListener((buttonView, isChecked) -> changeShowPhone(!isChecked));
    }

    private void changeShowPhone(boolean isShow) {
        mPresenter.updateShowPhone(id, mid, isShow);
    }

    /*
     * 取证编号RV
     * */
    private void initRv() {
        mRvData = new ArrayList<>();

        // Each licence cell shows its number and expiry, and its renew button opens the update
        // screen for that number. Invalid entries hide the expiry with INVISIBLE, which keeps its
        // space, and show the invalid label in its place.
        mRvAdapter = new BaseRecyclerAdapter<MachinerDetailsForOwnerBean.ServicerMulti>(this, mRvData, R.layout.item_work_num) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, MachinerDetailsForOwnerBean.ServicerMulti serviceMulti) {
                holder.setText(R.id.tv_no, String.format("编号：%s", serviceMulti.id))
                        .setText(R.id.tv_expire, String.format("有效期至：%s", serviceMulti.expire))
                        .setOnClickListener(R.id.tv_renew, v -> MachineDetailsUpdateActivity.start(MachineDirectoryDetailsActivity.this, serviceMulti.id));
                TextView tvExpire = holder.getView(R.id.tv_expire);
                TextView tvInvalid = holder.getView(R.id.tv_invalid);
                //展示有效期至和失效
                if (serviceMulti.isValid()) {
                    tvExpire.setVisibility(View.VISIBLE);
                    tvInvalid.setVisibility(View.GONE);
                } else {
                    tvExpire.setVisibility(View.INVISIBLE);
                    tvInvalid.setVisibility(View.VISIBLE);
                }
            }
        };
        RvUtil.solveNestQuestion(mRvWorkNum);
        mRvWorkNum.setLayoutManager(RvUtil.getGridLayoutManager(this, 3));
        mRvWorkNum.setAdapter(mRvAdapter);
    }

    /*
     * 机械ListView
     * */
    private void initLv() {
        mMachineList = new ArrayList<>();
        // Each row prints its title and then every month with a trailing separator. For example,
        // months [3, 4] give "/作业月份：3月、4月、". Every bind also rebuilds the row's photo grid, so a
        // notifyDataSetChanged on this adapter picks up changes to isCheckMode and to selection.
        mMachineAdapter = new CommonAdapter<MachineDetailsBean>(this, mMachineList, R.layout.item_lv_machine_details) {
            @Override
            public void convert(ViewHolder holder, MachineDetailsBean bean) {
                holder.setText(R.id.item_machine_details_title, bean.getTitle());

                String months = "/作业月份：";
                for (int i = 0; i < bean.getMonths().size(); i++) {
                    months = months + (String.valueOf(bean.getMonths().get(i)) + "月、");
                }

                holder.setText(R.id.item_machine_details_months, months);
                initImageAdapter(holder.getPosition(), holder.getView(R.id.item_machine_details_rv), bean.getImageList());
            }
        };
        mMachineLv.setAdapter(mMachineAdapter);
    }

    /*
     * 机械相册Rv
     * */
    private void initImageAdapter(final int parentPosition, RecyclerView childRV, List<MachineDetailsBean.MachineDetailsImageBean> imageList) {
        // Without a target view or a photo list the grid is left unbound.
        if (childRV == null || imageList == null)
            return;

        BaseRecyclerAdapter mChildImageAdapter = new BaseRecyclerAdapter<MachineDetailsBean.MachineDetailsImageBean>(this, imageList, R.layout.item_gv_machine_details) {
            @Override
            public void bindData(RecyclerViewHolder holder, final int position, final MachineDetailsBean.MachineDetailsImageBean bean) {
                ImageView child_img_iv = holder.getView(R.id.item_machine_details_child_img_iv);
                ImageView child_cbx = holder.getView(R.id.item_machine_details_child_cbx);
                TextView child_img_count_tv = holder.getView(R.id.item_machine_details_child_img_count_tv);
                TextView child_title = holder.getView(R.id.item_machine_details_child_title);
                TextView child_plate = holder.getView(R.id.item_machine_details_child_plate);

                // A machine with no photo URL shows the icon for its category instead, and
                // addPhotoData stores an empty URL when a machine has no pictures.
                if (StringUtils.isNotEmpty(bean.getImg())) {
                    GlideUtil.loadImg(MachineDirectoryDetailsActivity.this, bean.getImg(), child_img_iv);
                } else {
                    holder.setImageResource(R.id.item_machine_details_child_img_iv, MachineCateUtil.getImg(bean.getCategory()));
                }
                // The count was stored as text by addPhotoData, so three pictures show as "3图". An
                // empty plate shows the no-plate label.
                child_img_count_tv.setText(String.format("%s%s", bean.getCount(), "图"));
                if (!TextUtils.isEmpty(bean.getPlate())) {
                    child_plate.setText(bean.getPlate());
                } else {
                    child_plate.setText("无牌车");
                }
                child_title.setText(String.format("%s%s", bean.getBrand(), bean.getModel()));
                holder.setText(R.id.tv_id, String.format("终端号:%s", bean.getId()));

                // Both branches send image taps to itemClick, which decides by isCheckMode. Only
                // the check mark's visibility and icon differ between the two modes.
                if (isCheckMode) {
                    child_cbx.setVisibility(View.VISIBLE);
                    child_cbx.setImageResource(bean.isSelected() ? R.mipmap.njml_gou01 : R.mipmap.njml_gou);
                    child_img_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            itemClick(parentPosition, position);
                            notifyItemChanged(position);
                        }
                    });

                } else {
                    child_cbx.setVisibility(View.GONE);
                    child_img_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            itemClick(parentPosition, position);
                            notifyItemChanged(position);
                        }
                    });
                }

                // Each cell is half the screen width less 40dp, with a height of two thirds of
                // that width, using integer division. For example, 1080px minus 120px (40dp at
                // density 3) is 960. Half of that is 480, and 480 / 3 * 2 gives 320.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child_img_iv.getLayoutParams();
                double screenWidth = DisplayUtil.getScreenWidth(MachineDirectoryDetailsActivity.this) - DisplayUtil.dip2px(MachineDirectoryDetailsActivity.this, 40);
                params.width = (int) (screenWidth / 2);
                params.height = (int) (params.width / 3 * 2);
                child_img_iv.setLayoutParams(params);
            }
        };
        // A zero change duration keeps notifyItemChanged from fading the whole cell when a check
        // mark changes.
        childRV.getItemAnimator().setChangeDuration(0);
        childRV.setLayoutManager(new GridLayoutManager(this, 2));
        childRV.setAdapter(mChildImageAdapter);
        RvUtil.solveNestQuestion(childRV);
        // Taps on the cell outside the image take the same path as taps on the image.
        // notifyItemChanged then redraws the check mark that itemClick may have flipped.
        mChildImageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                itemClick(parentPosition, position);
                mChildImageAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Outside check mode, the owner opens the photo editor with a MachPhotoItmeBean copied from
     * the tapped machine, and a visitor opens the picture viewer or gets a toast when there are no
     * pictures. In check mode the tap only flips the machine's selection, and the caller redraws
     * the cell.
     */
    private void itemClick(int parentPosition, int position) {
        if (!isCheckMode) {
            if (isSelf) {
                Bundle bundle = new Bundle();
                MachineDetailsBean.MachineDetailsImageBean bean = mMachineList.get(parentPosition).getImageList().get(position);

                MachPhotoItmeBean machine = new MachPhotoItmeBean();
                machine.setCategory(bean.getCategory());
                machine.setBrand(bean.getBrand());
                machine.setModel(bean.getModel());
                machine.setId(bean.getId());
                machine.setSid(bean.getSid());
                machine.setPics(bean.getPics());

                bundle.putParcelable("adetails", machine);
                startActivity(MachineDirectoryEditPhotoActivity.class, bundle);
            } else {
                if (!StringUtils.isListEmpty(mMachineList.get(parentPosition).getImageList().get(position).getPics())) {
                    viewPhoto(mMachineList.get(parentPosition).getImageList().get(position).getPics(), 0);
                } else {
                    showShortToast("未上传机型图片");
                }
            }
        } else {
            mMachineList.get(parentPosition).getImageList().get(position).setSelected(!mMachineList.get(parentPosition).getImageList().get(position).isSelected());
        }
    }

    /*
     * 查看大图
     * */
    private void viewPhoto(List<PicsBean> pics, int currentItem) {
        // Empty URLs are skipped, so currentItem indexes the filtered list. For example, three
        // pictures whose second URL is empty give two URLs, and index 1 then points at the third
        // picture.
        ArrayList<String> urls = new ArrayList<String>();
        for (int i = 0; i < pics.size(); i++) {
            if (StringUtils.isEmpty(pics.get(i).getUrl())) {
                continue;
            }
            urls.add(pics.get(i).getUrl());
        }

        ShowLargerActivity.startActivity(mContext, urls, currentItem);
    }

    @Override
    public void showLoading(String title) {
        startProgressDialog(title);
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void dialogDismiss() {
        // isEditFreeStatusAPI marks a pending availability request. If configFreeStatusSuc has not
        // set isEditSucc, the switch named by switch_type is flipped back. The flag is cleared
        // first so onCheckedChanged only re-arms instead of sending again. For example, turning on
        // tomorrow, then failing, leaves free_tom off again once the dialog closes.
        if (isEditFreeStatusAPI) {//弹窗是修改 开关状态 弹窗
            if (!isEditSucc) {//现在的状态是失败  先将状态修改回来
                switch (switch_type) {
                    case 0:
                        isEditFreeStatus = false;//防止走set监听
                        if (free_now.isChecked()) {
                            free_now.setChecked(false);
                        } else {
                            free_now.setChecked(true);
                        }
                        break;
                    case 1:
                        isEditFreeStatus = false;//防止走set监听
                        if (free_tom.isChecked()) {
                            free_tom.setChecked(false);
                        } else {
                            free_tom.setChecked(true);
                        }
                        break;
                    case 2:
                        isEditFreeStatus = false;//防止走set监听
                        if (free_aftom.isChecked()) {
                            free_aftom.setChecked(false);
                        } else {
                            free_aftom.setChecked(true);
                        }
                        break;
                }
                switch_type = -1;
            }
            isEditFreeStatusAPI=false;
        }
        // The auto-accept switch is undone the same way. isEditScheduling is only cleared on that
        // undo path; after a success it stays true, while isEditSchedulingSuc stays true too, so
        // later dismissals leave the switch alone until the next toggle resets both.
        if (isEditScheduling) {//弹窗是修改 承接状态 弹窗
            if (!isEditSchedulingSuc) {//现在的状态是失败  先将状态修改回来
                isSchedulingSwitch = false;//防止走set监听
                if (scheduling_switch_bt.isChecked()) {
                    scheduling_switch_bt.setChecked(false);
                } else {
                    scheduling_switch_bt.setChecked(true);
                }
                isEditScheduling = false;
            }
        }
    }

    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);
    }

    /*
     * 点击事件
     * */
    @OnClick({R.id.machine_details_collect_layout, R.id.machine_details_call_layout, R.id.machine_details_delete_tv, R.id.machine_details_add_tv, R.id.img_arrow, R.id.tv_open, R.id.tv_right})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.img_arrow:
                // Collapses or expands the licence grid and swaps the arrow icon to match.
                if (mRvWorkNum.getVisibility() == View.VISIBLE) {
                    mImgArrow.setImageResource(R.mipmap.ic_arrow_down);
                    mRvWorkNum.setVisibility(View.GONE);
                } else {
                    mImgArrow.setImageResource(R.mipmap.ic_arrow_up);
                    mRvWorkNum.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.machine_details_delete_tv:
                // Counts all machines and collects the selected ids as a comma list, then drops
                // the trailing comma. For example, selecting ids 12 and 15 sends "12,15". If every
                // machine is selected, nothing is sent, so at least one machine is always kept.
                int total = 0;
                int index = 0;
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < mMachineList.size(); i++) {
                    total = total + mMachineList.get(i).getImageList().size();
                    for (int j = 0; j < mMachineList.get(i).getImageList().size(); j++) {
                        if (mMachineList.get(i).getImageList().get(j).isSelected()) {
                            index++;
                            ids.append(mMachineList.get(i).getImageList().get(j).getId());
                            ids.append(",");
                        }
                    }
                }
                if (ids.length() == 0) {
                    showShortToast("请选择要删除的相册");
                    return;
                }
                if (total == index) {
                    showShortToast("至少要保留一台农机");
                    return;
                }
                String finalIds = ids.toString().substring(0, ids.toString().length() - 1);
                mPresenter.deleteMachie(mid, finalIds);
                break;
            case R.id.machine_details_add_tv:
                if (UserLoginBiz.getInstance(MyApp.getAppContext()).detectUserLoginStatus()) {
                    // The category months are put on the shared bean just before sending, so the
                    // add screen sees the current state. The full machine list is only added when
                    // it is not empty.
                    machinesCategoryData.setMachinesCategory(categoryDataMoth);

                    Bundle bundle = new Bundle();
                    bundle.putInt("in_type", 3);
                    bundle.putParcelable("cbean", machinesCategoryData);
                    if (StringUtils.isListNotEmpty(allMachinerList))
                        bundle.putParcelableArrayList("allMachinerList", (ArrayList<? extends Parcelable>) allMachinerList);
                    startActivity(MachineDirectoryAddActivity.class, bundle);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.machine_details_call_layout:
                // Calling needs a login. The number comes from the last detail response, so it is
                // null until one arrives.
                if (!UserLoginBiz.getInstance(mContext).detectUserLoginStatus()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                CallPhoneUtil.call(MachineDirectoryDetailsActivity.this, mobile);
                break;
            case R.id.machine_details_collect_layout:
                if (UserLoginBiz.getInstance(MyApp.getAppContext()).detectUserLoginStatus()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("mid", UserLoginBiz.getInstance(MachineDirectoryDetailsActivity.this).readUserInfo().getId());
                    map.put("bizType", "CUT_SERVICER");
                    map.put("bizId", id);

                    // The current checkbox state picks between adding and removing the favourite.
                    // The checkbox itself only changes in addCollectSuc or cancelCollectSuc.
                    if (!mCollectCbx.isChecked()) {//未收藏
                        mPresenter.addCollect(map);
                    } else {//已收藏
                        mPresenter.cancelCollect(map);
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_right:
                // Leaving check mode clears every selection. Either way, the outer
                // notifyDataSetChanged rebinds every row, which rebuilds each photo grid with the
                // new isCheckMode.
                if (isCheckMode) {
                    tv_right.setText("编辑");
                    isCheckMode = false;
                    for (int i = 0; i < mMachineList.size(); i++) {
                        for (int j = 0; j < mMachineList.get(i).getImageList().size(); j++) {
                            mMachineList.get(i).getImageList().get(j).setSelected(false);
                        }
                    }
                    mDeleteTv.setVisibility(View.GONE);
                } else {
                    tv_right.setText("取消编辑");
                    isCheckMode = true;
                    mDeleteTv.setVisibility(View.VISIBLE);
                }
                mMachineAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_open:
                startActivity(MachineDetailsUpdateActivity.class);
                break;
        }
    }

    @OnCheckedChanged({R.id.machine_details_free_now, R.id.machine_details_free_tom, R.id.machine_details_free_aftom, R.id.machine_details_scheduling_switch, R.id.sb_phone_no_call})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sb_phone_no_call:
                break;
            // All three day switches share isEditFreeStatus. A change while it is false only
            // re-arms it, which absorbs the callback from a programmatic setChecked. A change
            // while it is true records the day and starts updateSwitch.
            case R.id.machine_details_free_now:
                Log.e("oc+free_now", "" + isEditFreeStatus);
                if (isEditFreeStatus) {//数据更新完毕才能修改开关状态
                    switch_type = 0;
                    updateSwitch();
                } else {
                    isEditFreeStatus = true;
                }
                break;
            case R.id.machine_details_free_tom:
                Log.e("oc+free_tom", "" + isEditFreeStatus);
                if (isEditFreeStatus) {//数据更新完毕才能修改开关状态
                    switch_type = 1;
                    updateSwitch();
                } else {
                    isEditFreeStatus = true;
                }
                break;
            case R.id.machine_details_free_aftom:
                Log.e("oc+free_aftom", "" + isEditFreeStatus);
                if (isEditFreeStatus) {//数据更新完毕才能修改开关状态
                    switch_type = 2;
                    updateSwitch();
                } else {
                    isEditFreeStatus = true;
                }
                break;
            case R.id.machine_details_scheduling_switch:
                // The first change after startup only arms the flag. Later changes send the new
                // state as YES or NO and mark a pending, unconfirmed request, which dialogDismiss
                // will undo unless updateAutoRepSuc marks it done.
                if (isSchedulingSwitch) {
                    //提交后台
                    isEditScheduling = true;
                    isEditSchedulingSuc = false;
                    Map<String, String> map = new HashMap<>();
                    map.put("sid", id);
                    map.put("mid", mid);
                    if (scheduling_switch_bt.isChecked()) {
                        map.put("flag", "YES");
                    } else {
                        map.put("flag", "NO");
                    }
                    mPresenter.updateAutoRep(map);
                } else {
                    isSchedulingSwitch = true;
                }
                break;
        }
    }

    private void initPermission() {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        String perName = getString(R.string.receive_fc);
        FcPermissions.requestPermissions(this, perName, 9, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        FcPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        String settingReminder = getString(R.string.prompt_we_need_ps);
        FcPermissions.checkDeniedPermissionsNeverAskAgain(this, settingReminder, R.string.setting, R.string.cancle, list);
    }

    private void updateSwitch() {
        // A location older than two minutes (120000 ms) is refreshed before the request is sent.
        // Because lastLocationTime starts at 0, the first toggle always refreshes. Otherwise the
        // stored province, city and area are reused.
        if (System.currentTimeMillis() - lastLocationTime > 2 * 60 * 1000) {//上次定位的时间超过2分钟   需要重新定位
            isinitLocation = false;
            initLocation();
        } else {//不需要 开启定位
            editFreeStatus();
        }
    }

    private void initLocation() {
        if (mLocationUtil == null) {
            // The listener is created once and reused. Later calls only restart location.
            mLocationUtil = new LocationUtil(this, new LocationUtil.OnLocationListener() {
                @Override
                public void onSuccess(TBLocation aLocation) {
                    // Location stops after the first fix. isinitLocation lets only the first
                    // success after a reset fill the fields and send the request. The trailing 省
                    // is removed from the province, and lastLocationTime is set only after the
                    // request goes out.
                    if (mLocationUtil != null) {
                        mLocationUtil.stopLocation();
                    }
                    if (!isinitLocation) {
                        isinitLocation = true;
                        // 获取位置信息省市县等
                        location_province = aLocation.getAddress().province.replace("省", "");
                        location_city = "" + aLocation.getAddress().city;
                        location_area = "" + aLocation.getAddress().district;
                        editFreeStatus();// 服务端请求
                        lastLocationTime = System.currentTimeMillis();
                    }
                }

                @Override
                public void onError() {
                    // On a location error the request is still sent, with whatever location fields
                    // were stored last, which are empty strings before any fix.
                    editFreeStatus();// 服务端请求
                }
            });
            mLocationUtil.startLocation();
        } else {
            mLocationUtil.startLocation();
        }
    }

    private void editFreeStatus() {
        // Set before sending, so dialogDismiss knows a toggle is pending and reverts it unless
        // configFreeStatusSuc marks this request as successful.
        isEditFreeStatusAPI = true; // 正在修改状态  所以弹新弹窗  tips:若是加载数据则不需要提示
        isEditSucc = false; // 本次修改尚未成功
        Map<String, String> map = new HashMap<>();
        map.put("sid", id);
        map.put("mid", mid);
        // Turning a day off sends only the type and NO. Turning today on sends no categories or
        // location. Turning tomorrow or the day after on with exactly one category sends that
        // category and the location; any other count, including zero, opens the category dialog
        // instead, and with zero categories its confirm only shows a toast.
        switch (switch_type) {
            case 0:
                if (free_now.isChecked()) {
                    map.put("type", "TODAY");
                    map.put("flag", "YES");
                    mPresenter.configFreeStatus(map);
                } else {
                    map.put("type", "TODAY");
                    map.put("flag", "NO");
                    mPresenter.configFreeStatus(map);
                }
                break;
            case 1:
                if (free_tom.isChecked()) {
                    if (machinesCategory.size() == 1) {
                        map.put("type", "TOM");
                        map.put("flag", "YES");
                        map.put("categorys", machinesCategory.get(0).getCategory());
                        map.put("province", location_province);
                        map.put("city", location_city);
                        map.put("area", location_area);
                        mPresenter.configFreeStatus(map);
                    } else {
                        initSelectCategoryDialog(switch_type);
                    }
                } else {
                    map.put("type", "TOM");
                    map.put("flag", "NO");
                    mPresenter.configFreeStatus(map);
                }
                break;
            case 2:
                if (free_aftom.isChecked()) {
                    if (machinesCategory.size() == 1) {
                        map.put("type", "AFTOM");
                        map.put("flag", "YES");
                        map.put("categorys", machinesCategory.get(0).getCategory());
                        map.put("province", location_province);
                        map.put("city", location_city);
                        map.put("area", location_area);
                        mPresenter.configFreeStatus(map);
                    } else {
                        initSelectCategoryDialog(switch_type);
                    }
                } else {
                    map.put("type", "AFTOM");
                    map.put("flag", "NO");
                    mPresenter.configFreeStatus(map);
                }
                break;
        }

    }

    @Override
    public void machinerDetailsSucc(MachinerDetailsNewBean details) {
        LogUtil.eSuper(new Gson().toJson(details));
        // The visitor view fills the profile from member. The call row is shown only when
        // showPhone is "YES". Any level other than ORDINARY is shown as the professional title.
        if (details != null) {
            if (details.getMember() != null) {
                MachinerDetailsNewBean.MemberBean member = details.getMember();

                GlideUtil.loadImg(this, member.getHeadUrl(), mHeadIv, R.mipmap.my_njs);
                mNameTv.setText(member.getName());
                llCall.setVisibility("YES".equals(details.getShowPhone()) ? View.VISIBLE : View.GONE);
                if ("ORDINARY".equals(details.getLevel())) {
                    mJobTv.setText("普通机手");
                } else {
                    mJobTv.setText("职业机手");
                    timeData = details.getExpire();
                }

                mAddressTv.setText("注册地：" + details.getProvince() + details.getCity() + details.getArea());
                mobile = member.getMobile();
                cid = member.getId() + "";
                nickName = member.getName();
                headImg = member.getHeadUrl();

            }
            level = details.getLevel();
            mCollectCbx.setChecked(details.isCollected());
            if (details.isCollected()) {
                mCollectCbx.setText("取消收藏");
            } else {
                mCollectCbx.setText("收藏");
            }
            // Rows are rebuilt only when machines came back. With a null or empty list, the rows
            // from any earlier response stay and are just re-notified.
            if (StringUtils.isListNotEmpty(details.getMachines())) {
                mMachineLv.setVisibility(View.VISIBLE);
                mMachineList.clear();

                //装填数据
                for (int i = 0; i < details.getMachines().size(); i++) {
                    MachinerDetailsNewBean.MachinesBeanX bean = details.getMachines().get(i);
                    addPhotoData(MachineCateUtil.getMachineTitle(bean.getCategory()), bean.getMonths(), bean.getMachines());
                }
            }
            mMachineAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void machinerForOwnerDetailsSucc(MachinerDetailsForOwnerBean details) {
        if (details == null) return;
        // The switch is checked when showPhone is "NO". The listener is attached only after this
        // setChecked, so loading the state does not send a phone update, while later user toggles
        // do.
        sbNoCall.setChecked("NO".equals(details.getShowPhone()));
        initSwitchButton();
        if (StringUtils.isListNotEmpty(details.getMachines())) {
            mMachineLv.setVisibility(View.VISIBLE);
            mMachineList.clear();
            // Every list derived from machines is rebuilt together: the rows, the categories for
            // the dialog, the category months and the flat machine list passed to the add screen.
            machinesCategory.clear();
            categoryDataMoth.clear();
            allMachinerList.clear();
            //装填数据
            for (int i = 0; i < details.getMachines().size(); i++) {
                MachinerDetailsForOwnerBean.MachinesBeanX bean = details.getMachines().get(i);
                allMachinerList.addAll(bean.getMachines());
                machinesCategory.add(new MachinesCategoryBean(false, bean.getCategory()));
                categoryDataMoth.add(new MachinesCategoryDataMothBean(bean.getCategory(), bean.getMonths()));
                addPhotoData(MachineCateUtil.getMachineTitle(bean.getCategory()), bean.getMonths(), bean.getMachines());
            }
        }


        if (details.getMember() != null) {
            MachinerDetailsForOwnerBean.MemberBean member = details.getMember();

            GlideUtil.loadImg(this, member.getHeadUrl(), mHeadIv, R.mipmap.my_njs);
            mNameTv.setText(member.getName());

            //注册地显示
            if (mRegisterAddressPromptDialog != null) {
                mRegisterAddressPromptDialog.dismiss();
            }
            boolean showTips = false;
            if (StringUtils.isEmpty(details.getProvince())) {
                mAddressTv.setText("注册地：" + "未添加");
                // The prompt is built once, cannot be cancelled and swallows the back key. Its
                // cancel button closes this screen. Its confirm button shows the prompt again and
                // opens the add screen with in_type 4 and the current machine data.
                if (mRegisterAddressPromptDialog == null) {
                    mRegisterAddressPromptDialog = new PromptDialog(mContext, "您的农机注册地未添加,请进行添加~");
                    mRegisterAddressPromptDialog.setCancelable(false);
                    mRegisterAddressPromptDialog.setCanceledOnTouchOutside(false);
                    mRegisterAddressPromptDialog.setOnKeyListener((dialog, keyCode, event) -> {
                        return true;
                    });
                    mRegisterAddressPromptDialog.setTitle("温馨提示");
                    mRegisterAddressPromptDialog.setBtnText("取消", "去添加");

                    mRegisterAddressPromptDialog.setOnClickCancelListener(() -> {
                        finish();
                        mRegisterAddressPromptDialog.dismiss();
                    });
                    mRegisterAddressPromptDialog.setOnClickConfirmListener(() -> {

                        mRegisterAddressPromptDialog.show();
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("in_type", 4);
                        bundle1.putParcelable("cbean", machinesCategoryData);
                        bundle1.putParcelableArrayList("allMachinerList", (ArrayList<? extends Parcelable>) allMachinerList);

                        MachineDirectoryDetailsActivity.this.startActivity(MachineDirectoryAddActivity.class, bundle1);
                    });
                }
                mRegisterAddressPromptDialog.show();
                showTips = true;
            } else {
                mAddressTv.setText("注册地：" + details.getProvince() + details.getCity() + details.getArea());
            }

            machine_level = details.getLevel();
            if ("ORDINARY".equals(details.getLevel())) {
                // isShowLevel becomes true once, for an ordinary operator when no address prompt
                // is showing and the machine_directory_updata preference is false or missing.
                if (!showTips && !((Boolean) PreferencesUtil.get(mContext, "machine_directory_updata", false)) && !isShowLevel) {
                    isShowLevel = true;
                }
                mJobTv.setText("普通机手");
            } else {
                mJobTv.setText("职业机手");
                timeData = details.getExpire();
                mExpire = details.getExpire();
            }
            mobile = member.getMobile();
            cid = member.getId() + "";
            nickName = member.getName();
            headImg = member.getHeadUrl();

        }
        level = details.getLevel();
        // Each freeConfs entry sets one day's switch and category codes. The flag is dropped
        // around each setChecked so the resulting onCheckedChanged only re-arms it and sends
        // nothing. For tomorrow and the day after, labels ["A", "B"] become "(A,B)" once brackets
        // and spaces are stripped. When the status is YES but no categories came back, the label
        // keeps its earlier text.
        if (StringUtils.isListNotEmpty(details.getFreeConfs())) {
            for (int i = 0; i < details.getFreeConfs().size(); i++) {
                MachinerDetailsForOwnerBean.FreeConfsBean bean = details.getFreeConfs().get(i);
                String day = bean.getType();
                if (day.equals("TODAY")) {
                    isEditFreeStatus = false; // 防止数据接受完毕走 switch 的onCheck方法 导致修改状态有误
                    nowCategorys.clear();
                    if (bean.getStatus().equals("YES")) {
                        free_now.setChecked(true);
                        if (StringUtils.isListNotEmpty(bean.getCategorys())) {
                            List<String> machinsList = new ArrayList<>();
                            for (int j = 0; j < bean.getCategorys().size(); j++) {
                                nowCategorys.add(bean.getCategorys().get(j).getCode());
                                machinsList.add(bean.getCategorys().get(j).getLabel());
                            }
                        }
                    } else {
                        free_now.setChecked(false);
                        now_machine.setText("");
                    }
                    isEditFreeStatus = true; // 防止数据接受完毕走 switch 的onCheck方法 导致修改状态有误

                } else if (day.equals("TOM")) {
                    isEditFreeStatus = false; // 防止数据接受完毕走 switch 的onCheck方法 导致修改状态有误
                    tomCategorys.clear();
                    if (bean.getStatus().equals("YES")) {
                        free_tom.setChecked(true);

                        if (StringUtils.isListNotEmpty(bean.getCategorys())) {
                            List<String> machinsList = new ArrayList<>();
                            for (int j = 0; j < bean.getCategorys().size(); j++) {
                                tomCategorys.add(bean.getCategorys().get(j).getCode());
                                machinsList.add(bean.getCategorys().get(j).getLabel());
                            }
                            tom_machine.setText("(" + machinsList.toString().replaceAll("\\[|\\]", "").replaceAll(" ", "") + ")");
                        }
                    } else {
                        free_tom.setChecked(false);
                        tom_machine.setText("");
                    }
                    isEditFreeStatus = true; // 防止数据接受完毕走 switch 的onCheck方法 导致修改状态有误

                } else if (day.equals("AFTOM")) {
                    isEditFreeStatus = false; // 防止数据接受完毕走 switch 的onCheck方法 导致修改状态有误
                    aftomCategorys.clear();
                    if (bean.getStatus().equals("YES")) {
                        free_aftom.setChecked(true);

                        if (StringUtils.isListNotEmpty(bean.getCategorys())) {
                            List<String> machinsList = new ArrayList<>();
                            for (int j = 0; j < bean.getCategorys().size(); j++) {
                                aftomCategorys.add(bean.getCategorys().get(j).getCode());
                                machinsList.add(bean.getCategorys().get(j).getLabel());
                            }
                            aftom_machine.setText("(" + machinsList.toString().replaceAll("\\[|\\]", "").replaceAll(" ", "") + ")");
                        }
                    } else {
                        free_aftom.setChecked(false);
                        aftom_machine.setText("");
                    }
                    isEditFreeStatus = true; // 防止数据接受完毕走 switch 的onCheck方法 导致修改状态有误

                }
            }
        }
        // Armed here too, so that with no day set yet the user's first toggle is sent.
        isEditFreeStatus = true;
        mConsWorkNum.setVisibility(View.VISIBLE);

        // The open button reads as add when licences already exist, and as yearly payment
        // otherwise.
        if (details.getServicerMulti() != null && details.getServicerMulti().size() > 0) {
            mTvOpen.setText("新增");
        } else {
            mTvOpen.setText("包年缴费");
        }
        // Builds, for example, "同时作业取证个数:3个，已登录:1个" from counts 3 and 1, with both counts
        // coloured.
        SpanBuilder builder = new SpanBuilder();
        mTvWorkNum.setText(builder.append("同时作业取证个数:")
                .append(details.getRegisterNum() + "个").setForegroundColor(this, R.color.coll_color)
                .append("，已登录:")
                .append(details.getLoginNum() + "个").setForegroundColor(this, R.color.coll_color)
                .create());
        mRvData.clear();
        if (details.getServicerMulti() != null)
            mRvData.addAll(details.getServicerMulti());
        mRvAdapter.notifyDataSetChanged();

        // The flag is set after setChecked, so the first user toggle is sent even when the loaded
        // state caused no change callback.
        if (details.getAutoRep().equals("YES")) {
            scheduling_switch_bt.setChecked(true);
        } else {
            scheduling_switch_bt.setChecked(false);
        }
        isSchedulingSwitch = true; // 防止数据接受完毕走 switch 的onCheck方法 导致修改状态有误

        mMachineAdapter.notifyDataSetChanged();


        //查询联系人信息
        WorkInfo workInfo = new WorkInfo(details.getContact(), details.getMobile());
        // The contact and mobile from this response go straight into lookWorkInfoSuc, which
        // decides whether the work-object row is enabled.
        lookWorkInfoSuc(workInfo);
    }

    private PromptDialog mRegisterAddressPromptDialog;

    @Override
    public void machinerConfigMonthsSuc(String msg) {

    }

    @Override
    public void addCollectSuc(String msg) {
        showShortToast("收藏成功");
        mCollectCbx.setChecked(true);
        mCollectCbx.setText("取消收藏");
    }

    @Override
    public void cancelCollectSuc(String msg) {
        showShortToast("已取消收藏");
        mCollectCbx.setChecked(false);
        mCollectCbx.setText("收藏");
    }

    /**
     * Removes the selected machines locally after the server delete succeeds, from the rows and
     * from the full machine list that the add screen gets. The index steps back after each removal
     * so that the element shifted into the removed slot is not skipped. Rows left with no machines
     * are removed too.
     */
    @Override
    public void deleteMachieSucc(String data) {
        showShortToast("删除成功");
        for (int i = 0; i < mMachineList.size(); i++) {
            for (int j = 0; j < mMachineList.get(i).getImageList().size(); j++) {
                if (mMachineList.get(i).getImageList().get(j).isSelected()) {
                    for (int k = allMachinerList.size() - 1; k >= 0; k--) {
                        if (allMachinerList.get(k).getId() == mMachineList.get(i).getImageList().get(j).getId()) {
                            allMachinerList.remove(k);
                        }
                    }
                    mMachineList.get(i).getImageList().remove(j);
                    j--;
                }
            }
            if (mMachineList.get(i).getImageList().size() == 0) {
                mMachineList.remove(i);
                i--;
            }
        }
        if (mMachineAdapter != null) {
            mMachineAdapter.notifyDataSetChanged();
        }
        isCheckMode = false;
        tv_right.setText("编辑");

        // Rebuilds the category and month lists from the rows that are left. Each row title, which
        // addPhotoData took from MachineCateUtil.getMachineTitle, is mapped back to its category
        // code, and any title not listed becomes OTHER. Leftover selections are cleared as well.
        machinesCategory.clear();
        categoryDataMoth.clear();
        for (int i = 0; i < mMachineList.size(); i++) {
            String cate = "";
            switch (mMachineList.get(i).getTitle()) {
                case "收割机":
                    cate = "SHOUGE";
                    break;
                case "拖拉机":
                    cate = "GENGDI";
                    break;
                case "无人机植保":
                    cate = "ZHIBAO";
                    break;
                case "果园打坑机":
                    cate = "GYDKJ";
                    break;
                case "果园开沟施肥机":
                    cate = "GYKGSFJ";
                    break;
                case "果园打药机":
                    cate = "GYDYJ";
                    break;
                case "果园割草机":
                    cate = "GYGCJ";
                    break;
                case "秸秆粉碎还田机":
                    cate = "JGFSHTJ";
                    break;
                case "秸秆打捆机":
                    cate = "JGDKJ";
                    break;
                case "土豆收获机":
                    cate = "TDSHJ";
                    break;
                case "土豆播种机":
                    cate = "TDBZJ";
                    break;
                case "药材收获机":
                    cate = "YCSHJ";
                    break;
                case "水溶肥追肥机":
                    cate = "SRFZFJ";
                    break;
                default:
                    cate = "OTHER";
                    break;
            }
            machinesCategory.add(new MachinesCategoryBean(false, cate));
            categoryDataMoth.add(new MachinesCategoryDataMothBean(cate, mMachineList.get(i).getMonths()));

            for (int j = 0; j < mMachineList.get(i).getImageList().size(); j++) {
                mMachineList.get(i).getImageList().get(j).setSelected(false);
            }
        }
        mDeleteTv.setVisibility(View.GONE);
    }

    @Override
    public void configFreeStatusSuc(String data) {
        // Marks the request as succeeded, so dialogDismiss keeps the new switch state. It then
        // reloads the owner detail, which resets every day switch and its category label from the
        // server.
        isEditSucc = true; // 标记修改成功
        switch (switch_type) {
            case 0:
                if (free_now.isChecked()) {
                    "ORDINARY".equals(machine_level);
                }
                break;
            case 1:
                if (free_tom.isChecked()) {
                    "ORDINARY".equals(machine_level);
                }
                break;
            case 2:
                if (free_aftom.isChecked()) {
                    "ORDINARY".equals(machine_level);
                }
                break;
        }
        Map<String, String> map = new HashMap<>();
        map.put("sid", id);
        mPresenter.machinerForOwnerDetail(map);//更新数据
    }

    @Override
    public void macherParamsSuc(MacherParamsBean bean) {
        if (macherParamsPromptDialog == null) {
            macherParamsPromptDialog = new PromptDialog(mContext, "这些功能是职业机手的功能，目前是试用期，普通机手也可使用，试用期在" + bean.getPvgExpire() + "底结束，请尽快升级为职业机手");
            macherParamsPromptDialog.setTitle("温馨提示");
            macherParamsPromptDialog.hiddenCancel();
            macherParamsPromptDialog.setConfirmBtnText("知道了");
        }
        macherParamsPromptDialog.show();
    }

    @Override
    public void updateAutoRepSuc(String data) {
        // Marks the auto-accept change as succeeded, so dialogDismiss leaves the switch as the
        // user set it.
        isEditSchedulingSuc = true;// 标记修改成功
        if (scheduling_switch_bt.isChecked()) {
            "ORDINARY".equals(machine_level);
        }

    }

    @Override
    public void updateShowPhoneSuc(String data) {

    }

    @Override
    public void getMachineDirectoryMySucc() {

    }

    @Override
    public void getMachineDirectoryMySucc(MachineDirectoryBean bean) {

    }

    /*
     * 作业权限 动态 添加RV
     * */

    private void addPhotoData(String title, List<Integer> months, List<MachPhotoItmeBean> photos) {
        // Turns one category's machines into a list row. The count is the number of pictures as
        // text, or "0" for none. The cover is the first picture's URL, or empty so the grid falls
        // back to the category icon. Every machine starts unselected.
        List<MachineDetailsBean.MachineDetailsImageBean> beans = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            MachPhotoItmeBean bean = photos.get(i);
            MachineDetailsBean.MachineDetailsImageBean imageBean = new MachineDetailsBean.MachineDetailsImageBean();
            imageBean.setId(bean.getId());
            imageBean.setSid(bean.getSid());
            imageBean.setCategory(bean.getCategory() + "");
            imageBean.setSelected(false);
            imageBean.setCount(StringUtils.isListNotEmpty(bean.getPics()) ? (bean.getPics().size() + "") : "0");
            imageBean.setBrand(bean.getBrand());
            imageBean.setModel(bean.getModel());
            imageBean.setPlate(bean.getPlate());
            imageBean.setImg(StringUtils.isListNotEmpty(bean.getPics()) ? bean.getPics().get(0).getUrl() : "");
            imageBean.setPics(bean.getPics());
            beans.add(imageBean);
        }

        MachineDetailsBean detailsBean = new MachineDetailsBean();
        detailsBean.setTitle(title);
        detailsBean.setMonths(months);
        detailsBean.setImageList(beans);
        mMachineList.add(detailsBean);
    }

    private Drawable getDrawableRes(int resourceId) {
        Drawable drawable = getResources().getDrawable(resourceId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from creation to destruction, so the reload events below only reach a
        // live screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MachineDetailsBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("sid", id);
        mPresenter.machinerForOwnerDetail(map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EditMachinePhotoEvent event) {
        if (event.isUpdata()) {
            Map<String, String> map = new HashMap<>();
            map.put("sid", id);
            mPresenter.machinerForOwnerDetail(map);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
        // After an upgrade or renewal, the whole detail for the current mode is fetched again.
        if ("UPGRADE_RENEWAL_SUC".equals(event.getFlag())) {
            initData();
        }
    }

    @Override
    public void bindWorkInfoSuc(String msg) {
        mPresenter.lookWorkInfo(id);
    }

    @Override
    public void lookWorkInfoSuc(WorkInfo data) {
        // With a contact already bound, the work-object row is enabled only when today is after
        // the stored expiry date; with no stored expiry it is left as is. Without a bound contact
        // it is always enabled.
        if (data.haveInfo()) {
            if (StringUtils.isNotEmpty(mExpire)) {
                long time1 = DateUtils.dateStr2Timestamp(mExpire, "yyyy-MM-dd");
                long time2 = DateUtils.dateStr2Timestamp(DateUtils.getStringDate("yyyy-MM-dd"), "yyyy-MM-dd");
                if (time2 > time1) {
                    cons_work_object.setEnabled(true);
                    return;
                }
            }
            return;
        } else {
            cons_work_object.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The month picker's result replaces the months of the row at moths_positon, and the list
        // is redrawn. The picker is only handled on RESULT_OK and with a non-null intent.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case SELECT_MACHINE_MOTHS://农机作业选择月份
                    if (data != null) {
                        ArrayList<Integer> machinesCategoryStrings = data.getIntegerArrayListExtra("result_moths");
                        Log.e("onActivityResult", "" + machinesCategoryStrings.toString());
                        mMachineList.get(moths_positon).setMonths(machinesCategoryStrings);
                        mMachineAdapter.notifyDataSetChanged();

                    } else {
                        Log.e("onActivityResult", "data=null");
                    }
                    break;
            }
        }
    }

    @Override
    public void onQueryBindWorkInfoSuccess(WorkBindTarget data) {
        if (data == null) {
            return;
        }
        // A binding with both a name and a mobile shows the row as "(name mobile)" in orange, with
        // a prompt, and disables taps on it. A binding missing either field changes nothing.
        if (!StringUtils.isEmpty(data.getName()) && !StringUtils.isEmpty(data.getMobile())) {
            cons_work_object.setVisibility(View.VISIBLE);
            tv_work_object.setTextColor(ContextCompat.getColor(this, R.color.color_orange));
            tv_work_object.setText(String.format("(%s %s)", data.getName(), data.getMobile()));
            tv_work_object_prompt.setVisibility(View.VISIBLE);
            cons_work_object.setEnabled(false);
        }
    }

    @Override
    public void onQueryBindWorkInfoFail() {

    }

    /**
     * 作业取证 选择 重新选择品种dialog
     */
    private void initSelectCategoryDialog(int type) {
        // The toggled switch is unchecked without sending anything while the user picks, and is
        // checked again only on confirm. Each category is then preselected if its code is in that
        // day's stored list. For example, categories SHOUGE, GENGDI and ZHIBAO with tomorrow's
        // list [GENGDI] start with only GENGDI ticked.
        isEditFreeStatus = false; // 防止数据接受完毕走 switch 的onCheck方法 导致修改状态有误
        switch (type) {
            case 0:
                free_now.setChecked(false);
                isEditFreeStatus = true; // 防止数据接受完毕走 switch 的onCheck方法 导致修改状态有误
                break;
            case 1:
                free_tom.setChecked(false);
                isEditFreeStatus = true; // 防止数据接受完毕走 switch 的onCheck方法 导致修改状态有误
                break;
            case 2:
                free_aftom.setChecked(false);
                isEditFreeStatus = true; // 防止数据接受完毕走 switch 的onCheck方法 导致修改状态有误
                break;
        }
        for (int i = 0; i < machinesCategory.size(); i++) {
            machinesCategory.get(i).setSelect(false);
            switch (type) {
                case 0:
                    for (int j = 0; j < nowCategorys.size(); j++) {
                        if (machinesCategory.get(i).getCategory().equals(nowCategorys.get(j))) {
                            machinesCategory.get(i).setSelect(true);
                        }
                    }
                    break;
                case 1:
                    for (int j = 0; j < tomCategorys.size(); j++) {
                        if (machinesCategory.get(i).getCategory().equals(tomCategorys.get(j))) {
                            machinesCategory.get(i).setSelect(true);
                        }
                    }
                    break;
                case 2:
                    for (int j = 0; j < aftomCategorys.size(); j++) {
                        if (machinesCategory.get(i).getCategory().equals(aftomCategorys.get(j))) {
                            machinesCategory.get(i).setSelect(true);
                        }
                    }
                    break;
            }
        }
        // The dialog and its grid are built once. Later calls only refresh the grid from the
        // updated selection. Outside touches close it, and the back key is swallowed.
        if (selectCategoryDialog == null) {
            selectCategoryDialog = new PublicDialog(this, R.layout.dialog_machine_details_category, 1.0);
            selectCategoryDialog.setCanceledOnTouchOutside(true);
            selectCategoryDialog.setOnKeyListener((dialog, keyCode, event) -> {
                return true;
            });
            category_gv = selectCategoryDialog.findViewById(R.id.dialog_machine_details_category_gv);
            crops_confirm = selectCategoryDialog.findViewById(R.id.dialog_machine_details_category_confirm);
            ImageView crops_cacnel = selectCategoryDialog.findViewById(R.id.dialog_machine_details_category_cancel);

            initGridView();

            crops_cacnel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCategoryDialog.dismiss();
                }
            });
        } else {
            Log.e("CategoryDialog", "notifyDataSetChanged");
            machinesCategoryAdapter.notifyDataSetChanged();
        }
        // The confirm listener is set on every call, so it always uses the current type. It needs
        // at least one ticked category. The codes are joined without brackets or spaces, so
        // [SHOUGE, GENGDI] becomes "SHOUGE,GENGDI", and the location is added only for TOM and
        // AFTOM.
        crops_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean issPublish = false;//标记是否选择了类型
                selectCategorys = new ArrayList<>();
                for (int i = 0; i < machinesCategory.size(); i++) {
                    if (machinesCategory.get(i).isSelect()) {
                        selectCategorys.add(machinesCategory.get(i).getCategory());
                        issPublish = true;
                    }
                }
                if (!issPublish) {
                    showShortToast("请选择你要开启的农机");
                } else {
                    isEditFreeStatus = false; // 防止数据接受完毕走 switch 的onCheck方法 导致修改状态有误
                    switch (type) {
                        case 0:
                            free_now.setChecked(true);
                            isEditFreeStatus = true; // 防止数据接受完毕走 switch 的onCheck方法 导致修改状态有误
                            break;
                        case 1:
                            free_tom.setChecked(true);
                            isEditFreeStatus = true; // 防止数据接受完毕走 switch 的onCheck方法 导致修改状态有误
                            break;
                        case 2:
                            free_aftom.setChecked(true);
                            isEditFreeStatus = true; // 防止数据接受完毕走 switch 的onCheck方法 导致修改状态有误
                            break;
                    }
                    selectCategoryDialog.dismiss();

                    Map<String, String> map = new HashMap<>();
                    switch (type) {
                        case 0:
                            map.put("type", "TODAY");
                            break;
                        case 1:
                            map.put("type", "TOM");
                            break;
                        case 2:
                            map.put("type", "AFTOM");
                            break;
                    }
                    map.put("flag", "YES");
                    map.put("sid", id);
                    map.put("mid", mid);
                    map.put("categorys", selectCategorys.toString().replaceAll("\\[|\\]", "").replaceAll(" ", ""));
                    if (type != 0) {
                        map.put("province", location_province);
                        map.put("city", location_city);
                        map.put("area", location_area);
                    }
                    mPresenter.configFreeStatus(map);
                }
            }
        });
        selectCategoryDialog.show();
    }

    private CommonAdapter<MachinesCategoryBean> machinesCategoryAdapter;

    private void initGridView() {
        // Tapping a cell flips both the bean's isSelect and the label's selected state directly,
        // without a notify. The confirm handler reads the beans, and the next opening of the
        // dialog resets them from the stored day lists.
        machinesCategoryAdapter = new CommonAdapter<MachinesCategoryBean>(mContext, machinesCategory, R.layout.item_machine_details_category) {
            @Override
            public void convert(ViewHolder holder, MachinesCategoryBean datas) {
                TextView select_crops_tv = holder.getView(R.id.item_machine_details_category_cb);
                select_crops_tv.setText(MachineCateUtil.getMachineTitle(datas.getCategory()));
                if (datas.isSelect()) {
                    select_crops_tv.setSelected(true);
                } else {
                    select_crops_tv.setSelected(false);
                }
                holder.setOnClickListener(R.id.item_machine_details_category_liner, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (datas.isSelect()) {//已选择  需要取消选择
                            select_crops_tv.setSelected(false);
                            machinesCategory.get(holder.getPosition()).setSelect(false);
                        } else {
                            select_crops_tv.setSelected(true);
                            machinesCategory.get(holder.getPosition()).setSelect(true);
                        }
                    }
                });
            }
        };
        category_gv.setAdapter(machinesCategoryAdapter);
    }

    private void bindWorkObject() {
        WorkObjectDialog dialog = new WorkObjectDialog(this);
        dialog.setOnWorkObjectListener((contact, mobile) -> {
            Map<String, String> map = new HashMap<>();
            map.put("sid", id);
            map.put("contact", contact);
            map.put("mobile", mobile);
            mPresenter.bindWorkInfo(map);
        });
        dialog.show();
    }
}
