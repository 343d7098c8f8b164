/*
 * Base class for the "mine" screen tests: the no-argument signIn() signs in the default member
 * through SignInSupport and returns its LoginBean, so subclasses can call it before opening a
 * screen.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.SignInSupport;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;

/** The screens of "mine" open for a signed-in member. */
public abstract class MineTest extends AppTest {

    /** Signs in through the app's own login call, as LoginActivity stores it. */
    protected LoginBean signIn(String mobile, String password) {
        return SignInSupport.signIn(mobile, password);
    }

    protected LoginBean signIn() {
        return signIn("13800138000", "123456");
    }
}
