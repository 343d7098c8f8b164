/*
 * Shows an account-cancellation notice in a web view and, once the user confirms in a prompt
 * dialog, asks the presenter to cancel the account of the stored logged-in user. The presenter
 * answers through the view callbacks. The loading and error callbacks drive a progress dialog and
 * toasts. cancelAccountSuc closes the settings screen and wipes the local session. The web view is
 * resumed, paused and destroyed along with the activity.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.jiarui.base.bases.AppManager;
import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.utils.ACache;
import com.jiarui.base.utils.SpUtil2;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.mine.presenter.CancellationAccountPresenter;
import com.norvovel.android.tuba40.allActivity.mine.view.CancellationAccountView;
import com.norvovel.android.tuba40.appContext.MyApp;
import com.norvovel.android.tuba40.bean.UserLoginBiz;
import com.norvovel.android.tuba40.dialog.PromptDialog;
import com.norvovel.android.tuba40.service.LocationService;
import com.norvovel.android.tuba40.utils.ServiceUtil;
import com.norvovel.android.tuba40.widget.SafetyWebView;

public class CancellationAccountActivity extends BaseActivity<CancellationAccountPresenter> implements CancellationAccountView {

    private SafetyWebView mWebView;
    private TextView mTvConfirm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancellation_account;
    }

    @Override
    public void initPresenter() {
        mPresenter = new CancellationAccountPresenter(this);
    }

    @Override
    public void initView() {
        setTitle("注销申请");
        mWebView = findViewById(R.id.webView);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mWebView.loadUrl("https://www.farmservice.example/logout.html");
    }

    @OnClick({R.id.tv_confirm})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // Nothing reaches the presenter until the dialog's confirm listener runs. The user id
            // is read from the stored login info at that moment, not when the screen opened.
            PromptDialog dialog = new PromptDialog(mContext, "账号注销即刻生效，且不可恢复，您确认要继续吗？");
            dialog.setBtnText("我再想想", "确认注销");
            dialog.setOnClickConfirmListener(new PromptDialog.OnClickConfirmListener() {
                @Override
                public void onClick() {
                    String idStr = UserLoginBiz.getInstance(CancellationAccountActivity.this).readUserInfo().getId();
                    mPresenter.cancelAccount(idStr);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void showLoading(String showText) {
        startProgressDialog(showText);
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
    public void cancelAccountSuc() {
        // Finishes the settings screen through AppManager first; loginout then clears the session
        // and finishes this screen with the exit animation.
        AppManager.getAppManager().finishActivity(SettingActivity.class);
        loginout();
    }


    @Override
    protected void onResume() {
        // The web view field is only assigned in initView, so each lifecycle hook checks it before
        // use.
        if (mWebView != null) {
            mWebView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Clears everything tied to the session in turn. It stops the location service if it is
     * running, empties the ACache and SpUtil2 stores, logs out the stored user, and cancels every
     * notification this app has posted. It then finishes with the exit animation.
     */
    private void loginout() {
        if (ServiceUtil.isServiceRunning(this, LocationService.class.getName())) {
            stopService(new Intent(this, LocationService.class));
        }
        ACache.get(this).clear();
        SpUtil2.init(this).clearAll();
        UserLoginBiz.getInstance(mContext).logout();
        NotificationManager manager = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);
        manager.cancelAll();
        logout();
        finish();
        fininshActivityAnim();
    }

    private void logout() {
        UserLoginBiz.getInstance(MyApp.getAppContext()).logout();
    }

}
