/*
 * Runs a login screen that accepts a phone number and password, and can also start a WeChat
 * authorization. ButterKnife routes clicks to onClick, which checks the input and passes it to
 * RegisterPresenter. The presenter replies through the RegisterView callbacks, mainly
 * getLoginSuccess and getLoginFail. initView asks for location permissions, and once they are
 * granted a LocationUtil fills the lat, lng and address fields that getLoginSuccess later uploads.
 * The activity stays registered with EventBus from onCreate to onDestroy, so it can receive the
 * login-status and WeChat-ticket events that close it.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.fcpermission.FcPermissions;
import com.jiarui.base.fcpermission.impl.FcPermissionsCallbacks;
import com.jiarui.base.utils.StringUtils;
import com.jiarui.base.utils.ToastUitl;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.appContext.MyApp;
import com.norvovel.android.tuba40.bean.TBLocation;
import com.norvovel.android.tuba40.bean.UserLoginBiz;
import com.norvovel.android.tuba40.eventbean.LoginEventBean;
import com.norvovel.android.tuba40.eventbean.WeiXinTicketBeanEvent;
import com.norvovel.android.tuba40.utils.EditTextUtils;
import com.norvovel.android.tuba40.utils.LocationUtil;
import com.norvovel.android.tuba40.wxapi.BindPhoneNumberActivity;
import com.norvovel.android.tuba40.wxapi.WeiXinTicketBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  登录界面
 */

public class LoginActivity extends BaseActivity<RegisterPresenter> implements RegisterView, FcPermissionsCallbacks {

    @BindView(R.id.login_edit_phone)
    EditText mLoginEditPhone;
    @BindView(R.id.login_edit_pass)
    EditText mLoginEditPass;
    @BindView(R.id.login_check_pass)
    CheckBox mLoginCheckPass;
    @BindView(R.id.pass_login_button)
    Button mPassLoginButton;
    @BindView(R.id.forget_pwd_text)
    TextView mForgetPwdText;
    @BindView(R.id.register_text)
    TextView mRegisterText;

    @BindView(R.id.wx_login_but)
    LinearLayout mWxLoginBut;
    private IWXAPI mApi;
    @BindView(R.id.activity_login)
    LinearLayout mActivityLogin;


    /**
     * Both fields are read before the switch, so every branch works from the same text. The
     * password branch checks in a fixed order: empty phone, phone format, empty password, then
     * length. The first check that fails shows a toast and returns without calling the presenter.
     */
    @OnClick({R.id.login_check_pass, R.id.pass_login_button, R.id.forget_pwd_text, R.id.register_text, R.id.wx_login_but})
    public void onClick(View view) {
        String phone = mLoginEditPhone.getText().toString();
        String password = mLoginEditPass.getText().toString();
        switch (view.getId()) {
            case R.id.login_check_pass:
                // Changing the transformation method redraws the text, so in both branches the
                // cursor is then put back at the end of the password.
                if (mLoginCheckPass.isChecked()) {
                    //显示密码
                    mLoginEditPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    //将输入光标移到末尾
                    mLoginEditPass.setSelection(mLoginEditPass.getText().toString().length());
                } else {
                    //隐藏密码
                    mLoginEditPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    //将输入光标移到末尾
                    mLoginEditPass.setSelection(mLoginEditPass.getText().toString().length());
                }
                break;
            case R.id.pass_login_button:
                if (StringUtils.isEmpty(phone)) {
                    ToastUitl.showShort(LoginActivity.this, "请输入手机号");
                    return;
                }
                if (!StringUtils.isMobileNO(phone)) {
                    ToastUitl.showShort(LoginActivity.this, "手机号格式不对");
                    return;
                }
                if (StringUtils.isEmpty(password)) {
                    ToastUitl.showShort(LoginActivity.this, "请输入密码");
                    return;
                }
                // For example, a 5-character password such as "12345" is rejected here, while
                // "123456" passes.
                if (password.length() < 6) {
                    ToastUitl.showShort(LoginActivity.this, "密码必须大于6位");
                    return;
                }
                // The result comes back later, through getLoginSuccess on success or getLoginFail
                // on failure.
                mPresenter.getLoginData(phone, password);
                break;
            case R.id.forget_pwd_text:
                startActivity(RecoverActivity.class);
                break;
            case R.id.register_text:
                startActivity(RegisterActivity.class);
                break;
            case R.id.wx_login_but://微信登录

                // The static MyApp.WexinTag is set before the request is sent. It is global, so it
                // keeps this value after this screen closes.
                MyApp.WexinTag = "Login";
                // A new IWXAPI is created and registered on every tap. The request is sent only
                // when the WeChat app is installed; otherwise the progress dialog is stopped and a
                // toast is shown.
                mApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
                Log.e("WXEntryActivity.APP_ID", "YOUR_WX_APP_ID");
                mApi.registerApp("YOUR_WX_APP_ID");
                if (mApi != null && mApi.isWXAppInstalled()) {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test_neng";
                    mApi.sendReq(req);
                } else {
                    stopProgressDialog();
                    ToastUitl.showShort(this, "用户未安装微信");
                }
                break;
        }
    }

    /**
     * These location fields stay null until the first successful fix. getLoginSuccess checks lat
     * and lng to decide whether to upload a location.
     */
    private LocationUtil mLocationUtil;
    private String lat;
    private String lng;
    private String province;
    private String city;
    private String area;
    private String addr;

    /**
     * Only a status of 14 closes this screen with RESULT_OK. This activity is itself a subscriber,
     * so it also receives the statuses 24, 0 and 2 that it posts in getLoginSuccess, and it
     * ignores them here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEventBean eventBean) {
        if (eventBean.getLoginStatus() == 14) {
            Log.e("----------", "----------");
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Copies the event's access token and open id into a WeiXinTicketBean and passes it as a
     * Serializable under "licensing_information" to BindPhoneNumberActivity. This screen then
     * closes with RESULT_OK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeiXinTicketBeanEvent event) {
        WeiXinTicketBean weiXinTicketBean = new WeiXinTicketBean();
        weiXinTicketBean.setAccessToken(event.getAccessToken());
        weiXinTicketBean.setOpenId(event.getOpenId());
        Bundle bundle = new Bundle();
        bundle.putSerializable("licensing_information", weiXinTicketBean);
        startActivity(BindPhoneNumberActivity.class, bundle);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. Without that call, EventBus would keep a
        // reference to the finished activity and keep delivering events to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // mLocationUtil is still null if the location permissions were never granted, so the null
        // check is required.
        if (mLocationUtil != null) {
            mLocationUtil.stopLocation();
        }
    }

    @Override
    public void initPresenter() {
        mPresenter = new RegisterPresenter(this);
    }

    @Override
    public void initView() {
        setTitle();
        tv_title.setText("登录");
        EditTextUtils.setButAndEdit(mLoginEditPhone, mLoginEditPass, mPassLoginButton);
        // Location tracking does not start here. It starts only from onPermissionsGranted, after
        // the permission result comes back.
        initPermissionChecker();
    }

    private void initLocation() {
        mLocationUtil = new LocationUtil(LoginActivity.this, new LocationUtil.OnLocationListener() {
            @Override
            public void onSuccess(TBLocation location) {
                // Stopping on the first fix means each startLocation call fills the fields only
                // once.
                mLocationUtil.stopLocation();

                lat = location.getLatitude() + "";
                lng = location.getLongitude() + "";
                province = location.getProvince();
                // Removes the province suffix character, so "广东省" becomes "广东". The empty check
                // keeps replace from being called on a null province.
                if (!StringUtils.isEmpty(province)) {
                    province = location.getProvince().replace("省", "");
                }
                city = location.getCity();
                area = location.getDistrict();
                addr = location.getStreet() + location.getStreetNumber() + location.getLocationDescribe();
            }

            @Override
            public void onError() {
                showShortToast("定位失败!");
            }
        });
        mLocationUtil.startLocation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }


    private void initPermissionChecker() {
        // Uses request code 1. The result goes through onRequestPermissionsResult to
        // FcPermissions, which then calls onPermissionsGranted or onPermissionsDenied.
        FcPermissions.requestPermissions(this, getString(R.string.receive_fc), 1, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result on to FcPermissions is what triggers the granted and denied callbacks
        // below.
        FcPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(final int requestCode, final List<String> perms) {
        // The location helper starts once the permissions are granted.
        initLocation();
    }

    /**
     * Nothing happens on denial, so the location fields stay null and login goes ahead without
     * uploading a location.
     */
    @Override
    public void onPermissionsDenied(final int requestCode, final List<String> perms) {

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
    public void showErrorTip(String msg) {
        showShortToast(msg);
    }

    /**
     * This and the other register-flow callbacks come from the shared RegisterView interface. On
     * this screen the success variants do nothing, and the fail variants only show a toast.
     */
    @Override
    public void getVerifyUserExitSuccess(String message) {

    }

    @Override
    public void getVerifyUserExitFail(String msg) {
        showShortToast(msg);
    }

    @Override
    public void getVerifyCodeSuccess(String result) {

    }



    @Override
    public void getRegisterSuccess(LoginBean registerBean) {

    }

    @Override
    public void getRegisterFail(String msg) {
        showShortToast(msg);
    }

    /**
     * Saves the token in the "SHARE_APP_TAG" preferences; commit writes it synchronously. It then
     * gives the bean to UserLoginBiz, posts three LoginEventBean statuses, handles the location,
     * and closes the screen.
     */
    @Override
    public void getLoginSuccess(LoginBean loginBean) {
        showShortToast("登录成功");
        SharedPreferences sharedPreferences = getApplication().getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("Token", loginBean.getToken()).commit();
        UserLoginBiz.getInstance(this).loginSuccess(loginBean);

        EventBus.getDefault().post(new LoginEventBean((byte) 24));
        EventBus.getDefault().post(new LoginEventBean((byte) 0));
        EventBus.getDefault().post(new LoginEventBean((byte) 2));
        // If both coordinates are known, the location is uploaded with the user id, passing empty
        // strings in the fifth and sixth positions. Otherwise location tracking is restarted, but
        // only if the helper exists.
        if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lng)) {
            mPresenter.getUploadLocationData(loginBean.getId(), province, city, area, "", "", addr, lng, lat);
        } else {
            if (mLocationUtil != null) {
                mLocationUtil.startLocation();
            }
        }
        // finish runs straight away in both branches. The onDestroy that follows stops any
        // location run started just above.
        finish();
    }

    @Override
    public void getLoginFail(String msg) {
        showShortToast(msg);
    }

    @Override
    public void getCorrectionVerificationCodeSuccess(String result) {

    }

    @Override
    public void getUpdatePwdSuccess(String result) {

    }

    @Override
    public void getuploadLocationSuccess(String result) {
        // When the upload succeeds, the same toast is shown again and finish is called again.
        showShortToast("登录成功");
        finish();
    }
}
