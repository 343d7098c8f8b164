/*
 * Binds a phone number to a login ticket that arrives through the intent, and registers a new
 * account when the server reports that the member is missing. The get-code button first asks the
 * presenter whether the user exists. Its failure callback then requests a verification code once,
 * guarded by isGetCode, and shows the password row when the reply is the member-not-found message.
 * The submit button checks the phone and the code, and checks the password only while that row is
 * visible. It sends the ticket's token and open id with the phone, password and code; success
 * saves the login and closes the screen. MyTimer locks the get-code button for a minute after a
 * code is sent.
 */
package com.norvovel.android.tuba40.wxapi;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.utils.StringUtils;
import com.jiarui.base.utils.ToastUitl;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.bean.UserLoginBiz;
import com.norvovel.android.tuba40.R;

public class BindPhoneNumberActivity extends BaseActivity<WXEntryPresenter> implements WXEntryView {
    EditText mRegisterEditPhone;
    TextView mRegisterGetBut;
    EditText mRegisterEditPcode;
    LinearLayout register_lr_pass;
    EditText mRegisterEditPass;
    CheckBox mRegisterCheckPass;
    Button mPassRegisterButton;
    TextView mNtextviewo;
    RelativeLayout register_lr_xy;


    private MyTimer myTimer;


    private WeiXinTicketBean mWeiXinTicketBean;


    /**
     * True from the moment a code request is sent until its success or failure callback arrives,
     * so repeated user-exists failures send only one request at a time.
     */
    boolean isGetCode = false;

    public void onClick(View view) {
        // All three fields are read on every click, including the password-toggle case, because
        // the cases of the switch share them.
        String phone = mRegisterEditPhone.getText().toString();
        String code = mRegisterEditPcode.getText().toString();
        String password = mRegisterEditPass.getText().toString();
        switch (view.getId()) {
            case R.id.bind_getcode_but:
                if (StringUtils.isEmpty(phone)) {
                    ToastUitl.showShort(this, "请输入手机号");
                } else if (!StringUtils.isMobileNO(phone)) {
                    ToastUitl.showShort(this, "手机号格式不对");
                } else {
                    mPresenter.getVerifyUserExitData(phone);
                }
                break;
            case R.id.pass_register_button:
                if (StringUtils.isEmpty(phone)) {
                    ToastUitl.showShort(this, "请输入手机号");
                } else if (!StringUtils.isMobileNO(phone)) {
                    ToastUitl.showShort(this, "手机号格式不对");
                } else if (StringUtils.isEmpty(code)) {
                    ToastUitl.showShort(this, "请输入验证码");
                } else if (register_lr_pass.getVisibility() == View.VISIBLE) {
                    //注册账号
                    if (StringUtils.isEmpty(password)) {
                        ToastUitl.showShort(this, "请输入密码");
                    } else if (password.length() < 6) {
                        ToastUitl.showShort(this, "密码必须大于6位");
                    } else {
                        mPresenter.getWeiXinLoginData(mWeiXinTicketBean.getAccessToken(), mWeiXinTicketBean.getOpenId(), phone,password, code);
                    }
                } else {
                    mPresenter.getWeiXinLoginData(mWeiXinTicketBean.getAccessToken(), mWeiXinTicketBean.getOpenId(), phone, password, code);
                }
                break;
            case R.id.register_check_pass:
                // Both branches move the cursor to the end of the text after swapping the
                // transformation method, so editing continues after the last character.
                if (mRegisterCheckPass.isChecked()) {
                    mRegisterEditPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mRegisterEditPass.setSelection(mRegisterEditPass.getText().toString().length());
                } else {
                    mRegisterEditPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mRegisterEditPass.setSelection(mRegisterEditPass.getText().toString().length());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initPresenter() {
        mPresenter = new WXEntryPresenter(this);
    }

    @Override
    public void initView() {
        setTitle();
        tv_title.setText("绑定手机号");
        register_lr_xy.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mWeiXinTicketBean = (WeiXinTicketBean) bundle.getSerializable("licensing_information");
        }

        // One-minute countdown that ticks each second; it is created here but started only when a
        // code has been sent.
        myTimer = new MyTimer(1000 * 60, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        showErrorTip("onDestroy");
        // Cancels the countdown so that onTick does not touch the button after the screen is gone.
        if (myTimer != null) {
            myTimer.cancel();
        }
    }

    @Override
    public void getWeiXinLoginSuccess(LoginBean bean) {
        UserLoginBiz.getInstance(BindPhoneNumberActivity.this).updateSuccess(bean);
        finish();
    }

    @Override
    public void getWeiXinLoginFail(String str) {
        ToastUitl.showShort(this, str);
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
    public void getVerifyCodeSuccess(String str) {
        myTimer.start();
        ToastUitl.showShort(this, "请注意查收验证码");
        isGetCode=false;
    }

    @Override
    public void getVerifyCodeFail(String str) {
        ToastUitl.showShort(this, str);
        isGetCode=false;
    }

    @Override
    public void getVerifyUserExitSuccess(String str) {

    }

    @Override
    public void getVerifyUserExitFail(String str) {

        if (!isGetCode) {
            isGetCode=true;
            mPresenter.getVerifyCodeData(mRegisterEditPhone.getText().toString(), "BUNDLE_MOBILE");
        }
        // Once shown, the password row stays visible; nothing in this class hides it again.
        if (str.equals("会员不存在")) {
            register_lr_pass.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getWeiXinTicketFail(String str) {

    }

    @Override
    public void getWeiXinTicketSuccess(WeiXinTicketBean bean) {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    private class MyTimer extends CountDownTimer {

        private long countDownInterval;

        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.countDownInterval = countDownInterval;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clearing both clickable and enabled makes the button ignore taps for the whole
            // countdown.
            mRegisterGetBut.setClickable(false);
            mRegisterGetBut.setEnabled(false);
            // Shows the whole seconds that remain; for example, 45500 ms left gives 45, because
            // the division truncates.
            mRegisterGetBut.setText((millisUntilFinished / countDownInterval) + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the button and its label when the minute ends.
            mRegisterGetBut.setClickable(true);
            mRegisterGetBut.setEnabled(true);
            mRegisterGetBut.setText("获取验证码");
        }

    }
}
