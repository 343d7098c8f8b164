/*
 * Static helpers for tests that sign a member in against the running server. Other helpers poll or
 * step loopers until work that finishes off the main thread has come through. The constructor is
 * private, so the class is only used through its static methods.
 */
package com.norvovel.android.tuba40;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jiarui.base.network.RxHelper;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.api.Api;
import com.norvovel.android.tuba40.bean.UserLoginBiz;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Signs a member in the way LoginActivity keeps them, and waits for answers that come off the main thread. */
public final class SignInSupport {
    private SignInSupport() {
    }

    public static LoginBean signIn(String mobile, String password) {
        // blockingFirst waits for the first answer and throws if the call fails, so a failed
        // sign-in ends the test at this line. The bean is then stored through UserLoginBiz.
        LoginBean bean = Api.getInstance().service.getLoginData(mobile, password).compose(RxHelper.handleResult()).blockingFirst();
        UserLoginBiz.getInstance(RuntimeEnvironment.getApplication()).loginSuccess(bean);
        return bean;
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit. On timeout the method returns quietly, so the
        // caller must assert the condition itself.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets time pass for the main looper and the loopers of the services' own threads (the BLE service's). */
    public static void passTime(long millis) {
        // Time moves in 100 ms slices and rounds up: 250 ms runs the slices 0, 100 and 200, which
        // is 300 ms.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                // The main looper was already advanced above, and loopers of finished threads are
                // skipped.
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
        }
    }
}
