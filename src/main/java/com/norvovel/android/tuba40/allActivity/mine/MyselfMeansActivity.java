/*
 * Shows and edits the signed-in user's profile. initView reads the stored record from UserLoginBiz
 * into the text views and builds the photo popup, the sex popup and the birth-date dialog that
 * onClick later shows. Each edit sends one field through mPresenter.upUserInfo after recording
 * which kind of edit it is in selectType and the pending value in nickName, birthDate or sexType;
 * upMemSuccess reads those back to update the stored record and the screen. A new avatar passes
 * through a permission request, the album picker or camera, onActivityResult, background
 * compression in requestHeaderImg and the presenter upload, and upMemUrlSuccess saves the returned
 * URL.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.fcpermission.FcPermissions;
import com.jiarui.base.fcpermission.impl.FcPermissionsCallbacks;
import com.jiarui.base.glide.CircleImageView;
import com.jiarui.base.glide.GlideUtil;
import com.jiarui.base.photopick.PhotoPicker;
import com.jiarui.base.photopick.utils.ImageCaptureManager;
import com.jiarui.base.utils.ACache;
import com.jiarui.base.utils.CompressHelper;
import com.jiarui.base.utils.SpUtil2;
import com.jiarui.base.utils.StringUtils;
import com.jiarui.base.utils.ToastUitl;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.appContext.MyApp;
import com.norvovel.android.tuba40.bean.UserLoginBiz;
import com.norvovel.android.tuba40.dialog.PromptDialog;
import com.norvovel.android.tuba40.service.LocationService;
import com.norvovel.android.tuba40.utils.ServiceUtil;
import com.norvovel.android.tuba40.widget.time.SelectTimeDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, so the MyselfMeansView callbacks below receive upload results; as
 * FcPermissionsCallbacks it also receives the outcome of the avatar permission request.
 */
public class MyselfMeansActivity extends BaseActivity<MyselfMeansPresenter> implements FcPermissionsCallbacks, MyselfMeansView {

    @BindView(R.id.myself_means_user_icon)
    CircleImageView mMyselfMeansUserIcon;
    @BindView(R.id.myself_means_icon_layout)
    LinearLayout mMyselfMeansIconLayout;
    @BindView(R.id.myself_means_mem)
    TextView mMyselfMeansMem;
    @BindView(R.id.myself_means_nickname)
    TextView mMyselfMeansNickname;
    @BindView(R.id.myself_means_nickname_layout)
    LinearLayout mMyselfMeansNicknameLayout;
    @BindView(R.id.myself_means_data)
    TextView mMyselfMeansData;
    @BindView(R.id.myself_means_data_layout)
    RelativeLayout mMyselfMeansDataLayout;
    @BindView(R.id.myself_means_sex)
    TextView mMyselfMeansSex;
    @BindView(R.id.myself_means_sex_layout)
    RelativeLayout mMyselfMeansSexLayout;
    @BindView(R.id.myself_means_phone_num)
    TextView mMyselfMeansPhoneNum;
    @BindView(R.id.myself_means_phone_num_layout)
    RelativeLayout mMyselfMeansPhoneNumLayout;
    @BindView(R.id.myself_means_wx_login)
    TextView mMyselfMeansWxLogin;
    @BindView(R.id.myself_means_wx_login_layout)
    RelativeLayout mMyselfMeansWxLoginLayout;
    @BindView(R.id.home_location_text)
    TextView mHomeLocationText;
    @BindView(R.id.myself_hometown_location)
    TextView mMyselfHometownLocation;
    @BindView(R.id.myself_goods_location)
    RelativeLayout mMyselfGoodsLocation;
    /**
     * Created in initView; builds the camera intent and later supplies the path of the photo it
     * captured.
     */
    private ImageCaptureManager captureManager;
    private PopupWindow selectPhotoPop;
    private PopupWindow selectSexPop;
    /**
     * Request code for the nickname editor. It must differ from 1 (camera) and from
     * PhotoPicker.REQUEST_CODE, because all three are case labels in the switch in
     * onActivityResult, where a repeated value would not compile.
     */
    private final int UPDATE_NICK_REQUEST = 11;
    /**
     * Path of the picked or captured image, set just before requestHeaderImg and read by its
     * worker thread.
     */
    private String imgPath;
    private UserLoginBiz mUserLoginBiz;
    private String nickName;
    private SelectTimeDialog selectTimer;
    /**
     * Nothing resets this after a success, so upMemSuccess applies whichever edit was sent last;
     * the initial -1 matches no case and only re-saves the record unchanged.
     */
    private int selectType = -1; //1 昵称的修改   2  出生年月的修改   3性别的修改
    private String birthDate;
    /**
     * 0 means no choice yet, 1 male, 2 female; set by the sex popup and read in case 3 of
     * upMemSuccess, where 0 leaves the stored sex as it was.
     */
    private int sexType = 0;


    @Override
    public int getLayoutId() {
        return R.layout.act_myself_means;
    }

    @Override
    public void getUserInfoSuccess(LoginBean bean) {

    }

    /**
     * The popups and selectTimer shown here are created in initView, so these clicks rely on
     * initView having run first.
     */
    @OnClick({R.id.myself_means_icon_layout, R.id.myself_means_nickname_layout, R.id.myself_means_data_layout, R.id.myself_means_sex_layout, R.id.myself_means_tv_loginout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myself_means_icon_layout:
                // The popup is MATCH_PARENT in both directions, so the icon row serves only as the
                // anchor that gives it a window, placed at the bottom.
                selectPhotoPop.showAtLocation(mMyselfMeansIconLayout, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.myself_means_nickname_layout:
                // The result returns to onActivityResult under UPDATE_NICK_REQUEST, with the new
                // name in the extra "update_nick".
                startActivityForResult(UpdateNickActivity.class, UPDATE_NICK_REQUEST);
                break;
            case R.id.myself_means_data_layout:
                selectTimer.show();
                break;
            case R.id.myself_means_sex_layout:
                selectSexPop.showAtLocation(mMyselfMeansIconLayout, Gravity.BOTTOM, 0, 0);
                break;
            //退登录
            case R.id.myself_means_tv_loginout:
                PromptDialog promptDialog = new PromptDialog(mContext, "是否退出当前账号？");
                promptDialog.setBtnText("取消", "确定");
                // The teardown below runs only from the confirm listener.
                promptDialog.setOnClickConfirmListener(new PromptDialog.OnClickConfirmListener() {
                    @Override
                    public void onClick() {
                        //停止定位服务
                        if (ServiceUtil.isServiceRunning(MyselfMeansActivity.this, LocationService.class.getName())) {
                            Intent service = new Intent(MyselfMeansActivity.this, LocationService.class);
                            stopService(service);
                        }
                        // Wipes both local stores, then ends the login and cancels every
                        // notification from this app before the screen closes.
                        ACache.get(MyselfMeansActivity.this).clear();
                        SpUtil2.init(MyselfMeansActivity.this).clearAll();
                        UserLoginBiz.getInstance(mContext).logout();
                        NotificationManager manager = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);
                        manager.cancelAll();
                        // logout() repeats the UserLoginBiz logout, this time through the
                        // application context.
                        logout();
                        finish();
                        fininshActivityAnim();
                    }
                });
                promptDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 退 出 登 录
     */
    private void logout() {
        UserLoginBiz.getInstance(MyApp.getAppContext()).logout();
    }

    @Override
    public void initPresenter() {
        // The presenter gets this activity as its view, so its results arrive in the
        // MyselfMeansView methods here.
        mPresenter = new MyselfMeansPresenter(this);
    }

    @Override
    public void initView() {
        // The phone number row is display-only: it is disabled, not clickable, and has no click
        // binding.
        mMyselfMeansPhoneNumLayout.setClickable(false);
        mMyselfMeansPhoneNumLayout.setEnabled(false);

        // Must be set before any popup or timer handler runs, because each of them reads the
        // stored user id through it.
        mUserLoginBiz = UserLoginBiz.getInstance(this);
        captureManager = new ImageCaptureManager(this);
        setTitle();
        tv_title.setText("个人资料");
        initSelectPhotoPop();
        initSelectSexPop();

        //选择生日时间
        selectTimer = new SelectTimeDialog(this, false);
        selectTimer.setOnGetTimeListener(new SelectTimeDialog.OnGetTimeListener() {
            @Override
            public void onGetTime(String time) {
                birthDate = time;
                selectType = 2;
                // Only the birth-date position carries a value and the others are empty strings;
                // selectType 2 tells upMemSuccess to copy birthDate into the stored record.
                mPresenter.upUserInfo(mUserLoginBiz.readUserInfo().getId(), "", "", time, "");
            }
        });
        //加载头像
        if (!StringUtils.isEmpty(mUserLoginBiz.readUserInfo().getHeadUrl())) {
            GlideUtil.loadImg(this, mUserLoginBiz.readUserInfo().getHeadUrl(), mMyselfMeansUserIcon, R.mipmap.mr_he);
        }
        //加载性别
        if (!StringUtils.isEmpty(mUserLoginBiz.readUserInfo().getSex())){
            // Maps the codes UNKNOW, MALE and FEMALE to display text; any other code keeps the
            // default text.
            if (mUserLoginBiz.readUserInfo().getSex().equals("UNKNOW")){
                mMyselfMeansSex.setText("未设置");
            }else if (mUserLoginBiz.readUserInfo().getSex().equals("MALE")){
                mMyselfMeansSex.setText("男");
            }else if (mUserLoginBiz.readUserInfo().getSex().equals("FEMALE")){
                mMyselfMeansSex.setText("女");
            }
        }
        //加载生日
        if (!StringUtils.isEmpty(mUserLoginBiz.readUserInfo().getBirthday())){
            mMyselfMeansData.setText(mUserLoginBiz.readUserInfo().getBirthday());
        }
        //加载手机号
        if (!StringUtils.isEmpty(mUserLoginBiz.readUserInfo().getMobile())){
            mMyselfMeansPhoneNum.setText(mUserLoginBiz.readUserInfo().getMobile());
        }
        //加载昵称
        if (!StringUtils.isEmpty(mUserLoginBiz.readUserInfo().getNickname())){
            mMyselfMeansNickname.setText(mUserLoginBiz.readUserInfo().getNickname());
        }
        //加载会员号
        if (!StringUtils.isEmpty(mUserLoginBiz.readUserInfo().getCode())){
            // The member code is displayed through the phone-number formatter.
            mMyselfMeansMem.setText(StringUtils.formatPhoneNumber(mUserLoginBiz.readUserInfo().getCode()));
        }
    }

    /**
     * 选择性别的Pop
     */
    private void initSelectSexPop() {
        // Reuses the photo chooser layout: the first option is relabelled as male and the second
        // as female.
        View popView = getLayoutInflater().inflate(R.layout.view_dialog_selectphoto, null);
        TextView male = popView.findViewById(R.id.view_location_tv_open_gd);
        TextView female = popView.findViewById(R.id.view_location_tv_open_bd);
        TextView cancel = popView.findViewById(R.id.view_location_tv_open_cancle);
        male.setText("男");
        female.setText("女");
        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSexPop.dismiss();
                // sexType records the choice for upMemSuccess, while the request carries the code
                // in its last position, for example FEMALE here.
                sexType = 2;
                selectType = 3;
                mPresenter.upUserInfo(mUserLoginBiz.readUserInfo().getId(), "", "", "", "FEMALE");
            }
        });
        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSexPop.dismiss();
                sexType = 1;
                selectType = 3;
                mPresenter.upUserInfo(mUserLoginBiz.readUserInfo().getId(), "", "", "", "MALE");

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSexPop.dismiss();
            }
        });
        // The focusable flag and the empty BitmapDrawable background, together with
        // setOutsideTouchable, let a touch outside the content close the popup.
        selectSexPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        selectSexPop.setBackgroundDrawable(new BitmapDrawable());
        selectSexPop.setAnimationStyle(R.style.PickStyle);
        selectSexPop.setOutsideTouchable(true);
        selectSexPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * 初始化选择照片的PopWindow
     */
    private void initSelectPhotoPop() {
        View popView = getLayoutInflater().inflate(R.layout.view_dialog_selectphoto, null);
        // In this layout the first option is the camera and the second the album; they map to
        // permission request codes 2 and 1, which onPermissionsGranted uses to choose the action.
        TextView camera = popView.findViewById(R.id.view_location_tv_open_gd);
        TextView album = popView.findViewById(R.id.view_location_tv_open_bd);
        TextView dismiss = popView.findViewById(R.id.view_location_tv_open_cancle);
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhotoPop.dismiss();
                requestPermission(1);
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhotoPop.dismiss();
                requestPermission(2);
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhotoPop.dismiss();
            }
        });
        selectPhotoPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        selectPhotoPop.setBackgroundDrawable(new BitmapDrawable());
        selectPhotoPop.setAnimationStyle(R.style.PickStyle);
        selectPhotoPop.setOutsideTouchable(true);
        selectPhotoPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * 请求权限，1 打开相册，2 打开相机
     */
    private void requestPermission(int requestCode) {
        // Camera and storage read are requested together for both choices; the request code passes
        // through FcPermissions to onPermissionsGranted or onPermissionsDenied.
        FcPermissions.requestPermissions(this, getString(R.string.receive_fc), requestCode, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to FcPermissions, with this activity as the target of the callbacks.
        FcPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 1 opens the picker for a single image with no camera tile and no GIFs; its result
        // returns under PhotoPicker.REQUEST_CODE.
        if (requestCode == 1) {
            //打开相册
            PhotoPicker.builder()
                    .setShowCamera(false)
                    .setShowGif(false)
                    .setPhotoCount(1)
                    .start(this);
        } else if (requestCode == 2) {
            //打开相机
            try {
                // The camera's activity result uses code 1, which is separate from permission code
                // 2; case 1 of onActivityResult then reads the saved photo path.
                startActivityForResult(captureManager.dispatchTakePictureIntent(), 1);
            } catch (IOException e) {
                e.printStackTrace();
                showShortToast("打开相机失败");
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Hands refused permissions to FcPermissions, together with the settings and cancel button
        // labels.
        FcPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.prompt_we_need_ps),
                R.string.setting, R.string.cancle, perms);
    }

    @Override
    public void showLoading(String message) {
        startProgressDialog(message);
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
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void upMemUrlSuccess(String headUrl) {
        // Saves the new URL into the stored record first, then reloads the avatar from that
        // record.
        LoginBean userInfo = mUserLoginBiz.readUserInfo();
        userInfo.setHeadUrl(headUrl);
        mUserLoginBiz.updateSuccess(userInfo);
        //重新加载头像
        GlideUtil.loadImg(this, mUserLoginBiz.readUserInfo().getHeadUrl(), mMyselfMeansUserIcon, R.mipmap.mr_he);

    }

    @Override
    public void upMemSuccess(String msg) {
        // selectType, set when the request was sent, chooses the field to apply. For example,
        // picking female gives selectType 3 and sexType 2, so the record gets FEMALE and the label
        // shows the female text.
        LoginBean userInfo = mUserLoginBiz.readUserInfo();
        switch (selectType) {
            case 1:
                // nickName is set in onActivityResult right before this request.
                userInfo.setNickname(nickName);
                mMyselfMeansNickname.setText(nickName);
                ToastUitl.showShort(this,"修改昵称成功");
                break;
            case 2:
                userInfo.setBirthday(birthDate);
                mMyselfMeansData.setText(birthDate);
                ToastUitl.showShort(this,"修改出生日期成功");
                break;
            case 3:
                if (sexType == 1) {
                    userInfo.setSex("MALE");
                    mMyselfMeansSex.setText("男");
                } else if (sexType == 2) {
                    userInfo.setSex("FEMALE");
                    mMyselfMeansSex.setText("女");
                }
                ToastUitl.showShort(this,"修改性别成功");
                break;
        }
        // Saves the record even when selectType matched no case.
        mUserLoginBiz.updateSuccess(userInfo);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    //相机
                    String filePath = captureManager.getCurrentPhotoPath();
                    // An empty path skips the upload.
                    if (!StringUtils.isEmpty(filePath)) {
                        imgPath = filePath;
                        requestHeaderImg();
                    }
                    break;
                case UPDATE_NICK_REQUEST:
                    //更改昵称
                    nickName = data.getStringExtra("update_nick");
                    selectType = 1;
                    mPresenter.upUserInfo(mUserLoginBiz.readUserInfo().getId(), "", nickName, "", "");
                    break;
                case PhotoPicker.REQUEST_CODE:
                    //相册
                    ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    //目前只需要一张地址
                    if (photos != null && photos.size() > 0) {
                        imgPath = photos.get(0);
                        requestHeaderImg();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 压缩后的头像文件
     */
    private File newFile;
    /**
     * Built during construction, so it handles messages on the main thread. Message 0 shows the
     * compression dialog; message 1 closes it and uploads newFile for the current user id.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    startProgressDialog("正在压缩图片");
                    break;
                case 1:
                    stopLoading();
                    // The worker thread set newFile before posting message 1, so it holds the
                    // compressed file here.
                    mPresenter.getHeaderImgData(mUserLoginBiz.readUserInfo().getId(), newFile);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 请求头像
     */
    private void requestHeaderImg() {
        // Compression runs off the main thread, and its result comes back through handler message
        // 1.
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                newFile = CompressHelper.getDefault(MyselfMeansActivity.this).compressToFile(new File(imgPath));
                handler.sendEmptyMessage(1);
            }
        });
        // Message 0 is queued before the thread starts, so the dialog is always shown before the
        // completion message is handled.
        handler.sendEmptyMessage(0);
        th.start();
    }

}
