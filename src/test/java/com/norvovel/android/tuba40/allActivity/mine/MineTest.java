package com.norvovel.android.tuba40.allActivity.mine;

import android.app.Application;

import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.bean.UserLoginBiz;

import org.robolectric.RuntimeEnvironment;

/** The screens of "mine" open for a signed-in member. */
public abstract class MineTest extends AppTest {

    /** Signs in through the app's own login call, as LoginActivity stores it. */
    protected LoginBean signIn(String mobile, String password) {
        Application app = RuntimeEnvironment.getApplication();
        LoginBean bean = new RegisterModel().getLoginData(mobile, password).blockingFirst();
        app.getSharedPreferences("SHARE_APP_TAG", 0).edit().putString("Token", bean.getToken()).commit();
        UserLoginBiz.getInstance(app).loginSuccess(bean);
        return bean;
    }

    protected LoginBean signIn() {
        return signIn("13800138000", "123456");
    }
}
